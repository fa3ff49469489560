package com.m7.imkfsdk;

public final class R {

	private R() {
	}

	public static final class styleable {

		private styleable() {
		}

		public static final int[] FlexboxLayout = { 2130837548, 2130837549,
				2130837632, 2130837633, 2130837634, 2130837660, 2130837661,
				2130837707, 2130837874, 2130837875, 2130837876 };

		public static final int[] FlexboxLayout_Layout = { 2130837712,
				2130837760, 2130837761, 2130837762, 2130837771, 2130837772,
				2130837773, 2130837774, 2130837776, 2130837777 };

		public static final int FlexboxLayout_Layout_layout_alignSelf = 0;

		public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 1;

		public static final int FlexboxLayout_Layout_layout_flexGrow = 2;

		public static final int FlexboxLayout_Layout_layout_flexShrink = 3;

		public static final int FlexboxLayout_Layout_layout_maxHeight = 4;

		public static final int FlexboxLayout_Layout_layout_maxWidth = 5;

		public static final int FlexboxLayout_Layout_layout_minHeight = 6;

		public static final int FlexboxLayout_Layout_layout_minWidth = 7;

		public static final int FlexboxLayout_Layout_layout_order = 8;

		public static final int FlexboxLayout_Layout_layout_wrapBefore = 9;

		public static final int FlexboxLayout_alignContent = 0;

		public static final int FlexboxLayout_alignItems = 1;

		public static final int FlexboxLayout_dividerDrawable = 2;

		public static final int FlexboxLayout_dividerDrawableHorizontal = 3;

		public static final int FlexboxLayout_dividerDrawableVertical = 4;

		public static final int FlexboxLayout_flexDirection = 5;

		public static final int FlexboxLayout_flexWrap = 6;

		public static final int FlexboxLayout_justifyContent = 7;

		public static final int FlexboxLayout_showDivider = 8;

		public static final int FlexboxLayout_showDividerHorizontal = 9;

		public static final int FlexboxLayout_showDividerVertical = 10;

	};

	public static final class menu {

		private menu() {
		}

		public static final int menu_main = 2131361792;
	};

	public static final class xml {

		private xml() {
		}

		public static final int file_paths = 2131689472;

		public static final int mimetypes = 2131689473;
	};

	public static final class style {

		private style() {
		}

		public static final int ActionSheetDialogAnimation = 2131558401;

		public static final int ActionSheetDialogStyle = 2131558402;

		public static final int AppTheme = 2131558410;

		public static final int Theme_AudioDialog = 2131558696;

		public static final int Theme_Investigate = 2131558697;

		public static final int commonDialog = 2131558785;

		public static final int dialog = 2131558786;
	};

	public static final class string {

		private string() {
		}

		public static final int action_settings = 2131492903;

		public static final int all_not_string = 2131492905;

		public static final int app_name = 2131492906;

		public static final int back = 2131492907;

		public static final int cancel = 2131492913;

		public static final int cancelsend = 2131492914;

		public static final int chat_evaluate = 2131492915;

		public static final int chat_file = 2131492916;

		public static final int chat_img = 2131492917;

		public static final int close = 2131492918;

		public static final int complete = 2131492919;

		public static final int contact_im = 2131492920;

		public static final int content = 2131492921;

		public static final int continuecall = 2131492922;

		public static final int downloading = 2131492937;

		public static final int doyouneed = 2131492938;

		public static final int doyouneedother = 2131492939;

		public static final int evaluate_succeed = 2131492948;

		public static final int file_name = 2131492949;

		public static final int good = 2131492950;

		public static final int good_7moor = 2131492951;

		public static final int haddownload = 2131492952;

		public static final int hello_world = 2131492953;

		public static final int iknow = 2131492954;

		public static final int im_sdk_kf = 2131492955;

		public static final int investigate = 2131492956;

		public static final int leavemsg = 2131492957;

		public static final int logout = 2131492958;

		public static final int name = 2131492960;

		public static final int need = 2131492961;

		public static final int nohelp = 2131492962;

		public static final int noneed = 2131492963;

		public static final int not_satisfaction = 2131492964;

		public static final int nothing_evaluate = 2131492965;

		public static final int notnetwork = 2131492966;

		public static final int notpermession = 2131492967;

		public static final int now_robit = 2131492968;

		public static final int number02 = 2131492969;

		public static final int numbers01 = 2131492970;

		public static final int other_writing = 2131492971;

		public static final int peer_no_number = 2131492972;

		public static final int people_isleave = 2131492973;

