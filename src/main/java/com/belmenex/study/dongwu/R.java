package com.belmenex.study.dongwu;

public final class R {

    public static final class anim {
        public static final int my_scale_action_card = 2130968576;
        public static final int popup_enter = 2130968577;
        public static final int popup_exit = 2130968578;
        public static final int slide_in_right = 2130968579;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int a1 = 2130837504;
        public static final int a2 = 2130837505;
        public static final int a3 = 2130837506;
        public static final int about = 2130837507;
        public static final int arrow_left = 2130837508;
        public static final int arrow_left_p = 2130837509;
        public static final int arrow_right = 2130837510;
        public static final int arrow_right_p = 2130837511;
        public static final int b1 = 2130837512;
        public static final int bg1 = 2130837513;
        public static final int bg2 = 2130837514;
        public static final int bg3 = 2130837515;
        public static final int btn_game_next = 2130837516;
        public static final int btn_game_prev = 2130837517;
        public static final int btn_question = 2130837518;
        public static final int btn_refresh = 2130837519;
        public static final int btn_speaker = 2130837520;
        public static final int buttom_giude = 2130837521;
        public static final int button = 2130837522;
        public static final int correct = 2130837523;
        public static final int dot = 2130837524;
        public static final int dot_selected = 2130837525;
        public static final int dot_unselected = 2130837526;
        public static final int down = 2130837527;
        public static final int exit = 2130837528;
        public static final int frame = 2130837529;
        public static final int giudebtn = 2130837530;
        public static final int giudebtn_down = 2130837531;
        public static final int ic_launcher = 2130837532;
        public static final int ic_pulltorefresh_arrow = 2130837533;
        public static final int ic_pulltorefresh_arrow_up = 2130837534;
        public static final int img_title = 2130837535;
        public static final int ipage_1 = 2130837536;
        public static final int ipage_2 = 2130837537;
        public static final int ipage_3 = 2130837538;
        public static final int ipage_4 = 2130837539;
        public static final int item_bg = 2130837540;
        public static final int main_title = 2130837541;
        public static final int mask = 2130837542;
        public static final int notification_1 = 2130837543;
        public static final int notification_2 = 2130837544;
        public static final int notification_3 = 2130837545;
        public static final int notification_4 = 2130837546;
        public static final int page_indicator = 2130837547;
        public static final int page_indicator_focused = 2130837548;
        public static final int pic1 = 2130837549;
        public static final int prompt = 2130837550;
        public static final int question_bg = 2130837551;
        public static final int question_mark = 2130837552;
        public static final int question_string = 2130837553;
        public static final int speaker_third = 2130837554;
        public static final int speaker_third_pressed = 2130837555;
        public static final int test_title = 2130837556;
        public static final int up = 2130837557;
        public static final int wrong = 2130837558;
    }

    public static final class id {
        public static final int Lin_Title = 2131361827;
        public static final int Lin_question = 2131361833;
        public static final int Lin_selece_menu = 2131361809;
        public static final int Lin_sound = 2131361811;
        public static final int Liner_answer = 2131361841;
        public static final int Liner_answer1 = 2131361842;
        public static final int Liner_answer2 = 2131361845;
        public static final int Liner_next = 2131361837;
        public static final int action_settings = 2131361848;
        public static final int button = 2131361802;
        public static final int cardScroll = 2131361808;
        public static final int content_main = 2131361803;
        public static final int contentpage_nav_bar = 2131361804;
        public static final int contentpager = 2131361810;
        public static final int exit = 2131361850;
        public static final int gridview = 2131361831;
        public static final int img_next = 2131361840;
        public static final int img_prev = 2131361838;
        public static final int img_show_result = 2131361839;
        public static final int img_title = 2131361828;
        public static final int ivAppIcon = 2131361799;
        public static final int iv_gridview_item = 2131361816;
        public static final int iv_nav_bar1 = 2131361795;
        public static final int iv_nav_bar2 = 2131361796;
        public static final int iv_nav_bar3 = 2131361797;
        public static final int lay_main1 = 2131361826;
        public static final int layout_main = 2131361832;
        public static final int lin_prompt = 2131361805;
        public static final int linearLayout1 = 2131361793;
        public static final int ll = 2131361801;
        public static final int main_bg = 2131361792;
        public static final int main_pull_refresh_view = 2131361830;
        public static final int main_stady = 2131361825;
        public static final int pager = 2131361798;
        public static final int prompt = 2131361806;
        public static final int pull_to_load_image = 2131361819;
        public static final int pull_to_load_progress = 2131361818;
        public static final int pull_to_load_text = 2131361820;
        public static final int pull_to_refresh_header = 2131361817;
        public static final int pull_to_refresh_image = 2131361822;
        public static final int pull_to_refresh_progress = 2131361821;
        public static final int pull_to_refresh_text = 2131361823;
        public static final int pull_to_refresh_updated_at = 2131361824;
        public static final int qestion_mark = 2131361836;
        public static final int qestion_name = 2131361835;
        public static final int qestion_str = 2131361834;
        public static final int refresh = 2131361829;
        public static final int select_answer1 = 2131361843;
        public static final int select_answer2 = 2131361844;
        public static final int select_answer3 = 2131361846;
        public static final int select_answer4 = 2131361847;
        public static final int select_nemu = 2131361807;
        public static final int sound_bnt1 = 2131361812;
        public static final int sound_bnt2 = 2131361813;
        public static final int sound_bnt3 = 2131361814;
        public static final int sound_bnt4 = 2131361815;
        public static final int tv_app_title = 2131361794;
        public static final int viewpager = 2131361800;
        public static final int weidian = 2131361849;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int app_item = 2130903041;
        public static final int boot = 2130903042;
        public static final int contentpage = 2130903043;
        public static final int grid_item = 2130903044;
        public static final int refresh_footer = 2130903045;
        public static final int refresh_header = 2130903046;
        public static final int study = 2130903047;
        public static final int test = 2130903048;
    }

    public static final class menu {
        public static final int main = 2131296256;
        public static final int shelfpagemenu = 2131296257;
    }

    public static final class raw {
        public static final int askani3 = 2131034112;
        public static final int bg_media = 2131034113;
        public static final int studycard1 = 2131034114;
        public static final int studycard2 = 2131034115;
        public static final int wrong = 2131034116;
        public static final int yes = 2131034117;
    }

    public static final class string {
        public static final int action_settings = 2131165185;
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165186;
        public static final int info = 2131165187;
        public static final int pull_to_refresh_footer_pull_label = 2131165192;
        public static final int pull_to_refresh_footer_refreshing_label = 2131165193;
        public static final int pull_to_refresh_footer_release_label = 2131165191;
        public static final int pull_to_refresh_pull_label = 2131165188;
        public static final int pull_to_refresh_refreshing_label = 2131165190;
        public static final int pull_to_refresh_release_label = 2131165189;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int ButtonBase = 2131230722;
    }
}
