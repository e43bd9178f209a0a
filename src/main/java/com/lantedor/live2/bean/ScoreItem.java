/*
 * Public fields for one scoring option; every value, including seqNum and status, is kept as text.
 */
package com.lantedor.live2.bean;

/**
 * @desc 课堂评分设置
 *
 */
public class ScoreItem {
    public String code;
    public String name;
    public String seqNum;
    public String status;
}
