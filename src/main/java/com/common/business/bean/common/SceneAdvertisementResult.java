/*
 * Models an ad slot response in two levels. Data holds a SceneAdvertisementBean with an int type
 * code and a list of DataBean entries, each with a link, a picture, a name, a subtitle and an
 * importance value. Both nested beans are Serializable, so the whole tree can go through Java
 * serialization together with the outer result.
 */
package com.common.business.bean.common;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位数据
 */
public class SceneAdvertisementResult extends CommonResponse implements Serializable{

	public static class DataBean implements Serializable{
		/**
		 * An int here, unlike the String concernment in the banner bean, so it reads 0 when never
		 * set.
		 */
		private int concernment;
		private String id;
		private String linkUrl;//跳转地址
		private String name;
		private String pictureUrl;//广告图片
		private String subhead;//副标题

		public int getConcernment() {
			return concernment;
		}

		public String getId() {
			return id;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getName() {
			return name;
		}

		public String getPictureUrl() {
			return pictureUrl;
		}

		public String getSubhead() {
			return subhead;
		}

		public void setConcernment(int concernment) {
			this.concernment = concernment;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPictureUrl(String pictureUrl) {
			this.pictureUrl = pictureUrl;
		}

		public void setSubhead(String subhead) {
			this.subhead = subhead;
		}

	}

	private SceneAdvertisementBean data;

	public SceneAdvertisementBean getData() {
		return data;
	}

	public void setData(SceneAdvertisementBean data) {
		this.data = data;
	}

	public static class SceneAdvertisementBean implements Serializable{

		private List<DataBean> list;
		/**
		 * Reads 0 when never set, so a real 0 cannot be told apart from a missing value.
		 */
		private int type;//广告位显示类型

		public List<DataBean> getList() {
			return list;
		}

		public int getType() {
			return type;
		}

		public void setList(List<DataBean> list) {
			this.list = list;
		}

		public void setType(int type) {
			this.type = type;
		}

	}

}
