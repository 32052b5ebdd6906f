package com.obbelix.chengzi;

public final class R {
    private R() {}

    public static final class anim {
        public static final int anim_rotate = 2130771980;
        public static final int anim_translate = 2130771981;
        public static final int dialog_enter_anim = 2130771998;
        public static final int dialog_exit_anim = 2130771999;

        private anim() {}
    }

    public static final class array {
        public static final int gradient_arc_color = 2130903040;

        private array() {}
    }

    public static final class attr {
        public static final int animTime = 2130968623;
        public static final int antiAlias = 2130968627;
        public static final int arcColor1 = 2130968630;
        public static final int arcColor2 = 2130968631;
        public static final int arcColor3 = 2130968632;
        public static final int arcColors = 2130968633;
        public static final int arcWidth = 2130968635;
        public static final int bgArcColor = 2130968679;
        public static final int dialColor = 2130968906;
        public static final int dialIntervalDegree = 2130968907;
        public static final int dialWidth = 2130968908;
        public static final int flipTextBackground = 2130968997;
        public static final int flipTextColor = 2130968998;
        public static final int flipTextSize = 2130968999;
        public static final int fullscreenBackgroundColor = 2130969044;
        public static final int fullscreenTextColor = 2130969045;
        public static final int hint = 2130969062;
        public static final int hintColor = 2130969064;
        public static final int hintSize = 2130969066;
        public static final int maxValue = 2130969285;
        public static final int precision = 2130969386;
        public static final int startAngle = 2130969469;
        public static final int strokeWidth = 2130969485;
        public static final int sweepAngle = 2130969501;
        public static final int textOffsetPercentInRadius = 2130969594;
        public static final int unit = 2130969669;
        public static final int unitColor = 2130969670;
        public static final int unitSize = 2130969671;
        public static final int value = 2130969675;
        public static final int valueColor = 2130969676;
        public static final int valueSize = 2130969677;

        private attr() {}
    }

