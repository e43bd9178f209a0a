/*
 * Carries a report-style reply with body measurements, fitness scores, coach comments, voice info
 * and share data, by extending CommonResponse from the net library with one data field. Every
 * scalar value in PreviewComment is kept as a String, including numeric-looking ones such as age,
 * height, weight and scores, so callers must parse them themselves. The getters for age, bmi,
 * height and weight turn a null field into an empty string, and getGenderTitle maps the gender
 * codes to display labels. Every other getter returns its field as stored, null included.
 * FitnessShareModel is a separate nested bean reached only through PreviewComment.
 */
package com.lantedor.littacoach.model.response;

import android.text.TextUtils;

import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;

public class PreviewCommentRsp extends CommonResponse {

    /**
     * This fixed id matters only if the class is Serializable through CommonResponse. Keeping it
     * unchanged lets stored instances still deserialize after compatible edits; changing it makes
     * such reads fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3941231471379058632L;

    /**
     * null until setData runs; getData returns it as stored, so callers must check it before
     * reading any field.
     */
    private PreviewComment data;
    /**
     * Setters store values as given, null included. Only the age, bmi, height and weight getters
     * and the derived getGenderTitle put anything in place of null.
     */
    public static class PreviewComment {
        private String age;  //例如：18   岁数
        private String averageScore;
        private String bmi;
        private String bodyImg;
        private String classStartDate;
        private String coachComments;
        private String coachHeadImg;
        private String coachId;
        private String coachName;
        private String coachNickname;
        private String coordinate;
        private String ctime;
        /**
         * getFitnessShareModel returns null when this is absent, unlike the getters that turn null
         * into an empty string.
         */
        private FitnessShareModel fitnessShareModel;
        /**
         * This and the other limb, trunk, coordinate, heartLung and score fields are strings with
         * no format enforced, so "85", "85.0" and "" are all stored alike.
         */
        private String flexibleLowerlimb;
        private String flexibleThoracic;
        private String flexibleUpperlimb;
        private String frequency;
        private String gender;  //例如：1男 2女
        private String heartLung;
        private String height;
        /**
         * Typed as ArrayList rather than List, so setMarkedHighlights accepts only an ArrayList;
         * the element type is defined in HighlightsResponse.
         */
        private ArrayList<HighlightsResponse.HighlightsModel> markedHighlights;//点评关键词亮点总结
        private String powerLowerlimb;
        private String powerUpperlimb;
        private String reportUserHeadImg;
        private String reportUserName;
        private String stableLowerlimb;
        private String stableTrunk;
        private String stableUpperlimb;
        private String style;
        private String surpassPeers;
        private String target;  //训练目标
        private String targetName;  //训练目标名称
        private String userId;
        private String voiceDuration;
        private String voiceUrl;
        private String weight;


        /**
         * Returns "" for null so the value can go straight into text; the field itself can still
         * be null, because setAge stores whatever it is given.
         */
        public String getAge() {
            return age == null ? "" : age;
        }

        /**
         * Unlike getAge, this returns null when unset, so text built from it needs its own null
         * check.
         */
        public String getAverageScore() {
            return averageScore;
        }

        /**
         * Same null-to-empty rule as getAge.
         */
        public String getBmi() {
            return bmi == null ? "" : bmi;
        }

        public String getBodyImg() {
            return bodyImg;
        }

        public String getClassStartDate() {
            return classStartDate;
        }

        public String getCoachComments() {
            return coachComments;
        }

        public String getCoachHeadImg() {
            return coachHeadImg;
        }

        public String getCoachId() {
            return coachId;
        }

        public String getCoachName() {
            return coachName;
        }

