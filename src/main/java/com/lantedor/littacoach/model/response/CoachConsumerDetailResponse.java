package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * The coach's view of one member's class details; callers read only the envelope.
 */
public class CoachConsumerDetailResponse extends BaseResponse {
}