    public static final class color {
        public static final int base_act_bg = 2131099681;
        public static final int black = 2131099682;
        public static final int black1 = 2131099683;
        public static final int black_overlay = 2131099684;
        public static final int blue = 2131099685;
        public static final int c_000000 = 2131099694;
        public static final int c_020202 = 2131099695;
        public static final int c_232323 = 2131099696;
        public static final int c_333333 = 2131099697;
        public static final int c_545DFD = 2131099698;
        public static final int c_545DFE = 2131099699;
        public static final int c_545DFF = 2131099700;
        public static final int c_80ffffff = 2131099701;
        public static final int c_999999 = 2131099702;
        public static final int c_D8D8D8 = 2131099703;
        public static final int c_EFEFEF = 2131099704;
        public static final int c_FFD13D = 2131099705;
        public static final int c_a7f6e2 = 2131099706;
        public static final int c_cccccc = 2131099707;
        public static final int clock_bg_rest = 2131099713;
        public static final int clock_bg_work = 2131099714;
        public static final int digit_time_bg_day = 2131099753;
        public static final int digit_time_bg_night = 2131099754;
        public static final int digit_time_day = 2131099755;
        public static final int digit_time_night = 2131099756;
        public static final int gary = 2131099765;
        public static final int gary1 = 2131099766;
        public static final int green = 2131099767;
        public static final int light_blue_600 = 2131099770;
        public static final int light_blue_900 = 2131099771;
        public static final int light_blue_A200 = 2131099772;
        public static final int light_blue_A400 = 2131099773;
        public static final int purple_200 = 2131100250;
        public static final int purple_500 = 2131100251;
        public static final int purple_700 = 2131100252;
        public static final int red = 2131100254;
        public static final int teal_200 = 2131100267;
        public static final int teal_700 = 2131100268;
        public static final int trans = 2131100274;
        public static final int white = 2131100275;
        public static final int white1 = 2131100276;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int dp230 = 2131165332;
        public static final int dp_0_5 = 2131165333;
        public static final int dp_1 = 2131165334;
        public static final int dp_10 = 2131165335;
        public static final int dp_100 = 2131165336;
        public static final int dp_103 = 2131165337;
        public static final int dp_105 = 2131165338;
        public static final int dp_107 = 2131165339;
        public static final int dp_108 = 2131165340;
        public static final int dp_109 = 2131165341;
        public static final int dp_11 = 2131165342;
        public static final int dp_110 = 2131165343;
        public static final int dp_111 = 2131165344;
        public static final int dp_112 = 2131165345;
        public static final int dp_114 = 2131165346;
        public static final int dp_116 = 2131165347;
        public static final int dp_117 = 2131165348;
        public static final int dp_118 = 2131165349;
        public static final int dp_12 = 2131165350;
        public static final int dp_120 = 2131165351;
        public static final int dp_122 = 2131165352;
        public static final int dp_123 = 2131165353;
        public static final int dp_124 = 2131165354;
        public static final int dp_125 = 2131165355;
        public static final int dp_126 = 2131165356;
        public static final int dp_127 = 2131165357;
        public static final int dp_128 = 2131165358;
        public static final int dp_129 = 2131165359;
        public static final int dp_13 = 2131165360;
        public static final int dp_130 = 2131165361;
        public static final int dp_131 = 2131165362;
        public static final int dp_133 = 2131165363;
        public static final int dp_134 = 2131165364;
        public static final int dp_135 = 2131165365;
        public static final int dp_136 = 2131165366;
        public static final int dp_138 = 2131165367;
        public static final int dp_139 = 2131165368;
        public static final int dp_14 = 2131165369;
        public static final int dp_140 = 2131165370;
        public static final int dp_141 = 2131165371;
        public static final int dp_142 = 2131165372;
        public static final int dp_144 = 2131165373;
        public static final int dp_146 = 2131165374;
        public static final int dp_148 = 2131165375;
        public static final int dp_15 = 2131165376;
        public static final int dp_150 = 2131165377;
        public static final int dp_155 = 2131165378;
        public static final int dp_157 = 2131165379;
        public static final int dp_159 = 2131165380;
        public static final int dp_16 = 2131165381;
        public static final int dp_160 = 2131165382;
        public static final int dp_163 = 2131165383;
        public static final int dp_164 = 2131165384;
        public static final int dp_168 = 2131165385;
        public static final int dp_169 = 2131165386;
        public static final int dp_17 = 2131165387;
        public static final int dp_170 = 2131165388;
        public static final int dp_172 = 2131165389;
        public static final int dp_175 = 2131165390;
        public static final int dp_176 = 2131165391;
        public static final int dp_18 = 2131165392;
        public static final int dp_180 = 2131165393;
        public static final int dp_188 = 2131165394;
        public static final int dp_19 = 2131165395;
        public static final int dp_190 = 2131165396;
        public static final int dp_195 = 2131165397;
        public static final int dp_1_5 = 2131165398;
        public static final int dp_2 = 2131165399;
        public static final int dp_20 = 2131165400;
        public static final int dp_200 = 2131165401;
        public static final int dp_203 = 2131165402;
        public static final int dp_208 = 2131165403;
        public static final int dp_21 = 2131165404;
        public static final int dp_210 = 2131165405;
        public static final int dp_212 = 2131165406;
        public static final int dp_214 = 2131165407;
        public static final int dp_215 = 2131165408;
        public static final int dp_216 = 2131165409;
        public static final int dp_217 = 2131165410;
        public static final int dp_218 = 2131165411;
        public static final int dp_22 = 2131165412;
        public static final int dp_221 = 2131165413;
        public static final int dp_224 = 2131165414;
        public static final int dp_225 = 2131165415;
        public static final int dp_228 = 2131165416;
        public static final int dp_23 = 2131165417;
        public static final int dp_232 = 2131165418;
        public static final int dp_233 = 2131165419;
        public static final int dp_236 = 2131165420;
        public static final int dp_239 = 2131165421;
        public static final int dp_23_5 = 2131165422;
        public static final int dp_24 = 2131165423;
        public static final int dp_244 = 2131165424;
        public static final int dp_245 = 2131165425;
        public static final int dp_248 = 2131165426;
        public static final int dp_25 = 2131165427;
        public static final int dp_250 = 2131165428;
        public static final int dp_253 = 2131165429;
        public static final int dp_256 = 2131165430;
        public static final int dp_258 = 2131165431;
        public static final int dp_26 = 2131165432;
        public static final int dp_260 = 2131165433;
        public static final int dp_269 = 2131165434;
        public static final int dp_27 = 2131165435;
        public static final int dp_271 = 2131165436;
        public static final int dp_272 = 2131165437;
        public static final int dp_275 = 2131165438;
        public static final int dp_278 = 2131165439;
        public static final int dp_28 = 2131165440;
        public static final int dp_280 = 2131165441;
        public static final int dp_281 = 2131165442;
        public static final int dp_282 = 2131165443;
        public static final int dp_283 = 2131165444;
        public static final int dp_287 = 2131165445;
        public static final int dp_29 = 2131165446;
        public static final int dp_290 = 2131165447;
        public static final int dp_292 = 2131165448;
        public static final int dp_295 = 2131165449;
        public static final int dp_298 = 2131165450;
        public static final int dp_2_5 = 2131165451;
        public static final int dp_3 = 2131165452;
        public static final int dp_30 = 2131165453;
        public static final int dp_300 = 2131165454;
        public static final int dp_31 = 2131165455;
        public static final int dp_310 = 2131165456;
        public static final int dp_32 = 2131165457;
        public static final int dp_322 = 2131165458;
        public static final int dp_325 = 2131165459;
        public static final int dp_33 = 2131165460;
        public static final int dp_333 = 2131165461;
        public static final int dp_34 = 2131165462;
        public static final int dp_340 = 2131165463;
        public static final int dp_348 = 2131165464;
        public static final int dp_35 = 2131165465;
        public static final int dp_355 = 2131165466;
        public static final int dp_36 = 2131165467;
        public static final int dp_363 = 2131165468;
        public static final int dp_37 = 2131165469;
        public static final int dp_370 = 2131165470;
        public static final int dp_38 = 2131165471;
        public static final int dp_380 = 2131165472;
        public static final int dp_39 = 2131165473;
        public static final int dp_4 = 2131165474;
        public static final int dp_40 = 2131165475;
        public static final int dp_400 = 2131165476;
        public static final int dp_41 = 2131165477;
        public static final int dp_42 = 2131165478;
        public static final int dp_43 = 2131165479;
        public static final int dp_44 = 2131165480;
        public static final int dp_45 = 2131165481;
        public static final int dp_46 = 2131165482;
        public static final int dp_47 = 2131165483;
        public static final int dp_48 = 2131165484;
        public static final int dp_49 = 2131165485;
        public static final int dp_496 = 2131165486;
        public static final int dp_5 = 2131165487;
        public static final int dp_50 = 2131165488;
        public static final int dp_51 = 2131165489;
        public static final int dp_52 = 2131165490;
        public static final int dp_53 = 2131165491;
        public static final int dp_54 = 2131165492;
        public static final int dp_55 = 2131165493;
        public static final int dp_56 = 2131165494;
        public static final int dp_57 = 2131165495;
        public static final int dp_58 = 2131165496;
        public static final int dp_59 = 2131165497;
        public static final int dp_6 = 2131165498;
        public static final int dp_60 = 2131165499;
        public static final int dp_61 = 2131165500;
        public static final int dp_62 = 2131165501;
        public static final int dp_63 = 2131165502;
        public static final int dp_64 = 2131165503;
        public static final int dp_65 = 2131165504;
        public static final int dp_66 = 2131165505;
        public static final int dp_67 = 2131165506;
        public static final int dp_68 = 2131165507;
        public static final int dp_69 = 2131165508;
        public static final int dp_7 = 2131165509;
        public static final int dp_70 = 2131165510;
        public static final int dp_700 = 2131165511;
        public static final int dp_71 = 2131165512;
        public static final int dp_72 = 2131165513;
        public static final int dp_73 = 2131165514;
        public static final int dp_74 = 2131165515;
        public static final int dp_75 = 2131165516;
        public static final int dp_76 = 2131165517;
        public static final int dp_77 = 2131165518;
        public static final int dp_78 = 2131165519;
        public static final int dp_79 = 2131165520;
        public static final int dp_8 = 2131165521;
        public static final int dp_80 = 2131165522;
        public static final int dp_81 = 2131165523;
        public static final int dp_82 = 2131165524;
        public static final int dp_85 = 2131165525;
        public static final int dp_86 = 2131165526;
        public static final int dp_87 = 2131165527;
        public static final int dp_88 = 2131165528;
        public static final int dp_89 = 2131165529;
        public static final int dp_9 = 2131165530;
        public static final int dp_90 = 2131165531;
        public static final int dp_91 = 2131165532;
        public static final int dp_92 = 2131165533;
        public static final int dp_93 = 2131165534;
        public static final int dp_95 = 2131165535;
        public static final int dp_96 = 2131165536;
        public static final int dp_97 = 2131165537;
        public static final int dp_98 = 2131165538;
        public static final int dp__100 = 2131165539;
        public static final int dp__11 = 2131165540;
        public static final int dp__13 = 2131165541;
        public static final int dp__16 = 2131165542;
        public static final int dp__31 = 2131165543;
        public static final int dp__5 = 2131165544;
        public static final int dp__8 = 2131165545;
        public static final int dp__83 = 2131165546;
        public static final int sp_10 = 2131165963;
        public static final int sp_11 = 2131165964;
        public static final int sp_12 = 2131165965;
        public static final int sp_13 = 2131165966;
        public static final int sp_14 = 2131165967;
        public static final int sp_15 = 2131165968;
        public static final int sp_16 = 2131165969;
        public static final int sp_17 = 2131165970;
        public static final int sp_18 = 2131165971;
        public static final int sp_19 = 2131165972;
        public static final int sp_20 = 2131165973;
        public static final int sp_21 = 2131165974;
        public static final int sp_22 = 2131165975;
        public static final int sp_23 = 2131165976;
        public static final int sp_25 = 2131165977;
        public static final int sp_27 = 2131165978;
        public static final int sp_28 = 2131165979;
        public static final int sp_31 = 2131165980;
        public static final int sp_7 = 2131165981;
        public static final int sp_8 = 2131165982;
        public static final int sp_82 = 2131165983;
        public static final int sp_9 = 2131165984;
        public static final int sp_clock = 2131165985;
        public static final int sp_clock1 = 2131165986;
        public static final int sp_clock_land = 2131165987;
        public static final int sp_clock_sec = 2131165988;
        public static final int sp_clock_sec_land = 2131165989;

