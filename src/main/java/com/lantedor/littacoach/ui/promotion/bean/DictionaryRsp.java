/*
 * Holds a dictionary reply whose data object groups four lists: equipment entries of DictBean,
 * plus three item lists for parts, side and type. Each of the three item types declares the same
 * three fields: a type string, a name string and an Integer order.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.bean.DictBean;

import java.util.List;

public class DictionaryRsp extends BaseResponse {

    private DictionaryData data;

    public DictionaryData getData() {
        return data;
    }

    public void setData(DictionaryData data) {
        this.data = data;
    }

    public static class  DictionaryData{

        /**
         * Each list stays null when nothing was stored for it, so callers check for null before
         * iterating.
         */
        private List<DictBean> equipment;
        private List<DictPartItem> parts;
        private List<DictSideItem> side;
        private List<DictTypeItem> type;

        public List<DictBean> getEquipment() {
            return equipment;
        }

        public List<DictPartItem> getParts() {
            return parts;
        }

        public List<DictSideItem> getSide() {
            return side;
        }

        public List<DictTypeItem> getType() {
            return type;
        }

        public void setEquipment(List<DictBean> equipment) {
            this.equipment = equipment;
        }

        public void setParts(List<DictPartItem> parts) {
            this.parts = parts;
        }

        public void setSide(List<DictSideItem> side) {
            this.side = side;
        }

        public void setType(List<DictTypeItem> type) {
            this.type = type;
        }

        public static class DictPartItem{
            private String dictType;
            private String dictName;
            /**
             * This is an Integer rather than an int, so a missing order is null, and unboxing it
             * into an int throws NullPointerException.
             */
            private Integer dictOrder;
        }

        public static class  DictSideItem{
            private String dictType;
            private String dictName;
            private Integer dictOrder;
        }

        public static class DictTypeItem {
            private String dictType;
            private String dictName;
            private Integer dictOrder;
        }
    }
}
