/*
 * Holds the reply to an action-detail request as a tree of plain mutable beans. The top level
 * carries an int code, a page string, a message and one ActionDetail. ActionDetail groups the
 * action's descriptive info, its playback settings and an ActionWebpModel from the promotion UI
 * bean package. Every field has a matching getter and setter that store or return the value as
 * given, with no validation, copying or defaults. Any field not filled stays 0 or null, so readers
 * must null-check data and each nested object before walking down.
 */
package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.ui.promotion.bean.ActionWebpModel;

import java.util.List;

/**
 * code is a primitive int and reads 0 when never set, so an unset code cannot be told apart from a
 * code of 0; page and msg are nullable strings stored as given.
 */
public class ActionDetailResponse {
    private int code;
    private String page;
    private String msg;
    /**
     * The whole payload; it stays null until setData is called, so getData().getAction() on a
     * reply without data throws a NullPointerException.
     */
    private ActionDetail data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ActionDetail getData() {
        return data;
    }

    public void setData(ActionDetail data) {
        this.data = data;
    }

    /**
     * Groups three independent parts, any of which can be null on its own, so code that reads only
     * one part must not assume the others are present.
     */
    public static class ActionDetail {
        private ActionInfo action;
        private PlayModel playModel;
        /**
         * Typed with a class from the promotion UI bean package rather than one nested here, so
         * its shape is defined outside this file, and a change there changes what this field
         * holds.
         */
        private ActionWebpModel actionWebpModel;

        public ActionInfo getAction() {
            return action;
        }

        public void setAction(ActionInfo action) {
            this.action = action;
        }

        public PlayModel getPlayModel() {
            return playModel;
        }

        public void setPlayModel(PlayModel playModel) {
            this.playModel = playModel;
        }

        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        /**
         * Descriptive data for one action. Text comes both as single strings (introduction,
         * keypoint, encourage) and as lists of strings (introductionList, keypointList,
         * encourageList); the two forms are stored independently and nothing here keeps them in
         * sync.
         */
        public static class ActionInfo {

            private int actionId;
            private String actionName;
            private String cover;
            private String introduction;
            private String keypoint;
            private String encourage;
            private String shortName;
            /**
             * Boxed Boolean rather than boolean, so it is null when never set; getFavorite() then
             * returns null, and assigning that to a boolean throws a NullPointerException on
             * unboxing.
             */
            private Boolean isFavorite;
            private int favoriteNum;
            /**
             * Same boxed form as isFavorite, and likewise reached through getLearned and
             * setLearned rather than accessors carrying the "is" prefix.
             */
            private Boolean isLearned;
            private String muscle;
            /**
             * This int and the four after it are 0 when unset, and no range is enforced, so any
             * int given to a setter is kept as is, negative values included.
             */
            private int strength;
            private int flexibility;
            private int stability;
            private int coordination;
            private int heartlung;
            /**
             * The element type is a wildcard, so callers read elements as Object and must cast
             * them, and setMuscleList accepts a list of any element type.
             */
            private List<?> muscleList;
            private List<String> introductionList;
            private List<String> keypointList;
            private List<String> encourageList;
            /**
             * Each ContentProp pairs a name with a list of strings; entries keep whatever order
             * the list was given in.
             */
            private List<ContentProp> contentProps;


            /**
             * A named group of strings: propName labels the group and propList holds its entries,
             * and either may be null.
             */
            public static class ContentProp {

                private String propName;
                private List<String> propList;

                public String getPropName() {
                    return propName;
                }

                public void setPropName(String propName) {
                    this.propName = propName;
                }

                public List<String> getPropList() {
                    return propList;
                }

                public void setPropList(List<String> propList) {
                    this.propList = propList;
                }
            }

            /**
             * Holds two independent URL strings, one per size named in its fields; each getter
             * returns null when its field is unset.
             */
            public static class WebpUrls {
                private String webp240Url;
                private String webp720Url;

                public String getWebp240Url() {
                    return webp240Url;
                }

                public void setWebp240Url(String webp240Url) {
                    this.webp240Url = webp240Url;
                }

