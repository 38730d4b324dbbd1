package com.example.makeupaieditor;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int borderAlpha = 2130772078;
        public static final int borderColor = 2130772079;
        public static final int bringToFrontCurrentSticker = 2130772101;
        public static final int gnt_template_type = 2130772446;
        public static final int showBorder = 2130772869;
        public static final int showIcons = 2130772872;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131034157;
        public static final int brown = 2131034164;
        public static final int darkGray = 2131034187;
        public static final int darkGreen = 2131034188;
        public static final int dry_red = 2131034231;
        public static final int gnt_ad_green = 2131034236;
        public static final int gnt_black = 2131034237;
        public static final int gnt_blue = 2131034238;
        public static final int gnt_gray = 2131034239;
        public static final int gnt_green = 2131034240;
        public static final int gnt_outline = 2131034241;
        public static final int gnt_red = 2131034242;
        public static final int gnt_test_background_color = 2131034243;
        public static final int gnt_test_background_color_2 = 2131034244;
        public static final int gnt_white = 2131034245;
        public static final int gray = 2131034246;
        public static final int ic_launcher_background = 2131034249;
        public static final int lightRed = 2131034250;
        public static final int light_black = 2131034251;
        public static final int light_brown = 2131034252;
        public static final int light_red = 2131034253;
        public static final int purple_200 = 2131034738;
        public static final int purple_500 = 2131034739;
        public static final int purple_700 = 2131034740;
        public static final int red = 2131034742;
        public static final int red_white = 2131034743;
        public static final int teal_200 = 2131034757;
        public static final int teal_700 = 2131034758;
        public static final int transparent = 2131034764;
        public static final int underline = 2131034765;
        public static final int white = 2131034766;
        public static final int whiteGray = 2131034767;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int gnt_ad_indicator_bar_height = 2131099830;
        public static final int gnt_ad_indicator_bottom_margin = 2131099831;
        public static final int gnt_ad_indicator_height = 2131099832;
        public static final int gnt_ad_indicator_text_size = 2131099833;
        public static final int gnt_ad_indicator_top_margin = 2131099834;
        public static final int gnt_ad_indicator_width = 2131099835;
        public static final int gnt_default_margin = 2131099836;
        public static final int gnt_media_view_weight = 2131099837;
        public static final int gnt_medium_cta_button_height = 2131099838;
        public static final int gnt_medium_template_bottom_weight = 2131099839;
        public static final int gnt_medium_template_top_weight = 2131099840;
        public static final int gnt_no_margin = 2131099841;
        public static final int gnt_no_size = 2131099842;
        public static final int gnt_small_cta_button_height = 2131099843;
        public static final int gnt_text_row_weight = 2131099844;
        public static final int gnt_text_size_large = 2131099845;
        public static final int gnt_text_size_small = 2131099846;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int b_zoom = 2131165274;
        public static final int border_line_icon = 2131165275;
        public static final int border_line_pink_icon = 2131165276;
        public static final int dialog_top_bg = 2131165309;
        public static final int emoji_1 = 2131165311;
        public static final int emoji_10 = 2131165312;
        public static final int emoji_100 = 2131165313;
        public static final int emoji_101 = 2131165314;
        public static final int emoji_102 = 2131165315;
        public static final int emoji_103 = 2131165316;
        public static final int emoji_104 = 2131165317;
        public static final int emoji_105 = 2131165318;
        public static final int emoji_106 = 2131165319;
        public static final int emoji_107 = 2131165320;
        public static final int emoji_108 = 2131165321;
        public static final int emoji_109 = 2131165322;
        public static final int emoji_11 = 2131165323;
        public static final int emoji_110 = 2131165324;
        public static final int emoji_111 = 2131165325;
        public static final int emoji_112 = 2131165326;
        public static final int emoji_113 = 2131165327;
        public static final int emoji_114 = 2131165328;
        public static final int emoji_115 = 2131165329;
        public static final int emoji_116 = 2131165330;
        public static final int emoji_117 = 2131165331;
        public static final int emoji_118 = 2131165332;
        public static final int emoji_119 = 2131165333;
        public static final int emoji_12 = 2131165334;
        public static final int emoji_120 = 2131165335;
        public static final int emoji_13 = 2131165336;
        public static final int emoji_14 = 2131165337;
        public static final int emoji_15 = 2131165338;
        public static final int emoji_16 = 2131165339;
        public static final int emoji_17 = 2131165340;
        public static final int emoji_18 = 2131165341;
        public static final int emoji_19 = 2131165342;
        public static final int emoji_2 = 2131165343;
        public static final int emoji_20 = 2131165344;
        public static final int emoji_21 = 2131165345;
        public static final int emoji_22 = 2131165346;
        public static final int emoji_23 = 2131165347;
        public static final int emoji_24 = 2131165348;
        public static final int emoji_25 = 2131165349;
        public static final int emoji_26 = 2131165350;
        public static final int emoji_27 = 2131165351;
        public static final int emoji_28 = 2131165352;
        public static final int emoji_29 = 2131165353;
        public static final int emoji_3 = 2131165354;
        public static final int emoji_30 = 2131165355;
        public static final int emoji_31 = 2131165356;
        public static final int emoji_32 = 2131165357;
        public static final int emoji_33 = 2131165358;
        public static final int emoji_34 = 2131165359;
        public static final int emoji_35 = 2131165360;
        public static final int emoji_36 = 2131165361;
        public static final int emoji_37 = 2131165362;
        public static final int emoji_38 = 2131165363;
        public static final int emoji_39 = 2131165364;
        public static final int emoji_4 = 2131165365;
        public static final int emoji_40 = 2131165366;
        public static final int emoji_41 = 2131165367;
        public static final int emoji_42 = 2131165368;
        public static final int emoji_43 = 2131165369;
        public static final int emoji_44 = 2131165370;
        public static final int emoji_45 = 2131165371;
        public static final int emoji_46 = 2131165372;
        public static final int emoji_47 = 2131165373;
        public static final int emoji_48 = 2131165374;
        public static final int emoji_49 = 2131165375;
        public static final int emoji_5 = 2131165376;
        public static final int emoji_50 = 2131165377;
        public static final int emoji_51 = 2131165378;
        public static final int emoji_52 = 2131165379;
        public static final int emoji_53 = 2131165380;
        public static final int emoji_54 = 2131165381;
        public static final int emoji_55 = 2131165382;
        public static final int emoji_56 = 2131165383;
        public static final int emoji_57 = 2131165384;
        public static final int emoji_58 = 2131165385;
        public static final int emoji_59 = 2131165386;
        public static final int emoji_6 = 2131165387;
        public static final int emoji_60 = 2131165388;
        public static final int emoji_61 = 2131165389;
        public static final int emoji_62 = 2131165390;
        public static final int emoji_63 = 2131165391;
        public static final int emoji_64 = 2131165392;
        public static final int emoji_65 = 2131165393;
        public static final int emoji_66 = 2131165394;
        public static final int emoji_67 = 2131165395;
        public static final int emoji_68 = 2131165396;
        public static final int emoji_69 = 2131165397;
        public static final int emoji_7 = 2131165398;
        public static final int emoji_70 = 2131165399;
        public static final int emoji_71 = 2131165400;
        public static final int emoji_72 = 2131165401;
        public static final int emoji_73 = 2131165402;
        public static final int emoji_74 = 2131165403;
        public static final int emoji_75 = 2131165404;
        public static final int emoji_76 = 2131165405;
        public static final int emoji_77 = 2131165406;
        public static final int emoji_78 = 2131165407;
        public static final int emoji_79 = 2131165408;
        public static final int emoji_8 = 2131165409;
        public static final int emoji_80 = 2131165410;
        public static final int emoji_9 = 2131165411;
        public static final int emoji_91 = 2131165412;
        public static final int emoji_92 = 2131165413;
        public static final int emoji_93 = 2131165414;
        public static final int emoji_94 = 2131165415;
        public static final int emoji_95 = 2131165416;
        public static final int emoji_96 = 2131165417;
        public static final int emoji_97 = 2131165418;
        public static final int emoji_98 = 2131165419;
        public static final int emoji_99 = 2131165420;
        public static final int eye_lens = 2131165421;
        public static final int eyelensmask = 2131165422;
        public static final int eyes = 2131165423;
        public static final int file = 2131165424;
        public static final int folder = 2131165425;
        public static final int font_selector = 2131165426;
        public static final int gnt_outline_shape = 2131165427;
        public static final int gnt_rounded_corners_shape = 2131165428;
        public static final int gradiant_bg = 2131165431;
        public static final int ic_about = 2131165432;
        public static final int ic_back = 2131165444;
        public static final int ic_blur = 2131165445;
        public static final int ic_blush = 2131165446;
        public static final int ic_camera = 2131165447;
        public static final int ic_check = 2131165448;
        public static final int ic_check2 = 2131165449;
        public static final int ic_close = 2131165451;
        public static final int ic_compare = 2131165452;
        public static final int ic_dark_circle = 2131165453;
        public static final int ic_delete = 2131165454;
        public static final int ic_drawer_icon = 2131165455;
        public static final int ic_ebright = 2131165456;
        public static final int ic_enlarge = 2131165457;
        public static final int ic_erase = 2131165458;
        public static final int ic_eyes = 2131165459;
        public static final int ic_facebook = 2131165460;
        public static final int ic_file = 2131165461;
        public static final int ic_fliph = 2131165462;
        public static final int ic_foundation = 2131165463;
        public static final int ic_gallery = 2131165464;
        public static final int ic_googlelogo = 2131165465;
        public static final int ic_home = 2131165466;
        public static final int ic_instagram = 2131165467;
        public static final int ic_launcher_foreground = 2131165469;
        public static final int ic_lips = 2131165470;
        public static final int ic_logout = 2131165471;
        public static final int ic_more_app = 2131165475;
        public static final int ic_privacy = 2131165480;
        public static final int ic_rate_us = 2131165481;
        public static final int ic_ratio = 2131165482;
        public static final int ic_remove_ads = 2131165483;
        public static final int ic_share = 2131165484;
        public static final int ic_share_round = 2131165485;
        public static final int ic_share_social = 2131165486;
        public static final int ic_star = 2131165487;
        public static final int ic_sticker = 2131165488;
        public static final int ic_terms = 2131165489;
        public static final int ic_text = 2131165490;
        public static final int ic_whatsapp = 2131165491;
        public static final int ic_whitten = 2131165492;
        public static final int intro_bg = 2131165493;
        public static final int intro_full_1 = 2131165494;
        public static final int intro_full_2 = 2131165495;
        public static final int intro_full_3 = 2131165496;
        public static final int intro_img_1 = 2131165497;
        public static final int intro_img_2 = 2131165498;
        public static final int intro_img_3 = 2131165499;
        public static final int intro_text_1 = 2131165500;
        public static final int intro_text_2 = 2131165501;
        public static final int intro_text_3 = 2131165502;
        public static final int logo = 2131165503;
        public static final int logoside = 2131165504;
        public static final int picture = 2131165546;
        public static final int picture1 = 2131165547;
        public static final int radio_checked_bg = 2131165548;
        public static final int radio_unchecked_bg = 2131165549;
        public static final int radiobutton_selector = 2131165550;
        public static final int rbtn_textcolor_selector = 2131165551;
        public static final int rotate_left = 2131165552;
        public static final int rotate_right = 2131165553;
        public static final int rounded_bottom_bg = 2131165554;
        public static final int rounded_toolbar_bg = 2131165555;
        public static final int selector = 2131165556;
        public static final int selector_seekbar = 2131165557;
        public static final int selector_seekbar_thumb = 2131165558;
        public static final int start = 2131165559;
        public static final int sticker_transparent_background = 2131165560;
        public static final int text_checked_bg = 2131165563;
        public static final int vignette = 2131165566;
    }

    public static final class font {
        private font() {
        }

        public static final int impregnable_personal = 2131230720;
        public static final int oregano_italic = 2131230721;
        public static final int oregano_regular = 2131230722;
        public static final int plantc = 2131230723;
    }

    public static final class id {
        private id() {
        }

        public static final int about = 2131296287;
        public static final int action_moreApps = 2131296342;
        public static final int action_rateUS = 2131296343;
        public static final int action_shareApps = 2131296344;
        public static final int ad_notification_view = 2131296348;
        public static final int ad_view = 2131296349;
        public static final int backBtn = 2131296370;
        public static final int background = 2131296371;
        public static final int blurSeekBar = 2131296378;
        public static final int blurView1 = 2131296379;
        public static final int blurView2 = 2131296380;
        public static final int body = 2131296381;
        public static final int bottom = 2131296382;
        public static final int btnAdd = 2131296393;
        public static final int button16_9 = 2131296394;
        public static final int button1_1 = 2131296395;
        public static final int button3_4 = 2131296396;
        public static final int button4_3 = 2131296397;
        public static final int button9_16 = 2131296398;
        public static final int buttonCircle = 2131296399;
        public static final int buttonCustom = 2131296400;
        public static final int buttonFree = 2131296401;
        public static final int buttonRatio = 2131296403;
        public static final int buttonRotateLeft = 2131296404;
        public static final int buttonRotateRight = 2131296405;
        public static final int cancel_btn = 2131296409;
        public static final int content = 2131296442;
        public static final int cropImageView = 2131296449;
        public static final int cta = 2131296450;
        public static final int display_image = 2131296477;
        public static final int drawer_layout = 2131296489;
        public static final int effect = 2131296500;
        public static final int etText = 2131296507;
        public static final int eyeSeekBar = 2131296511;
        public static final int filterRoot = 2131296517;
        public static final int footer = 2131296527;
        public static final int frame = 2131296530;
        public static final int frameLayout1 = 2131296531;
        public static final int frameTop = 2131296532;
        public static final int frame_textview = 2131296533;
        public static final int googleLogin_btn = 2131296541;
        public static final int gridMyPhotos = 2131296544;
        public static final int gridStickerList = 2131296545;
        public static final int headline = 2131296551;
        public static final int horizontalScrollRatio = 2131296556;
        public static final int hscMainOption = 2131296558;
        public static final int icon = 2131296559;
        public static final int image_flip = 2131296566;
        public static final int image_flip2 = 2131296567;
        public static final int img = 2131296569;
        public static final int imgBlurZoom = 2131296570;
        public static final int imgClose = 2131296571;
        public static final int imgCompareLips = 2131296572;
        public static final int imgDelete = 2131296573;
        public static final int imgDone = 2131296574;
        public static final int imgEraseBlur = 2131296575;
        public static final int imgEyeBright = 2131296576;
        public static final int imgEyeColor = 2131296577;
        public static final int imgEyeCompare = 2131296578;
        public static final int imgEyeDarkCircle = 2131296579;
        public static final int imgEyeLarge = 2131296580;
        public static final int imgHome = 2131296581;
        public static final int imgIcon = 2131296582;
        public static final int imgMainBlur = 2131296583;
        public static final int imgMainBlur1 = 2131296584;
        public static final int imgMainBlush = 2131296585;
        public static final int imgMainColor = 2131296586;
        public static final int imgMainEye = 2131296587;
        public static final int imgMainFoundation = 2131296588;
        public static final int imgMainWhiten = 2131296589;
        public static final int imgShare = 2131296590;
        public static final int imgWhiteErase = 2131296591;
        public static final int imgWhiteZoom = 2131296592;
        public static final int imgWhiten = 2131296593;
        public static final int img_bg_view = 2131296594;
        public static final int img_card = 2131296595;
        public static final int itemColorViewForCircle = 2131296607;
        public static final int itemImgCircleView = 2131296608;
        public static final int item_sticker = 2131296609;
        public static final int ivFacebook = 2131296611;
        public static final int ivInsta = 2131296612;
        public static final int ivMore = 2131296613;
        public static final int ivWhatsapp = 2131296614;
        public static final int layBottom = 2131296618;
        public static final int layRatio = 2131296619;
        public static final int layRotateLeft = 2131296620;
        public static final int layRotateRight = 2131296621;
        public static final int layoutInstaFilter = 2131296623;
        public static final int linBitmapLips = 2131296628;
        public static final int linBlurZoom = 2131296629;
        public static final int linEraseBlur = 2131296630;
        public static final int linEyeBitmap = 2131296631;
        public static final int linEyeBottom = 2131296632;
        public static final int linEyeBottomMain = 2131296633;
        public static final int linEyeBright = 2131296634;
        public static final int linEyeColor = 2131296635;
        public static final int linEyeDarkCircle = 2131296636;
        public static final int linEyeLarge = 2131296637;
        public static final int linEyeRecycleView = 2131296638;
        public static final int linEyeSeekbar = 2131296639;
        public static final int linIbClose = 2131296640;
        public static final int linIbDone = 2131296641;
        public static final int linMainBlur = 2131296642;
        public static final int linMainBlur1 = 2131296643;
        public static final int linMainBlush = 2131296644;
        public static final int linMainColor = 2131296645;
        public static final int linMainEye = 2131296646;
        public static final int linMainFoundation = 2131296647;
        public static final int linMainWhiten = 2131296648;
        public static final int linWhiteBottom = 2131296649;
        public static final int linWhiteDone = 2131296650;
        public static final int linWhiteZoom = 2131296651;
        public static final int linWhiten = 2131296652;
        public static final int linearBlurBottom = 2131296656;
        public static final int linearBlurBottomButton = 2131296657;
        public static final int logOut = 2131296660;
        public static final int logoutBtn = 2131296661;
        public static final int lyt_effect = 2131296662;
        public static final int mViewWhite1 = 2131296663;
        public static final int mViewWhite2 = 2131296664;
        public static final int main = 2131296665;
        public static final int mainBitmap = 2131296666;
        public static final int main_frm = 2131296667;
        public static final int main_share_image = 2131296668;
        public static final int media_view = 2131296693;
        public static final int menuBtn = 2131296694;
        public static final int middle = 2131296696;
        public static final int myPhoto = 2131296730;
        public static final int myPhotos = 2131296731;
        public static final int native_ad_view = 2131296732;
        public static final int navigation_view_left = 2131296740;
        public static final int primary = 2131296774;
        public static final int privacyPolicy = 2131296775;
        public static final int radioGroup = 2131296779;
        public static final int rating_bar = 2131296780;
        public static final int relWhiteBitmap = 2131296787;
        public static final int relativeBlur = 2131296788;
        public static final int relativeBtnDoneCancel = 2131296789;
        public static final int relativeLipsColor = 2131296790;
        public static final int remove_ads = 2131296791;
        public static final int row_two = 2131296799;
        public static final int rvEye = 2131296800;
        public static final int rvFontStyle = 2131296801;
        public static final int rvInstaFilter = 2131296802;
        public static final int rvLipsColor = 2131296803;
        public static final int scroll_layout = 2131296813;
        public static final int secondary = 2131296825;
        public static final int seekBarLipsColor = 2131296826;
        public static final int start = 2131296860;
        public static final int sticker_btn = 2131296867;
        public static final int tab_layout = 2131296875;
        public static final int termsCondition = 2131296889;
        public static final int termsConditions = 2131296890;
        public static final int text_btn = 2131296902;
        public static final int text_sticker_view = 2131296906;
        public static final int tittle_txt = 2131296918;
        public static final int toolbar = 2131296920;
        public static final int touch_image = 2131296923;
        public static final int tvCamera = 2131296933;
        public static final int tvGallery = 2131296934;
        public static final int tvLipTitle = 2131296935;
        public static final int tvNoScannedImages = 2131296936;
        public static final int tvPickColor = 2131296937;
        public static final int tv_textfontitem = 2131296938;
        public static final int txtBlurZoom = 2131296939;
        public static final int txtEraseBlur = 2131296940;
        public static final int txtEyeBright = 2131296941;
        public static final int txtEyeColor = 2131296942;
        public static final int txtEyeDarkCircle = 2131296943;
        public static final int txtEyeLarge = 2131296944;
        public static final int txtLeft = 2131296945;
        public static final int txtMainBlur = 2131296946;
        public static final int txtMainBlur1 = 2131296947;
        public static final int txtMainBlush = 2131296948;
        public static final int txtMainColor = 2131296949;
        public static final int txtMainEye = 2131296950;
        public static final int txtMainFoundation = 2131296951;
        public static final int txtMainWhiten = 2131296952;
        public static final int txtRation = 2131296953;
        public static final int txtRight = 2131296954;
        public static final int txtWhiteErase = 2131296955;
        public static final int txtWhiteZoom = 2131296956;
        public static final int txtWhiten = 2131296957;
        public static final int txt_title = 2131296958;
        public static final int view = 2131296965;
        public static final int view_line = 2131296966;
        public static final int webView = 2131296975;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_beauty = 2131492892;
        public static final int activity_blur = 2131492893;
        public static final int activity_crop = 2131492894;
        public static final int activity_edit = 2131492895;
        public static final int activity_eyes = 2131492896;
        public static final int activity_intro_pages = 2131492897;
        public static final int activity_lip_blush_foundation = 2131492898;
        public static final int activity_main = 2131492899;
        public static final int activity_my_photos = 2131492900;
        public static final int activity_share = 2131492901;
        public static final int activity_sign_up = 2131492902;
        public static final int activity_splash = 2131492903;
        public static final int activity_wab_view = 2131492904;
        public static final int activity_whiten = 2131492905;
        public static final int dialog_add_text = 2131492931;
        public static final int dialog_gallery_camera = 2131492932;
        public static final int dialog_imageview = 2131492933;
        public static final int dialog_sticker = 2131492934;
        public static final int gnt_medium_template_view = 2131492936;
        public static final int gnt_small_template_view = 2131492937;
        public static final int intro_1 = 2131492938;
        public static final int intro_2 = 2131492939;
        public static final int intro_3 = 2131492940;
        public static final int item_fontstyle = 2131492941;
        public static final int item_instfilter = 2131492942;
        public static final int log_out_dialog = 2131492943;
        public static final int row_image_creation = 2131493007;
        public static final int row_item_blush = 2131493008;
        public static final int row_item_circle_color_to = 2131493009;
        public static final int row_item_lips = 2131493010;
        public static final int row_item_sticker = 2131493011;
        public static final int side_menu_left = 2131493015;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_foreground = 2131623937;
        public static final int ic_launcher_round = 2131623938;
        public static final int icon_delete = 2131623939;
        public static final int icon_flip = 2131623940;
        public static final int icon_resize = 2131623941;
    }

    public static final class raw {
        private raw() {
        }

        public static final int shape_predictor_68_face_landmarks = 2131755009;
        public static final int tone_cuver_sample = 2131755010;
    }

    public static final class string {
        private string() {
        }

        public static final int APP_id = 2131820544;
        public static final int Whiten1 = 2131820545;
        public static final int Whitten1 = 2131820546;
        public static final int Zooms = 2131820547;
        public static final int about_contact = 2131820575;
        public static final int adele = 2131820576;
        public static final int amazon = 2131820577;
        public static final int app_name = 2131820584;
        public static final int april = 2131820586;
        public static final int audrey = 2131820587;
        public static final int b_Blur = 2131820588;
        public static final int b_Blush = 2131820589;
        public static final int b_Erase = 2131820590;
        public static final int b_EyeColor = 2131820591;
        public static final int b_Foundation = 2131820592;
        public static final int bluemess = 2131820593;
        public static final int clarendon = 2131820600;
        public static final int cruz = 2131820620;
        public static final int default_web_client_id = 2131820621;
        public static final int gcm_defaultSenderId = 2131820626;
        public static final int google_api_key = 2131820628;
        public static final int google_app_id = 2131820629;
        public static final int google_crash_reporting_api_key = 2131820630;
        public static final int google_storage_bucket = 2131820631;
        public static final int haan = 2131820632;
        public static final int lime = 2131820637;
        public static final int mars = 2131820653;
        public static final int metropolis = 2131820674;
        public static final int my_text = 2131820711;
        public static final int navigation_drawer_close = 2131820712;
        public static final int navigation_drawer_open = 2131820713;
        public static final int oldman = 2131820721;
        public static final int project_id = 2131820727;
        public static final int rise = 2131820728;
        public static final int starlit = 2131820737;
        public static final int struck = 2131820739;
        public static final int whisper = 2131820740;
    }

    public static final class style {
        private style() {
        }

        public static final int AlertDialogDanger = 2131886082;
        public static final int MYBottomSheetStyle = 2131886362;
        public static final int MyBottomSheetDialogTheme = 2131886382;
        public static final int SeekBarStyle = 2131886415;
        public static final int Theme_MakeUpAIEditor = 2131886680;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int StickerView_borderAlpha = 0;
        public static final int StickerView_borderColor = 1;
        public static final int StickerView_bringToFrontCurrentSticker = 2;
        public static final int StickerView_showBorder = 3;
        public static final int StickerView_showIcons = 4;
        public static final int TemplateView_gnt_template_type = 0;

        public static final int[] StickerView = {2130772078, 2130772079, 2130772101, 2130772869, 2130772872};
        public static final int[] TemplateView = {2130772446};
    }

    public static final class anim {
        private anim() {
        }

        public static final int abc_fade_in = 2130903040;
        public static final int abc_fade_out = 2130903041;
        public static final int act_from_right = 2130903052;
        public static final int image_upper_anim = 2130903070;
    }

    public static final class xml {
        private xml() {
        }

        public static final int provider_paths = 2132017152;
    }
}
