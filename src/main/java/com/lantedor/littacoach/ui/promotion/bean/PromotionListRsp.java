/*
 * Models a promotion page as a list of sections, each with a title, a description, a type string
 * and its own list of module entries. The module entries reuse MogulPromotionRsp.MogulTabModel
 * rather than a separate type, so a section's modules expose the same fields and flags as the tabs
 * in that response. Reaching a module goes through data, promotionList and moduleList, and each of
 * these is null until set.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class PromotionListRsp extends BaseResponse {
    private PromotionListData data;

    public PromotionListData getData() {
        return data;
    }

    public void setData(PromotionListData data) {
        this.data = data;
    }

    public static class PromotionListData {
        private List<PromotionSection> promotionList;

        public List<PromotionSection> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionSection> promotionList) {
            this.promotionList = promotionList;
        }
    }

    public static class PromotionSection {
        private String desc;
        private List<MogulPromotionRsp.MogulTabModel> moduleList;
        private String title;
        /**
         * type is a free String. Nothing here restricts its values or ties it to the kinds of
         * entries in moduleList.
         */
        private String type;

        public String getDesc() {
            return desc;
        }

        public List<MogulPromotionRsp.MogulTabModel> getModuleList() {
            return moduleList;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setModuleList(List<MogulPromotionRsp.MogulTabModel> moduleList) {
            this.moduleList = moduleList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
