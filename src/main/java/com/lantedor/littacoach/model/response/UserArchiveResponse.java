/*
 * Holds a user archive reply as a code, a message and a payload made of several independent
 * sections. Each section nests under UserArchiveData: a list of problem points, each with an
 * optional replay model, a StudentInfo base, a health plan, a questionnaire, a rights record and a
 * training summary. Every section starts null, and each is replaced wholesale through its setter,
 * so one section can be present while another is missing. Almost all values are text, and the one
 * boolean, autoRenew, defaults to false. Parsing, date handling and consistency between fields are
 * left to the code that reads these objects.
 */
package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.StudentInfo;
import java.util.List;

public class UserArchiveResponse {
    /**
     * code reads 0 before setCode runs, while msg and data stay null until set.
     */
    private int code;
    private String msg;
    /**
     * Callers reach each section through getData() and then that section's getter, and both steps
     * can return null.
     */
    private UserArchiveData data;

    public int getCode() {
        return code;
    }

    public UserArchiveData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserArchiveData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each of its six sections is optional as far as this class goes. A caller that renders one
     * section must not assume the others were filled.
     */
    public static class UserArchiveData {
        /**
         * getProblemPointsList returns this same list instance, so a caller that sorts or filters
         * it changes this response. It may be null rather than empty when never set.
         */
        private List<ProblemPoint> problemPointsList;
        /**
         * Uses StudentInfo for the base record, so changes to that class's fields change what this
         * section can hold.
         */
        private StudentInfo userArchiveBase;
        private UserArchiveHealthPlan userArchiveHealthPlanModel;
        private UserArchiveQuestion userArchiveQuestionModel;
        private UserArchiveRights userArchiveRightsModel;
        private UserArchiveTrain userArchiveTrainModel;

        public List<ProblemPoint> getProblemPointsList() {
            return problemPointsList;
        }

        public StudentInfo getUserArchiveBase() {
            return userArchiveBase;
        }

        public UserArchiveHealthPlan getUserArchiveHealthPlanModel() {
            return userArchiveHealthPlanModel;
        }

        public UserArchiveQuestion getUserArchiveQuestionModel() {
            return userArchiveQuestionModel;
        }

        public UserArchiveRights getUserArchiveRightsModel() {
            return userArchiveRightsModel;
        }

        public UserArchiveTrain getUserArchiveTrainModel() {
            return userArchiveTrainModel;
        }

        public void setProblemPointsList(List<ProblemPoint> problemPointsList) {
            this.problemPointsList = problemPointsList;
        }

        public void setUserArchiveBase(StudentInfo userArchiveBase) {
            this.userArchiveBase = userArchiveBase;
        }

        public void setUserArchiveHealthPlanModel(UserArchiveHealthPlan userArchiveHealthPlanModel) {
            this.userArchiveHealthPlanModel = userArchiveHealthPlanModel;
        }

        public void setUserArchiveQuestionModel(UserArchiveQuestion userArchiveQuestionModel) {
            this.userArchiveQuestionModel = userArchiveQuestionModel;
        }

        public void setUserArchiveRightsModel(UserArchiveRights userArchiveRightsModel) {
            this.userArchiveRightsModel = userArchiveRightsModel;
        }

        public void setUserArchiveTrainModel(UserArchiveTrain userArchiveTrainModel) {
            this.userArchiveTrainModel = userArchiveTrainModel;
        }

        /**
         * A single problem point pairs an action's id and name with an optional replay model. The
         * replay model can be null even when the id and name are present.
         */
        public static class ProblemPoint {
            /**
             * actionId is text, so matching it against a numeric id needs a conversion on one
             * side.
             */
            private String actionId;
            private String actionName;
            /**
             * Check for null before reading any replay field through it.
             */
            private ActionReplayUrl actionReplayUrlModel;

            public String getActionId() {
                return actionId;
            }

            public String getActionName() {
                return actionName;
            }

            public ActionReplayUrl getActionReplayUrlModel() {
                return actionReplayUrlModel;
            }

