/*
 * Response listing a week plan's days. Each day has a sequence, title, mode, type and remind time,
 * all held as raw strings.
 */
package com.lantedor.live.bean.response;

import java.io.Serializable;
import java.util.List;

public class UserWeekPlanAndPeriodRsp implements Serializable {

    public String code;
    public String msg;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<DayInfosEntity> dayInfos;

        public static class DayInfosEntity implements Serializable {
            public String dayDesc;
            /**
             * Held as a string, so sorting by it is lexical: "10" comes before "2".
             */
            public String daySeq;
            public String dayTitle;
            public String dayModeId;
            public String dayModeName;
            public String type;
            public String remindTime;
        }
    }
}