        private dimen() {}
    }

    public static final class drawable {
        public static final int a22 = 2131230727;
        public static final int arrow_icon = 2131230807;
        public static final int back_black = 2131230810;
        public static final int bg_default = 2131230811;
        public static final int bg_desk_clock = 2131230812;
        public static final int bg_desk_clock_land = 2131230813;
        public static final int bg_glow_tube_clock = 2131230814;
        public static final int common_loading = 2131230823;
        public static final int common_more = 2131230824;
        public static final int fg_desk_clock_swig = 2131230830;
        public static final int fg_glow_tube_clock = 2131230831;
        public static final int gradient_6b39ff_9c5eff = 2131230832;
        public static final int gradient_aeb3c0_aeb3c0 = 2131230833;
        public static final int gradient_black_lgary = 2131230834;
        public static final int ic_launcher_background = 2131230837;
        public static final int ic_launcher_foreground = 2131230838;
        public static final int icon_clock_custom_start = 2131230846;
        public static final int icon_clock_desk = 2131230847;
        public static final int icon_clock_dgtle = 2131230848;
        public static final int icon_clock_hui = 2131230849;
        public static final int icon_clock_light = 2131230850;
        public static final int icon_clock_quick_start = 2131230851;
        public static final int icon_clock_simple = 2131230852;
        public static final int icon_clock_stop = 2131230853;
        public static final int icon_desk_clock_center_point = 2131230854;
        public static final int icon_desk_clock_hh = 2131230855;
        public static final int icon_desk_clock_mm = 2131230856;
        public static final int icon_desk_clock_ss = 2131230857;
        public static final int icon_desk_clock_swig = 2131230858;
        public static final int icon_glow_0 = 2131230859;
        public static final int icon_glow_1 = 2131230860;
        public static final int icon_glow_2 = 2131230861;
        public static final int icon_glow_3 = 2131230862;
        public static final int icon_glow_4 = 2131230863;
        public static final int icon_glow_5 = 2131230864;
        public static final int icon_glow_6 = 2131230865;
        public static final int icon_glow_7 = 2131230866;
        public static final int icon_glow_8 = 2131230867;
        public static final int icon_glow_9 = 2131230868;
        public static final int icon_home_clock = 2131230869;
        public static final int icon_home_setting = 2131230870;
        public static final int icon_sound_off = 2131230871;
        public static final int icon_sound_on = 2131230872;
        public static final int img_clock_point = 2131230873;
        public static final int img_desk_clock = 2131230874;
        public static final int img_leftright = 2131230875;
        public static final int img_tap = 2131230876;
        public static final int img_updown = 2131230877;
        public static final int my_wx = 2131230906;
        public static final int shape_10_cc191919 = 2131230920;
        public static final int shape_10_ffffff = 2131230921;
        public static final int shape_15_a7f6e2 = 2131230922;
        public static final int shape_15_efefef = 2131230923;
        public static final int shape_15_fd687d = 2131230924;
        public static final int shape_15_ffd13d = 2131230925;
        public static final int shape_15_ffffff = 2131230926;
        public static final int shape_17_gary = 2131230927;
        public static final int shape_17_gary1 = 2131230928;
        public static final int shape_19_ffffff = 2131230929;
        public static final int shape_19_ffffff_left = 2131230930;
        public static final int shape_19_ffffff_top = 2131230931;
        public static final int shape_20_efefef = 2131230932;
        public static final int shape_20_ffd13d = 2131230933;
        public static final int shape_26_545dff = 2131230934;
        public static final int shape_26_f7922d = 2131230935;
        public static final int shape_4_545dff = 2131230936;
        public static final int shape_4_fff_1_gray = 2131230937;
        public static final int shape_9_545dff = 2131230938;
        public static final int shape_9_fd687d = 2131230939;
        public static final int shape_clock_hand = 2131230940;
        public static final int shape_digit_clock_bg_shadow = 2131230941;
        public static final int shape_digit_clock_bg_shadow_night = 2131230942;
        public static final int shape_ref = 2131230943;
        public static final int splash_bg = 2131230944;
        public static final int taiji = 2131230945;
        public static final int theme_icon_desk = 2131230948;
        public static final int theme_icon_digit = 2131230949;
        public static final int theme_icon_glow = 2131230950;
        public static final int theme_icon_normal = 2131230951;

