/*
 * Problem-feedback catalogue as a three-level tree. DataBean holds top categories, each with
 * ChildrenBean subcategories, which hold ChildrenItemBean leaves. Subcategories can carry a helper
 * tip and leaves a submit tip, both ProblemTipsBean. Every node type is Serializable so the tree
 * can be passed whole, for example in a Bundle.
 */
package com.lantedor.live2.bean;

import com.lantedor.live.bean.response.LiveBaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * description 课中问题反馈
 */

public class ProblemFeedbackRsp extends LiveBaseRsp {
    /**
     * Top level of the tree; null when the response has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Top-level category node; its level and code are text, so compare them as strings.
     */
    public static class DataBean implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized instances readable after field-compatible
         * class changes.
         */
        private static final long serialVersionUID = -4567542988544708148L;

        /**
         * Second level of the tree; it holds ChildrenBean, not further DataBean nodes.
         */
        private List<ChildrenBean> childrenList;
        private String category;
        private String categoryName;
        private String level;
        private String questions;


        public List<ChildrenBean> getChildrenList() {
            return childrenList;
        }

        public void setChildrenList(List<ChildrenBean> childrenList) {
            this.childrenList = childrenList;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

    }

    /**
     * Middle node that can hold both its own leaves and a helper tip.
     */
    public static class ChildrenBean implements Serializable {
        private static final long serialVersionUID = -7049793085148706615L;
        private String category;
        private String categoryName;
        private String questions;
        private String level;
        /**
         * Leaves under this node; null or empty when it has none.
         */
        private List<ChildrenItemBean> childrenList;
        /**
         * Help text for this subcategory, in the same title and content form used for submit
         * prompts.
         */
        private ProblemTipsBean helper;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<ChildrenItemBean> getChildrenList() {
            return childrenList;
        }

        public void setChildrenList(List<ChildrenItemBean> childrenList) {
            this.childrenList = childrenList;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

        public ProblemTipsBean getHelper() {
            return helper;
        }

        public void setHelper(ProblemTipsBean helper) {
            this.helper = helper;
        }

        public String getLevel() {

            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }


    /**
     * Leaf of the tree; it has no children list, so traversal stops here.
     */
    public static class ChildrenItemBean implements Serializable {
        private static final long serialVersionUID = -5582503511663195434L;
        private String category;
        private String categoryName;
        /**
         * Typed Object rather than String as on the upper levels, so its runtime type is whatever
         * the parser produced. Check it before casting.
         */
        private Object questions;
        private String level;
        /**
         * Tip attached to this leaf, in the same title, outTitle and content form as the helper
         * tip.
         */
        private ProblemTipsBean submit;


        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public Object getQuestions() {
            return questions;
        }

        public void setQuestions(Object questions) {
            this.questions = questions;
        }

        public ProblemTipsBean getSubmit() {
            return submit;
        }

        public void setSubmit(ProblemTipsBean submit) {
            this.submit = submit;
        }

        public String getLevel() {

            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }


    /**
     * Title, outTitle and content text shared by helper and submit tips; any field may be null.
     */
    public static class ProblemTipsBean implements Serializable {
        private static final long serialVersionUID = -1186547132050336700L;
        private String content;
        private String title;
        private String outTitle;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOutTitle() {
            return outTitle;
        }

        public void setOutTitle(String outTitle) {
            this.outTitle = outTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