                public String getWebp720Url() {
                    return webp720Url;
                }

                public void setWebp720Url(String webp720Url) {
                    this.webp720Url = webp720Url;
                }

            }

            public int getActionId() {
                return actionId;
            }

            public void setActionId(int actionId) {
                this.actionId = actionId;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getKeypoint() {
                return keypoint;
            }

            public void setKeypoint(String keypoint) {
                this.keypoint = keypoint;
            }

            public String getEncourage() {
                return encourage;
            }

            public void setEncourage(String encourage) {
                this.encourage = encourage;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public Boolean getFavorite() {
                return isFavorite;
            }

            public void setFavorite(Boolean favorite) {
                isFavorite = favorite;
            }

            public int getFavoriteNum() {
                return favoriteNum;
            }

            public void setFavoriteNum(int favoriteNum) {
                this.favoriteNum = favoriteNum;
            }

            public Boolean getLearned() {
                return isLearned;
            }

            public void setLearned(Boolean learned) {
                isLearned = learned;
            }

            public String getMuscle() {
                return muscle;
            }

            public void setMuscle(String muscle) {
                this.muscle = muscle;
            }

            public int getStrength() {
                return strength;
            }

            public void setStrength(int strength) {
                this.strength = strength;
            }

            public int getFlexibility() {
                return flexibility;
            }

            public void setFlexibility(int flexibility) {
                this.flexibility = flexibility;
            }

            public int getStability() {
                return stability;
            }

            public void setStability(int stability) {
                this.stability = stability;
            }

            public int getCoordination() {
                return coordination;
            }

            public void setCoordination(int coordination) {
                this.coordination = coordination;
            }

            public int getHeartlung() {
                return heartlung;
            }

            public void setHeartlung(int heartlung) {
                this.heartlung = heartlung;
            }

            public List<?> getMuscleList() {
                return muscleList;
            }

            public void setMuscleList(List<?> muscleList) {
                this.muscleList = muscleList;
            }

            public List<String> getIntroductionList() {
                return introductionList;
            }

            public void setIntroductionList(List<String> introductionList) {
                this.introductionList = introductionList;
            }

            public List<String> getKeypointList() {
                return keypointList;
            }

            public void setKeypointList(List<String> keypointList) {
                this.keypointList = keypointList;
            }

            public List<String> getEncourageList() {
                return encourageList;
            }

            public void setEncourageList(List<String> encourageList) {
                this.encourageList = encourageList;
            }

            public List<ContentProp> getContentProps() {
                return contentProps;
            }

            public void setContentProps(List<ContentProp> contentProps) {
                this.contentProps = contentProps;
            }
        }

        /**
         * Playback settings. directionType and expire are plain ints that this class does not
         * interpret, and both read 0 when unset.
         */
        public static class PlayModel {

            private int directionType;
            private int expire;
            /**
             * May be null or empty; code that picks a URL must handle both cases, because nothing
             * here supplies a default entry.
             */
            private List<PlayUrl> urls;

            public int getDirectionType() {
                return directionType;
            }

            public void setDirectionType(int directionType) {
                this.directionType = directionType;
            }

            public int getExpire() {
                return expire;
            }

            public void setExpire(int expire) {
                this.expire = expire;
            }

            public List<PlayUrl> getUrls() {
                return urls;
            }

            public void setUrls(List<PlayUrl> urls) {
                this.urls = urls;
            }

            /**
             * One playable address with its descriptors: def and tcFlag are ints that this class
             * does not interpret, des is free text, and url is the address string.
             */
            public static class PlayUrl {

                private int def;
                private String des;
                private int tcFlag;
                private String url;

                public int getDef() {
                    return def;
                }

                public void setDef(int def) {
                    this.def = def;
                }

                public String getDes() {
                    return des;
                }

                public void setDes(String des) {
                    this.des = des;
                }

                public int getTcFlag() {
                    return tcFlag;
                }

                public void setTcFlag(int tcFlag) {
                    this.tcFlag = tcFlag;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
