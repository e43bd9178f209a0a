/*
 * Models one page of home-screen messages: a PageInfo paired with a list of HomeMsgModel entries.
 * Each entry carries flat message, user, class and timing fields plus two nested parts. One is a
 * CoachMessageJumpModel with route data. The other is an ExtendInfoModel that groups optional
 * extras: share material, text-based and daily-run hit lists, and settlement details. Every nested
 * type implements Serializable, and all their object fields are Serializable types, so a whole
 * entry can be serialized together when its lists are serializable. None of the classes validates
 * or converts anything, and each value is returned exactly as it was set.
 */
package com.lantedor.littacoach.model.response;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页消息列表响应
 */
public class HomeMsgListResponse extends BaseResponse{
    /**
     * Kept beside the entry list; the two are set independently, so nothing here keeps them
     * consistent.
     */
    private PageInfo page;
    private List<HomeMsgModel> data;

    public List<HomeMsgModel> getData() {
        return data;
    }

    public PageInfo getPage() {
        return page;
    }

    /**
     * Replaces the whole entry list reference; no merging with an earlier page happens here.
     */
    public void setData(List<HomeMsgModel> data) {
        this.data = data;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }

    /**
     * Every field apart from delayTime and the two nested models is a String, including ones named
     * like flags or times such as ifRead, countdown and ctime, so callers must parse those values
     * themselves.
     */
    public static class HomeMsgModel implements Serializable{
        /**
         * Java serialization compares this id when reading. Keeping it fixed lets compatible field
         * changes still read older bytes, while changing it makes earlier serialized entries fail
         * with InvalidClassException.
         */
        private static final long serialVersionUID = -8931635945326743460L;

        private String id;
        /**
         * Separate from the messageType inside coachMessageJump; the two are stored independently
         * and nothing here keeps them equal.
         */
        private String messageType;
        private String coachId;
        private String userId;
        /**
         * nickName, realName and userWxName are three independent names for the user; any of them
         * may be null, and none is derived from another.
         */
        private String nickName;
        private String realName;
        private String userAge;
        private String userWxName;
        private String roomId;
        private String title;
        private String description;
        /**
         * A plain string, kept apart from the route data in coachMessageJump.
         */
        private String messageButton;
        /**
         * Null until assigned, so readers of its route fields must check it first.
         */
        private CoachMessageJumpModel coachMessageJump;
        private String trainingManner;
        private String trainingMannerName;
        private String ifRead;
        /**
         * status, valid and confirm are strings, so comparisons must use equals against the
         * expected text rather than ==.
         */
        private String status;
        private String countdown;
        /**
         * The only primitive among the flat fields, so an absent value reads as 0 rather than
         * null, unlike countdown, which stays null.
         */
        private long delayTime;
        private String valid;
        /**
         * ctime, mtime, notifyTime and confirmTime are all strings; nothing here fixes a format
         * for them or compares them.
         */
        private String ctime;
        private String mtime;
        private String notifyTime;
        private String classType;
        private String className;
        /**
         * classDateTime and classTime are stored separately with nothing derived between them, so
         * setting one leaves the other as it was.
         */
        private String classDateTime;
        private String classTime;
        private String text1;
        private String text2;
        /**
         * Holds a reference to a separate object, so two messages share one instance if the same
         * ExtendInfoModel is set on both.
         */
        private ExtendInfoModel extendInfoModel;
        private String confirm;
        private String confirmTime;

        public String getClassDateTime() {
            return classDateTime;
        }

        public String getClassName() {
            return className;
        }

        public String getClassTime() {
            return classTime;
        }

        public String getClassType() {
            return classType;
        }

        public String getCoachId() {
            return coachId;
        }

        public CoachMessageJumpModel getCoachMessageJump() {
            return coachMessageJump;
        }

