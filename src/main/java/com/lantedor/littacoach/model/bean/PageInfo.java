/*
 * Holds the pagination values count, currentPage, index, pageSize and pages as strings with plain
 * getters and setters. Nothing parses them or checks that they agree, for example that pages fits
 * count and pageSize.
 */
package com.lantedor.littacoach.model.bean;

public class PageInfo {

  private String count;
  private String currentPage;
  private String index;
  private String pageSize;
  private String pages;

  public String getCount() {
    return count;
  }

  public String getCurrentPage() {
    return currentPage;
  }

  public String getIndex() {
    return index;
  }

  public String getPageSize() {
    return pageSize;
  }

  public String getPages() {
    return pages;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public void setCurrentPage(String currentPage) {
    this.currentPage = currentPage;
  }

  public void setIndex(String index) {
    this.index = index;
  }

  public void setPageSize(String pageSize) {
    this.pageSize = pageSize;
  }

  public void setPages(String pages) {
    this.pages = pages;
  }
}
