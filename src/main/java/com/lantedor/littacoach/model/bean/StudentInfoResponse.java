/*
 * Wraps one StudentInfo on top of BaseResponse. getData returns null until setData is called.
 */
package com.lantedor.littacoach.model.bean;

public class StudentInfoResponse extends BaseResponse {
    private StudentInfo data;

    public StudentInfo getData() {
        return data;
    }

    public void setData(StudentInfo data) {
        this.data = data;
    }
}
