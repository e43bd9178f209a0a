/*
 * Public-field response holding a status code, a message and the list of day plans, one entry per
 * day with its titles, sequence number and flags.
 */
package com.lantedor.live2.bean;

import java.util.List;

public class DayPlanRsp {


    /**
     * code : 0
     * msg : null
     * data : [{"dayTitle":"动作确定","dayModeName":"理论课1","completeClass":true,"daySeq":8},{"dayTitle":"动作确定","dayModeName":"卧推、地卧划船跟练","completeClass":false,"daySeq":10},{"dayModeName":"动作确定攻略","dayTitle":"动作确定","completeClass":false,"daySeq":9,"haveWeeklyPlan":true},{"dayTitle":"动作确定","dayModeName":"该训练不存在","completeClass":false,"daySeq":11}]
     */

    public int code;
    public String msg;
    /**
     * Kept in received order; the sample runs 8, 10, 9, 11, so sort by daySeq when order matters.
     */
    public List<DayPlan> data;

    public static class DayPlan {
        /**
         * dayTitle : 动作确定
         * dayModeName : 理论课1
         * completeClass : true
         * daySeq : 8
         * haveWeeklyPlan : true
         */

        public String dayTitle;
        public String dayModeName;
        public boolean completeClass;
        public int daySeq;
        /**
         * Present on only some entries; a missing value leaves the primitive default false.
         */
        public boolean haveWeeklyPlan;
        /**
         * Missing values leave 0, as with every int field here.
         */
        public int trainTime;
    }
}