		public static final int people_not_online = 2131492974;

		public static final int people_now = 2131492975;

		public static final int pleaseleavemsg = 2131492977;

		public static final int reading = 2131492979;

		public static final int receivepeopleaction = 2131492980;

		public static final int recorder_normal = 2131492981;

		public static final int recorder_recording = 2131492982;

		public static final int recorder_want_cancel = 2131492983;

		public static final int satisfaction = 2131492984;

		public static final int satisfy_thank = 2131492985;

		public static final int satisfy_title = 2131492986;

		public static final int sdkinitwrong = 2131492987;

		public static final int seiveceforyou = 2131492989;

		public static final int send = 2131492990;

		public static final int sended = 2131492991;

		public static final int sendfiletoobig = 2131492992;

		public static final int setting = 2131492993;

		public static final int sorryconfigurationiswrong = 2131492994;

		public static final int submit_leavemsg = 2131492996;

		public static final int thinks_01 = 2131492997;

		public static final int thinks_02 = 2131492998;

		public static final int titlename = 2131492999;

		public static final int topeople = 2131493000;

		public static final int topeoplesucceed = 2131493001;

		public static final int url_failure = 2131493008;

		public static final int very_satisfaction = 2131493010;

		public static final int video_voice_text = 2131493011;

		public static final int wait_link = 2131493015;

		public static final int warm_prompt = 2131493016;

		public static final int writedrown_msg = 2131493019;

		public static final int yeshelp = 2131493020;
	};

	public static final class layout {

		private layout() {
		}

		public static final int act_web = 2131296284;

		public static final int activity_setting = 2131296294;

		public static final int kf_activity_chat = 2131296330;

		public static final int kf_activity_image_look = 2131296331;

		public static final int kf_activity_main = 2131296332;

		public static final int kf_chat_row_break_tip_rx = 2131296333;

		public static final int kf_chat_row_card = 2131296334;

		public static final int kf_chat_row_file_rx = 2131296335;

		public static final int kf_chat_row_file_tx = 2131296336;

		public static final int kf_chat_row_iframe_rx = 2131296337;

		public static final int kf_chat_row_image_rx = 2131296338;

		public static final int kf_chat_row_image_tx = 2131296339;

		public static final int kf_chat_row_investigate = 2131296340;

		public static final int kf_chat_row_rich_rx = 2131296341;

		public static final int kf_chat_row_rich_tx = 2131296342;

		public static final int kf_chat_row_text_rx = 2131296343;

		public static final int kf_chat_row_text_tx = 2131296344;

		public static final int kf_chat_row_trip_rx = 2131296345;

		public static final int kf_chat_row_voice_rx = 2131296346;

		public static final int kf_chat_row_voice_tx = 2131296347;

		public static final int kf_chatlist_header = 2131296348;

		public static final int kf_dialog_common = 2131296349;

		public static final int kf_dialog_investigate = 2131296350;

		public static final int kf_dialog_loading = 2131296351;

		public static final int kf_dialog_offline = 2131296352;

		public static final int kf_dialog_recorder = 2131296353;

		public static final int kf_head_private_letter = 2131296354;

		public static final int kf_investigate_item = 2131296355;

		public static final int kf_investigate_list = 2131296356;

		public static final int kf_offline_edittext = 2131296357;

		public static final int kf_pingjia_dialog = 2131296358;

		public static final int kf_tag_view = 2131296359;

		public static final int kf_textview_flowlayout = 2131296360;

		public static final int kf_viewpager_item_face = 2131296361;

		public static final int kf_viewpager_item_more = 2131296362;

		public static final int pop_actionsheet = 2131296393;

		public static final int tcp_exit_dialog = 2131296402;

		public static final int titlebar = 2131296403;
	};

	public static final class id {

		private id() {
		}

		public static final int action_settings = 2131165215;

		public static final int auto = 2131165235;

		public static final int back = 2131165236;

		public static final int bar_bottom = 2131165238;

		public static final int baseline = 2131165241;

		public static final int button = 2131165255;

		public static final int call_return = 2131165260;

		public static final int call_return_linear = 2131165261;

		public static final int cancel = 2131165268;

		public static final int cancel_linear = 2131165270;

		public static final int center = 2131165274;

		public static final int chart_content_lin = 2131165278;

		public static final int chart_from_container = 2131165279;

		public static final int chart_to_container = 2131165280;

		public static final int chat_content_iv = 2131165281;

		public static final int chat_content_iv_download = 2131165282;

		public static final int chat_content_pb_progress = 2131165283;

