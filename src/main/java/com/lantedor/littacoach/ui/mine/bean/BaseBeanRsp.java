/*
 * A generic read-only envelope: the type argument fixes what getData returns, code and msg carry
 * the result, and page describes the paging of list answers.
 */
package com.lantedor.littacoach.ui.mine.bean;

import java.io.Serializable;

/**
 * The backend's envelope with typed data and, for list answers, the page it holds.
 */
public class BaseBeanRsp<T> implements Serializable {
    private int code;
    private String msg;
    private T data;
    private Page page;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Page getPage() {
        return page;
    }

    /**
     * Serializable as well, since a non-serializable page field would make serializing the whole
     * envelope fail.
     */
    public static class Page implements Serializable {
        private int currentPage;
        private int pageSize;
        private int pages;
        private int total;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getTotal() {
            return total;
        }
    }
}
