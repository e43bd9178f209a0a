/*
 * Holds a member's rights result. RightsInfo identifies the user by id, name and phone, and keeps
 * one LastRightsModel plus a list of RightsModel entries. The two nested model classes declare the
 * same thirteen fields with the same types, yet they are distinct types, so a LastRightsModel
 * cannot go into rightsModelList or be passed where a RightsModel is expected without copying
 * fields across. Every accessor only stores or returns its field, and nothing keeps
 * lastRightsModel in step with any entry of the list.
 */
package com.renmera.coachsdk.bean;

import java.util.List;

public class RightsResponse {

    private int code;
    private String msg;
    /**
     * Null until setData is called; check it before reading user or rights fields.
     */
    private RightsInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RightsInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(RightsInfo data) {
        this.data = data;
    }

    public static class RightsInfo {

        /**
         * A standalone object, not an index into rightsModelList, and null when unset, so check it
         * before reading its fields.
         */
        private LastRightsModel lastRightsModel;
        private String phone;
        /**
         * The list is stored and returned as the same reference, so its order and any duplicates
         * are those of the list passed to setRightsModelList; nothing here sorts, merges or
         * filters it.
         */
        private List<RightsModel> rightsModelList;
        /**
         * userId is a long here, while MemberListResponse.MemberInfo and
         * CoachInfoResponse.CoachInfo keep userId as an int, so copying this value there needs a
         * cast that truncates values beyond the int range.
         */
        private long userId;
        private String userName;

        public LastRightsModel getLastRightsModel() {
            return lastRightsModel;
        }

        public String getPhone() {
            return phone;
        }

        public List<RightsModel> getRightsModelList() {
            return rightsModelList;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setLastRightsModel(LastRightsModel lastRightsModel) {
            this.lastRightsModel = lastRightsModel;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRightsModelList(List<RightsModel> rightsModelList) {
            this.rightsModelList = rightsModelList;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Same field set as RightsModel below; a field added to one class has to be added to the
         * other by hand if both are to carry it.
         */
        public static class LastRightsModel {

            private int classType;
            private String classTypeName;
            /**
             * surplusDays and surplusNumber default to 0, so an unset value reads the same as an
             * exhausted one; nothing here tells the two apart.
             */
            private int surplusDays;
            private int surplusNumber;
            private int goodsType;
            private String goodsTypeName;
            private int rankType;
            /**
             * startTime and endTime are strings with no format enforced or parsed here, so
             * checking whether a right is current, or ordering rights by date, needs parsing by
             * the caller, along with handling null.
             */
            private String startTime;
            private String endTime;
            private String goodsName;
            private int memberType;
            private String memberTypeName;
            /**
             * appointmentId is a long that reads 0 when unset, which cannot be told apart from a
             * real id of 0 by this class alone.
             */
            private long appointmentId;

            public int getClassType() {
                return classType;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public int getSurplusDays() {
                return surplusDays;
            }

            public long getAppointmentId() {
                return appointmentId;
            }

            public int getSurplusNumber() {
                return surplusNumber;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public String getGoodsTypeName() {
                return goodsTypeName;
            }

            public int getRankType() {
                return rankType;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getMemberType() {
                return memberType;
            }

            public String getMemberTypeName() {
                return memberTypeName;
            }

            public void setClassType(int classType) {
                this.classType = classType;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            public void setSurplusDays(int surplusDays) {
                this.surplusDays = surplusDays;
            }

            public void setAppointmentId(long appointmentId) {
                this.appointmentId = appointmentId;
            }
            public void setSurplusNumber(int surplusNumber) {
                this.surplusNumber = surplusNumber;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public void setGoodsTypeName(String goodsTypeName) {
                this.goodsTypeName = goodsTypeName;
            }

            public void setRankType(int rankType) {
                this.rankType = rankType;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setMemberType(int memberType) {
                this.memberType = memberType;
            }

            public void setMemberTypeName(String memberTypeName) {
                this.memberTypeName = memberTypeName;
            }
        }

        /**
         * The element type of rightsModelList. Each entry is independent, and no field here links
         * it to lastRightsModel or to other entries.
         */
        public static class RightsModel {

            private int classType;
            private String classTypeName;
            private int surplusNumber;
            private int surplusDays;
            private int goodsType;
            private String goodsTypeName;
            /**
             * rankType, goodsType and memberType are bare ints whose Name strings are stored
             * separately; a name is never derived from its number here, so the pair can disagree.
             */
            private int rankType;
            private String startTime;
            private String endTime;
            private String goodsName;
            private int memberType;
            private String memberTypeName;
            /**
             * A long, like the same field in LastRightsModel, so values can be copied between the
             * two classes without a cast; it reads 0 when unset.
             */
            private long appointmentId;

            public int getClassType() {
                return classType;
            }

            public String getClassTypeName() {
                return classTypeName;
            }

            public int getSurplusNumber() {
                return surplusNumber;
            }

            public int getSurplusDays() {
                return surplusDays;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public String getGoodsTypeName() {
                return goodsTypeName;
            }

            public int getRankType() {
                return rankType;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getMemberType() {
                return memberType;
            }

            public String getMemberTypeName() {
                return memberTypeName;
            }

            public long getAppointmentId() {
                return appointmentId;
            }

            public void setClassType(int classType) {
                this.classType = classType;
            }

            public void setClassTypeName(String classTypeName) {
                this.classTypeName = classTypeName;
            }

            public void setSurplusNumber(int surplusNumber) {
                this.surplusNumber = surplusNumber;
            }

            public void setSurplusDays(int surplusDays) {
                this.surplusDays = surplusDays;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public void setGoodsTypeName(String goodsTypeName) {
                this.goodsTypeName = goodsTypeName;
            }

            public void setRankType(int rankType) {
                this.rankType = rankType;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setMemberType(int memberType) {
                this.memberType = memberType;
            }

            public void setMemberTypeName(String memberTypeName) {
                this.memberTypeName = memberTypeName;
            }

            public void setAppointmentId(long appointmentId) {
                this.appointmentId = appointmentId;
            }
        }
    }
}
