/*
 * Describes one dictionary entry with a name, an order, a type and a selection flag; it extends
 * BaseResponse, so it also carries that class's members.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class DictBean extends BaseResponse {

    private String dictName;
    /**
     * dictOrder is an Integer and may be null, so unboxing it for sorting without a check throws.
     */
    private Integer dictOrder;
    private String dictType;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected=false;

    public String getDictName() {
        return dictName;
    }

    public Integer getDictOrder() {
        return dictOrder;
    }

    public String getDictType() {
        return dictType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setDictOrder(Integer dictOrder) {
        this.dictOrder = dictOrder;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
