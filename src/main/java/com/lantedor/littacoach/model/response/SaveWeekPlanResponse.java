package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * The answer to saving a week plan or a class summary; callers read only the envelope code.
 */
public class SaveWeekPlanResponse extends BaseResponse {
}
