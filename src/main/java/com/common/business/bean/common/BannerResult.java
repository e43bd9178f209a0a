/*
 * Holds a banner list response: the inherited CommonResponse part plus a list of DataBean entries.
 * Each entry carries an activity value, two picture URLs, an importance value and an id, all as
 * plain strings with getters and setters.
 */
package com.common.business.bean.common;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Banner实体类
 */
public class BannerResult extends CommonResponse implements Serializable{
	/**
	 * Stays null until setData is called, so callers must check it before looping; a null list and
	 * an empty list are different states.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Must be Serializable because it sits inside the data list; one element that is not would
	 * make Java serialization of the whole result fail.
	 */
	public static class DataBean implements Serializable{
		private String bannerActivity;
		private String bannerPhotoUrl;//背景图片
		private String concernment;
		private String id;
		private String insertPhotographUrl;//插入图片

		public String getBannerActivity() {
			return bannerActivity;
		}

		public String getBannerPhotoUrl() {
			return bannerPhotoUrl;
		}

		public String getConcernment() {
			return concernment;
		}

		public String getId() {
			return id;
		}

		public String getInsertPhotographUrl() {
			return insertPhotographUrl;
		}

		public void setBannerActivity(String bannerActivity) {
			this.bannerActivity = bannerActivity;
		}

		public void setBannerPhotoUrl(String bannerPhotoUrl) {
			this.bannerPhotoUrl = bannerPhotoUrl;
		}

		public void setConcernment(String concernment) {
			this.concernment = concernment;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setInsertPhotographUrl(String insertPhotographUrl) {
			this.insertPhotographUrl = insertPhotographUrl;
		}

	}
}
