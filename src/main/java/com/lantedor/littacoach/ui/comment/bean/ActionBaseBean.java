/*
 * Holds one action of a coaching comment as a serializable bean: its media, naming, phase, score
 * and display flags, all written through setters and read through getters. Identity rests on
 * actionIdent alone, so equals and hashCode make collections treat two beans with the same
 * identifier as one action. The score description and star image fall back to the matching entry
 * in actionScoreModels when the bean's own value is empty. Several getters return an empty string
 * or a new empty list instead of null, so callers can use the result directly.
 */
package com.lantedor.littacoach.ui.comment.bean;

import android.text.TextUtils;

import com.lantedor.littacoach.model.bean.BodyPartScoreBean;
import com.lantedor.littacoach.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 点评中的单个动作
 */
public class ActionBaseBean implements Serializable {
    /**
     * A fixed version id stops Java serialization from deriving one from the class shape, so a
     * stream written with this value reads back only into a class that declares the same number.
     */
    private static final long serialVersionUID = -2432234968950320742L;

    private String actionCover;  //动作图片
    private String actionDesc;   //描述
    private String actionIdent;  //唯一标识
    private String actionNameDetail;  //动作的全称
    private String actionNo;  //编号
    private String count;
    private String markType;  //动作打点类型
    private String overviewContent;   //动作概述内容
    private String phaseId;  //阶段标志
    private String phaseName;
    private String score;  //评分
    private String scoreDesc;  //评分描述
    private String scoreImg;  //星级图片
    private String shortName;   //动作的简称
    private String unableReason;  //无法完成动作的原因

    private int itemType;  //子项类型
    private boolean isFirstBad; //是否动作不合格的第一项
    private boolean isFirstGood; //是否动作优秀的第一项
    private boolean isFirstNull; //是否未完成分类的第一项
    private boolean isNeedScreenshot;  //是否需要视频截图
    
    /**
     * clearActionScreenshot in the response data sets this to null at the same time as it sets
     * isNeedScreenshot to false.
     */
    private List<String> urls;  //截图队列

    private VideoUrlBean actionReplayUrlModel;  //动作回放视频
    private VideoUrlBean actionUrlModel; //动作视频
    private List<BodyPartScoreBean> partScoreList;
    private List<String> problemPoints;
    private List<ActionScoreBean> actionScoreModels;   //评分描述+星级图片列表
    private List<String> problemPointsRule;


    private List<CommentCodeListResponse.CommentCode> overviewContentList; //动作概述内容列表


