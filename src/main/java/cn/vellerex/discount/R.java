package cn.vellerex.discount;

public final class R
{
    public static final class anim
    {
        public static final int exchange_activity_enter = 2130968577;
        public static final int exchange_activity_exit = 2130968578;
        public static final int exchange_progressbar = 2130968579;
        public static final int exchange_push_down_out = 2130968580;
        public static final int exchange_push_up_in = 2130968581;
        public static final int exchange_push_up_out = 2130968582;
    }


    public static final class array
    {
    }


    public static final class attr
    {
    }


    public static final class color
    {
    }


    public static final class drawable
    {
        public static final int exchange_ad_action_bg = 2130837537;
        public static final int exchange_ad_action_bg_clicked = 2130837538;
        public static final int exchange_ad_action_bg_selector = 2130837539;
        public static final int exchange_back = 2130837540;
        public static final int exchange_back_click = 2130837541;
        public static final int exchange_ban = 2130837542;
        public static final int exchange_ban_bottom_reverse = 2130837543;
        public static final int exchange_ban_top = 2130837544;
        public static final int exchange_ban_top_reverse = 2130837545;
        public static final int exchange_banner_grey = 2130837546;
        public static final int exchange_bottom_switcher_collapsed_background = 2130837547;
        public static final int exchange_bottom_switcher_expanded_background = 2130837548;
        public static final int exchange_btn_gradient_dark_grey = 2130837549;
        public static final int exchange_btn_gradient_grey = 2130837550;
        public static final int exchange_button_cancel = 2130837551;
        public static final int exchange_button_cancel_click = 2130837552;
        public static final int exchange_button_cancel_selector = 2130837553;
        public static final int exchange_button_download = 2130837554;
        public static final int exchange_button_download_click = 2130837555;
        public static final int exchange_button_download_selector = 2130837556;
        public static final int exchange_container_banner_background_selector = 2130837557;
        public static final int exchange_darkbg = 2130837558;
        public static final int exchange_detail = 2130837559;
        public static final int exchange_detail365 = 2130837560;
        public static final int exchange_download_gradient_grey = 2130837561;
        public static final int exchange_gradient_grey = 2130837562;
        public static final int exchange_gradient_grey1 = 2130837563;
        public static final int exchange_gradient_grey2 = 2130837564;
        public static final int exchange_grid_background = 2130837565;
        public static final int exchange_grid_background_clicked = 2130837566;
        public static final int exchange_grid_background_selector = 2130837567;
        public static final int exchange_grid_more = 2130837568;
        public static final int exchange_highlight_banner_background_selector = 2130837569;
        public static final int exchange_highlight_banner_bg = 2130837570;
        public static final int exchange_horizontal_divider = 2130837571;
        public static final int exchange_icon_background = 2130837572;
        public static final int exchange_icon_background_clicked = 2130837573;
        public static final int exchange_icon_background_selector = 2130837574;
        public static final int exchange_icon_download = 2130837575;
        public static final int exchange_icon_open = 2130837576;
        public static final int exchange_icon_web = 2130837577;
        public static final int exchange_kaijuan_bg = 2130837578;
        public static final int exchange_landscape_background = 2130837579;
        public static final int exchange_landscape_background_clicked = 2130837580;
        public static final int exchange_landscape_background_selector = 2130837581;
        public static final int exchange_landscape_icon_background = 2130837582;
        public static final int exchange_link_radius_shape = 2130837583;
        public static final int exchange_loading = 2130837584;
        public static final int exchange_more_bottom = 2130837585;
        public static final int exchange_more_top = 2130837586;
        public static final int exchange_normal_banner_background_selector = 2130837587;
        public static final int exchange_radius_shape = 2130837588;
        public static final int exchange_recoleft = 2130837589;
        public static final int exchange_recoright = 2130837590;
        public static final int exchange_selector_back = 2130837591;
        public static final int exchange_selector_cancel = 2130837592;
        public static final int exchange_selector_download = 2130837593;
        public static final int exchange_shape_gradient_blue = 2130837594;
        public static final int exchange_shape_gradient_blue_container = 2130837595;
        public static final int exchange_shape_gradient_grey_0 = 2130837596;
        public static final int exchange_shape_gradient_grey_1 = 2130837597;
        public static final int exchange_shape_gradient_grey_2 = 2130837598;
        public static final int exchange_shape_gradient_grey_3 = 2130837599;
        public static final int exchange_shape_gradient_grey_4 = 2130837600;
        public static final int exchange_shape_gradient_grey_5 = 2130837601;
        public static final int exchange_shape_gradient_grey_list = 2130837602;
        public static final int exchange_shape_grey = 2130837603;
        public static final int exchange_strock_bg_1 = 2130837604;
        public static final int exchange_tag_l_2 = 2130837605;
        public static final int exchange_tag_r_collapsed = 2130837606;
        public static final int exchange_tag_r_expanded = 2130837607;
        public static final int exchange_tag_top_collapsed = 2130837608;
        public static final int exchange_tag_top_expanded = 2130837609;
        public static final int exchange_tagarrow = 2130837610;
        public static final int exchange_tagl = 2130837611;
        public static final int exchange_top_switcher_collapsed_background = 2130837612;
        public static final int exchange_top_switcher_expanded_background = 2130837613;
        public static final int exchange_vertical_divider = 2130837614;
        public static final int exchange_zhanwei = 2130837615;
    }