        public String getCoachNickname() {
            return coachNickname;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getCtime() {
            return ctime;
        }

        public FitnessShareModel getFitnessShareModel() {
            return fitnessShareModel;
        }

        public String getFlexibleLowerlimb() {
            return flexibleLowerlimb;
        }

        public String getFlexibleThoracic() {
            return flexibleThoracic;
        }

        public String getFlexibleUpperlimb() {
            return flexibleUpperlimb;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getGender() {
            return gender;
        }

        /**
         * Derives a display label from the gender code: "1" gives the male label, "2" the female
         * label, and any other value is returned unchanged, so "3" yields "3". TextUtils.equals
         * compares null without throwing, so a null gender goes safely to the last branch.
         */
        public String getGenderTitle() {
            String genderTitle;
            if (TextUtils.equals("1", gender)){
                genderTitle = "男";
            } else if (TextUtils.equals("2", gender)){
                genderTitle = "女";
            } else {
                // A null gender becomes "", matching the other display getters, while unknown
                // non-null codes stay visible as they are.
                genderTitle = gender == null ? "" : gender;
            }
            return genderTitle;
        }

        public String getHeartLung() {
            return heartLung;
        }

        /**
         * Same null-to-empty rule as getAge.
         */
        public String getHeight() {
            return height == null ? "" : height;
        }

        public ArrayList<HighlightsResponse.HighlightsModel> getMarkedHighlights() {
            return markedHighlights;
        }

        public String getPowerLowerlimb() {
            return powerLowerlimb;
        }

        public String getPowerUpperlimb() {
            return powerUpperlimb;
        }

        public String getReportUserHeadImg() {
            return reportUserHeadImg;
        }

        public String getReportUserName() {
            return reportUserName;
        }

        public String getStableLowerlimb() {
            return stableLowerlimb;
        }

        public String getStableTrunk() {
            return stableTrunk;
        }

        public String getStableUpperlimb() {
            return stableUpperlimb;
        }

        public String getStyle() {
            return style;
        }

        public String getSurpassPeers() {
            return surpassPeers;
        }

        public String getTarget() {
            return target;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getUserId() {
            return userId;
        }

        public String getVoiceDuration() {
            return voiceDuration;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        /**
         * Same null-to-empty rule as getAge; the other getters below this one return null when
         * their field is unset.
         */
        public String getWeight() {
            return weight == null ? "" : weight;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAverageScore(String averageScore) {
            this.averageScore = averageScore;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public void setBodyImg(String bodyImg) {
            this.bodyImg = bodyImg;
        }

        public void setClassStartDate(String classStartDate) {
            this.classStartDate = classStartDate;
        }

        public void setCoachComments(String coachComments) {
            this.coachComments = coachComments;
        }

        public void setCoachHeadImg(String coachHeadImg) {
            this.coachHeadImg = coachHeadImg;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public void setCoachNickname(String coachNickname) {
            this.coachNickname = coachNickname;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setFitnessShareModel(FitnessShareModel fitnessShareModel) {
            this.fitnessShareModel = fitnessShareModel;
        }

        public void setFlexibleLowerlimb(String flexibleLowerlimb) {
            this.flexibleLowerlimb = flexibleLowerlimb;
        }

        public void setFlexibleThoracic(String flexibleThoracic) {
            this.flexibleThoracic = flexibleThoracic;
        }

        public void setFlexibleUpperlimb(String flexibleUpperlimb) {
            this.flexibleUpperlimb = flexibleUpperlimb;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeartLung(String heartLung) {
            this.heartLung = heartLung;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setMarkedHighlights(ArrayList<HighlightsResponse.HighlightsModel> markedHighlights) {
            this.markedHighlights = markedHighlights;
        }

        public void setPowerLowerlimb(String powerLowerlimb) {
            this.powerLowerlimb = powerLowerlimb;
        }

        public void setPowerUpperlimb(String powerUpperlimb) {
            this.powerUpperlimb = powerUpperlimb;
        }

        public void setReportUserHeadImg(String reportUserHeadImg) {
            this.reportUserHeadImg = reportUserHeadImg;
        }

        public void setReportUserName(String reportUserName) {
            this.reportUserName = reportUserName;
        }

        public void setStableLowerlimb(String stableLowerlimb) {
            this.stableLowerlimb = stableLowerlimb;
        }

        public void setStableTrunk(String stableTrunk) {
            this.stableTrunk = stableTrunk;
        }

        public void setStableUpperlimb(String stableUpperlimb) {
            this.stableUpperlimb = stableUpperlimb;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setSurpassPeers(String surpassPeers) {
            this.surpassPeers = surpassPeers;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVoiceDuration(String voiceDuration) {
            this.voiceDuration = voiceDuration;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Three strings used for sharing: a cover image URL, miniPath and a title. Each is returned as
     * stored and may be null.
     */
    public static class FitnessShareModel{
        private String coverUrl;
        private String miniPath;
        private String title;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getMiniPath() {
            return miniPath;
        }

        public String getTitle() {
            return title;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setMiniPath(String miniPath) {
            this.miniPath = miniPath;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public PreviewComment getData() {
        return data;
    }

    public void setData(PreviewComment data) {
        this.data = data;
    }
}