		public static final int chat_content_tv = 2131165284;

		public static final int chat_content_tv_name = 2131165285;

		public static final int chat_content_tv_size = 2131165286;

		public static final int chat_content_tv_status = 2131165287;

		public static final int chat_edittext_layout = 2131165288;

		public static final int chat_emoji_checked = 2131165289;

		public static final int chat_emoji_normal = 2131165290;

		public static final int chat_emoji_vPager = 2131165291;

		public static final int chat_face_container = 2131165292;

		public static final int chat_from_layout_img = 2131165293;

		public static final int chat_input = 2131165294;

		public static final int chat_investigate_ll = 2131165295;

		public static final int chat_iv_image_face = 2131165296;

		public static final int chat_iv_image_more = 2131165297;

		public static final int chat_iv_robot_useful = 2131165298;

		public static final int chat_iv_robot_useless = 2131165299;

		public static final int chat_list = 2131165300;

		public static final int chat_ll_robot_useful = 2131165301;

		public static final int chat_ll_robot_useless = 2131165302;

		public static final int chat_more = 2131165303;

		public static final int chat_more_container = 2131165304;

		public static final int chat_more_vPager = 2131165305;

		public static final int chat_press_to_speak = 2131165306;

		public static final int chat_queue_ll = 2131165307;

		public static final int chat_queue_tv = 2131165308;

		public static final int chat_rl_robot = 2131165309;

		public static final int chat_rl_robot_result = 2131165310;

		public static final int chat_send = 2131165311;

		public static final int chat_set_mode_keyboard = 2131165312;

		public static final int chat_set_mode_voice = 2131165313;

		public static final int chat_title = 2131165314;

		public static final int chat_to_layout_img = 2131165315;

		public static final int chat_to_text_layout = 2131165316;

		public static final int chat_tv_back = 2131165317;

		public static final int chat_tv_convert = 2131165318;

		public static final int chat_tv_robot_result = 2131165319;

		public static final int chat_tv_robot_useful = 2131165320;

		public static final int chat_tv_robot_useless = 2131165321;

		public static final int chat_webview = 2131165322;

		public static final int chatfrom_tv_name = 2131165323;

		public static final int chatting_avatar_iv = 2131165324;

		public static final int chatting_content_itv = 2131165325;

		public static final int chatting_state_iv = 2131165326;

		public static final int chatting_time_tv = 2131165327;

		public static final int chatting_unread_flag = 2131165328;

		public static final int chatting_voice_anim = 2131165329;

		public static final int chatting_voice_play_anim_tv = 2131165330;

		public static final int chatting_voice_second_tv = 2131165331;

		public static final int chatting_withdraw_tv = 2131165332;

		public static final int chatto_content_layout = 2131165333;

		public static final int column = 2131165344;

		public static final int column_reverse = 2131165345;

		public static final int dialog_recorder_iv_rd = 2131165371;

		public static final int dialog_recorder_iv_voice = 2131165372;

		public static final int dialog_recorder_tv = 2131165373;

		public static final int dialog_recorder_tv_time = 2131165374;

		public static final int direct_seeding = 2131165377;

		public static final int direct_seeding_linear = 2131165378;

		public static final int erp_field_data_et_value = 2131165390;

		public static final int erp_field_data_tv_name = 2131165391;

		public static final int file_icon = 2131165394;

		public static final int flex_end = 2131165398;

		public static final int flex_start = 2131165399;

		public static final int id_btn_submit = 2131165421;

		public static final int id_dialog_loading_msg = 2131165422;

		public static final int id_et_content = 2131165423;

		public static final int image_btn_save = 2131165426;

		public static final int imgCycle = 2131165431;

		public static final int investigate_btn_ll = 2131165436;

		public static final int investigate_cancel_btn = 2131165437;

		public static final int investigate_et = 2131165438;

		public static final int investigate_item_tv_name = 2131165439;

		public static final int investigate_list = 2131165440;

		public static final int investigate_list_tv_name = 2131165441;

		public static final int investigate_rg = 2131165442;

		public static final int investigate_save_btn = 2131165443;

		public static final int investigate_second_tg = 2131165444;

		public static final int investigate_tag_ll = 2131165445;

		public static final int investigate_title = 2131165446;

		public static final int inviteLeavemsgTip = 2131165448;

		public static final int item_iv_face = 2131165451;

		public static final int item_iv_more_img = 2131165452;

		public static final int item_iv_more_linear = 2131165453;

		public static final int item_iv_more_text = 2131165454;

