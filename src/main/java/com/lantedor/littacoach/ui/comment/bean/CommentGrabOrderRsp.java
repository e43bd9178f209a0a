/*
 * Wraps a HomeworkOrderBean as the data payload of a BaseResponse, which is read and replaced
 * through getData and setData.
 */
package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;

public class CommentGrabOrderRsp extends BaseResponse implements Serializable {

    private HomeworkOrderBean data;

    public HomeworkOrderBean getData() {
        return data;
    }

    public void setData(HomeworkOrderBean data) {
        this.data = data;
    }
}
