package com.ralnodor.base.third;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int ssdk_sina_web_title_id = 2131296713;
        public static final int ssdk_sms_id_clCountry = 2131296714;
        public static final int ssdk_sms_id_et_put_identify = 2131296715;
        public static final int ssdk_sms_id_ivSearch = 2131296716;
        public static final int ssdk_sms_id_iv_clear = 2131296717;
        public static final int ssdk_sms_id_llSearch = 2131296718;
        public static final int ssdk_sms_id_llTitle = 2131296719;
        public static final int ssdk_sms_id_ll_back = 2131296720;
        public static final int ssdk_sms_id_tv_title = 2131296721;

        private id() {
        }
    }

    public static final class drawable {
        public static final int ssdk_auth_title_back = 2131231384;
        public static final int ssdk_back_arr = 2131231385;
        public static final int ssdk_checkboxed = 2131231386;
        public static final int ssdk_country_back_arrow = 2131231387;
        public static final int ssdk_country_cl_divider = 2131231388;
        public static final int ssdk_country_clear_search = 2131231389;
        public static final int ssdk_country_search_icon = 2131231390;
        public static final int ssdk_country_sharesdk_icon = 2131231391;
        public static final int ssdk_exception_icon = 2131231392;
        public static final int ssdk_identify_icon = 2131231393;
        public static final int ssdk_input_bg_focus = 2131231394;
        public static final int ssdk_left_back = 2131231395;
        public static final int ssdk_load_dot_white = 2131231396;
        public static final int ssdk_loading = 2131231397;
        public static final int ssdk_logo = 2131231398;
        public static final int ssdk_mobile_logo = 2131231399;
        public static final int ssdk_oks_classic_accountkit = 2131231400;
        public static final int ssdk_oks_classic_alipay = 2131231401;
        public static final int ssdk_oks_classic_alipaymoments = 2131231402;
        public static final int ssdk_oks_classic_bluetooth = 2131231403;
        public static final int ssdk_oks_classic_check_checked = 2131231404;
        public static final int ssdk_oks_classic_check_default = 2131231405;
        public static final int ssdk_oks_classic_cmcc = 2131231406;
        public static final int ssdk_oks_classic_dingding = 2131231407;
        public static final int ssdk_oks_classic_douban = 2131231408;
        public static final int ssdk_oks_classic_douyin = 2131231409;
        public static final int ssdk_oks_classic_dropbox = 2131231410;
        public static final int ssdk_oks_classic_email = 2131231411;
        public static final int ssdk_oks_classic_evernote = 2131231412;
        public static final int ssdk_oks_classic_facebook = 2131231413;
        public static final int ssdk_oks_classic_facebookmessenger = 2131231414;
        public static final int ssdk_oks_classic_flickr = 2131231415;
        public static final int ssdk_oks_classic_foursquare = 2131231416;
        public static final int ssdk_oks_classic_googleplus = 2131231417;
        public static final int ssdk_oks_classic_instagram = 2131231418;
        public static final int ssdk_oks_classic_instapaper = 2131231419;
        public static final int ssdk_oks_classic_kaixin = 2131231420;
        public static final int ssdk_oks_classic_kakaostory = 2131231421;
        public static final int ssdk_oks_classic_kakaotalk = 2131231422;
        public static final int ssdk_oks_classic_laiwang = 2131231423;
        public static final int ssdk_oks_classic_laiwangmoments = 2131231424;
        public static final int ssdk_oks_classic_line = 2131231425;
        public static final int ssdk_oks_classic_linkedin = 2131231426;
        public static final int ssdk_oks_classic_meipai = 2131231427;
        public static final int ssdk_oks_classic_mingdao = 2131231428;
        public static final int ssdk_oks_classic_pinterest = 2131231429;
        public static final int ssdk_oks_classic_platform_cell_back = 2131231430;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131231431;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131231432;
        public static final int ssdk_oks_classic_pocket = 2131231433;
        public static final int ssdk_oks_classic_progressbar = 2131231434;
        public static final int ssdk_oks_classic_qq = 2131231435;
        public static final int ssdk_oks_classic_qzone = 2131231436;
        public static final int ssdk_oks_classic_reddit = 2131231437;
        public static final int ssdk_oks_classic_renren = 2131231438;
        public static final int ssdk_oks_classic_shortmessage = 2131231439;
        public static final int ssdk_oks_classic_sinaweibo = 2131231440;
        public static final int ssdk_oks_classic_telecom = 2131231441;
        public static final int ssdk_oks_classic_telegram = 2131231442;
        public static final int ssdk_oks_classic_tencentweibo = 2131231443;
        public static final int ssdk_oks_classic_tumblr = 2131231444;
        public static final int ssdk_oks_classic_twitter = 2131231445;
        public static final int ssdk_oks_classic_vkontakte = 2131231446;
        public static final int ssdk_oks_classic_wechat = 2131231447;
        public static final int ssdk_oks_classic_wechatfavorite = 2131231448;
        public static final int ssdk_oks_classic_wechatmoments = 2131231449;
        public static final int ssdk_oks_classic_wework = 2131231450;
        public static final int ssdk_oks_classic_whatsapp = 2131231451;
        public static final int ssdk_oks_classic_yixin = 2131231452;
        public static final int ssdk_oks_classic_yixinmoments = 2131231453;
        public static final int ssdk_oks_classic_youdao = 2131231454;
        public static final int ssdk_oks_classic_youtube = 2131231455;
        public static final int ssdk_oks_ptr_ptr = 2131231456;
        public static final int ssdk_title_div = 2131231457;
        public static final int ssdk_weibo_common_shadow_top = 2131231458;
        public static final int ssdk_weibo_empty_failed = 2131231459;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689577;
        public static final int ssdk_accountkit = 2131689804;
        public static final int ssdk_alipay = 2131689805;
        public static final int ssdk_alipay_client_inavailable = 2131689806;
        public static final int ssdk_alipaymoments = 2131689807;
        public static final int ssdk_bluetooth = 2131689808;
        public static final int ssdk_cmcc = 2131689809;
        public static final int ssdk_cmcc_auth = 2131689810;
        public static final int ssdk_cmcc_exchange_account = 2131689811;
        public static final int ssdk_cmcc_get_vercode = 2131689812;
        public static final int ssdk_cmcc_loading_text = 2131689813;
        public static final int ssdk_cmcc_login_again = 2131689814;
        public static final int ssdk_cmcc_login_argree = 2131689815;
        public static final int ssdk_cmcc_login_grant = 2131689816;
        public static final int ssdk_cmcc_login_one_key = 2131689817;
        public static final int ssdk_cmcc_owner_number = 2131689818;
        public static final int ssdk_cmcc_phone_number = 2131689819;
        public static final int ssdk_cmcc_quick_login = 2131689820;
        public static final int ssdk_cmcc_send_again = 2131689821;
        public static final int ssdk_cmcc_send_sms_bar = 2131689822;
        public static final int ssdk_cmcc_terms_of_service = 2131689823;
        public static final int ssdk_cmcc_title_logon = 2131689824;
        public static final int ssdk_cmcc_ver_code = 2131689825;
        public static final int ssdk_dingding = 2131689826;
        public static final int ssdk_dont_keep_activitys_client = 2131689827;
        public static final int ssdk_douban = 2131689828;
        public static final int ssdk_douyin = 2131689829;
        public static final int ssdk_dropbox = 2131689830;
        public static final int ssdk_email = 2131689831;
        public static final int ssdk_evernote = 2131689832;
        public static final int ssdk_facebook = 2131689833;
        public static final int ssdk_facebookmessenger = 2131689834;
        public static final int ssdk_facebookmessenger_client_inavailable = 2131689835;
        public static final int ssdk_flickr = 2131689836;
        public static final int ssdk_foursquare = 2131689837;
        public static final int ssdk_gender_female = 2131689838;
        public static final int ssdk_gender_male = 2131689839;
        public static final int ssdk_google_plus_client_inavailable = 2131689840;
        public static final int ssdk_googleplus = 2131689841;
        public static final int ssdk_instagram = 2131689842;
        public static final int ssdk_instagram_client_inavailable = 2131689843;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131689844;
        public static final int ssdk_instapager_login_html = 2131689845;
        public static final int ssdk_instapaper = 2131689846;
        public static final int ssdk_instapaper_email = 2131689847;
        public static final int ssdk_instapaper_login = 2131689848;
        public static final int ssdk_instapaper_logining = 2131689849;
        public static final int ssdk_instapaper_pwd = 2131689850;
        public static final int ssdk_kaixin = 2131689851;
        public static final int ssdk_kakaostory = 2131689852;
        public static final int ssdk_kakaostory_client_inavailable = 2131689853;
        public static final int ssdk_kakaotalk = 2131689854;
        public static final int ssdk_kakaotalk_client_inavailable = 2131689855;
        public static final int ssdk_laiwang = 2131689856;
        public static final int ssdk_laiwang_client_inavailable = 2131689857;
        public static final int ssdk_laiwangmoments = 2131689858;
        public static final int ssdk_line = 2131689859;
        public static final int ssdk_line_client_inavailable = 2131689860;
        public static final int ssdk_linkedin = 2131689861;
        public static final int ssdk_meipai = 2131689862;
        public static final int ssdk_mingdao = 2131689863;
        public static final int ssdk_mingdao_share_content = 2131689864;
        public static final int ssdk_neteasemicroblog = 2131689865;
        public static final int ssdk_oks_cancel = 2131689866;
        public static final int ssdk_oks_confirm = 2131689867;
        public static final int ssdk_oks_contacts = 2131689868;
        public static final int ssdk_oks_multi_share = 2131689869;
        public static final int ssdk_oks_pull_to_refresh = 2131689870;
        public static final int ssdk_oks_refreshing = 2131689871;
        public static final int ssdk_oks_release_to_refresh = 2131689872;
        public static final int ssdk_oks_share = 2131689873;
        public static final int ssdk_oks_share_canceled = 2131689874;
        public static final int ssdk_oks_share_completed = 2131689875;
        public static final int ssdk_oks_share_failed = 2131689876;
        public static final int ssdk_oks_sharing = 2131689877;
        public static final int ssdk_pinterest = 2131689878;
        public static final int ssdk_pinterest_client_inavailable = 2131689879;
        public static final int ssdk_plurk = 2131689880;
        public static final int ssdk_pocket = 2131689881;
        public static final int ssdk_qq = 2131689882;
        public static final int ssdk_qq_client_inavailable = 2131689883;
        public static final int ssdk_qzone = 2131689884;
        public static final int ssdk_reddit = 2131689885;
        public static final int ssdk_renren = 2131689886;
        public static final int ssdk_share_to_facebook = 2131689887;
        public static final int ssdk_share_to_googleplus = 2131689888;
        public static final int ssdk_share_to_mingdao = 2131689889;
        public static final int ssdk_share_to_qq = 2131689890;
        public static final int ssdk_share_to_qzone = 2131689891;
        public static final int ssdk_share_to_qzone_default = 2131689892;
        public static final int ssdk_share_to_youtube = 2131689893;
        public static final int ssdk_shortmessage = 2131689894;
        public static final int ssdk_sina_web_close = 2131689895;
        public static final int ssdk_sina_web_login_title = 2131689896;
        public static final int ssdk_sina_web_net_error = 2131689897;
        public static final int ssdk_sina_web_refresh = 2131689898;
        public static final int ssdk_sina_web_title = 2131689899;
        public static final int ssdk_sinaweibo = 2131689900;
        public static final int ssdk_sms_btn_next = 2131689901;
        public static final int ssdk_sms_btn_sende_voice = 2131689902;
        public static final int ssdk_sms_btn_submit = 2131689903;
        public static final int ssdk_sms_china = 2131689904;
        public static final int ssdk_sms_choose_country = 2131689905;
        public static final int ssdk_sms_code = 2131689906;
        public static final int ssdk_sms_country_search = 2131689907;
        public static final int ssdk_sms_dialog_btn_back = 2131689908;
        public static final int ssdk_sms_dialog_btn_cancel = 2131689909;
        public static final int ssdk_sms_dialog_btn_login = 2131689910;
        public static final int ssdk_sms_dialog_btn_ok = 2131689911;
        public static final int ssdk_sms_dialog_btn_sure = 2131689912;
        public static final int ssdk_sms_dialog_btn_wait = 2131689913;
        public static final int ssdk_sms_dialog_close_identify_page = 2131689914;
        public static final int ssdk_sms_dialog_confirm_des = 2131689915;
        public static final int ssdk_sms_dialog_confirm_title = 2131689916;
        public static final int ssdk_sms_dialog_error_code = 2131689917;
        public static final int ssdk_sms_dialog_error_des = 2131689918;
        public static final int ssdk_sms_dialog_error_desc_100 = 2131689919;
        public static final int ssdk_sms_dialog_error_desc_101 = 2131689920;
        public static final int ssdk_sms_dialog_error_desc_102 = 2131689921;
        public static final int ssdk_sms_dialog_error_desc_103 = 2131689922;
        public static final int ssdk_sms_dialog_error_desc_104 = 2131689923;
        public static final int ssdk_sms_dialog_error_desc_105 = 2131689924;
        public static final int ssdk_sms_dialog_error_desc_106 = 2131689925;
        public static final int ssdk_sms_dialog_error_desc_107 = 2131689926;
        public static final int ssdk_sms_dialog_error_desc_108 = 2131689927;
        public static final int ssdk_sms_dialog_error_desc_109 = 2131689928;
        public static final int ssdk_sms_dialog_error_title = 2131689929;
        public static final int ssdk_sms_dialog_login_success = 2131689930;
        public static final int ssdk_sms_dialog_net_error = 2131689931;
        public static final int ssdk_sms_dialog_send_success = 2131689932;
        public static final int ssdk_sms_dialog_smart_dec = 2131689933;
        public static final int ssdk_sms_dialog_smart_title = 2131689934;
        public static final int ssdk_sms_dialog_system_error = 2131689935;
        public static final int ssdk_sms_dialog_voice_text = 2131689936;
        public static final int ssdk_sms_input_code_hint = 2131689937;
        public static final int ssdk_sms_input_phone_hint = 2131689938;
        public static final int ssdk_sms_input_voice_code = 2131689939;
        public static final int ssdk_sms_login = 2131689940;
        public static final int ssdk_sms_phone = 2131689941;
        public static final int ssdk_sms_send_again = 2131689942;
        public static final int ssdk_sms_top_identify_text = 2131689943;
        public static final int ssdk_sms_top_text = 2131689944;
        public static final int ssdk_sms_zone = 2131689945;
        public static final int ssdk_sohumicroblog = 2131689946;
        public static final int ssdk_sohusuishenkan = 2131689947;
        public static final int ssdk_symbol_ellipsis = 2131689948;
        public static final int ssdk_telecom = 2131689949;
        public static final int ssdk_telegram = 2131689950;
        public static final int ssdk_telegram_client_inavailable = 2131689951;
        public static final int ssdk_tencentweibo = 2131689952;
        public static final int ssdk_tumblr = 2131689953;
        public static final int ssdk_twitter = 2131689954;
        public static final int ssdk_use_login_button = 2131689955;
        public static final int ssdk_vkontakte = 2131689956;
        public static final int ssdk_website = 2131689957;
        public static final int ssdk_wechat = 2131689958;
        public static final int ssdk_wechat_client_inavailable = 2131689959;
        public static final int ssdk_wechatfavorite = 2131689960;
        public static final int ssdk_wechatmoments = 2131689961;
        public static final int ssdk_weibo_oauth_regiseter = 2131689962;
        public static final int ssdk_weibo_upload_content = 2131689963;
        public static final int ssdk_wework = 2131689964;
        public static final int ssdk_whatsapp = 2131689965;
        public static final int ssdk_whatsapp_client_inavailable = 2131689966;
        public static final int ssdk_yixin = 2131689967;
        public static final int ssdk_yixin_client_inavailable = 2131689968;
        public static final int ssdk_yixinmoments = 2131689969;
        public static final int ssdk_youdao = 2131689970;
        public static final int ssdk_youtube = 2131689971;

        private string() {
        }
    }

    public static final class array {
        public static final int smssdk_country_group_a = 2130903048;
        public static final int smssdk_country_group_b = 2130903049;
        public static final int smssdk_country_group_c = 2130903050;
        public static final int smssdk_country_group_d = 2130903051;
        public static final int smssdk_country_group_e = 2130903052;
        public static final int smssdk_country_group_f = 2130903053;
        public static final int smssdk_country_group_g = 2130903054;
        public static final int smssdk_country_group_h = 2130903055;
        public static final int smssdk_country_group_i = 2130903056;
        public static final int smssdk_country_group_j = 2130903057;
        public static final int smssdk_country_group_k = 2130903058;
        public static final int smssdk_country_group_l = 2130903059;
        public static final int smssdk_country_group_m = 2130903060;
        public static final int smssdk_country_group_n = 2130903061;
        public static final int smssdk_country_group_o = 2130903062;
        public static final int smssdk_country_group_p = 2130903063;
        public static final int smssdk_country_group_q = 2130903064;
        public static final int smssdk_country_group_r = 2130903065;
        public static final int smssdk_country_group_s = 2130903066;
        public static final int smssdk_country_group_t = 2130903067;
        public static final int smssdk_country_group_u = 2130903068;
        public static final int smssdk_country_group_v = 2130903069;
        public static final int smssdk_country_group_w = 2130903070;
        public static final int smssdk_country_group_x = 2130903071;
        public static final int smssdk_country_group_y = 2130903072;
        public static final int smssdk_country_group_z = 2130903073;

        private array() {
        }
    }

}
