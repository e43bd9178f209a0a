package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * The answer to marking a message read; callers read only the envelope.
 */
public class ReadMessageResponse extends BaseResponse {
}