        private drawable() {}
    }

    public static final class id {
        public static final int arc_view = 2131296337;
        public static final int ctl_bottom = 2131296392;
        public static final int ctl_clock_out1_bg = 2131296393;
        public static final int dp_progress = 2131296418;
        public static final int fl_fragment = 2131296448;
        public static final int fl_hour = 2131296449;
        public static final int fl_min = 2131296450;
        public static final int fl_public_web_container = 2131296451;
        public static final int fl_sec = 2131296452;
        public static final int iv_app_logo = 2131296487;
        public static final int iv_back = 2131296488;
        public static final int iv_clock_center = 2131296489;
        public static final int iv_clock_hour = 2131296490;
        public static final int iv_clock_minite = 2131296491;
        public static final int iv_clock_swig = 2131296492;
        public static final int iv_desk_clock_bg = 2131296493;
        public static final int iv_desk_clock_center_point = 2131296494;
        public static final int iv_desk_clock_hh = 2131296495;
        public static final int iv_desk_clock_mm = 2131296496;
        public static final int iv_desk_clock_ss = 2131296497;
        public static final int iv_dialog_loading = 2131296498;
        public static final int iv_my_wx = 2131296499;
        public static final int iv_radom_img = 2131296500;
        public static final int iv_setup = 2131296501;
        public static final int iv_slide_left_right = 2131296502;
        public static final int iv_slide_tap = 2131296503;
        public static final int iv_slide_up_down = 2131296504;
        public static final int iv_sound = 2131296505;
        public static final int iv_taiji = 2131296506;
        public static final int iv_theme_desk = 2131296507;
        public static final int iv_theme_digit = 2131296508;
        public static final int iv_theme_glow = 2131296509;
        public static final int iv_theme_normal = 2131296510;
        public static final int iv_theme_shichen = 2131296511;
        public static final int iv_timing = 2131296512;
        public static final int ll_about = 2131296525;
        public static final int ll_about_us = 2131296526;
        public static final int ll_bgm = 2131296527;
        public static final int ll_custom_start = 2131296528;
        public static final int ll_market = 2131296529;
        public static final int ll_option = 2131296530;
        public static final int ll_option_time = 2131296531;
        public static final int ll_option_tips = 2131296532;
        public static final int ll_quick_start = 2131296533;
        public static final int ll_stop = 2131296534;
        public static final int ll_user_xieyi = 2131296535;
        public static final int ll_version = 2131296536;
        public static final int ll_xieyi = 2131296537;
        public static final int ll_yinsi = 2131296538;
        public static final int pv_rest_time = 2131296635;
        public static final int pv_rest_time_sec = 2131296636;
        public static final int pv_work_time = 2131296637;
        public static final int pv_work_time_sec = 2131296638;
        public static final int rb_cicada = 2131296641;
        public static final int rb_fire = 2131296642;
        public static final int rb_grass = 2131296643;
        public static final int rb_hrain = 2131296644;
        public static final int rb_lib = 2131296645;
        public static final int rb_noisy = 2131296646;
        public static final int rb_none = 2131296647;
        public static final int rb_pulse = 2131296648;
        public static final int rb_rain = 2131296649;
        public static final int rb_space = 2131296650;
        public static final int rb_wave = 2131296651;
        public static final int rg = 2131296654;
        public static final int tv_app_name = 2131296772;
        public static final int tv_cancel = 2131296773;
        public static final int tv_chinese_time = 2131296774;
        public static final int tv_chinese_time_end = 2131296775;
        public static final int tv_chinese_time_ke = 2131296776;
        public static final int tv_clock_time_hour_1 = 2131296777;
        public static final int tv_clock_time_hour_1_bg = 2131296778;
        public static final int tv_clock_time_hour_2 = 2131296779;
        public static final int tv_clock_time_hour_2_bg = 2131296780;
        public static final int tv_clock_time_min_1 = 2131296781;
        public static final int tv_clock_time_min_1_bg = 2131296782;
        public static final int tv_clock_time_min_2 = 2131296783;
        public static final int tv_clock_time_min_2_bg = 2131296784;
        public static final int tv_clock_time_sec_1 = 2131296785;
        public static final int tv_clock_time_sec_1_bg = 2131296786;
        public static final int tv_clock_time_sec_2 = 2131296787;
        public static final int tv_clock_time_sec_2_bg = 2131296788;
        public static final int tv_commit = 2131296789;
        public static final int tv_commit2 = 2131296790;
        public static final int tv_content = 2131296791;
        public static final int tv_d_time = 2131296792;
        public static final int tv_date = 2131296793;
        public static final int tv_dialog_loading_text = 2131296794;
        public static final int tv_dialog_title = 2131296795;
        public static final int tv_rest_point = 2131296796;
        public static final int tv_rest_title = 2131296797;
        public static final int tv_save = 2131296798;
        public static final int tv_shici = 2131296799;
        public static final int tv_text = 2131296800;
        public static final int tv_text_time = 2131296801;
        public static final int tv_time = 2131296802;
        public static final int tv_time_set_title = 2131296803;
        public static final int tv_title = 2131296804;
        public static final int tv_version = 2131296805;
        public static final int tv_week = 2131296806;
        public static final int tv_work_point = 2131296807;
        public static final int tv_work_title = 2131296808;
        public static final int tv_yinsi = 2131296809;
        public static final int tv_yonghu = 2131296810;
        public static final int v_base = 2131296816;
        public static final int v_center_line_h = 2131296817;
        public static final int v_center_line_v = 2131296818;
        public static final int v_center_line_v1 = 2131296819;
        public static final int v_center_line_v2 = 2131296820;
        public static final int v_clock_base = 2131296821;
        public static final int v_fg = 2131296822;
        public static final int v_line = 2131296823;
        public static final int v_line_center_v = 2131296824;
        public static final int v_top_bg = 2131296825;