    @Override
    public boolean equals(Object o) {
        // The exact class match, rather than instanceof, means a subclass instance never equals an
        // ActionBaseBean. Only actionIdent is compared, so two beans with different scores but the
        // same identifier are equal, and two beans whose identifiers are both null are also equal.
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> aClass = o.getClass();
            if (ActionBaseBean.class == aClass) {
                ActionBaseBean that = (ActionBaseBean) o;
                return Objects.equals(actionIdent, that.actionIdent);
            }
        }
        return false;
    }

    public String getActionCover() {
        return actionCover;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public String getActionIdent() {
        return actionIdent;
    }

    public String getActionNameDetail() {
        return actionNameDetail;
    }

    public String getActionNo() {
        return actionNo;
    }

    public VideoUrlBean getActionReplayUrlModel() {
        return actionReplayUrlModel;
    }

    public List<ActionScoreBean> getActionScoreModels() {
        return actionScoreModels;
    }

    /**
     * Returns an empty string rather than null when no action video model is set;
     * getActionUrlDuration, getReplayCover and getReplayUrl use the same guard on their model.
     */
    public String getActionUrl() {
        if(actionUrlModel != null){
            return actionUrlModel.getUrl();
        }
        return "";
    }

    public String getActionUrlDuration() {
        if(actionUrlModel != null){
            return actionUrlModel.getDuration();
        }
        return "";
    }

    public VideoUrlBean getActionUrlModel() {
        return actionUrlModel;
    }

    public String getCount() {
        return count;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMarkType() {
        return markType;
    }

    public String getOverviewContent() {
        return overviewContent;
    }

    public List<CommentCodeListResponse.CommentCode> getOverviewContentList() {
        // A null list yields a new empty ArrayList on each call, so items added to that returned
        // list are not kept by this bean; setOverviewContentList must be called to store a list.
        return overviewContentList == null ? new ArrayList<>() : overviewContentList;
    }

    public List<BodyPartScoreBean> getPartScoreList() {
        // Same null handling as getOverviewContentList: the new empty list is not written back to
        // partScoreList.
        return partScoreList == null ? new ArrayList<>() : partScoreList;
    }

    public String getPhaseId() {
        return phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public List<String> getProblemPoints() {
        return problemPoints;
    }

    public List<String> getProblemPointsRule() {
        return problemPointsRule;
    }

    public String getReplayCover() {
        return actionReplayUrlModel != null ? actionReplayUrlModel.getCover() : "";
    }

    public String getReplayUrl() {
        return actionReplayUrlModel != null ? actionReplayUrlModel.getUrl() : "";
    }

    public String getScore() {
        return score;
    }

    public String getScoreDesc() {
        // Falls back to the score table only when score parses to a non-zero value through
        // StringUtils.parseIntByString, scoreDesc is empty and actionScoreModels passes
        // StringUtils.isNotNullOrZeroSize. For example, score "3" with an empty scoreDesc and
        // models scored "1" and "3" returns the description of the "3" entry.
        if (StringUtils.parseIntByString(score) != 0
                && TextUtils.isEmpty(scoreDesc)
                && StringUtils.isNotNullOrZeroSize(actionScoreModels)) {
            for (int i = 0; i < actionScoreModels.size(); i++) {
                ActionScoreBean bean = actionScoreModels.get(i);
                // The match is an exact string comparison, so a model scored "3.0" does not match
                // a score of "3". Null entries are skipped and the first match wins.
                if (bean != null && TextUtils.equals(score, bean.getScore())) {
                    return bean.getScoreDesc();
                }
            }
        }

        // Reached when no fallback applies or no model matched, so the stored value is returned
        // unchanged even if it is empty or null.
        return scoreDesc;
    }

    public String getScoreImg() {
        // Uses the same lookup as getScoreDesc, returning the star image of the first model whose
        // score string equals this bean's score.
        if (StringUtils.parseIntByString(score) != 0
                && TextUtils.isEmpty(scoreImg)
                && StringUtils.isNotNullOrZeroSize(actionScoreModels)) {
            for (int i = 0; i < actionScoreModels.size(); i++) {
                ActionScoreBean bean = actionScoreModels.get(i);
                if (bean != null && TextUtils.equals(score, bean.getScore())) {
                    return bean.getScoreImg();
                }
            }
        }

        return scoreImg;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUnableReason() {
        return unableReason;
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public int hashCode() {
        // Hashes only actionIdent to stay consistent with equals, so all beans with a null
        // identifier share one hash value.
        return Objects.hash(actionIdent);
    }

    public boolean isFirstBad() {
        return isFirstBad;
    }

    public boolean isFirstGood() {
        return isFirstGood;
    }

    public boolean isFirstNull() {
        return isFirstNull;
    }

    public boolean isNeedScreenshot() {
        return isNeedScreenshot;
    }

    public void setActionCover(String actionCover) {
        this.actionCover = actionCover;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public void setActionIdent(String actionIdent) {
        this.actionIdent = actionIdent;
    }

    public void setActionNameDetail(String actionNameDetail) {
        this.actionNameDetail = actionNameDetail;
    }

    public void setActionNo(String actionNo) {
        this.actionNo = actionNo;
    }

    public void setActionReplayUrlModel(VideoUrlBean actionReplayUrlModel) {
        this.actionReplayUrlModel = actionReplayUrlModel;
    }

    public void setActionScoreModels(List<ActionScoreBean> actionScoreModels) {
        this.actionScoreModels = actionScoreModels;
    }

    public void setActionUrlModel(VideoUrlBean actionUrlModel) {
        this.actionUrlModel = actionUrlModel;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFirstBad(boolean firstBad) {
        isFirstBad = firstBad;
    }

    public void setFirstGood(boolean firstGood) {
        isFirstGood = firstGood;
    }

    public void setFirstNull(boolean firstNull) {
        isFirstNull = firstNull;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public void setNeedScreenshot(boolean needScreenshot) {
        isNeedScreenshot = needScreenshot;
    }

    public void setOverviewContent(String overviewContent) {
        this.overviewContent = overviewContent;
    }

    public void setOverviewContentList(List<CommentCodeListResponse.CommentCode> overviewContentList) {
        this.overviewContentList = overviewContentList;
    }

    public void setPartScoreList(List<BodyPartScoreBean> partScoreList) {
        this.partScoreList = partScoreList;
    }

    public void setPhaseId(String phaseId) {
        this.phaseId = phaseId;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public void setProblemPoints(List<String> problemPoints) {
        this.problemPoints = problemPoints;
    }

    public void setProblemPointsRule(List<String> problemPointsRule) {
        this.problemPointsRule = problemPointsRule;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public void setScoreImg(String scoreImg) {
        this.scoreImg = scoreImg;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setUnableReason(String unableReason) {
        this.unableReason = unableReason;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
