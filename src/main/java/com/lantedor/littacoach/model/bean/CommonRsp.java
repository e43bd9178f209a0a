package com.lantedor.littacoach.model.bean;

/**
 * An envelope with no data the caller reads.
 */
public class CommonRsp extends BaseResponse {
}
