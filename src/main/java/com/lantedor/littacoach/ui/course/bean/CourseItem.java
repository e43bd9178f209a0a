/*
 * A selectable course entry whose identity is its int subCategory alone. Two items with different
 * ids, names or tips are equal and hash alike when their subCategory matches. A HashSet or list
 * removal keyed on CourseItem therefore treats every item of one subCategory as the same entry.
 * The isSelect flag is mutable UI state and takes no part in equality.
 */
package com.lantedor.littacoach.ui.course.bean;

import java.util.Objects;

public class CourseItem {
    private String id;
    private String courseNumTip;
    private String desc;
    private String methodName;
    private String showName;
    private String tips;
    private boolean ifPro;
    private int subCategory;
    /**
     * Excluded from equals and hashCode, so toggling it never changes where an item sits in a
     * hash-based collection.
     */
    private boolean isSelect;

    public String getCourseNumTip() {
        return courseNumTip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so subclasses never compare equal.
        if (o == null || o.getClass() != CourseItem.class) return false;
        CourseItem courseItem = (CourseItem) o;
        // Objects.equals boxes both ints and compares values; this gives the same result as ==.
        return Objects.equals(subCategory, courseItem.subCategory);
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public boolean getIfPro() {
        return ifPro;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getShowName() {
        return showName;
    }

    public int getSubCategory() {
        return subCategory;
    }

    public String getTips() {
        return tips;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, which keeps the two consistent.
        return Objects.hash(subCategory);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCourseNumTip(String courseNumTip) {
        this.courseNumTip = courseNumTip;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIfPro(boolean ifPro) {
        this.ifPro = ifPro;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSubCategory(int subCategory) {
        this.subCategory = subCategory;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