            public void setActionId(String actionId) {
                this.actionId = actionId;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public void setActionReplayUrlModel(ActionReplayUrl actionReplayUrlModel) {
                this.actionReplayUrlModel = actionReplayUrlModel;
            }

            /**
             * Holds replay media details as seven independent strings, with no check that url or
             * cover are well formed or present.
             */
            public static class ActionReplayUrl {
                private String cover;
                private String def;
                private String des;
                /**
                 * duration and videoDuration are separate text fields with no stated unit, so each
                 * must be parsed on its own, and nothing keeps the two in agreement.
                 */
                private String duration;
                /**
                 * tcFlag is text and not a boolean, so callers must compare its content explicitly
                 * instead of testing it as a flag.
                 */
                private String tcFlag;
                private String url;
                private String videoDuration;

                /**
                 * Each getter returns the stored string as is, so a value that was never set reads
                 * null.
                 */
                public String getCover() {
                    return cover;
                }

                public String getDef() {
                    return def;
                }

                public String getDes() {
                    return des;
                }

                public String getDuration() {
                    return duration;
                }

                public String getTcFlag() {
                    return tcFlag;
                }

                public String getUrl() {
                    return url;
                }

                public String getVideoDuration() {
                    return videoDuration;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public void setDef(String def) {
                    this.def = def;
                }

                public void setDes(String des) {
                    this.des = des;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public void setTcFlag(String tcFlag) {
                    this.tcFlag = tcFlag;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVideoDuration(String videoDuration) {
                    this.videoDuration = videoDuration;
                }
            }
        }

        /**
         * Mostly text fields, plus one primitive boolean. Values that look like counts or times,
         * such as ptAvailableClassCnt and aiLastEndTime, must be parsed by the caller.
         */
        public static class UserArchiveRights {
            private String aiLastEndTime;
            /**
             * As a primitive boolean it reads false when never set, so an absent value looks the
             * same as an explicit false.
             */
            private boolean autoRenew;
            private String latestOrderTimeText;
            /**
             * A count kept as text, so "3" must be parsed to an int before it can be compared or
             * decremented, and null or non-numeric content must be handled.
             */
            private String ptAvailableClassCnt;
            /**
             * The three related fields are set one at a time, so updating relatedUserId alone
             * leaves the old nickname and phone in place.
             */
            private String relatedNickName;
            private String relatedPhone;
            private String relatedUserId;
            private String renewInfo;

            public String getAiLastEndTime() {
                return aiLastEndTime;
            }

            public String getLatestOrderTimeText() {
                return latestOrderTimeText;
            }

            public String getPtAvailableClassCnt() {
                return ptAvailableClassCnt;
            }

            public String getRelatedNickName() {
                return relatedNickName;
            }

            public String getRelatedPhone() {
                return relatedPhone;
            }

            public String getRelatedUserId() {
                return relatedUserId;
            }

            public String getRenewInfo() {
                return renewInfo;
            }

            /**
             * Uses the is-prefix of the JavaBeans convention for boolean properties, so tools that
             * follow that convention treat it as the getter for autoRenew.
             */
            public boolean isAutoRenew() {
                return autoRenew;
            }

            public void setAiLastEndTime(String aiLastEndTime) {
                this.aiLastEndTime = aiLastEndTime;
            }

            public void setAutoRenew(boolean autoRenew) {
                this.autoRenew = autoRenew;
            }

            public void setLatestOrderTimeText(String latestOrderTimeText) {
                this.latestOrderTimeText = latestOrderTimeText;
            }

            public void setPtAvailableClassCnt(String ptAvailableClassCnt) {
                this.ptAvailableClassCnt = ptAvailableClassCnt;
            }

            public void setRelatedNickName(String relatedNickName) {
                this.relatedNickName = relatedNickName;
            }

            public void setRelatedPhone(String relatedPhone) {
                this.relatedPhone = relatedPhone;
            }

            public void setRelatedUserId(String relatedUserId) {
                this.relatedUserId = relatedUserId;
            }

            public void setRenewInfo(String renewInfo) {
                this.renewInfo = renewInfo;
            }
        }

        /**
         * Three independent answers kept as text, with no fixed set of allowed values enforced
         * here.
         */
        public static class UserArchiveQuestion {
            private String exercise;
            private String sedentary;
            private String symptom;

            public String getExercise() {
                return exercise;
            }

            public String getSedentary() {
                return sedentary;
            }

            public String getSymptom() {
                return symptom;
            }

            public void setExercise(String exercise) {
                this.exercise = exercise;
            }

            public void setSedentary(String sedentary) {
                this.sedentary = sedentary;
            }

            public void setSymptom(String symptom) {
                this.symptom = symptom;
            }
        }

        /**
         * subsPlanType and subsPlanTypeName are set separately, so nothing keeps the code and its
         * display name consistent.
         */
        public static class UserArchiveHealthPlan {
            private String healthPlanName;
            private String subsPlanType;
            private String subsPlanTypeName;

            public String getHealthPlanName() {
                return healthPlanName;
            }

            public String getSubsPlanType() {
                return subsPlanType;
            }

            public String getSubsPlanTypeName() {
                return subsPlanTypeName;
            }

            public void setHealthPlanName(String healthPlanName) {
                this.healthPlanName = healthPlanName;
            }

            public void setSubsPlanType(String subsPlanType) {
                this.subsPlanType = subsPlanType;
            }

            public void setSubsPlanTypeName(String subsPlanTypeName) {
                this.subsPlanTypeName = subsPlanTypeName;
            }
        }

        /**
         * Training figures are all text. Counts such as aiTrainCount, ptFinishCount and
         * latestSevenDayClassCount need parsing before any arithmetic, and an unset count reads
         * null, not 0.
         */
        public static class UserArchiveTrain {
            private String aiTrainCount;
            private String latestPtFinishTime;
            private String latestSevenDayClassCount;
            private String latestTrainCategory;
            /**
             * latestTrainTime and latestTrainTimeText are stored independently, so updating one
             * does not update the other, and a caller can end up showing a label that no longer
             * matches the raw time.
             */
            private String latestTrainTime;
            private String latestTrainTimeText;
            private String ptFinishCount;
            private String timePrefer;

            public String getAiTrainCount() {
                return aiTrainCount;
            }

            public String getLatestPtFinishTime() {
                return latestPtFinishTime;
            }

            public String getLatestSevenDayClassCount() {
                return latestSevenDayClassCount;
            }

            public String getLatestTrainCategory() {
                return latestTrainCategory;
            }

            public String getLatestTrainTime() {
                return latestTrainTime;
            }

            public String getLatestTrainTimeText() {
                return latestTrainTimeText;
            }

            public String getPtFinishCount() {
                return ptFinishCount;
            }

            /**
             * timePrefer is returned as stored, with no fixed set of values checked here.
             */
            public String getTimePrefer() {
                return timePrefer;
            }

            public void setAiTrainCount(String aiTrainCount) {
                this.aiTrainCount = aiTrainCount;
            }

            public void setLatestPtFinishTime(String latestPtFinishTime) {
                this.latestPtFinishTime = latestPtFinishTime;
            }

            public void setLatestSevenDayClassCount(String latestSevenDayClassCount) {
                this.latestSevenDayClassCount = latestSevenDayClassCount;
            }

            public void setLatestTrainCategory(String latestTrainCategory) {
                this.latestTrainCategory = latestTrainCategory;
            }

            public void setLatestTrainTime(String latestTrainTime) {
                this.latestTrainTime = latestTrainTime;
            }

            public void setLatestTrainTimeText(String latestTrainTimeText) {
                this.latestTrainTimeText = latestTrainTimeText;
            }

            /**
             * Accepts any text, including non-numeric content, so a later parse of this count can
             * fail.
             */
            public void setPtFinishCount(String ptFinishCount) {
                this.ptFinishCount = ptFinishCount;
            }

            public void setTimePrefer(String timePrefer) {
                this.timePrefer = timePrefer;
            }
        }
    }
}
