/*
 * Holds the string constants used as tracking event names. Each constant's value is the event name
 * that is sent, and the constant's name mirrors it.
 */
package com.lantedor.littacoach.analytics;

/**
 * @描述 打点常量类，常量名对应打点命名，打点名即为值
 **/
public class AnalyticsEvents {

    /**
     * Tab entry events are named after the tab followed by "_tab_enter". Course purchase steps
     * come in pairs: an "enter" event for reaching a page and an action event for what happens on
     * it.
     */
    public static final String EVENT_HOME_TAB = "home_tab_enter";
    public static final String EVENT_COURSE_ORDER_SUBMIT_ENTER = "order_submit_enter";
    public static final String EVENT_COURSE_ORDER_SUBMIT = "course_order_submit";
    public static final String EVENT_COURSE_CASHIER_ENTER = "cashier_enter";
    public static final String EVENT_COURSE_CASHIER = "course_cashier";
    public static final String EVENT_COURSE_PAY_SUCCESS = "course_pay_success";

    public static final String EVENT_GROUP_COURSE = "group_course_home_enter";
    public static final String EVENT_GROUP_COURSE_DETAIL = "group_course_detail_enter";
    public static final String EVENT_DYNAMIC_TAB = "dynamic_tab_enter";

    public static final String EVENT_SPORT_TAB = "sport_tab_enter";
    public static final String EVENT_MARKET_TAB = "market_tab_enter";
    public static final String EVENT_MY_TAB = "my_tab_enter";
    public static final String EVENT_PURCHASE_CARD_RENEWAL = "purchase_card_renewal_home_enter";
    /**
     * Launch and recommendation ad events record either the click on the ad or the visit to the
     * ad's target. Each is a separate event name.
     */
    public static final String EVENT_APP_LAUNCH_AD_CLICKED = "app_launch_ad_clicked";
    public static final String EVENT_APP_LAUNCH_AD_VISITED = "app_launch_ad_visited";
    public static final String EVENT_RECOMMEND_AD_CLICKED = "recommend_ad_clicked";
    public static final String EVENT_EXCELLENT_COURSE_HOME = "excellent_course_home_enter";
    public static final String EVENT_THEME_CAMP_HOME_ENTER = "theme_camp_home_enter";
    public static final String EVENT_EXCELLENT_COURSE_LIST = "excellent_course_list";
    public static final String EVENT_EXCELLENT_COURSE_CLASS_DETAIL = "excellent_course_class_detail_enter";


    /**
     * 首页打点
     */
    private static final String HOME_TAB = "HOME_TAB";

    /**
     * This constant is package-private so that AnalyticsHelper can use it. Both banner overloads
     * of onAnalyticsEvent send it as an element-click event.
     */
    static final String AD_BANNER_INFO = "Ad";
    /**
     * This is sent by the scene-advertisement overload of onAnalyticsEvent. That overload goes
     * through onEvent, so it is logged as a business event, not as an element click.
     */
    static final String AD_PICTURE_INFO = "ad_piece_clicked";


    private static final int SOURCE_GROUP_COURSE = 1;
    private static final int SOURCE_COACH_COURSE = 2;
    private static final int SOURCE_EXCELLENT_COURSE = 3;
}
