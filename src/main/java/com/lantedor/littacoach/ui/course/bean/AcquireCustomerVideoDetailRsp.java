/*
 * Response for a single customer video. Besides page info, it carries one data object with the
 * film's template id, title, cover and video URLs, tags, group name, usage flags, action count and
 * unit.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class AcquireCustomerVideoDetailRsp extends BaseResponse {

    public PageInfo page;
    /**
     * Null when the response has no data object.
     */
    public AcquireCustomerVideoBean data;

    public static class AcquireCustomerVideoBean implements Serializable {
        public String id;
        /**
         * 影片id
         */
        public String templateId;
        /**
         * 影片标题
         */
        public String title;
        /**
         * 封面地址
         */
        public String coverUrl;
        /**
         * 视频地址
         */
        public String videoUrl;
        /**
         * 视频标签
         */
        public List<String> tags;
        /**
         * 视频分组名
         */
        public String group;
        public String douYinCarLink;
        public String doingCoverUrl;
        public String doingTips;
        /**
         * 是否可用
         */
        public Boolean isUse;
        /**
         * A boxed Boolean, so it stays null when absent. Unboxing it into a boolean would throw.
         */
        public Boolean isPro;
        public String path;
        /**
         * 动作数量
         */
        public Integer actionNum;
        /**
         * Typed as Object, so this field accepts whatever value shape is put in it.
         */
        public Object mergeVideoTips;
        /**
         * 单位
         */
        public String unit;
    }


}
