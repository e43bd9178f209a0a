/*
 * Response describing one exercise action. Its DataBean groups the ActionBean, an ActionWebpModel,
 * two lists of playable video modes and a url. ActionBean holds descriptive strings, grouped
 * content properties, name lists for equipment, muscles and parts, and two flags, learned and
 * saved. The accessors only store and return values, except getPartsNameList, which returns an
 * empty list in place of null.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.bean.ActionWebpModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionDetailRsp extends BaseResponse {

    /**
     * Null until setData is called or the field is filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Details of one action. All list fields except partsNameList are returned as stored and may
     * be null.
     */
    public static class ActionBean implements Serializable {

        private String actionId;
        private String actionTypeName;
        /**
         * Each entry pairs a property name with its list of values; see ContentPropsBean.
         */
        private List<ContentPropsBean> contentProps;
        private String coordination;
        private String cover;
        private List<String> equipmentNameList;
        private String flexibility;
        private String heartlung;
        /**
         * Read through isLearned() and written through setLearned(); the field keeps the is
         * prefix, but neither accessor does.
         */
        private boolean isLearned;
        private String localUrl;
        private List<String> muscleNameList;
        /**
         * 部位名称列表
         */
        private List<String> partsNameList;
        private String shortName;
        private String stability;
        private String strength;
        private String videoUrl;
        /**
         * Starts false and changes only through setSaved.
         */
        private boolean saved = false;

        public String getActionId() {
            return actionId;
        }

        public String getActionTypeName() {
            return actionTypeName;
        }

        public List<ContentPropsBean> getContentProps() {
            return contentProps;
        }

        public String getCoordination() {
            return coordination;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getEquipmentNameList() {
            return equipmentNameList;
        }

        public String getFlexibility() {
            return flexibility;
        }

        public String getHeartlung() {
            return heartlung;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public List<String> getMuscleNameList() {
            return muscleNameList;
        }

        /**
         * When no list is stored, each call returns a new empty list that is not kept. Items added
         * to it are lost, so changes must go through setPartsNameList.
         */
        public List<String> getPartsNameList() {
            if (partsNameList == null) {
                return new ArrayList<>();
            } else {
                return partsNameList;
            }
        }

        public String getShortName() {
            return shortName;
        }

        public String getStability() {
            return stability;
        }

        public String getStrength() {
            return strength;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isLearned() {
            return isLearned;
        }

        public boolean isSaved() {
            return saved;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setActionTypeName(String actionTypeName) {
            this.actionTypeName = actionTypeName;
        }

        public void setContentProps(List<ContentPropsBean> contentProps) {
            this.contentProps = contentProps;
        }

        public void setCoordination(String coordination) {
            this.coordination = coordination;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEquipmentNameList(List<String> equipmentNameList) {
            this.equipmentNameList = equipmentNameList;
        }

        public void setFlexibility(String flexibility) {
            this.flexibility = flexibility;
        }

        public void setHeartlung(String heartlung) {
            this.heartlung = heartlung;
        }

        public void setLearned(boolean learned) {
            isLearned = learned;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public void setMuscleNameList(List<String> muscleNameList) {
            this.muscleNameList = muscleNameList;
        }

        public void setPartsNameList(List<String> partsNameList) {
            this.partsNameList = partsNameList;
        }

        public void setSaved(boolean saved) {
            this.saved = saved;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setStability(String stability) {
            this.stability = stability;
        }

        public void setStrength(String strength) {
            this.strength = strength;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * A named property with its list of values. Both fields may be null.
     */
    public static class ContentPropsBean implements Serializable {

        private List<String> propList;
        private String propName;

        public List<String> getPropList() {
            return propList;
        }

        public String getPropName() {
            return propName;
        }

        public void setPropList(List<String> propList) {
            this.propList = propList;
        }

        public void setPropName(String propName) {
            this.propName = propName;
        }
    }

    /**
     * Everything the action detail needs in one object: the action itself, its webp model, two
     * lists of video modes and a url.
     */
    public static class DataBean implements Serializable {

        private ActionBean action;
        private ActionWebpModel actionWebpModel;
        /**
         * Both mode lists are typed ArrayList, so the setters take only ArrayList even though the
         * getters return List.
         */
        private ArrayList<TopPlayModeBean> topPlayModelList;
        private ArrayList<TopPlayModeBean> viewPlayModelList;
        private String url;

        public ActionBean getAction() {
            return action;
        }

        public ActionWebpModel getActionWebpModel() {
            return actionWebpModel;
        }

        /**
         * Returns the stored list as is, possibly null.
         */
        public List<TopPlayModeBean> getTopPlayModelList() {
            return topPlayModelList;
        }

        public String getUrl() {
            return url;
        }

        public List<TopPlayModeBean> getViewPlayModelList() {
            return viewPlayModelList;
        }

        public void setAction(ActionBean action) {
            this.action = action;
        }

        public void setActionWebpModel(ActionWebpModel actionWebpModel) {
            this.actionWebpModel = actionWebpModel;
        }

        public void setTopPlayModelList(ArrayList<TopPlayModeBean> topPlayModelList) {
            this.topPlayModelList = topPlayModelList;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setViewPlayModelList(ArrayList<TopPlayModeBean> viewPlayModelList) {
            this.viewPlayModelList = viewPlayModelList;
        }
    }

    /**
     * One playable video: an int direction type, a play flag, a cover, a name and a URL.
     */
    public static class TopPlayModeBean implements Serializable {

        /**
         * An int, so it reads 0 when never set.
         */
        private int directionType;
        private boolean isPlay;
        private String videoCover;
        private String videoName;
        private String videoUrl;

        public int getDirectionType() {
            return directionType;
        }

        /**
         * The accessors are named getIsPlay and setIsPlay, not isPlay and setPlay.
         */
        public boolean getIsPlay() {
            return isPlay;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setDirectionType(int directionType) {
            this.directionType = directionType;
        }

        public void setIsPlay(boolean playNow) {
            isPlay = playNow;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
