/*
 * Wraps member-centre data under data, extending BaseResponse. MemberCenterData is the root. It
 * points to two goods items of type TenantGoodsBean.TenantGoodsItem, two flags, and the nested
 * holders MonthlyPaymentMember, ShowTextModel, RouteItem and FaqItem, which are static classes of
 * the outer response rather than of MemberCenterData. Every class is a plain field holder with no
 * logic, so the data tree is read through chained getters. Each of them may return null, except
 * the primitive flags.
 */
package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class MemberCenterResponse extends BaseResponse {
    /**
     * Null until setData runs, so a chain such as getData().getFaqList() needs a null check first.
     */
    private MemberCenterData data;

    public MemberCenterData getData() {
        return data;
    }

    public void setData(MemberCenterData data) {
        this.data = data;
    }

    /**
     * Both goods fields reuse TenantGoodsBean.TenantGoodsItem, so a change to that class also alters how
     * this payload is read.
     */
    public static class MemberCenterData {
        /**
         * Null when the payload has no such goods. The hasExperience flag is stored separately,
         * and nothing here keeps the two in agreement.
         */
        private TenantGoodsBean.TenantGoodsItem experienceGoodsModel;
        private List<FaqItem> faqList; // 常见问题列表
        /**
         * A primitive boolean, so a missing value reads as false rather than null; its getter is
         * named isHasExperience.
         */
        private boolean hasExperience; // 可开启体验会员

        /**
         * Also primitive, so absent data and an explicit false cannot be told apart.
         */
        private boolean hasValidMemberGoods; // 有商品数据
        private MonthlyPaymentMember monthlyPaymentMember; // 月支付成员
        private List<RouteItem> routeList; // 路由列表
        private ShowTextModel showTextModel; // 展示文案模型
        /**
         * Independent of hasValidMemberGoods in this class: the field can be non-null while the
         * flag is false, or the reverse.
         */
        private TenantGoodsBean.TenantGoodsItem validMemberGoods; // 有效会员商品

        public TenantGoodsBean.TenantGoodsItem getExperienceGoodsModel() {
            return experienceGoodsModel;
        }

        public List<FaqItem> getFaqList() {
            return faqList;
        }

        public MonthlyPaymentMember getMonthlyPaymentMember() {
            return monthlyPaymentMember;
        }

        public List<RouteItem> getRouteList() {
            return routeList;
        }

        public ShowTextModel getShowTextModel() {
            return showTextModel;
        }

        public TenantGoodsBean.TenantGoodsItem getValidMemberGoods() {
            return validMemberGoods;
        }

        public boolean isHasExperience() {
            return hasExperience;
        }

        public boolean isHasValidMemberGoods() {
            return hasValidMemberGoods;
        }

        public void setExperienceGoodsModel(TenantGoodsBean.TenantGoodsItem experienceGoodsModel) {
            this.experienceGoodsModel = experienceGoodsModel;
        }

        public void setFaqList(List<FaqItem> faqList) {
            this.faqList = faqList;
        }

        public void setHasExperience(boolean hasExperience) {
            this.hasExperience = hasExperience;
        }

        public void setHasValidMemberGoods(boolean hasValidMemberGoods) {
            this.hasValidMemberGoods = hasValidMemberGoods;
        }

        public void setMonthlyPaymentMember(MonthlyPaymentMember monthlyPaymentMember) {
            this.monthlyPaymentMember = monthlyPaymentMember;
        }

        public void setRouteList(List<RouteItem> routeList) {
            this.routeList = routeList;
        }

        public void setShowTextModel(ShowTextModel showTextModel) {
            this.showTextModel = showTextModel;
        }

        public void setValidMemberGoods(TenantGoodsBean.TenantGoodsItem validMemberGoods) {
            this.validMemberGoods = validMemberGoods;
        }
    }

    /**
     * Declared on the outer response, so outside this file it is written
     * MemberCenterResponse.MonthlyPaymentMember.
     */
    public static class MonthlyPaymentMember {
        private List<MemberInfo> memberList; // 成员列表
        /**
         * Kept as a String, so no amount parsing or formatting happens here.
         */
        private String redPacket; // 红包

        public List<MemberInfo> getMemberList() {
            return memberList;
        }

        public String getRedPacket() {
            return redPacket;
        }

        public void setMemberList(List<MemberInfo> memberList) {
            this.memberList = memberList;
        }

        public void setRedPacket(String redPacket) {
            this.redPacket = redPacket;
        }
    }

    /**
     * Each entry carries its own isEmpty flag, so one memberList can mix entries with and without
     * that flag set.
     */
    public static class MemberInfo {
        private String userId; // 用户id
        /**
         * Primitive, so it defaults to false when unset.
         */
        private boolean ifAdvent; // 是否临期提醒
        /**
         * The accessors are isEmpty and setEmpty, so bean-property tools see a property called
         * empty, while field-based mapping sees isEmpty; a missing value reads as false.
         */
        private boolean isEmpty;
        private String wxImg; // 微信头像

        public String getUserId() {
            return userId;
        }

        /**
         * Returns the stored image reference as given; no loading or checking happens here.
         */
        public String getWxImg() {
            return wxImg;
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        public boolean isIfAdvent() {
            return ifAdvent;
        }

        public void setEmpty(boolean empty) {
            isEmpty = empty;
        }

        public void setIfAdvent(boolean ifAdvent) {
            this.ifAdvent = ifAdvent;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWxImg(String wxImg) {
            this.wxImg = wxImg;
        }
    }

    /**
     * experienceNotExistDesc is a single text, while introduceList can hold many IntroItem
     * entries, each a title and description pair.
     */
    public static class ShowTextModel {
        private List<IntroItem> introduceList;
        private String experienceNotExistDesc;

        public String getExperienceNotExistDesc() {
            return experienceNotExistDesc;
        }

        public List<IntroItem> getIntroduceList() {
            return introduceList;
        }

        public void setExperienceNotExistDesc(String experienceNotExistDesc) {
            this.experienceNotExistDesc = experienceNotExistDesc;
        }

        public void setIntroduceList(List<IntroItem> introduceList) {
            this.introduceList = introduceList;
        }
    }

    /**
     * A title and description pair used by ShowTextModel.introduceList; both may be null.
     */
    public static class IntroItem {
        private String introDesc; // 内容描述
        private String introTitle; // 介绍标题

        public String getIntroDesc() {
            return introDesc;
        }

        public String getIntroTitle() {
            return introTitle;
        }

        public void setIntroDesc(String introDesc) {
            this.introDesc = introDesc;
        }

        public void setIntroTitle(String introTitle) {
            this.introTitle = introTitle;
        }
    }

    /**
     * All four route fields are plain Strings; nothing here checks routeType against a fixed set
     * or validates routePath.
     */
    public static class RouteItem {
        private String routeButton; // 路由按钮
        private String routeName; // 路由名称
        private String routePath; // 路由路径
        private String routeType; // 路由类型

        public String getRouteButton() {
            return routeButton;
        }

        public String getRouteName() {
            return routeName;
        }

        public String getRoutePath() {
            return routePath;
        }

        public String getRouteType() {
            return routeType;
        }

        public void setRouteButton(String routeButton) {
            this.routeButton = routeButton;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }
    }

    /**
     * A title and answer pair; both are Strings, and either may be null.
     */
    public static class FaqItem {
        private String questionAnswer; // 问题答案
        private String questionTitle; // 问题标题

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }
    }
}
