package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListResponse extends BaseResponse {
    private AppointmentData data;

    public List<Object> getAllListData() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < data.getUserPeriodList().size(); i++) {
            list.add(data.getUserPeriodList().get(i));
            for(int j = 0;j < data.getUserPeriodList().get(i).getDetailList().size();j++) {
                PeriodDetail periodDetail = data.getUserPeriodList().get(i).getDetailList().get(j);
                periodDetail.setLast(j + 1 == data.getUserPeriodList().get(i).getDetailList().size());
                list.add(periodDetail);
            }
        }
        return list;
    }

    public AppointmentData getData() {
        return data;
    }

    public void setData(AppointmentData data) {
        this.data = data;
    }

    public static class AppointmentData {
        private String appointTime;
        private int coachId;
        private String coachNickName;
        private boolean status;
        private List<UserPeriod> userPeriodList;

        public String getAppointTime() {
            return appointTime;
        }

        public int getCoachId() {
            return coachId;
        }

        public String getCoachNickName() {
            return coachNickName;
        }

        public List<UserPeriod> getUserPeriodList() {
            return userPeriodList;
        }

        public boolean isStatus() {
            return status;
        }

        public void setAppointTime(String appointTime) {
            this.appointTime = appointTime;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public void setCoachNickName(String coachNickName) {
            this.coachNickName = coachNickName;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setUserPeriodList(List<UserPeriod> userPeriodList) {
            this.userPeriodList = userPeriodList;
        }
    }

    public static class UserPeriod {
        /**
         * detailList : [{"coachAvatarUrl":"string","coachId":0,"coachNickName":"string","daySeq":0,"id":0,"remindTime":"string","status":true,"trainingManner":0}]
         * userId : string
         * wxAvatar : string
         * wxNickName : string
         */

        private List<PeriodDetail> detailList;
        String userId;
        String wxAvatar;
        String wxNickName;

        public List<PeriodDetail> getDetailList() {
            return detailList;
        }

        public String getUserId() {
            return userId;
        }

        public String getWxAvatar() {
            return wxAvatar;
        }

        public String getWxNickName() {
            return wxNickName;
        }

        public void setDetailList(List<PeriodDetail> detailList) {
            this.detailList = detailList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWxAvatar(String wxAvatar) {
            this.wxAvatar = wxAvatar;
        }

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
        }
    }

    public static class PeriodDetail {
        /**
         * coachAvatarUrl : string
         * coachId : 0
         * coachNickName : string
         * daySeq : 0
         * id : 0
         * remindTime : string
         * status : true
         * trainingManner : 0
         */

        private String coachAvatarUrl;
        private int coachId;
        private String coachNickName;
        private int daySeq;
        private int id;
        private String remindTime;
        private boolean status;
        private int trainingManner;

        private boolean isLast=false;

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }

        public String getCoachAvatarUrl() {
            return coachAvatarUrl;
        }

        public int getCoachId() {
            return coachId;
        }

        public String getCoachNickName() {
            return coachNickName;
        }

        public int getDaySeq() {
            return daySeq;
        }

        public int getId() {
            return id;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public int getTrainingManner() {
            return trainingManner;
        }

        public boolean isStatus() {
            return status;
        }

        public void setCoachAvatarUrl(String coachAvatarUrl) {
            this.coachAvatarUrl = coachAvatarUrl;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public void setCoachNickName(String coachNickName) {
            this.coachNickName = coachNickName;
        }

        public void setDaySeq(int daySeq) {
            this.daySeq = daySeq;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setTrainingManner(int trainingManner) {
            this.trainingManner = trainingManner;
        }
    }
}
