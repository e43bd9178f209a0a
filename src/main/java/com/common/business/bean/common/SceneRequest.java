/*
 * Carries the parameters of a scene query: city, scene code and consumer groups, plus client
 * details such as platform, version, client code, ad box code and the user id. It is a plain
 * mutable holder that does no checks of its own.
 */
package com.common.business.bean.common;

import java.util.List;

public class SceneRequest {
	private String cityId;
	private String sceneCode;
	private List<Integer> consumerGroup;

	private String platform; //平台
	private String appVersionCode;//应用级版本号

	private String clientCode;//应用代码
	private String advertiseBoxCode;//广告代码
	private String userId;

	/**
	 * Leaves every field null until its setter is called.
	 */
	public SceneRequest() {
	}

	public String getAdvertiseBoxCode() {
		return advertiseBoxCode;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public String getCityId() {
		return cityId;
	}

	public String getClientCode() {
		return clientCode;
	}

	public List<Integer> getConsumerGroup() {
		return consumerGroup;
	}

	public String getPlatform() {
		return platform;
	}

	public String getSceneCode() {
		return sceneCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setAdvertiseBoxCode(String advertiseBoxCode) {
		this.advertiseBoxCode = advertiseBoxCode;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public void setConsumerGroup(List<Integer> consumerGroup) {
		this.consumerGroup = consumerGroup;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSceneCode(String sceneCode) {
		this.sceneCode = sceneCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Fills only city, scene code and consumer groups. Platform, version, client code, ad box code
	 * and user id stay null until set. The list is stored as given, not copied, so later changes
	 * the caller makes to it show up here.
	 */
	public SceneRequest(String cityId, String sceneCode, List<Integer> consumerGroup) {
		this.cityId = cityId;
		this.sceneCode = sceneCode;
		this.consumerGroup = consumerGroup;
	}
}