        public String getConfirm() {
            return confirm;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getCountdown() {
            return countdown;
        }

        public String getCtime() {
            return ctime;
        }

        public long getDelayTime() {
            return delayTime;
        }

        public String getDescription() {
            return description;
        }

        public ExtendInfoModel getExtendInfoModel() {
            // Callers chaining getExtendInfoModel().getMaterialInfo() must check for null at each
            // step, since every nested reference defaults to null.
            return extendInfoModel;
        }

        public String getId() {
            return id;
        }

        public String getIfRead() {
            return ifRead;
        }

        public String getMessageButton() {
            return messageButton;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getMtime() {
            return mtime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getNotifyTime() {
            return notifyTime;
        }

        public String getRealName() {
            return realName;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStatus() {
            return status;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }

        public String getTitle() {
            return title;
        }

        public String getTrainingManner() {
            return trainingManner;
        }

        public String getTrainingMannerName() {
            return trainingMannerName;
        }

        public String getUserAge() {
            return userAge;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserWxName() {
            return userWxName;
        }

        public String getValid() {
            return valid;
        }

        public void setClassDateTime(String classDateTime) {
            this.classDateTime = classDateTime;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassTime(String classTime) {
            this.classTime = classTime;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setCoachMessageJump(CoachMessageJumpModel coachMessageJump) {
            this.coachMessageJump = coachMessageJump;
        }

        public void setConfirm(String confirm) {
            this.confirm = confirm;
        }

        public void setConfirmTime(String confirmTime) {
            this.confirmTime = confirmTime;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setDelayTime(long delayTime) {
            this.delayTime = delayTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExtendInfoModel(ExtendInfoModel extendInfoModel) {
            this.extendInfoModel = extendInfoModel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIfRead(String ifRead) {
            this.ifRead = ifRead;
        }

        public void setMessageButton(String messageButton) {
            this.messageButton = messageButton;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNotifyTime(String notifyTime) {
            this.notifyTime = notifyTime;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTrainingManner(String trainingManner) {
            this.trainingManner = trainingManner;
        }

        public void setTrainingMannerName(String trainingMannerName) {
            this.trainingMannerName = trainingMannerName;
        }

        public void setUserAge(String userAge) {
            this.userAge = userAge;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserWxName(String userWxName) {
            this.userWxName = userWxName;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }


    }

    /**
     * 消息的json数据
     */
    public static class ExtendInfoModel implements Serializable{
        private static final long serialVersionUID = -8072275095639944838L;

        /**
         * taskDesc, taskTitle and taskTodo are plain strings beside the nested models; any field
         * here may be filled or left null independently of the rest.
         */
        private String taskDesc;
        private String taskTitle;
        /**
         * Declared as ShareInfoModel but named materialInfo, so the getter and setter follow the
         * field name rather than the type.
         */
        private ShareInfoModel materialInfo;
        /**
         * textBasedModel and dailyRunDataModel both wrap lists of the same HitMsgModel type, so
         * the same key/val handling applies to both.
         */
        private TextBasedModel textBasedModel;
        private DailyRunDataModel dailyRunDataModel;
        private String taskTodo;
        private String goodsName;
        private String unsignTime;
        /**
         * Has its own coachId, separate from HomeMsgModel.coachId; nothing here links the two.
         */
        private SettlementModel settlementModel;

        public DailyRunDataModel getDailyRunDataModel() {
            return dailyRunDataModel;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public ShareInfoModel getMaterialInfo() {
            return materialInfo;
        }

        public SettlementModel getSettlementModel() {
            return settlementModel;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getTaskTodo() {
            return taskTodo;
        }

        public TextBasedModel getTextBasedModel() {
            return textBasedModel;
        }

        public String getUnsignTime() {
            return unsignTime;
        }

        public void setDailyRunDataModel(DailyRunDataModel dailyRunDataModel) {
            this.dailyRunDataModel = dailyRunDataModel;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setMaterialInfo(ShareInfoModel materialInfo) {
            this.materialInfo = materialInfo;
        }

        public void setSettlementModel(SettlementModel settlementModel) {
            this.settlementModel = settlementModel;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setTaskTodo(String taskTodo) {
            this.taskTodo = taskTodo;
        }

        public void setTextBasedModel(TextBasedModel textBasedModel) {
            this.textBasedModel = textBasedModel;
        }

        public void setUnsignTime(String unsignTime) {
            this.unsignTime = unsignTime;
        }
    }

    /**
     * 海报数模型
     */
    public static class ShareInfoModel implements Serializable{
        /**
         * Fixed like the other ids in this file, so serialized ShareInfoModel bytes stay readable
         * across compatible field changes.
         */
        private static final long serialVersionUID = 9123407357603246034L;
        /**
         * An int, so it defaults to 0 when never set. Nothing in this class ties its value to
         * which of textList, imageList, linkModel or miniProgram is filled, so readers must check
         * each of them for null.
         */
        private int type;
        /**
         * textList and imageList are separate lists; nothing pairs their elements or checks that
         * their lengths match.
         */
        private List<String> textList;
        private List<String> imageList;
        private LinkModel linkModel;
        private MiniProgramModel miniProgram;

        public List<String> getImageList() {
            // Returns the stored list itself, so changes a caller makes to it show up in this
            // model.
            return imageList;
        }

        public LinkModel getLinkModel() {
            return linkModel;
        }

        public MiniProgramModel getMiniProgram() {
            return miniProgram;
        }

        public List<String> getTextList() {
            return textList;
        }

        public int getType() {
            return type;
        }

        /**
         * Stores the caller's list reference as it is, so later changes the caller makes to that
         * list also change this model.
         */
        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setLinkModel(LinkModel linkModel) {
            this.linkModel = linkModel;
        }

        public void setMiniProgram(MiniProgramModel miniProgram) {
            this.miniProgram = miniProgram;
        }

        public void setTextList(List<String> textList) {
            this.textList = textList;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 日常跑模型
     */
    public static class DailyRunDataModel implements Serializable{
        private static final long serialVersionUID = -7482830484648780450L;
        /**
         * Null until set; an empty list and a null list are different states, and readers must
         * handle each of them.
         */
        private List<HitMsgModel> hitMsgList;

        public List<HitMsgModel> getHitMsgList() {
            return hitMsgList;
        }

        public void setHitMsgList(List<HitMsgModel> hitMsgList) {
            this.hitMsgList = hitMsgList;
        }
    }

    /**
     * 喜报文案数据模型
     */
    public static class TextBasedModel implements Serializable{
        private static final long serialVersionUID = -7636003895800836951L;
        /**
         * Same element type as DailyRunDataModel's hitMsgList; the two lists are independent even
         * though their items look alike.
         */
        private List<HitMsgModel> textBasedMsgList;

        public List<HitMsgModel> getTextBasedMsgList() {
            return textBasedMsgList;
        }

        public void setTextBasedMsgList(List<HitMsgModel> textBasedMsgList) {
            this.textBasedMsgList = textBasedMsgList;
        }
    }

    /**
     * 命中的数据模型
     */
    public static class HitMsgModel implements Serializable{
        private static final long serialVersionUID = -3622321877768332577L;
        /**
         * A single key/val pair of strings. The lists holding these are Lists rather than maps, so
         * the same key can appear more than once and order is kept as given.
         */
        private String key;
        private String val;

        public String getKey() {
            return key;
        }

        public String getVal() {
            return val;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * 小程序模型
     */
    public static class MiniProgramModel implements Serializable{
        private static final long serialVersionUID = -6147319701821578990L;
        /**
         * All eight fields are independent strings that stay null until set; nothing checks that
         * appid, username or pagePath are present before they are used.
         */
        private String title;
        private String description;
        private String thumbUrl;
        private String iconUrl;
        private String pagePath;
        private String agentId;
        private String username;
        private String appid;

        public String getAgentId() {
            return agentId;
        }

        public String getAppid() {
            return appid;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPagePath() {
            return pagePath;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUsername() {
            return username;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setPagePath(String pagePath) {
            this.pagePath = pagePath;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * h5模型
     */
    public static class LinkModel implements Serializable{
        /**
         * Shares the title, description and thumbUrl fields with MiniProgramModel but has linkUrl
         * in place of that class's other five fields.
         */
        private String title;
        private String description;
        private String linkUrl;
        private String thumbUrl;

        public String getDescription() {
            return description;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Groups routeType and routePath with a messageType of its own; all three are strings returned
     * as set, and nothing here resolves the path or validates the type.
     */
    public static class CoachMessageJumpModel implements Serializable{
        private static final long serialVersionUID = 949963490634106380L;
        private String messageType;
        private String routeType;
        private String routePath;

        public String getMessageType() {
            return messageType;
        }

        public String getRoutePath() {
            return routePath;
        }

        public String getRouteType() {
            return routeType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }
    }

    /**
     * Mixes int ids, which read 0 when never set, with the strings coachId and settlementInterval,
     * which stay null; settlementInterval is kept as raw text.
     */
    public static class SettlementModel implements Serializable{
       private String coachId;
       private int settlementId;
       private int tenantId;
       private String settlementInterval;

        public String getCoachId() {
            return coachId;
        }

        public int getSettlementId() {
            return settlementId;
        }

        public String getSettlementInterval() {
            return settlementInterval;
        }

        public int getTenantId() {
            return tenantId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setSettlementId(int settlementId) {
            this.settlementId = settlementId;
        }

        public void setSettlementInterval(String settlementInterval) {
            this.settlementInterval = settlementInterval;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }
    }



}
