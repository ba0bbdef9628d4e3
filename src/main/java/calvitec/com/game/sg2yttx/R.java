package calvitec.com.game.sg2yttx;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int egame_sdk_btn_close_selector = 2130837504;
        public static final int egame_sdk_btn_green_selector = 2130837505;
        public static final int egame_sdk_btn_grey_selector = 2130837506;
        public static final int egame_sdk_egame_logo = 2130837507;
        public static final int egame_sdk_icon_arrow_right = 2130837508;
        public static final int egame_sdk_icon_pay_alipay = 2130837509;
        public static final int egame_sdk_icon_pay_more = 2130837510;
        public static final int egame_sdk_icon_pay_phone = 2130837511;
        public static final int egame_sdk_list_item_selector = 2130837512;
        public static final int egame_sdk_popup_btn_close_normal = 2130837513;
        public static final int egame_sdk_popup_btn_close_pressed = 2130837514;
        public static final int egame_sdk_popup_btn_green_normal = 2130837515;
        public static final int egame_sdk_popup_btn_green_pressed = 2130837516;
        public static final int egame_sdk_popup_btn_grey_normal = 2130837517;
        public static final int egame_sdk_popup_btn_grey_pressed = 2130837518;
        public static final int egame_sdk_popup_dotted_line = 2130837519;
        public static final int egame_sdk_popup_import_box = 2130837520;
        public static final int egame_sdk_popup_loading = 2130837521;
        public static final int egame_sdk_popup_orange_bg = 2130837522;
        public static final int egame_sdk_popup_parting = 2130837523;
        public static final int egame_sdk_popup_title = 2130837524;
        public static final int egame_sdk_popup_white_bg = 2130837525;
        public static final int egame_sdk_pressed = 2130837526;
        public static final int egame_sdk_progress_loading_style = 2130837527;
        public static final int ic_launcher = 2130837528;
        public static final int icon = 2130837529;
    }

    public static final class menu {
        public static final int gt = 2131230720;
    }

    public static final class id {
        public static final int action_settings = 2131296301;
        public static final int alipay = 2131296270;
        public static final int alipay_layout = 2131296290;
        public static final int close = 2131296258;
        public static final int confirm = 2131296265;
        public static final int custom_service = 2131296299;
        public static final int fee_info_layout = 2131296259;
        public static final int fee_tip = 2131296264;
        public static final int fee_two_layout = 2131296272;
        public static final int game_name_text = 2131296260;
        public static final int icon_alipay = 2131296291;
        public static final int icon_more = 2131296295;
        public static final int icon_phone = 2131296287;
        public static final int input = 2131296275;
        public static final int line = 2131296298;
        public static final int list_layout = 2131296285;
        public static final int logo = 2131296256;
        public static final int more_layout = 2131296294;
        public static final int morepay = 2131296271;
        public static final int number_cancel = 2131296278;
        public static final int number_layout = 2131296274;
        public static final int number_pay = 2131296277;
        public static final int number_tip = 2131296276;
        public static final int one_cancel = 2131296268;
        public static final int one_confirm = 2131296267;
        public static final int one_confirm_btn_layout = 2131296266;
        public static final int other_pay_layout = 2131296269;
        public static final int progress = 2131296280;
        public static final int progress_layout = 2131296279;
        public static final int progress_tip = 2131296281;
        public static final int result_tip = 2131296283;
        public static final int return_game = 2131296284;
        public static final int sms_layout = 2131296286;
        public static final int text1_alipay = 2131296293;
        public static final int text1_more = 2131296297;
        public static final int text1_phone = 2131296289;
        public static final int text_alipay = 2131296292;
        public static final int text_more = 2131296296;
        public static final int text_phone = 2131296288;
        public static final int tip_layout = 2131296282;
        public static final int title = 2131296257;
        public static final int tools_desc_text = 2131296263;
        public static final int tools_name_text = 2131296261;
        public static final int tools_price_text = 2131296262;
        public static final int two_tip = 2131296273;
        public static final int update_progress = 2131296300;
    }

    public static final class layout {
        public static final int activity_gts = 2130903040;
        public static final int egame_sdk_fee_layout = 2130903041;
        public static final int pview = 2130903042;
    }

    public static final class string {
        public static final int action_settings = 2131165185;
        public static final int app_name = 2131165184;
        public static final int hello = 2131165186;
        public static final int hello_world = 2131165187;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099649;
        public static final int AppTheme = 2131099650;
        public static final int Theme_billing_dialog = 2131099648;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class raw {
        public static final int battle = 2130968576;
        public static final int behit1 = 2130968577;
        public static final int behit2 = 2130968578;
        public static final int bgm = 2130968579;
        public static final int city = 2130968580;
        public static final int click = 2130968581;
        public static final int die = 2130968582;
        public static final int dz0 = 2130968583;
        public static final int dz1 = 2130968584;
        public static final int dz2 = 2130968585;
        public static final int dz3 = 2130968586;
        public static final int dz4 = 2130968587;
        public static final int dz5 = 2130968588;
        public static final int dz6 = 2130968589;
        public static final int dz7 = 2130968590;
        public static final int dz8 = 2130968591;
        public static final int dz9 = 2130968592;
        public static final int lost = 2130968593;
        public static final int spude = 2130968594;
        public static final int win = 2130968595;
        public static final int wqa = 2130968596;
        public static final int wql = 2130968597;
        public static final int wqs1 = 2130968598;
        public static final int wqs2 = 2130968599;
    }
}
