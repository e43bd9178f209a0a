/*
 * Holds the payload of the schedule-recommend call. ScheduleRecommendResp adds a data field to
 * CommonResponse; that data is a SceneSchedule holding a source string and a list of ScheduleItem,
 * and each item may carry a list of ClassTag. Every type here is a plain mutable holder with the
 * implicit public no-argument constructor and paired getters and setters. None of them validates,
 * copies or derives a value, so whatever a setter receives is what the matching getter returns.
 * Callers reach an item by walking getData, then getScheduleList, then each element, and must
 * check each step for null.
 */
package com.renmera.webview.appoint.api;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * Used as the callback type of AppointRequests.getScheduleRecommend; only data is declared here,
 * and anything else the response carries comes from CommonResponse.
 */
public class ScheduleRecommendResp extends CommonResponse {

    /**
     * Stays null until setData is called, so getData can return null rather than an empty
     * SceneSchedule.
     */
    private SceneSchedule data;

    public SceneSchedule getData() {
        return data;
    }

    public void setData(SceneSchedule data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing ScheduleRecommendResp instance.
     */
    public static class SceneSchedule {

        /**
         * Any string is accepted as given; nothing checks it against a fixed set of values.
         */
        private String sceneSource;
        /**
         * May be null if never set, or empty; elements are not checked, so null entries are
         * possible too.
         */
        private List<ScheduleItem> scheduleList;

        public String getSceneSource() {
            return sceneSource;
        }

        /**
         * Returns the stored list itself, so a caller's edits to it are seen by every later caller
         * of this getter.
         */
        public List<ScheduleItem> getScheduleList() {
            return scheduleList;
        }

        public void setSceneSource(String sceneSource) {
            this.sceneSource = sceneSource;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later edits to that list show
         * through getScheduleList.
         */
        public void setScheduleList(List<ScheduleItem> scheduleList) {
            this.scheduleList = scheduleList;
        }

        /**
         * One recommended schedule entry. Fields typed Object take whatever value object is
         * supplied, int fields read 0 until set, and String fields read null until set.
         */
        public static class ScheduleItem {

            /**
             * An Object field has no compile-time shape, so code reading activityId must check its
             * runtime type before casting; the same holds for every other Object field below.
             */
            private Object activityId;
            /**
             * A primitive int, so an unset cityId reads as 0 and can't be told apart from a real
             * zero; this holds for every int field in this class.
             */
            private int cityId;
            private String cityName;
            private Object classBrandIdList;
            private Object classBrandIdListStr;
            private int classCateId;
            private Object classCateIdList;
            private Object classCateIdListStr;
            private String classIcon;
            private int classId;
            private String className;
            /**
             * There are two tag fields: classTag is an untyped Object, and classTags is a typed
             * list of ClassTag. Each has its own getter and setter, and neither is filled from the
             * other.
             */
            private Object classTag;
            private List<ClassTag> classTags;
            private int coachId;
            private String coachName;
            private String coachPic;
            private Object compare;
            private int countyId;
            private String coverImg;
            /**
             * distance is kept as a String, so comparing it numerically needs parsing first;
             * distanceSort on the next line is a separate, untyped field.
             */
            private String distance;
            private Object distanceSort;
            /**
             * endTime is an int and endTimeStr is an untyped Object, each stored on its own with
             * nothing deriving one from the other. startTime with startTimeStr, and
             * openAppointTime with openAppointTimeStr, follow the same pattern.
             */
            private int endTime;
            private Object endTimeStr;
            private int groundId;
            private String groundName;
            private String idxDateString;
            private int intensity;
            /**
             * Declared as an int rather than a boolean, so callers decide which integer values
             * count as true.
             */
            private int isSupportSmartBand;
            private Object keyword;
            /**
             * lat and lng are int fields, so only whole numbers can be stored, and an unset
             * coordinate reads as 0.
             */
            private int lat;
            private int lng;
            private String marketingTag;
            /**
             * memberLimit, payMemberLimit and queueMemberLimit are three separate ints, and no
             * relation between them is enforced; for example, payMemberLimit may be set higher
             * than memberLimit.
             */
            private int memberLimit;
            private Object onlyShowCanAppoint;
            private int openAppointTime;
            private Object openAppointTimeStr;
            private int ownerId;
            private String ownerName;
            private int payMemberLimit;
            /**
             * queryEndTime and queryStartTime are untyped Object values, unlike the int startTime
             * and endTime, so the two pairs can't be handled alike without checking their types.
             */
            private Object queryEndTime;
            private Object queryStartTime;
            private int queueMemberLimit;
            private int rightsId;
            private String rightsName;
            private int saleState;
            private int scheduleId;
            private Object score;
            private Object sort;
            private int startTime;
            private Object startTimeStr;
            private int status;
            private int storeId;
            private String storeName;
            private Object supplierId;
            private int themeId;
            private Object themeType;
            private Object timeBucketId;
            private String timeDesc;
            private Object tradeType;
            private Object tradeTypeList;
            private Object tradeTypeListStr;
            private Object userId;

            /**
             * Getters hand back each field as stored, with no null or range handling; reference
             * fields return the same object the setter received.
             */
            public Object getActivityId() {
                return activityId;
            }

            public int getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public Object getClassBrandIdList() {
                return classBrandIdList;
            }

            public Object getClassBrandIdListStr() {
                return classBrandIdListStr;
            }

            public int getClassCateId() {
                return classCateId;
            }

            public Object getClassCateIdList() {
                return classCateIdList;
            }

            public Object getClassCateIdListStr() {
                return classCateIdListStr;
            }

            public String getClassIcon() {
                return classIcon;
            }

            public int getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }

            public Object getClassTag() {
                return classTag;
            }

            /**
             * Returns the stored list itself, possibly null, so edits made through it change this
             * item's tags.
             */
            public List<ClassTag> getClassTags() {
                return classTags;
            }

            public int getCoachId() {
                return coachId;
            }

            public String getCoachName() {
                return coachName;
            }

            public String getCoachPic() {
                return coachPic;
            }

            public Object getCompare() {
                return compare;
            }

            public int getCountyId() {
                return countyId;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getDistance() {
                return distance;
            }

            public Object getDistanceSort() {
                return distanceSort;
            }

            public int getEndTime() {
                return endTime;
            }

            public Object getEndTimeStr() {
                return endTimeStr;
            }

            public int getGroundId() {
                return groundId;
            }

            public String getGroundName() {
                return groundName;
            }

            public String getIdxDateString() {
                return idxDateString;
            }

            public int getIntensity() {
                return intensity;
            }

            public int getIsSupportSmartBand() {
                return isSupportSmartBand;
            }

            public Object getKeyword() {
                return keyword;
            }

            public int getLat() {
                return lat;
            }

            public int getLng() {
                return lng;
            }

            public String getMarketingTag() {
                return marketingTag;
            }

            public int getMemberLimit() {
                return memberLimit;
            }

            public Object getOnlyShowCanAppoint() {
                return onlyShowCanAppoint;
            }

            public int getOpenAppointTime() {
                return openAppointTime;
            }

            public Object getOpenAppointTimeStr() {
                return openAppointTimeStr;
            }

            public int getOwnerId() {
                return ownerId;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public int getPayMemberLimit() {
                return payMemberLimit;
            }

            public Object getQueryEndTime() {
                return queryEndTime;
            }

            public Object getQueryStartTime() {
                return queryStartTime;
            }

            public int getQueueMemberLimit() {
                return queueMemberLimit;
            }

            public int getRightsId() {
                return rightsId;
            }

            public String getRightsName() {
                return rightsName;
            }

            public int getSaleState() {
                return saleState;
            }

            public int getScheduleId() {
                return scheduleId;
            }

            public Object getScore() {
                return score;
            }

            public Object getSort() {
                return sort;
            }

            public int getStartTime() {
                return startTime;
            }

            public Object getStartTimeStr() {
                return startTimeStr;
            }

            public int getStatus() {
                return status;
            }

            public int getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public Object getSupplierId() {
                return supplierId;
            }

            public int getThemeId() {
                return themeId;
            }

            public Object getThemeType() {
                return themeType;
            }

            public Object getTimeBucketId() {
                return timeBucketId;
            }

            public String getTimeDesc() {
                return timeDesc;
            }

            public Object getTradeType() {
                return tradeType;
            }

            public Object getTradeTypeList() {
                return tradeTypeList;
            }

            public Object getTradeTypeListStr() {
                return tradeTypeListStr;
            }

            public Object getUserId() {
                return userId;
            }

            /**
             * Setters assign without checks. Passing null to an Object or String setter clears
             * that field, while int setters can't be given null at all.
             */
            public void setActivityId(Object activityId) {
                this.activityId = activityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setClassBrandIdList(Object classBrandIdList) {
                this.classBrandIdList = classBrandIdList;
            }

            public void setClassBrandIdListStr(Object classBrandIdListStr) {
                this.classBrandIdListStr = classBrandIdListStr;
            }

            public void setClassCateId(int classCateId) {
                this.classCateId = classCateId;
            }

            public void setClassCateIdList(Object classCateIdList) {
                this.classCateIdList = classCateIdList;
            }

            public void setClassCateIdListStr(Object classCateIdListStr) {
                this.classCateIdListStr = classCateIdListStr;
            }

            public void setClassIcon(String classIcon) {
                this.classIcon = classIcon;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setClassTag(Object classTag) {
                this.classTag = classTag;
            }

            /**
             * Stores the list reference, so the caller and this item share one list.
             */
            public void setClassTags(List<ClassTag> classTags) {
                this.classTags = classTags;
            }

            public void setCoachId(int coachId) {
                this.coachId = coachId;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public void setCoachPic(String coachPic) {
                this.coachPic = coachPic;
            }

            public void setCompare(Object compare) {
                this.compare = compare;
            }

            public void setCountyId(int countyId) {
                this.countyId = countyId;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setDistanceSort(Object distanceSort) {
                this.distanceSort = distanceSort;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public void setEndTimeStr(Object endTimeStr) {
                this.endTimeStr = endTimeStr;
            }

            public void setGroundId(int groundId) {
                this.groundId = groundId;
            }

            public void setGroundName(String groundName) {
                this.groundName = groundName;
            }

            public void setIdxDateString(String idxDateString) {
                this.idxDateString = idxDateString;
            }

            public void setIntensity(int intensity) {
                this.intensity = intensity;
            }

            public void setIsSupportSmartBand(int isSupportSmartBand) {
                this.isSupportSmartBand = isSupportSmartBand;
            }

            public void setKeyword(Object keyword) {
                this.keyword = keyword;
            }

            public void setLat(int lat) {
                this.lat = lat;
            }

            public void setLng(int lng) {
                this.lng = lng;
            }

            public void setMarketingTag(String marketingTag) {
                this.marketingTag = marketingTag;
            }

            public void setMemberLimit(int memberLimit) {
                this.memberLimit = memberLimit;
            }

            public void setOnlyShowCanAppoint(Object onlyShowCanAppoint) {
                this.onlyShowCanAppoint = onlyShowCanAppoint;
            }

            public void setOpenAppointTime(int openAppointTime) {
                this.openAppointTime = openAppointTime;
            }

            public void setOpenAppointTimeStr(Object openAppointTimeStr) {
                this.openAppointTimeStr = openAppointTimeStr;
            }

            public void setOwnerId(int ownerId) {
                this.ownerId = ownerId;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public void setPayMemberLimit(int payMemberLimit) {
                this.payMemberLimit = payMemberLimit;
            }

            public void setQueryEndTime(Object queryEndTime) {
                this.queryEndTime = queryEndTime;
            }

            public void setQueryStartTime(Object queryStartTime) {
                this.queryStartTime = queryStartTime;
            }

            public void setQueueMemberLimit(int queueMemberLimit) {
                this.queueMemberLimit = queueMemberLimit;
            }

            public void setRightsId(int rightsId) {
                this.rightsId = rightsId;
            }

            public void setRightsName(String rightsName) {
                this.rightsName = rightsName;
            }

            public void setSaleState(int saleState) {
                this.saleState = saleState;
            }

            public void setScheduleId(int scheduleId) {
                this.scheduleId = scheduleId;
            }

            public void setScore(Object score) {
                this.score = score;
            }

            /**
             * sort and score are Object, so ordering items by them needs a cast to a comparable
             * type first; nothing in these classes sorts scheduleList.
             */
            public void setSort(Object sort) {
                this.sort = sort;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public void setStartTimeStr(Object startTimeStr) {
                this.startTimeStr = startTimeStr;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public void setSupplierId(Object supplierId) {
                this.supplierId = supplierId;
            }

            public void setThemeId(int themeId) {
                this.themeId = themeId;
            }

            public void setThemeType(Object themeType) {
                this.themeType = themeType;
            }

            public void setTimeBucketId(Object timeBucketId) {
                this.timeBucketId = timeBucketId;
            }

            public void setTimeDesc(String timeDesc) {
                this.timeDesc = timeDesc;
            }

            public void setTradeType(Object tradeType) {
                this.tradeType = tradeType;
            }

            public void setTradeTypeList(Object tradeTypeList) {
                this.tradeTypeList = tradeTypeList;
            }

            public void setTradeTypeListStr(Object tradeTypeListStr) {
                this.tradeTypeListStr = tradeTypeListStr;
            }

            /**
             * userId is Object, so any value, whether a String, a Number or null, is kept
             * unchanged.
             */
            public void setUserId(Object userId) {
                this.userId = userId;
            }

            /**
             * Pairs an int id with a name; id is 0 and name is null until set. Without an equals
             * override, two tags with the same values are still unequal under equals.
             */
            public static class ClassTag {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Plain assignment; nothing keeps ids unique within a tag list, so duplicates are
                 * stored as given.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