    public static final class id
    {
        public static final int exchange_ScrollView = 2131427410;
        public static final int exchange_ad_action_btn = 2131427419;
        public static final int exchange_app = 2131427427;
        public static final int exchange_appIcon = 2131427428;
        public static final int exchange_appIcon0 = 2131427394;
        public static final int exchange_appname = 2131427408;
        public static final int exchange_back = 2131427403;
        public static final int exchange_banner = 2131427406;
        public static final int exchange_banner_bg = 2131427392;
        public static final int exchange_banner_more_txt = 2131427437;
        public static final int exchange_bkContainer = 2131427400;
        public static final int exchange_bottom = 2131427390;
        public static final int exchange_cancel = 2131427426;
        public static final int exchange_content0 = 2131427399;
        public static final int exchange_des = 2131427416;
        public static final int exchange_des0 = 2131427411;
        public static final int exchange_description = 2131427432;
        public static final int exchange_detail0 = 2131427401;
        public static final int exchange_dev = 2131427409;
        public static final int exchange_display = 2131427391;
        public static final int exchange_dlCon = 2131427422;
        public static final int exchange_download = 2131427407;
        public static final int exchange_download_btn = 2131427418;
        public static final int exchange_download_popup_title = 2131427421;
        public static final int exchange_flipper = 2131427395;
        public static final int exchange_footer = 2131427436;
        public static final int exchange_icon = 2131427414;
        public static final int exchange_list = 2131427435;
        public static final int exchange_message = 2131427420;
        public static final int exchange_more = 2131427404;
        public static final int exchange_name = 2131427415;
        public static final int exchange_name0 = 2131427397;
        public static final int exchange_notification = 2131427430;
        public static final int exchange_ok = 2131427425;
        public static final int exchange_open_type = 2131427417;
        public static final int exchange_panelHeight = 2131427389;
        public static final int exchange_pb = 2131427413;
        public static final int exchange_photo = 2131427423;
        public static final int exchange_progress_bar = 2131427433;
        public static final int exchange_progress_text = 2131427429;
        public static final int exchange_recom = 2131427438;
        public static final int exchange_rootId = 2131427434;
        public static final int exchange_scroll_view_item_id = 2131427441;
        public static final int exchange_size = 2131427424;
        public static final int exchange_size0 = 2131427398;
        public static final int exchange_title = 2131427431;
        public static final int exchange_titleContainer = 2131427396;
        public static final int exchange_top_ban = 2131427402;
        public static final int exchange_webview = 2131427442;
    }


    public static final class layout
    {
        public static final int exchange_big_handler_bottom_content = 2130903058;
        public static final int exchange_big_handler_bottom_handler = 2130903059;
        public static final int exchange_big_handler_flipper_content = 2130903060;
        public static final int exchange_big_handler_top_content = 2130903061;
        public static final int exchange_big_handler_top_handler = 2130903062;
        public static final int exchange_component_back_bottom = 2130903063;
        public static final int exchange_component_back_top = 2130903064;
        public static final int exchange_component_focus_banner = 2130903065;
        public static final int exchange_component_foucused_app = 2130903066;
        public static final int exchange_container_banner = 2130903067;
        public static final int exchange_download_dialog = 2130903068;
        public static final int exchange_download_dialog_landscape = 2130903069;
        public static final int exchange_download_notification = 2130903070;
        public static final int exchange_full_screen_focus = 2130903071;
        public static final int exchange_full_screen_list = 2130903072;
        public static final int exchange_highlight_banner = 2130903073;
        public static final int exchange_highlight_banner_more = 2130903074;
        public static final int exchange_normal_banner = 2130903075;
        public static final int exchange_recom_header = 2130903076;
        public static final int exchange_scroll_view_list = 2130903077;
        public static final int exchange_scroll_view_list_item = 2130903078;
        public static final int exchange_small_handler_bottom_focus = 2130903079;
        public static final int exchange_small_handler_bottom_list = 2130903080;
        public static final int exchange_small_handler_grid = 2130903081;
        public static final int exchange_small_handler_grid_item = 2130903082;
        public static final int exchange_small_handler_top_focus = 2130903083;
        public static final int exchange_small_handler_top_list = 2130903084;
        public static final int exchange_webview_landing_page = 2130903085;
    }


    public static final class menu
    {
    }


    public static final class raw
    {
    }


    public static final class string
    {
        public static final int exchange_action_browse = 2131230722;
        public static final int exchange_action_download = 2131230723;
        public static final int exchange_action_open = 2131230721;
        public static final int exchange_back_to_top = 2131230725;
        public static final int exchange_network_break_alert = 2131230724;
        public static final int exchange_size = 2131230720;
    }


    public static final class style
    {
        public static final int exchange_dialog_but = 2131296259;
        public static final int exchange_dialog_cancel = 2131296261;
        public static final int exchange_dialog_download = 2131296260;
        public static final int exchange_download_but = 2131296257;
        public static final int exchange_grad_but = 2131296256;
        public static final int exchange_more_but = 2131296258;
        public static final int exchange_scroll_view_item = 2131296262;
        public static final int exchange_scroll_view_item_image = 2131296263;
        public static final int exchange_scroll_view_item_title = 2131296264;
    }


}
