/*
 * Holds a reply made of an int code, a text message and a list of feedback entries. Each entry
 * nests a list of problem points, and each problem point nests a list of stepped guidance methods,
 * so callers read it by walking ActionFeedbackResponse, then ActionFeedback, then ProblemPoint,
 * then GuidMethod. Every class is a mutable holder of getter/setter pairs with no logic,
 * validation or copying, so a list passed to a setter is the same object a getter later returns.
 * Unlike the classes that extend BaseResponse, this one declares its own code and msg fields.
 */
package com.lantedor.littacoach.model.bean;

import com.lantedor.littacoach.ui.promotion.bean.ActionWebpModel;

import java.util.List;

public class ActionFeedbackResponse {
    /**
     * A primitive int, so a response whose code was never set reads 0, which looks the same as an
     * explicit 0.
     */
    private int code;
    /**
     * Null until setData is called, so code that iterates it must handle null as well as an empty
     * list.
     */
    private List<ActionFeedback> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<ActionFeedback> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<ActionFeedback> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A static nested class, so entries can be built on their own and are tied to a response only
     * by being placed in its data list.
     */
    public static class ActionFeedback {
        private String actionFeedbackId;
        /**
         * actionId and originalFeedbackId are ints that read 0 when unset, while actionFeedbackId
         * is a String, so these identifiers cannot be compared without converting one side.
         */
        private int actionId;
        private String actionName;
        private String actionVideoUrl;
        /**
         * Stores the same ActionWebpModel type that CourseDetailResponse.ClassAction uses, and
         * keeps the passed reference rather than a copy.
         */
        private ActionWebpModel actionWebpModel;
        /**
         * cover and coverUrl are separate fields, and setting one leaves the other unchanged.
         */
        private String cover;
        private String coverUrl;
        private int originalFeedbackId;
        private List<ProblemPoint> problemPoints;
        private String userActionVideoUrl;
        /**
         * This is the only field here with an initializer. false is also the default for boolean,
         * so a new entry reads false until setPickUp(true) is called. No other setter changes it.
         */
        private boolean pickUp = false;

        public String getActionFeedbackId() {
            return actionFeedbackId;
        }

        public int getActionId() {
            return actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public String getActionVideoUrl() {
            return actionVideoUrl;
        }

        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public String getCover() {
            return cover;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getOriginalFeedbackId() {
            return originalFeedbackId;
        }

        public List<ProblemPoint> getProblemPoints() {
            return problemPoints;
        }

        public String getUserActionVideoUrl() {
            return userActionVideoUrl;
        }

        public boolean isPickUp() {
            return pickUp;
        }

        public void setActionFeedbackId(String actionFeedbackId) {
            this.actionFeedbackId = actionFeedbackId;
        }

        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setActionVideoUrl(String actionVideoUrl) {
            this.actionVideoUrl = actionVideoUrl;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setOriginalFeedbackId(int originalFeedbackId) {
            this.originalFeedbackId = originalFeedbackId;
        }

        public void setPickUp(boolean pickUp) {
            this.pickUp = pickUp;
        }

        public void setProblemPoints(List<ProblemPoint> problemPoints) {
            this.problemPoints = problemPoints;
        }

        public void setUserActionVideoUrl(String userActionVideoUrl) {
            this.userActionVideoUrl = userActionVideoUrl;
        }

        /**
         * Linked to its feedback entry only through the problemPoints list, so the same instance
         * could appear under more than one entry if it is added to several lists.
         */
        public static class ProblemPoint {
            private String dimension;
            /**
             * Null until set, and the order is whatever list setGuidMethods received, since
             * nothing here sorts it.
             */
            private List<GuidMethod> guidMethods;
            private int id;
            private String question;

            public String getDimension() {
                return dimension;
            }

            public List<GuidMethod> getGuidMethods() {
                return guidMethods;
            }

            public int getId() {
                return id;
            }

            public String getQuestion() {
                return question;
            }

            public void setDimension(String dimension) {
                this.dimension = dimension;
            }

            public void setGuidMethods(List<GuidMethod> guidMethods) {
                this.guidMethods = guidMethods;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public static class GuidMethod {
                private String checkPoint;
                private String coachMethod;
                /**
                 * An int that reads 0 when unset. Nothing checks that step values in a guidMethods
                 * list are unique or ascending.
                 */
                private int step;
                private String stepDesc;

                public String getCheckPoint() {
                    return checkPoint;
                }

                public String getCoachMethod() {
                    return coachMethod;
                }

                public int getStep() {
                    return step;
                }

                public String getStepDesc() {
                    return stepDesc;
                }

                public void setCheckPoint(String checkPoint) {
                    this.checkPoint = checkPoint;
                }

                public void setCoachMethod(String coachMethod) {
                    this.coachMethod = coachMethod;
                }

                public void setStep(int step) {
                    this.step = step;
                }

                public void setStepDesc(String stepDesc) {
                    this.stepDesc = stepDesc;
                }
            }
        }
    }
}