        private id() {}
    }

    public static final class layout {
        public static final int activity_about_us = 2131492892;
        public static final int activity_clock = 2131492893;
        public static final int activity_desktop = 2131492894;
        public static final int activity_option_tips = 2131492895;
        public static final int activity_setup = 2131492896;
        public static final int activity_splash = 2131492897;
        public static final int activity_web_view = 2131492898;
        public static final int activity_xieyi = 2131492899;
        public static final int activity_yinsi = 2131492900;
        public static final int dialog_bgm_setting = 2131492917;
        public static final int dialog_clock_custom_start_bottom = 2131492918;
        public static final int dialog_confirm = 2131492919;
        public static final int dialog_first_in = 2131492920;
        public static final int dialog_time_set = 2131492921;
        public static final int dlg_loading = 2131492922;
        public static final int fragment_desk = 2131492923;
        public static final int fragment_digit = 2131492924;
        public static final int fragment_glow_tube = 2131492925;
        public static final int fragment_normal = 2131492926;
        public static final int fragment_shi_chen_clock = 2131492927;
        public static final int pop_common = 2131492980;

        private layout() {}
    }

    public static final class mipmap {
        public static final int a111 = 2131558400;
        public static final int a222 = 2131558401;
        public static final int a333 = 2131558402;
        public static final int a444 = 2131558403;
        public static final int a555 = 2131558404;
        public static final int a666 = 2131558405;
        public static final int ic_launcher = 2131558406;
        public static final int ic_launcher_round = 2131558407;
        public static final int shizi_logo = 2131558408;
        public static final int shizi_logorr = 2131558409;

