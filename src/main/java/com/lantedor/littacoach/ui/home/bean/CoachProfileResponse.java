/*
 * Holds a coach's profile as the data of a BaseResponse subclass. The nested CoachProfile mixes
 * strings, string lists and primitive ints, each with a plain getter and setter. Region ids and
 * the completion flag are ints, so they read as 0 when never set, while strings and lists read as
 * null.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

/**
 * 教练档案响应实体类
 */
public class CoachProfileResponse extends BaseResponse {

    /**
     * Null until setData is called; getData returns it without any check.
     */
    private CoachProfile data;

    public CoachProfile getData() {
        return data;
    }

    public void setData(CoachProfile data) {
        this.data = data;
    }

    /**
     * 教练档案详情
     */
    public static class CoachProfile {
        private String cityName;                    // 城市名称
        /**
         * Both list fields keep the exact reference passed to their setter, so changes the caller
         * later makes to that list show through this object, and a null list stays null.
         */
        private List<String> expertises;            // 擅长领域
        private String headImg;                     // 头像地址
        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int ifComplete;                     // 资料是否已完善
        private List<String> jobs;                  // 职务
        private String nickName;                    // 昵称
        private String proName;                     // 省份名称
        /**
         * Region ids default to 0 when never set; a 0 here may mean either unset or a real 0, and
         * this class cannot tell which.
         */
        private int regionCityId;                   // 城市ID
        private int regionProId;                    // 省份ID
        /**
         * Kept as a string rather than a number; nothing here maps or checks its values.
         */
        private String workYearType;                // 工作经验类型

        public String getCityName() {
            return cityName;
        }

        public List<String> getExpertises() {
            return expertises;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getIfComplete() {
            return ifComplete;
        }

        public List<String> getJobs() {
            return jobs;
        }

        public String getNickName() {
            return nickName;
        }

        public String getProName() {
            return proName;
        }

        public int getRegionCityId() {
            return regionCityId;
        }

        public int getRegionProId() {
            return regionProId;
        }

        public String getWorkYearType() {
            return workYearType;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setExpertises(List<String> expertises) {
            this.expertises = expertises;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setIfComplete(int ifComplete) {
            this.ifComplete = ifComplete;
        }

        public void setJobs(List<String> jobs) {
            this.jobs = jobs;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public void setRegionCityId(int regionCityId) {
            this.regionCityId = regionCityId;
        }

        public void setRegionProId(int regionProId) {
            this.regionProId = regionProId;
        }

        public void setWorkYearType(String workYearType) {
            this.workYearType = workYearType;
        }
    }
}