		public static final int item_linear_face = 2131165455;

		public static final int kf_chat_card_content = 2131165458;

		public static final int kf_chat_card_icon = 2131165459;

		public static final int kf_chat_card_name = 2131165460;

		public static final int kf_chat_card_re = 2131165461;

		public static final int kf_chat_card_send = 2131165462;

		public static final int kf_chat_card_title = 2131165463;

		public static final int kf_chat_rich_content = 2131165464;

		public static final int kf_chat_rich_iv = 2131165465;

		public static final int kf_chat_rich_lin = 2131165466;

		public static final int kf_chat_rich_name = 2131165467;

		public static final int kf_chat_rich_title = 2131165468;

		public static final int kf_chat_rich_tv_lin = 2131165469;

		public static final int lLayout_content = 2131165470;

		public static final int layout = 2131165472;

		public static final int layout_Text = 2131165473;

		public static final int matrixImageView = 2131165490;

		public static final int message_content = 2131165494;

		public static final int more = 2131165500;

		public static final int negativeButton = 2131165508;

		public static final int nowrap = 2131165517;

		public static final int offline_ll_custom = 2131165519;

		public static final int offline_ll_custom_field = 2131165520;

		public static final int ordinary_call = 2131165521;

		public static final int ordinary_call_linear = 2131165522;

		public static final int other_name = 2131165523;

		public static final int positiveButton = 2131165534;

		public static final int rl_bottom = 2131165557;

		public static final int root_layout = 2131165560;

		public static final int row = 2131165561;

		public static final int row_reverse = 2131165562;

		public static final int rv_tagName = 2131165563;

		public static final int setting = 2131165587;

		public static final int setting_accessid = 2131165588;

		public static final int setting_commit = 2131165589;

		public static final int setting_new_i_title = 2131165590;

		public static final int setting_rg = 2131165591;

		public static final int singleButton = 2131165596;

		public static final int singleButtonLayout = 2131165597;

		public static final int space_around = 2131165600;

		public static final int space_between = 2131165601;

		public static final int stretch = 2131165614;

		public static final int titlebar_back = 2131165630;

		public static final int titlebar_done = 2131165631;

		public static final int titlebar_menu = 2131165632;

		public static final int titlebar_name = 2131165633;

		public static final int tv = 2131165638;

		public static final int tv_title = 2131165641;

		public static final int twoButtonLayout = 2131165642;

		public static final int txt_cancel = 2131165643;

		public static final int txt_title = 2131165644;

		public static final int uploading_pb = 2131165664;

		public static final int vi = 2131165668;

		public static final int webView1 = 2131165676;

		public static final int wrap = 2131165689;

		public static final int wrap_reverse = 2131165691;
	};

	public static final class drawable {

		private drawable() {
		}

		public static final int bg_circle_fe6b6b = 2131099754;

		public static final int chat_unreadcount = 2131099755;

		public static final int dialog_background = 2131099764;

		public static final int emoji_kf_1 = 2131099771;

		public static final int emoji_kf_10 = 2131099772;

		public static final int emoji_kf_11 = 2131099773;

		public static final int emoji_kf_12 = 2131099774;

		public static final int emoji_kf_13 = 2131099775;

		public static final int emoji_kf_14 = 2131099776;

		public static final int emoji_kf_15 = 2131099777;

		public static final int emoji_kf_16 = 2131099778;

		public static final int emoji_kf_17 = 2131099779;

		public static final int emoji_kf_18 = 2131099780;

		public static final int emoji_kf_19 = 2131099781;

		public static final int emoji_kf_2 = 2131099782;

		public static final int emoji_kf_20 = 2131099783;

		public static final int emoji_kf_21 = 2131099784;

		public static final int emoji_kf_22 = 2131099785;

		public static final int emoji_kf_23 = 2131099786;

		public static final int emoji_kf_24 = 2131099787;

		public static final int emoji_kf_25 = 2131099788;

		public static final int emoji_kf_26 = 2131099789;

		public static final int emoji_kf_27 = 2131099790;

		public static final int emoji_kf_28 = 2131099791;

		public static final int emoji_kf_29 = 2131099792;

		public static final int emoji_kf_3 = 2131099793;

		public static final int emoji_kf_30 = 2131099794;

		public static final int emoji_kf_31 = 2131099795;

		public static final int emoji_kf_32 = 2131099796;

		public static final int emoji_kf_33 = 2131099797;

		public static final int emoji_kf_34 = 2131099798;

		public static final int emoji_kf_35 = 2131099799;

