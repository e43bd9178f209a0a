package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * The answer to an AI action comment; callers read only the envelope.
 */
public class AiCommentResponse extends BaseResponse {
}
