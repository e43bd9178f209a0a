/*
 * Holds a fitness report reply as a code, a message and a payload nested two levels deep. The
 * outer class carries the envelope. FitnessReportData pairs a score with one FitnessReportDetail,
 * and the detail class holds the report's measurements, coach data and user data as flat text
 * fields. A caller reaches a measurement through getData(), then getUserFitnessReportResponse(),
 * then that field's getter, and any step may return null. No member validates, converts or derives
 * a value, so every interpretation is left to the code that reads these objects.
 */
package com.lantedor.littacoach.model.response;

public class FitnessReportResponse {
    /**
     * code is a primitive and reads 0 before setCode runs, while msg and data stay null until set,
     * so a caller must check for null before reading further.
     */
    private int code;
    private String msg;

    /**
     * Only the top of a two-level chain, so a null here and a null detail below it both need
     * handling before any report field can be read.
     */
    private FitnessReportData data;

    public int getCode() {
        return code;
    }

    public FitnessReportData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(FitnessReportData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Groups the detail object with a score that sits outside it, so the score is read from this
     * level, not from the detail.
     */
    public static class FitnessReportData {
        private FitnessReportDetail userFitnessReportResponse;
        /**
         * Kept as text, so any comparison or arithmetic on it needs parsing by the caller, and
         * that caller must also cope with null or non-numeric content.
         */
        private String rpeScore;

        public String getRpeScore() {
            return rpeScore;
        }

        public FitnessReportDetail getUserFitnessReportResponse() {
            return userFitnessReportResponse;
        }

        public void setRpeScore(String rpeScore) {
            this.rpeScore = rpeScore;
        }

        public void setUserFitnessReportResponse(FitnessReportDetail userFitnessReportResponse) {
            this.userFitnessReportResponse = userFitnessReportResponse;
        }
    }

    /**
     * Every field below is a String, even values whose names suggest numbers, such as age, bmi,
     * height, weight and averageScore. For example, a bmi set to "22.5" stays the text "22.5" and
     * must be parsed before it can be compared with 18.5 or 25.
     */
    public static class FitnessReportDetail {
        private String age;

        private String averageScore;

        private String bmi;

        private String bodyImg;

        /**
         * The coach fields from here through coachSignature are stored one by one, and nothing
         * ties them together. Setting a new coachId leaves the old name, nickname and images in
         * place unless each of them is set too.
         */
        private String coachComments;

        private String coachHeadImg;

        /**
         * coachId is text here, so matching it against an int id from another response needs a
         * conversion on one side.
         */
        private String coachId;

        private String coachName;

        private String coachNickname;

        private String coachSignature;

        private String coordinate;

        /**
         * ctime and mtime are raw strings with no date type or format enforced here, so parsing,
         * ordering and time-zone handling fall to the caller.
         */
        private String ctime;

        /**
         * explainList and normExplainList are single Strings despite their names, so whatever
         * sequence they carry must be split or decoded outside this class, and its format is never
         * checked.
         */
        private String explainList;

        /**
         * flexible, power and stable each sit beside per-body-part companions stored in their own
         * fields. Nothing here keeps an overall value in step with its parts.
         */
        private String flexible;

        private String flexibleLowerlimb;

        private String flexibleThoracic;

        private String flexibleUpperlimb;

        private String frequency;

        private String gender;

        private String heartLung;

        private String height;

        private String id;

        private String mtime;

        private String normExplainList;

        private String power;

        private String powerLowerlimb;

        private String powerUpperlimb;

        private String reportUserHeadImg;

        private String reportUserName;

        private String stable;

        private String stableLowerlimb;

        private String stableTrunk;

        private String stableUpperlimb;

        /**
         * style and styleName, like target and targetName further down, are set by separate
         * setters. Updating the code without the name leaves a stale label.
         */
        private String style;

        private String styleName;

        /**
         * surpassPeers is text as well, so a value such as "85" must be parsed before any ranking
         * or threshold test.
         */
        private String surpassPeers;

        private String target;

        private String targetName;

        /**
         * template is free text with no link to any template id, so it cannot be checked against
         * TemplateListResponse entries without extra parsing.
         */
        private String template;

        private String userId;

        private String weight;

        /**
         * Each getter returns the stored reference as is and never substitutes a default, so a
         * field that was never set reads null.
         */
        public String getAge() {
            return age;
        }

        public String getAverageScore() {
            return averageScore;
        }

        public String getBmi() {
            return bmi;
        }

        public String getBodyImg() {
            return bodyImg;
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

        public String getCoachSignature() {
            return coachSignature;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getCtime() {
            return ctime;
        }

        public String getExplainList() {
            return explainList;
        }

        public String getFlexible() {
            return flexible;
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

        public String getHeartLung() {
            return heartLung;
        }

        public String getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getMtime() {
            return mtime;
        }

        public String getNormExplainList() {
            return normExplainList;
        }

        /**
         * power, powerLowerlimb and powerUpperlimb come back independently, so a caller that shows
         * all three must null-check each one.
         */
        public String getPower() {
            return power;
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

        public String getStable() {
            return stable;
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

        public String getStyleName() {
            return styleName;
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

        public String getTemplate() {
            return template;
        }

        public String getUserId() {
            return userId;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Each setter accepts any value, including null, empty or padded strings, with no trimming
         * or validation, and the last call wins.
         */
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

        public void setCoachSignature(String coachSignature) {
            this.coachSignature = coachSignature;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setExplainList(String explainList) {
            this.explainList = explainList;
        }

        public void setFlexible(String flexible) {
            this.flexible = flexible;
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

        /**
         * Height and weight are stored without units, so whatever unit the text implies must be
         * agreed on by whoever fills and reads it.
         */
        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        public void setNormExplainList(String normExplainList) {
            this.normExplainList = normExplainList;
        }

        public void setPower(String power) {
            this.power = power;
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

        public void setStable(String stable) {
            this.stable = stable;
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

        public void setStyleName(String styleName) {
            this.styleName = styleName;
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

        public void setTemplate(String template) {
            this.template = template;
        }

        /**
         * userId is text like coachId and id, so equality checks between these ids are string
         * comparisons and are sensitive to case and whitespace.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
