/*
 * Models stock data as three nested levels hung off a BaseResponse subclass. StockData holds a
 * list of StockDay entries plus a separate list of hour mark strings; each StockDay pairs a day
 * string with a list of StockDetail entries, and each detail carries an hour mark string and three
 * int fields. Nothing here links a detail's hour mark to the hour mark list or orders the lists,
 * so any matching or sorting is left to callers. Every setter stores the reference it is given.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

public class CoachStockResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private StockData data;

    public StockData getData() {
        return this.data;
    }

    public void setData(StockData stockData) {
        this.data = stockData;
    }

    public static class StockData {
        /**
         * One entry per day; may be null if never set, so iterate only after a null check.
         */
        private List<StockDay> coachStockModelList;
        /**
         * Kept apart from the per-day details; no code here checks that each detail's hour mark
         * appears in this list.
         */
        private List<String> hourMarkList;

        public List<StockDay> getCoachStockModelList() {
            return this.coachStockModelList;
        }

        public List<String> getHourMarkList() {
            return this.hourMarkList;
        }

        public void setCoachStockModelList(List<StockDay> list) {
            this.coachStockModelList = list;
        }

        public void setHourMarkList(List<String> list) {
            this.hourMarkList = list;
        }
    }

    public static class StockDay {
        private String stockDay;
        /**
         * Details for the day named by stockDay, in the order the list was supplied.
         */
        private List<StockDetail> stockDetailsModelList;

        public String getStockDay() {
            return this.stockDay;
        }

        public List<StockDetail> getStockDetailsModelList() {
            return this.stockDetailsModelList;
        }

        public void setStockDay(String stockDay) {
            this.stockDay = stockDay;
        }

        public void setStockDetailsModelList(List<StockDetail> list) {
            this.stockDetailsModelList = list;
        }
    }

    public static class StockDetail {
        /**
         * All three int fields default to 0 when never set, so 0 is also what an absent value
         * reads as.
         */
        private int expired;
        private int stockClass;
        /**
         * Plain string; nothing here parses it or matches it against hourMarkList.
         */
        private String stockDateHourMark;
        private int stockStatus;

        public int getExpired() {
            return this.expired;
        }

        public int getStockClass() {
            return this.stockClass;
        }

        public String getStockDateHourMark() {
            return this.stockDateHourMark;
        }

        public int getStockStatus() {
            return this.stockStatus;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public void setStockClass(int stockClass) {
            this.stockClass = stockClass;
        }

        public void setStockDateHourMark(String stockDateHourMark) {
            this.stockDateHourMark = stockDateHourMark;
        }

        public void setStockStatus(int stockStatus) {
            this.stockStatus = stockStatus;
        }
    }
}
