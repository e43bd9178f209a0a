/*
 * Paged list response for actions: a list of DataBean rows plus a PageBean of paging counters.
 * Each DataBean carries a cover, an int action id, a webp model, a cycle count, guide and training
 * flags, a part name and a short name, plus a select flag written through setSelect.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.bean.ActionWebpModel;

import java.io.Serializable;
import java.util.List;

public class ActionRsp extends BaseResponse {

    /**
     * Null when absent. Each row is Serializable, so rows can be passed on inside
     * AppointmentClassBean.
     */
    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class DataBean implements Serializable {
        /**
         * A fixed serialVersionUID lets serialized rows still be read after compatible field
         * changes, instead of failing on a computed id mismatch.
         */
        private static final long serialVersionUID = -3292997038730776932L;

        private String actionCover;
        /**
         * An int here, while ActionDetailRsp uses a String action id and AppointmentClassBean
         * stores action ids as Long, so callers convert between them.
         */
        private int actionId;
        private ActionWebpModel actionWebpModel;
        private int cycle;
        private boolean guide;
        private String partsName;
        private String shortName;
        private boolean training;
        /**
         * Read through isSelect() and written through setSelect(), so code that expects a select
         * property maps onto this field.
         */
        private boolean isSelect;

        public String getActionCover() {
            return actionCover;
        }

        public int getActionId() {
            return actionId;
        }

        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public int getCycle() {
            return cycle;
        }

        public String getPartsName() {
            return partsName;
        }

        public String getShortName() {
            return shortName;
        }

        public boolean isGuide() {
            return guide;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public boolean isTraining() {
            return training;
        }

        public void setActionCover(String actionCover) {
            this.actionCover = actionCover;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public void setGuide(boolean guide) {
            this.guide = guide;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTraining(boolean training) {
            this.training = training;
        }
    }

    /**
     * Paging counters. All are int, so any counter that is not set reads 0.
     */
    public static class PageBean {
        private int count;
        private int currentPage;
        private int index;
        private int pageSize;
        private int pages;

        public int getCount() {
            return count;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getIndex() {
            return index;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
