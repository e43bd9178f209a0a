/*
 * Carries price settings under data plus an untyped page value, extending BaseResponse. The
 * duration options list holds EmpowerDurationOption items. These extend WheelItem and supply their
 * description through getDisplayNameAb, so the same list can be handed to WheelItem-based code
 * without conversion.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import androidx.annotation.Nullable;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.widget.wheelview.WheelItem;

import java.util.List;

public class EmpowerPriceResponse extends BaseResponse {
    private EmpowerPriceData data;
    /**
     * Typed as Object, so this class fixes no structure for it; any use needs a cast or an
     * instanceof check.
     */
    private Object page;

    public EmpowerPriceData getData() {
        return data;
    }

    public Object getPage() {
        return page;
    }

    public void setData(EmpowerPriceData data) {
        this.data = data;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class EmpowerPriceData {
        /**
         * May be null or empty. No index of the default entry is stored, so it is found only by
         * scanning the items for getDefault() equal to Boolean.TRUE.
         */
        private List<EmpowerDurationOption> empowerDurationTypes;
        private String empowerExplainPic;
        private String empowerTitlePic;
        /**
         * Float wrappers, so either bound may be null. Values are stored exactly as set, with no
         * ordering enforced between minPrice and maxPrice; a payload of 20 and 10 is kept as
         * given.
         */
        private Float maxPrice;
        private Float minPrice;
        private String priceTips;

        public List<EmpowerDurationOption> getEmpowerDurationTypes() {
            return empowerDurationTypes;
        }

        public String getEmpowerExplainPic() {
            return empowerExplainPic;
        }

        public String getEmpowerTitlePic() {
            return empowerTitlePic;
        }

        public Float getMaxPrice() {
            return maxPrice;
        }

        public Float getMinPrice() {
            return minPrice;
        }

        public String getPriceTips() {
            return priceTips;
        }

        public void setEmpowerDurationTypes(List<EmpowerDurationOption> empowerDurationTypes) {
            this.empowerDurationTypes = empowerDurationTypes;
        }

        public void setEmpowerExplainPic(String empowerExplainPic) {
            this.empowerExplainPic = empowerExplainPic;
        }

        public void setEmpowerTitlePic(String empowerTitlePic) {
            this.empowerTitlePic = empowerTitlePic;
        }

        public void setMaxPrice(Float maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinPrice(Float minPrice) {
            this.minPrice = minPrice;
        }

        public void setPriceTips(String priceTips) {
            this.priceTips = priceTips;
        }

        public static class EmpowerDurationOption extends WheelItem {
            /**
             * Same Boolean caveat as elsewhere: null means unset, and unboxing it throws
             * NullPointerException.
             */
            private Boolean isDefault;
            private String empowerDuration;
            private String empowerDurationDesc;

            public Boolean getDefault() {
                return isDefault;
            }

            @Override
            @Nullable
            public String getDisplayNameAb() {
                return empowerDurationDesc;
            }

            public String getEmpowerDuration() {
                return empowerDuration;
            }

            public String getEmpowerDurationDesc() {
                return empowerDurationDesc;
            }

            public void setDefault(Boolean aDefault) {
                isDefault = aDefault;
            }

            public void setEmpowerDuration(String empowerDuration) {
                this.empowerDuration = empowerDuration;
            }

            public void setEmpowerDurationDesc(String empowerDurationDesc) {
                this.empowerDurationDesc = empowerDurationDesc;
            }
        }
    }
}