		public static final int emoji_kf_36 = 2131099800;

		public static final int emoji_kf_37 = 2131099801;

		public static final int emoji_kf_38 = 2131099802;

		public static final int emoji_kf_39 = 2131099803;

		public static final int emoji_kf_4 = 2131099804;

		public static final int emoji_kf_40 = 2131099805;

		public static final int emoji_kf_5 = 2131099806;

		public static final int emoji_kf_6 = 2131099807;

		public static final int emoji_kf_7 = 2131099808;

		public static final int emoji_kf_8 = 2131099809;

		public static final int emoji_kf_9 = 2131099810;

		public static final int image_download_fail_icon = 2131099835;

		public static final int kf_ask_like_icon_liked = 2131099841;

		public static final int kf_bg_my_label_selected = 2131099842;

		public static final int kf_bg_my_label_unselected = 2131099843;

		public static final int kf_btn_recorder_normal = 2131099844;

		public static final int kf_btn_recorder_press = 2131099845;

		public static final int kf_calling_linear = 2131099846;

		public static final int kf_cancel = 2131099847;

		public static final int kf_chat_camera = 2131099848;

		public static final int kf_chat_camera_f = 2131099849;

		public static final int kf_chat_camera_t = 2131099850;

		public static final int kf_chat_failure_msgs = 2131099851;

		public static final int kf_chat_file_download = 2131099852;

		public static final int kf_chat_file_icon = 2131099853;

		public static final int kf_chat_file_icon_from = 2131099854;

		public static final int kf_chat_press_speak_btn = 2131099855;

		public static final int kf_chat_send_btn_selector = 2131099856;

		public static final int kf_chat_tips_bg = 2131099857;

		public static final int kf_chat_unreadcount = 2131099858;

		public static final int kf_chatfrom_bg_normal = 2131099859;

		public static final int kf_chatfrom_voice_playing = 2131099860;

		public static final int kf_chatfrom_voice_playing_f1 = 2131099861;

		public static final int kf_chatfrom_voice_playing_f2 = 2131099862;

		public static final int kf_chatfrom_voice_playing_f3 = 2131099863;

		public static final int kf_chatting_setmode_keyboard_btn = 2131099864;

		public static final int kf_chatting_setmode_keyboard_btn_normal = 2131099865;

		public static final int kf_chatting_setmode_keyboard_btn_pressed = 2131099866;

		public static final int kf_chatto_bg_normal = 2131099867;

		public static final int kf_chatto_bg_normal2 = 2131099868;

		public static final int kf_chatto_voice_playing = 2131099869;

		public static final int kf_chatto_voice_playing_f1 = 2131099870;

		public static final int kf_chatto_voice_playing_f2 = 2131099871;

		public static final int kf_chatto_voice_playing_f3 = 2131099872;

		public static final int kf_coner_bg = 2131099873;

		public static final int kf_d1 = 2131099874;

		public static final int kf_d2 = 2131099875;

		public static final int kf_dialog_loading_bg = 2131099876;

		public static final int kf_face_del_ico_dafeult = 2131099877;

		public static final int kf_face_del_ico_pressed = 2131099878;

		public static final int kf_face_del_icon = 2131099879;

		public static final int kf_head_default_local = 2131099880;

		public static final int kf_head_default_robot = 2131099881;

		public static final int kf_ic_arrow_left = 2131099882;

		public static final int kf_ic_cycle = 2131099883;

		public static final int kf_ic_get_app_grey600_36dp = 2131099884;

		public static final int kf_ic_launcher = 2131099885;

		public static final int kf_icon_chat_emoji_checked = 2131099886;

		public static final int kf_icon_chat_emoji_normal = 2131099887;

		public static final int kf_icon_chat_file = 2131099888;

		public static final int kf_icon_chat_investigate = 2131099889;

		public static final int kf_icon_chat_photo = 2131099890;

		public static final int kf_icon_chat_pic = 2131099891;

		public static final int kf_icon_chat_vedio = 2131099892;

		public static final int kf_icon_chat_voice = 2131099893;

		public static final int kf_icon_chattype_add = 2131099894;

		public static final int kf_icon_main_button = 2131099895;

		public static final int kf_image_download_fail_icon = 2131099896;

		public static final int kf_input_bar_bg_active = 2131099897;

		public static final int kf_input_bar_bg_normal = 2131099898;

		public static final int kf_investigate_cancel_btn = 2131099899;

		public static final int kf_investigate_edittext = 2131099900;