        private mipmap() {}
    }

    public static final class raw {
        public static final int chinese_clock_voice = 2131689472;
        public static final int desk_clock_voice = 2131689473;
        public static final int digit_clock_voice = 2131689474;
        public static final int glow_clock_voice = 2131689475;
        public static final int normal_clock_voice = 2131689476;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int dummy_button = 2131755045;
        public static final int dummy_content = 2131755046;
        public static final int hello_blank_fragment = 2131755051;
        public static final int title_activity_fullscreen = 2131755143;

        private string() {}
    }

    public static final class style {
        public static final int BottomDialogWindowAnim = 2131820817;
        public static final int Common_Dialog = 2131820821;
        public static final int Theme_Clock = 2131821040;
        public static final int Theme_ShiZiClock = 2131821120;
        public static final int Widget_Theme_ShiZiClock_ActionBar_Fullscreen = 2131821566;
        public static final int Widget_Theme_ShiZiClock_ButtonBar_Fullscreen = 2131821567;

        private style() {}
    }

    public static final class styleable {
        public static final int ArcView_startAngle = 0;
        public static final int ArcView_strokeWidth = 1;
        public static final int ArcView_sweepAngle = 2;
        public static final int DialProgress_animTime = 0;
        public static final int DialProgress_antiAlias = 1;
        public static final int DialProgress_arcColors = 2;
        public static final int DialProgress_arcWidth = 3;
        public static final int DialProgress_bgArcColor = 4;
        public static final int DialProgress_dialColor = 5;
        public static final int DialProgress_dialIntervalDegree = 6;
        public static final int DialProgress_dialWidth = 7;
        public static final int DialProgress_hint = 8;
        public static final int DialProgress_hintColor = 9;
        public static final int DialProgress_hintSize = 10;
        public static final int DialProgress_maxValue = 11;
        public static final int DialProgress_precision = 12;
        public static final int DialProgress_startAngle = 13;
        public static final int DialProgress_sweepAngle = 14;
        public static final int DialProgress_textOffsetPercentInRadius = 15;
        public static final int DialProgress_unit = 16;
        public static final int DialProgress_unitColor = 17;
        public static final int DialProgress_unitSize = 18;
        public static final int DialProgress_value = 19;
        public static final int DialProgress_valueColor = 20;
        public static final int DialProgress_valueSize = 21;
        public static final int FlipLayout_flipTextBackground = 0;
        public static final int FlipLayout_flipTextColor = 1;
        public static final int FlipLayout_flipTextSize = 2;
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;
        public static final int[] ArcView = {R.attr.startAngle, R.attr.strokeWidth, R.attr.sweepAngle};
        public static final int[] DialProgress = {R.attr.animTime, R.attr.antiAlias, R.attr.arcColors, R.attr.arcWidth, R.attr.bgArcColor, R.attr.dialColor, R.attr.dialIntervalDegree, R.attr.dialWidth, R.attr.hint, R.attr.hintColor, R.attr.hintSize, R.attr.maxValue, R.attr.precision, R.attr.startAngle, R.attr.sweepAngle, R.attr.textOffsetPercentInRadius, R.attr.unit, R.attr.unitColor, R.attr.unitSize, R.attr.value, R.attr.valueColor, R.attr.valueSize};
        public static final int[] FlipLayout = {R.attr.flipTextBackground, R.attr.flipTextColor, R.attr.flipTextSize};
        public static final int[] FullscreenAttrs = {R.attr.fullscreenBackgroundColor, R.attr.fullscreenTextColor};

        private styleable() {}
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {}
    }
}
