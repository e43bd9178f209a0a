/*
 * Response model for a coach's live class. A code and message wrap a data object that holds the
 * classroom, coach and user details, progress through the actions, score lists, and a list of
 * phases. Each phase carries its own actions and background music. Each action class is also an
 * ActionProvider, turning its name fields and description list into ActionItem entries for the
 * live2 widgets. Every class implements Serializable, so the whole tree can travel as one object.
 * No field carries a key annotation, so the wire keys are the field names as written.
 */
package com.lantedor.live.bean.response;

import androidx.annotation.NonNull;

import com.lantedor.core.bgm.BgmTrack;
import com.lantedor.live2.bean.ActionDescItem;
import com.lantedor.live2.widget.ActionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoachLiveInfoRsp implements Serializable {

    /**
     * Fixed here so serialized copies stay readable after compatible changes. The nested classes
     * leave theirs to be computed.
     */
    private static final long serialVersionUID = -5335697801456571495L;
    public Integer code;
    public String msg;
    public CoachLiveInfoData data;

    public static class CoachActionScore implements Serializable {
        public String seqNum;//序列
        public String code;
        public String name;
        public String status;

    }

    public static class CoachLiveInfoData implements Serializable {
        public CoachClassRoomModel classRoomCoachModel;
        public CoachProgressModel actionRecordModel;
        public String duration;
        public List<CoachPhaseModel> phaseModelList;
        /**
         * Typed as Object, so its shape is whatever the parser produces for that key, not a fixed
         * model.
         */
        public Object coachRpeScoreMap;
        /**
         * Three lists share CoachActionScore: action scores, class scores and coach RPE scores.
         * Each entry keeps its sequence, code, name and status as strings.
         */
        public List<CoachActionScore> actionScoreModelList;
        public List<CoachActionScore> classScoreModelList;
        public List<CoachActionScore> coachRpeScoreModelList;
        /**
         * Option values are held as raw strings and must be parsed before use as numbers.
         */
        public List<String> durationRangeList;
        public List<String> repeatTimesRangeList;
        public CoachPhasePoint phasePointModel;

        public static class CoachClassRoomModel implements Serializable {
            public String startPlayTime;
            public int category;//分类
            /**
             * This is a primitive long, so a missing key leaves 0 rather than null.
             */
            public long countTime;//客户端倒计时剩余有效毫秒数
            public String startClassTime;
            public Integer coachId;//教练id
            public CoachModelInfo coachModel;
            public Integer roomId;//房间id
            public CoachUserInfo userInfoModel;
            /**
             * Held as Object because its type is not fixed. Check the runtime type before casting.
             */
            public Object planName;//预约到的课程名称
            public Integer userId;//用户id
            public String endClassTime;
            public String title;//标题
            public Integer classType;//课程类型
            public String classTypeName;//课程类型名称
            public Integer coachStatus;//教练状态
            public String coachStatusName;//教练状态名称
            public String roomNo;//roomNo
            public Long courseId;//courseId

            public static class CoachModelInfo implements Serializable {
                public String headImg;//教练头像
                public String realName;//真实姓名
                public String phone;//手机号
                public String gender;//性别
                public String genderName;//性别
                public Integer coachId;//教练id
                public String nickName;//昵称
                public String lantedorLevel;//等级
            }

            public static class CoachUserInfo implements Serializable {
                public String headImg;//用户头像
                public String phone;//手机号
                public String userName;//用户姓名
                public Integer userId;//用户Id
            }
        }

        public static class CoachProgressModel implements Serializable {
            /**
             * Both counters are boxed and may be null when absent. Check them before unboxing into
             * a progress value such as 3 of 10.
             */
            public Integer currentNum;//当前动作序号
            public Integer total;//动作总数
        }

        /**
         * 教练端动作组下具体动作信息
         */
        public static class CoachActionInfo implements com.lantedor.live2.widget.ActionProvider, Serializable {
            public Integer actionId;//动作Id
            public Integer actSeqId;//动作序列
            public String actionDesc;//动作简介
            public String actionName; //动作全称
            public String shortName;//动作简称
            public String actionNameDetail; //动作中文名称
            public String actionCover;//动作封面图
            public List<CoachActionDesc> actionDescModelList;
            public List<CoachActionUrl> actionUrlModelList;
            /**
             * Primitive boolean, so it is false when the key is absent.
             */
            public boolean isPlay;//是否在进行中
            public Integer recordType;//记录类型
            /**
             * Counts and durations arrive as strings. Parse them before doing any arithmetic.
             */
            public String repeatTimes;//重复次数
            public String duration;//单组持续时间
            public String actualRepeatTimes;//实际重复次数
            public String actualDuration;//实际时长或者实际次数
            public Integer operateState;

            public String score;//教练为该动作打出的分值
            public String muscle;//训练的主要肌群
            public String muscleName;//训练的主要肌群
            public String point;//教练点评
            public String lastOne;//是否已是最后一个动作。

            @Override
            @NonNull
            public String readActionName() {
                // The provider's display name is the short name, not actionName or
                // actionNameDetail. The field is returned as it was read.
                return shortName;
            }

            @Override
            @NonNull
            public String readActionDesc() {
                // The provider's description is the detail name, not actionDesc.
                return actionNameDetail;
            }

            @Override
            @NonNull
            public List<ActionItem> getActionList() {
                // A new list is built on every call, so changes to it never reach
                // actionDescModelList.
                List<ActionItem> list = new ArrayList<>();
                // A null or empty source yields an empty list, never null, which keeps the
                // @NonNull promise.
                if (actionDescModelList != null && actionDescModelList.size() > 0) {
                    for (int i = 0; i < actionDescModelList.size(); i++) {
                        // Null entries are skipped, so the result can be shorter than the source.
                        // For example, [A, null, B] gives two items.
                        if (actionDescModelList.get(i) != null) {
                            ActionDescItem item = new ActionDescItem();
                            // Each entry's title becomes the item title and its describe text
                            // becomes the item desc.
                            item.setTitle(actionDescModelList.get(i).title);
                            item.setDesc(actionDescModelList.get(i).describe);
                            list.add(item);
                        }
                    }
                }
                return list;
            }

            public static class CoachActionDesc implements Serializable {
                public String title;//动作要领
                public String describe;//描述
            }

            public static class CoachActionUrl implements Serializable {
                public String url;//视频地址
                public Integer tcFlag;//是否转码
                public Integer def;//是否默认播放
                public String des;//名称
            }

            @Override
            public String toString() {
                // The label printed is the literal prefix shown here, not the class name. Log
                // searches must use this text.
                final StringBuilder sb = new StringBuilder("ActionInfoModelListDTO{");
                sb.append("actionId=").append(actionId);
                sb.append(", actSeqId=").append(actSeqId);
                sb.append(", shortName='").append(shortName).append('\'');
                sb.append(", actionName='").append(actionName).append('\'');
                sb.append(", actionDesc='").append(actionDesc).append('\'');
                sb.append(", actionNameDetail='").append(actionNameDetail).append('\'');
                sb.append(", actionCover='").append(actionCover).append('\'');
                sb.append(", isPlay=").append(isPlay);
                sb.append(", recordType=").append(recordType);
                sb.append(", repeatTimes='").append(repeatTimes).append('\'');
                sb.append(", duration='").append(duration).append('\'');
                sb.append(", actualRepeatTimes='").append(actualRepeatTimes).append('\'');
                sb.append(", actualDuration='").append(actualDuration).append('\'');
                sb.append(", operateState=").append(operateState);
                sb.append(", score='").append(score).append('\'');
                sb.append(", muscle='").append(muscle).append('\'');
                sb.append(", muscleName='").append(muscleName).append('\'');
                sb.append(", point='").append(point).append('\'');
                // Nested lists print through their elements' toString. CoachActionUrl and
                // CoachActionDesc do not override it, so their entries show default object text.
                sb.append(", actionUrlModelList=").append(actionUrlModelList);
                sb.append(", actionDescModelList=").append(actionDescModelList);
                sb.append('}');
                return sb.toString();
            }
        }

        /**
         * 教练端阶段
         */

        public static class CoachPhaseModel implements Serializable {
            public String phaseId;//阶段Id
            public String phaseName;//阶段名称
            /**
             * Kept as a string, so any ordering by it is lexical: "10" sorts before "2".
             */
            public String phaseIndex;//动作标记
            public String coachRpeScore;//RPE教练打分;
            public String userRpeScore;//RPE学员打分;
            public Integer status;//状态
            /**
             * Each phase owns its action list, and each action exposes its descriptions through
             * getActionList.
             */
            public List<CoachActionInfo> phaseActionInfoModelList;
            public CoachPhaseBgm phaseBgmModel;
            public String phaseType;
            public String phasePoint;
            /**
             * Primitive, so it is false unless set. Its own comment marks it as a temporary value,
             * and toString leaves it out.
             */
            public boolean isExpendAction;//临时变量

            public static class CoachPhaseBgm implements Serializable {
                public String phaseName;
                /**
                 * Track entries reuse BgmTrack from the core module.
                 */
                public List<BgmTrack> bgmModelList;
            }

            @Override
            public String toString() {
                // Prints every field except isExpendAction. phaseBgmModel shows default object
                // text because CoachPhaseBgm has no toString.
                final StringBuilder sb = new StringBuilder("PhaseModelListDTO{");
                sb.append("phaseId='").append(phaseId).append('\'');
                sb.append(", phaseName='").append(phaseName).append('\'');
                sb.append(", phaseIndex='").append(phaseIndex).append('\'');
                sb.append(", coachRpeScore='").append(coachRpeScore).append('\'');
                sb.append(", userRpeScore='").append(userRpeScore).append('\'');
                sb.append(", status=").append(status);
                sb.append(", phaseActionInfoModelList=").append(phaseActionInfoModelList);
                sb.append(", phaseBgmModel=").append(phaseBgmModel);
                sb.append(", phaseType='").append(phaseType).append('\'');
                sb.append(", phasePoint='").append(phasePoint).append('\'');
                sb.append('}');
                return sb.toString();
            }
        }

        public static class CoachPhasePoint implements Serializable {
            public String phasePoint;
            public String point;
        }
    }
}