		public static final int kf_investigate_ok_btn = 2131099901;

		public static final int kf_investigate_select = 2131099902;

		public static final int kf_investigate_unselect = 2131099903;

		public static final int kf_item_viewpager = 2131099904;

		public static final int kf_main_background = 2131099905;

		public static final int kf_offlinedialog_et_bg = 2131099906;

		public static final int kf_pic_thumb_bg = 2131099907;

		public static final int kf_radiobutton_selector = 2131099908;

		public static final int kf_recorder = 2131099909;

		public static final int kf_robot_useful_blue = 2131099910;

		public static final int kf_robot_useful_grey = 2131099911;

		public static final int kf_robot_useless_blue = 2131099912;

		public static final int kf_robot_useless_grey = 2131099913;

		public static final int kf_selector_firstmine_text_color = 2131099914;

		public static final int kf_selector_select_my_labels = 2131099915;

		public static final int kf_v1 = 2131099916;

		public static final int kf_v2 = 2131099917;

		public static final int kf_v3 = 2131099918;

		public static final int kf_v4 = 2131099919;

		public static final int kf_v5 = 2131099920;

		public static final int kf_v6 = 2131099921;

		public static final int kf_v7 = 2131099922;

		public static final int kf_v_anim1 = 2131099923;

		public static final int kf_v_anim1_left = 2131099924;

		public static final int kf_v_anim2 = 2131099925;

		public static final int kf_v_anim2_left = 2131099926;

		public static final int kf_v_anim3 = 2131099927;

		public static final int kf_v_anim3_left = 2131099928;

		public static final int kf_voice_to_short = 2131099929;

		public static final int pic_thumb_bg = 2131099964;

		public static final int service_head_1 = 2131099975;

		public static final int service_head_2 = 2131099976;

		public static final int service_head_3 = 2131099977;

		public static final int service_head_4 = 2131099978;

		public static final int service_head_5 = 2131099979;

		public static final int setting = 2131099980;

		public static final int title_bar_back = 2131099983;

		public static final int white_shape_radius = 2131100032;

		public static final int white_shape_radius2 = 2131100033;
	};

	public static final class color {

		private color() {
		}

		public static final int all_black = 2130968604;

		public static final int all_white = 2130968605;

		public static final int chatlist_bg = 2130968619;

		public static final int grey = 2130968669;

		public static final int kf_tag_select = 2130968672;

		public static final int kf_tag_unselect = 2130968673;

		public static final int lightgrey = 2130968674;

		public static final int lite_blue = 2130968677;

		public static final int maincolor = 2130968678;

		public static final int maincolordark = 2130968679;

		public static final int parent_dialog_bg = 2130968696;

		public static final int robot_blue = 2130968709;

		public static final int sidebar_letter_normal = 2130968714;

		public static final int sidebar_letter_pressed = 2130968715;

		public static final int startcolor = 2130968716;

		public static final int textcolor = 2130968725;

		public static final int transparent = 2130968728;

		public static final int tv_red = 2130968729;
	};

	public static final class dimen {

		private dimen() {
		}

		public static final int activity_horizontal_margin = 2131034187;

		public static final int activity_vertical_margin = 2131034188;
	};

	public static final class anim {

		private anim() {
		}

		public static final int kf_anim_chat_cycle = 2130771982;

		public static final int pop_dialog_in = 2130771983;

		public static final int pop_dialog_out = 2130771984;
	};

	public static final class attr {

		private attr() {
		}

		public static final int alignContent = 2130837548;

		public static final int alignItems = 2130837549;

		public static final int dividerDrawable = 2130837632;

		public static final int dividerDrawableHorizontal = 2130837633;

		public static final int dividerDrawableVertical = 2130837634;

		public static final int flexDirection = 2130837660;

		public static final int flexWrap = 2130837661;

		public static final int justifyContent = 2130837707;

		public static final int layout_alignSelf = 2130837712;

		public static final int layout_flexBasisPercent = 2130837760;

		public static final int layout_flexGrow = 2130837761;

		public static final int layout_flexShrink = 2130837762;

		public static final int layout_maxHeight = 2130837771;

		public static final int layout_maxWidth = 2130837772;

		public static final int layout_minHeight = 2130837773;

		public static final int layout_minWidth = 2130837774;

		public static final int layout_order = 2130837776;

		public static final int layout_wrapBefore = 2130837777;

		public static final int showDivider = 2130837874;

		public static final int showDividerHorizontal = 2130837875;

		public static final int showDividerVertical = 2130837876;
	};

}
