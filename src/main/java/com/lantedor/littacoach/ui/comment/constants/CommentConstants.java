/*
 * Shared constants for the comment screens: a page address, string score and mark-type codes,
 * weekday numbers, bundle key names, class-type codes, result codes and list item types. Several
 * groups reuse the same small integers, so a value alone does not say which group it belongs to.
 */
package com.lantedor.littacoach.ui.comment.constants;

public class CommentConstants {

    public static final String TIKTOK_NOTES_URL = "https://h5.example/app-h5/#/h5Agreement?token=YOUR_TOKEN";

    /**
     * Scores and mark types are strings, so compare them with equals rather than ==.
     */
    public static final String EXPERIENCE_SCORE_NULL = "-1";
    public static final String SCORE_GOOD = "10";
    public static final String SCORE_BAD = "5";
    public static final String SCORE_NULL = "1";
    public static final String MARK_SCORE_TYPE_PERFECT = "3";
    public static final String MARK_SCORE_TYPE_PROBLEM = "2";
    public static final String MARK_SCORE_TYPE_NULL = "1";
    /**
     * Weekdays run from Monday as 1 to Sunday as 7, unlike java.util.Calendar where SUNDAY is 1,
     * so Calendar values cannot be compared with these directly.
     */
    public static final int WEEK_MONDAY = 1;
    public static final int WEEK_TUESDAY = 2;
    public static final int WEEK_WEDNESDAY = 3;
    public static final int WEEK_THURSDAY = 4;
    public static final int WEEK_FRIDAY = 5;
    public static final int WEEK_SATURDAY = 6;
    public static final int WEEK_SUNDAY = 7;

    public static final String BUNDLE_COMMENT_ORDER_DETAIL = "bundle_comment_order_detail";
    public static final String BUNDLE_COMMENT_ROOM_ID = "bundle_comment_room_id";
    public static final String BUNDLE_COMMENT_IS_MODIFY_COMMENT = "bundle_comment_is_modify_comment";
    public static final String BUNDLE_COMMENT_CLASS_TYPE = "bundle_comment_class_type";
    public static final String BUNDLE_COMMENT_ACTION_ID = "bundle_comment_action_id";
    public static final String BUNDLE_COMMENT_ACTION_ORDER_ID = "bundle_comment_action_order_id";
    public static final int ONLINE_GUIDANCE = 1;
    public static final int STORE_GUIDANCE = 2;
    public static final int ONLINE_SPECIAL = 3;
    public static final int ONLINE_TRAIN = 4;
    public static final int RESULT_CODE_ACTION_COMMENT1 = 1001;
    public static final int RESULT_CODE_ACTION_COMMENT2 = 1002;
    public static final int RESULT_CODE_ACTION_COMMENT2_1 = 1003;

    public static final int ACTION_TITLE = 1;
    public static final int ACTION_ITEM = 2;
    public static final int ACTION_MORE = 3;

    // 大咖点评
    public static final int BIG_PERSON_TITLE = 1;
    public static final int BIG_PERSON_ITEM = 2;
}
