package com.renmera.common_resources;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int common_resources_arrow_right = 2131689530;
        public static final int common_resources_arrow_right_white = 2131689531;
        public static final int common_resources_default_head_portrait = 2131689532;
        public static final int common_resources_dotted_line = 2131689533;
        public static final int common_resources_float_msg_bg = 2131689534;
        public static final int common_resources_icon_delete = 2131689535;
        public static final int common_resources_icon_selected = 2131689536;
        public static final int common_resources_icon_unselected = 2131689537;
        public static final int common_resources_navbar_back_black = 2131689538;
        public static final int common_resources_navbar_back_white = 2131689539;
        public static final int common_resources_no_content = 2131689540;
        public static final int common_resources_no_search = 2131689541;
        public static final int common_resources_semicircle = 2131689542;
        public static final int common_resources_share_feed = 2131689543;
        public static final int common_resources_share_save_pic = 2131689544;
        public static final int common_resources_share_weixin = 2131689545;
        public static final int common_resources_share_weixin_circle = 2131689546;
        public static final int common_resources_triangle_up_white = 2131689547;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int common_resources_line_1px_no_margin = 2131558601;

        private layout() {
        }
    }

    public static final class color {
        public static final int alpha_black = 2131099677;
        public static final int background0 = 2131099686;
        public static final int background1 = 2131099687;
        public static final int background2 = 2131099688;
        public static final int background3 = 2131099689;
        public static final int background7 = 2131099690;
        public static final int background_white60 = 2131099695;
        public static final int btn_login_black = 2131099707;
        public static final int color_bg_alpha90 = 2131099758;
        public static final int color_black = 2131099761;
        public static final int color_black10 = 2131099762;
        public static final int color_black15 = 2131099763;
        public static final int color_black30 = 2131099764;
        public static final int color_black5 = 2131099765;
        public static final int color_black60 = 2131099766;
        public static final int color_black_alpha30 = 2131099767;
        public static final int color_dark_red = 2131099785;
        public static final int color_main = 2131099806;
        public static final int color_main30 = 2131099807;
        public static final int color_transparent = 2131099821;
        public static final int color_warning = 2131099822;
        public static final int color_white = 2131099823;
        public static final int color_white1 = 2131099824;
        public static final int gradient_color_end = 2131099862;
        public static final int gradient_color_start = 2131099863;
        public static final int grey4 = 2131099866;
        public static final int renmera_orange_normal = 2131099884;
        public static final int light_grey = 2131099885;
        public static final int line_grey = 2131099887;
        public static final int possible_result_points = 2131099966;
        public static final int result_view = 2131099985;
        public static final int shadow = 2131099999;
        public static final int share_color_000000_50 = 2131100000;
        public static final int tab_bar_bg = 2131100028;
        public static final int text_color_black = 2131100039;
        public static final int text_color_black10 = 2131100040;
        public static final int text_color_black30 = 2131100041;
        public static final int text_color_black60 = 2131100044;
        public static final int text_color_black80 = 2131100045;
        public static final int text_color_grey = 2131100047;
        public static final int text_color_red = 2131100048;
        public static final int text_color_white10 = 2131100050;
        public static final int text_color_white30 = 2131100051;
        public static final int text_color_white60 = 2131100052;
        public static final int viewfinder_mask = 2131100111;
        public static final int white = 2131100115;
        public static final int white_10 = 2131100116;
        public static final int white_15 = 2131100117;
        public static final int white_30 = 2131100119;
        public static final int white_60 = 2131100121;
        public static final int white_F2F7FE = 2131100123;

        private color() {
        }
    }
}
