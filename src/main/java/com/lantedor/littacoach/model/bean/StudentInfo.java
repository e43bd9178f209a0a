/*
 * Holds one student's profile: personal and body values, usage counts, a list of DeviceInfo and a
 * list of RelationInfo. Every class is a getter/setter holder with no logic. Numbers such as age,
 * height, weight, bmi and the counts are kept as Strings, so any arithmetic or comparison needs
 * parsing and handling of null or non-numeric text. Lists are stored and returned by reference.
 */
package com.lantedor.littacoach.model.bean;

import java.util.List;

public class StudentInfo {
    /**
     * A String, so an age of "9" sorts after "10" as text. Parse it before comparing.
     */
    private String age;
    /**
     * aiNums, classNum, ptNums and recent7DayNums are counts kept as Strings, and nothing checks
     * that they hold digits.
     */
    private String aiNums;
    /**
     * Stored on its own and never computed from height and weight, so changing either of those
     * leaves bmi as it was.
     */
    private String bmi;
    private String classNum;
    private String clsName;
    /**
     * Null until set. The stored list is the caller's own object.
     */
    private List<DeviceInfo> devices;
    private String gender;
    private String headImg;
    private String height;
    /**
     * A primitive boolean, false by default. Its getter is named getIfCoachAdd rather than
     * isIfCoachAdd, so callers must use that name.
     */
    private boolean ifCoachAdd;
    private String name;
    private String nickName;
    private String phone;
    private String ptNums;
    private String recent7DayNums;
    /**
     * Null until set, and an empty list is kept as given, so check for both cases.
     */
    private List<RelationInfo> relations;
    /**
     * A String, with no relation enforced to the other counts or times.
     */
    private String startTime;
    private String userId;
    private String weight;

    public String getAge() {
        return age;
    }

    public String getAiNums() {
        return aiNums;
    }

    public String getBmi() {
        return bmi;
    }

    public String getClassNum() {
        return classNum;
    }

    public String getClsName() {
        return clsName;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeight() {
        return height;
    }

    public boolean getIfCoachAdd() {
        return ifCoachAdd;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPtNums() {
        return ptNums;
    }

    public String getRecent7DayNums() {
        return recent7DayNums;
    }

    public List<RelationInfo> getRelations() {
        return relations;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeight() {
        return weight;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAiNums(String aiNums) {
        this.aiNums = aiNums;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Only changes this flag, and no other field depends on it.
     */
    public void setIfCoachAdd(boolean ifCoachAdd) {
        this.ifCoachAdd = ifCoachAdd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPtNums(String ptNums) {
        this.ptNums = ptNums;
    }

    public void setRecent7DayNums(String recent7DayNums) {
        this.recent7DayNums = recent7DayNums;
    }

    public void setRelations(List<RelationInfo> relations) {
        this.relations = relations;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Describes one device in the devices list. All four fields are Strings that stay null unless
     * set.
     */
    public static class DeviceInfo {
        private String brand;
        private String model;
        private String name;
        /**
         * Kept as a String, so any numeric comparison needs parsing first.
         */
        private String rtcLevel;

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public String getRtcLevel() {
            return rtcLevel;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRtcLevel(String rtcLevel) {
            this.rtcLevel = rtcLevel;
        }
    }

    /**
     * Pairs a name with a relation name for one entry of the relations list. Neither field is
     * checked.
     */
    public static class RelationInfo {
        private String name;
        private String relationName;

        public String getName() {
            return name;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }
    }
}
