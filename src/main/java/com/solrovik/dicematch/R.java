package com.solrovik.dicematch;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;
    public static int board_bg = 0x7f050022;
    public static int board_bg_dark = 0x7f050023;
    public static int ic_launcher_background = 0x7f050072;
    public static int locked_color = 0x7f050073;
    public static int match_color = 0x7f0502d2;
    public static int no_match_color = 0x7f0503ae;
    public static int primaryColor = 0x7f0503b2;
    public static int primaryDarkColor = 0x7f0503b3;
    public static int primaryLightColor = 0x7f0503b4;
    public static int primaryTextColor = 0x7f0503b5;
    public static int purple_200 = 0x7f0503be;
    public static int purple_500 = 0x7f0503bf;
    public static int purple_700 = 0x7f0503c0;
    public static int rolled_color = 0x7f0503c3;
    public static int secondaryColor = 0x7f0503c4;
    public static int secondaryLightColor = 0x7f0503c5;
    public static int secondaryTextColor = 0x7f0503c6;
    public static int teal_200 = 0x7f0503d4;
    public static int used_color = 0x7f0503d7;
    public static int white = 0x7f0503d8;
    public static int won_color = 0x7f0503d9;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 0x7f060058;
    public static int activity_vertical_margin = 0x7f060059;
    public static int dialog_margin = 0x7f06009b;
    public static int nav_header_height = 0x7f0603fc;
    public static int nav_header_vertical_spacing = 0x7f0603fd;
  }

  public static final class drawable {
    private drawable() {}

    public static int baseline_brightness_high_black_24 = 0x7f07007c;
    public static int baseline_lock_black_24 = 0x7f07007d;
    public static int baseline_new_releases_black_24 = 0x7f07007e;
    public static int burst = 0x7f07008a;
    public static int burst70 = 0x7f07008b;
    public static int die_1_transparent = 0x7f0700a4;
    public static int die_2_transparent = 0x7f0700a5;
    public static int die_3_transparent = 0x7f0700a6;
    public static int die_4_transparent = 0x7f0700a7;
    public static int die_5_transparent = 0x7f0700a8;
    public static int die_6_transparent = 0x7f0700a9;
    public static int games_achievements = 0x7f0700aa;
    public static int games_leaderboards = 0x7f0700ab;
    public static int highscores_cardview_gradient = 0x7f0700ae;
    public static int ic_info_outline_black_24dp = 0x7f0700bb;
    public static int ic_list_black_24dp = 0x7f0700bd;
    public static int ic_mail_outline_black_24dp = 0x7f0700c1;
    public static int ic_not_interested_black_24dp = 0x7f0700c6;
    public static int ic_person_black_24dp = 0x7f0700c7;
    public static int ic_play_store_black = 0x7f0700c8;
    public static int ic_purchases_black_24dp = 0x7f0700c9;
    public static int ic_replay_black_24dp = 0x7f0700ca;
    public static int ic_replay_white_24 = 0x7f0700cb;
    public static int ic_settings_black_24dp = 0x7f0700cd;
    public static int ic_show_chart_black_24dp = 0x7f0700ce;
    public static int ic_sync_black_24dp = 0x7f0700cf;
    public static int label_border = 0x7f0700d1;
    public static int light_bulb_icon = 0x7f0700d2;
    public static int outline_private_connectivity_black_24 = 0x7f07011e;
    public static int purchase_cardview_gradient = 0x7f070120;
    public static int purchase_cardview_info_gradient = 0x7f070121;
    public static int random_icon = 0x7f070122;
    public static int rounded_dialog = 0x7f070123;
    public static int rounded_label = 0x7f070124;
    public static int rounded_tooltip = 0x7f070125;
    public static int save_game_icon = 0x7f070126;
    public static int scorepos = 0x7f070127;
    public static int side_nav_bar = 0x7f070128;
    public static int speaker_icon = 0x7f070129;
    public static int square_icon = 0x7f07012a;
  }

  public static final class id {
    private id() {}

    public static int action_reset_stats = 0x7f080045;
    public static int action_restart = 0x7f080046;
    public static int barBlue = 0x7f080066;
    public static int barGreen = 0x7f080067;
    public static int barRed = 0x7f080068;
    public static int btnBuyBonus = 0x7f08007c;
    public static int btnBuyNoAds = 0x7f08007d;
    public static int btnRoll = 0x7f08007e;
    public static int crdBonusDetails = 0x7f08009c;
    public static int crdBonusDice = 0x7f0800a3;
    public static int crdDetails = 0x7f0800a4;
    public static int crdNoAds = 0x7f0800a5;
    public static int crdOverall = 0x7f0800a0;
    public static int crdToday = 0x7f0800a6;
    public static int drawer_layout = 0x7f0800c9;
    public static int gameBoard = 0x7f0800ee;
    public static int imageView = 0x7f080104;
    public static int img3RollInfo = 0x7f08010c;
    public static int imgBonusDie = 0x7f08010d;
    public static int imgContInfo = 0x7f08010e;
    public static int imgDeleteScore = 0x7f08010f;
    public static int imgDie1 = 0x7f080110;
    public static int imgDie2 = 0x7f080111;
    public static int imgDie3 = 0x7f080112;
    public static int imgDie4 = 0x7f080113;
    public static int imgDie5 = 0x7f080114;
    public static int imgDie6 = 0x7f080115;
    public static int imgGD1 = 0x7f080116;
    public static int imgGD10 = 0x7f080117;
    public static int imgGD11 = 0x7f080118;
    public static int imgGD12 = 0x7f080119;
    public static int imgGD13 = 0x7f08011a;
    public static int imgGD14 = 0x7f08011b;
    public static int imgGD15 = 0x7f08011c;
    public static int imgGD16 = 0x7f08011d;
    public static int imgGD17 = 0x7f08011e;
    public static int imgGD18 = 0x7f08011f;
    public static int imgGD19 = 0x7f080120;
    public static int imgGD2 = 0x7f080121;
    public static int imgGD20 = 0x7f080122;
    public static int imgGD21 = 0x7f080123;
    public static int imgGD22 = 0x7f080124;
    public static int imgGD23 = 0x7f080125;
    public static int imgGD24 = 0x7f080126;
    public static int imgGD25 = 0x7f080127;
    public static int imgGD26 = 0x7f080128;
    public static int imgGD27 = 0x7f080129;
    public static int imgGD28 = 0x7f08012a;
    public static int imgGD29 = 0x7f08012b;
    public static int imgGD3 = 0x7f08012c;
    public static int imgGD30 = 0x7f08012d;
    public static int imgGD31 = 0x7f08012e;
    public static int imgGD32 = 0x7f08012f;
    public static int imgGD33 = 0x7f080130;
    public static int imgGD34 = 0x7f080131;
    public static int imgGD35 = 0x7f080132;
    public static int imgGD36 = 0x7f080133;
    public static int imgGD4 = 0x7f080134;
    public static int imgGD5 = 0x7f080135;
    public static int imgGD6 = 0x7f080136;
    public static int imgGD7 = 0x7f080137;
    public static int imgGD8 = 0x7f080138;
    public static int imgGD9 = 0x7f080139;
    public static int imgNoLoseInfo = 0x7f08013a;
    public static int imgRibbon = 0x7f08013b;
    public static int imgStdInfo = 0x7f08013c;
    public static int imgTEInfo = 0x7f08013d;
    public static int imgTHInfo = 0x7f08013e;
    public static int lblAbout = 0x7f08014c;
    public static int lblBoardsCompleted = 0x7f08014d;
    public static int lblBonusDetails = 0x7f08014e;
    public static int lblCompletedToday = 0x7f08014f;
    public static int lblDate = 0x7f080150;
    public static int lblHeaderOverall = 0x7f080151;
    public static int lblHeaderScore = 0x7f080152;
    public static int lblHeaderTime = 0x7f080153;
    public static int lblHeaderToday = 0x7f080154;
    public static int lblInfo = 0x7f080155;
    public static int lblOverallCompleted = 0x7f080156;
    public static int lblOverallStarted = 0x7f080157;
    public static int lblPosition = 0x7f080158;
    public static int lblPurchaseDetails = 0x7f080159;
    public static int lblScore = 0x7f08015a;
    public static int lblScoreAverage = 0x7f08015b;
    public static int lblScoreHighest = 0x7f08015c;
    public static int lblScoreLowest = 0x7f08015d;
    public static int lblScorePlayer = 0x7f08015e;
    public static int lblScoreTotal = 0x7f08015f;
    public static int lblTimeAverage = 0x7f080160;
    public static int lblTimeLongest = 0x7f080161;
    public static int lblTimeShortest = 0x7f080162;
    public static int lblTimeToday = 0x7f080163;
    public static int lblTimeTotal = 0x7f080164;
    public static int movesBadge = 0x7f080198;
    public static int nav_about = 0x7f0801b0;
    public static int nav_achievements = 0x7f0801b1;
    public static int nav_bonus_dice = 0x7f0801b2;
    public static int nav_email = 0x7f0801b3;
    public static int nav_game_stats = 0x7f0801b4;
    public static int nav_gdpr = 0x7f0801b5;
    public static int nav_high_scores = 0x7f0801b6;
    public static int nav_leaderboards = 0x7f0801b7;
    public static int nav_mode = 0x7f0801b8;
    public static int nav_more = 0x7f0801b9;
    public static int nav_new_game = 0x7f0801ba;
    public static int nav_player = 0x7f0801bb;
    public static int nav_privacy = 0x7f0801bc;
    public static int nav_settings = 0x7f0801bd;
    public static int nav_stop_ads = 0x7f0801be;
    public static int nav_view = 0x7f0801bf;
    public static int nav_whats_new = 0x7f0801c0;
    public static int rad3Roll = 0x7f080207;
    public static int radContinuous = 0x7f080208;
    public static int radNoLose = 0x7f080209;
    public static int radStandard = 0x7f08020a;
    public static int radTimedEasy = 0x7f08020b;
    public static int radTimedHard = 0x7f0801fd;
    public static int radioGroup = 0x7f08020d;
    public static int rcvHighScores = 0x7f08020f;
    public static int scoreBadge = 0x7f080224;
    public static int settings = 0x7f08023a;
    public static int swatchView = 0x7f080263;
    public static int textView = 0x7f08026a;
    public static int toolbar = 0x7f08028a;
    public static int txtBoardsCompleted = 0x7f08029a;
    public static int txtGamesToday = 0x7f08029b;
    public static int txtNoScores = 0x7f08029c;
    public static int txtOverallCompleted = 0x7f08029d;
    public static int txtOverallStarted = 0x7f08029e;
    public static int txtScoreAverage = 0x7f08029f;
    public static int txtScoreHighest = 0x7f0802a0;
    public static int txtScoreLowest = 0x7f0802a1;
    public static int txtScoreTotal = 0x7f0802a2;
    public static int txtTimeAverage = 0x7f0802a3;
    public static int txtTimeLongest = 0x7f0802a4;
    public static int txtTimeShortest = 0x7f0802a5;
    public static int txtTimeToday = 0x7f0802a6;
    public static int txtTimeTotal = 0x7f0802a7;
    public static int txtTip = 0x7f0802a8;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;
    public static int activity_purchase = 0x7f0b001d;
    public static int activity_scores = 0x7f0b001e;
    public static int activity_stats = 0x7f0b001f;
    public static int dialog_about = 0x7f0b0033;
    public static int dialog_colorpicker = 0x7f0b0034;
    public static int dialog_game_mode = 0x7f0b0035;
    public static int highscores_recycler_row = 0x7f0b0037;
    public static int nav_header_main = 0x7f0b0072;
    public static int settings_activity = 0x7f0b008d;
    public static int tooltip_template = 0x7f0b008f;
  }

  public static final class menu {
    private menu() {}

    public static int activity_main_drawer = 0x7f0d0000;
    public static int main = 0x7f0d0001;
    public static int stats = 0x7f0d0002;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_foreground = 0x7f0e0001;
    public static int ic_launcher_round = 0x7f0e0002;
  }

  public static final class raw {
    private raw() {}

    public static int ding2 = 0x7f100002;
    public static int place = 0x7f100005;
    public static int roll6 = 0x7f100006;
    public static int tada = 0x7f100007;
    public static int unplace = 0x7f100008;
    public static int yahtzee = 0x7f100009;
  }

  public static final class string {
    private string() {}

    public static int about_3_roll = 0x7f11001b;
    public static int about_bonus_dice = 0x7f11001c;
    public static int about_continuous = 0x7f11001d;
    public static int about_hdg = 0x7f11001e;
    public static int about_header = 0x7f11001f;
    public static int about_msg = 0x7f110020;
    public static int about_nolose = 0x7f110021;
    public static int about_standard = 0x7f110022;
    public static int about_timed_easy = 0x7f110023;
    public static int about_timed_hard = 0x7f110024;
    public static int app_id = 0x7f110028;
    public static int app_name = 0x7f110029;
    public static int auto_save_current_game = 0x7f11002b;
    public static int average = 0x7f11002c;
    public static int award_ribbon = 0x7f11002d;
    public static int badge_value = 0x7f11002e;
    public static int board_won = 0x7f11002f;
    public static int boards = 0x7f110030;
    public static int boards_complete = 0x7f110031;
    public static int bonus_dice_6_pack = 0x7f110032;
    public static int bonus_dice_msg = 0x7f110033;
    public static int bonus_earned = 0x7f110034;
    public static int bonus_info = 0x7f110035;
    public static int bonus_limit_reached = 0x7f110036;
    public static int bonus_purchase_thanks = 0x7f110037;
    public static int cancel = 0x7f110044;
    public static int clear_stats = 0x7f110048;
    public static int close = 0x7f11004a;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f11004b;
    public static int completion_bonus = 0x7f11005e;
    public static int confirm_reset = 0x7f11005f;
    public static int confirm_tips_hdg = 0x7f110060;
    public static int confirm_tips_msg = 0x7f110061;
    public static int consent_options = 0x7f110062;
    public static int continue_button = 0x7f110063;
    public static int continue_tip = 0x7f110064;
    public static int continuous = 0x7f110065;
    public static int continuous_mode_info = 0x7f110066;
    public static int default_text = 0x7f110069;
    public static int default_web_client_id = 0x7f11006a;
    public static int dice_colors = 0x7f11006b;
    public static int email_error = 0x7f11006c;
    public static int email_warning = 0x7f11006d;
    public static int error_header = 0x7f11006f;
    public static int finish = 0x7f110078;
    public static int firebase_database_url = 0x7f110079;
    public static int first_move_tip = 0x7f11007a;
    public static int game_completed_tip = 0x7f11007b;
    public static int game_left = 0x7f11007c;
    public static int game_over = 0x7f11007d;
    public static int game_over_tip = 0x7f11007e;
    public static int game_score = 0x7f11007f;
    public static int game_sounds = 0x7f110080;
    public static int game_stats = 0x7f110081;
    public static int games_left = 0x7f110082;
    public static int gcm_defaultSenderId = 0x7f110083;
    public static int gdpr = 0x7f110084;
    public static int gdpr_close = 0x7f110085;
    public static int gdpr_no_consent_msg = 0x7f110086;
    public static int gdpr_upgrade = 0x7f110087;
    public static int get_started_tip = 0x7f110088;
    public static int google_api_key = 0x7f110089;
    public static int google_app_id = 0x7f11008a;
    public static int google_crash_reporting_api_key = 0x7f11008b;
    public static int google_storage_bucket = 0x7f11008c;
    public static int highest = 0x7f11008e;
    public static int how_to_play = 0x7f11008f;
    public static int how_to_play_msg = 0x7f110090;
    public static int locked = 0x7f110093;
    public static int locked_dice_tip = 0x7f110094;
    public static int longest = 0x7f110095;
    public static int lowest = 0x7f110096;
    public static int main_title = 0x7f1100a8;
    public static int match = 0x7f1100a9;
    public static int menu_about_how_to_play = 0x7f1100c0;
    public static int menu_achievements = 0x7f1100c1;
    public static int menu_bonus_dice = 0x7f1100c2;
    public static int menu_email_us = 0x7f1100c3;
    public static int menu_game_stats = 0x7f1100c4;
    public static int menu_global_leaderboards = 0x7f1100c5;
    public static int menu_high_scores = 0x7f1100c6;
    public static int menu_mode = 0x7f1100c7;
    public static int menu_more_apps = 0x7f1100c8;
    public static int menu_new_game = 0x7f1100c9;
    public static int menu_player = 0x7f1100ca;
    public static int menu_settings = 0x7f1100cb;
    public static int menu_stop_ads = 0x7f1100cc;
    public static int menu_whats_new = 0x7f1100cd;
    public static int multi_bonus = 0x7f110110;
    public static int multi_row_tip = 0x7f110111;
    public static int nav_header_desc = 0x7f110115;
    public static int nav_header_subtitle = 0x7f110116;
    public static int nav_header_title = 0x7f110117;
    public static int navigation_drawer_close = 0x7f11011a;
    public static int navigation_drawer_open = 0x7f11011b;
    public static int new_game = 0x7f11011c;
    public static int new_game_hdg = 0x7f11011d;
    public static int new_game_msg = 0x7f11011e;
    public static int no = 0x7f11011f;
    public static int no_ad_consent = 0x7f110120;
    public static int no_bonus_dice = 0x7f110121;
    public static int no_high_scores = 0x7f110122;
    public static int no_lose = 0x7f110123;
    public static int no_lose_mode_info = 0x7f110124;
    public static int no_match = 0x7f110125;
    public static int noads_purchase_thanks = 0x7f110126;
    public static int ok = 0x7f110133;
    public static int player_name = 0x7f11013a;
    public static int please_purchase = 0x7f11013b;
    public static int privacy = 0x7f11013d;
    public static int project_id = 0x7f11013e;
    public static int purchase = 0x7f11013f;
    public static int purchase_info = 0x7f110140;
    public static int purchased = 0x7f110141;
    public static int purchases = 0x7f110142;
    public static int reset = 0x7f110143;
    public static int reset_to_defaults = 0x7f110144;
    public static int reward_msg = 0x7f110145;
    public static int roll = 0x7f110146;
    public static int rolled = 0x7f110147;
    public static int rolls = 0x7f110148;
    public static int row_won = 0x7f110149;
    public static int row_won_tip = 0x7f11014a;
    public static int save = 0x7f110152;
    public static int score = 0x7f110153;
    public static int selected_die_tip = 0x7f110158;
    public static int send_saved_game_message = 0x7f110159;
    public static int send_saved_game_title = 0x7f11015a;
    public static int set_color = 0x7f11015b;
    public static int shortest = 0x7f11015c;
    public static int show_match_hints = 0x7f11015d;
    public static int show_tips = 0x7f11015e;
    public static int six_bonus = 0x7f110161;
    public static int standard = 0x7f110162;
    public static int standard_mode_info = 0x7f110163;
    public static int stat_boards_completed = 0x7f110164;
    public static int stats_completed = 0x7f110165;
    public static int stats_overall = 0x7f110166;
    public static int stats_scores = 0x7f110167;
    public static int stats_started = 0x7f110168;
    public static int stats_time = 0x7f110169;
    public static int stats_time_played = 0x7f11016a;
    public static int stats_today = 0x7f11016b;
    public static int stats_total = 0x7f11016c;
    public static int stop_ads = 0x7f11016e;
    public static int stop_ads_icon = 0x7f11016f;
    public static int tap_to_change = 0x7f110171;
    public static int this_turn = 0x7f110172;
    public static int three_roll = 0x7f110173;
    public static int three_roll_mode_info = 0x7f110174;
    public static int three_roll_roll = 0x7f110175;
    public static int time = 0x7f110176;
    public static int timed_easy = 0x7f110177;
    public static int timed_easy_mode_info = 0x7f110178;
    public static int timed_hard = 0x7f110179;
    public static int timed_hard_mode_info = 0x7f11017a;
    public static int title_activity_settings = 0x7f11017b;
    public static int turns_left = 0x7f110189;
    public static int use_bonus_hdr = 0x7f11018a;
    public static int use_bonus_msg = 0x7f11018b;
    public static int use_random_roll_order = 0x7f11018c;
    public static int used = 0x7f11018d;
    public static int visit_play_store = 0x7f110190;
    public static int watch_ad = 0x7f110191;
    public static int whats_new_hdr = 0x7f110193;
    public static int whats_new_msg = 0x7f110194;
    public static int yes = 0x7f110195;
    public static int zero = 0x7f110196;
  }

  public static final class style {
    private style() {}

    public static int PreferenceScreen = 0x7f120169;
    public static int Theme_DiceMatch = 0x7f12028c;
    public static int Theme_DiceMatch_AppBarOverlay = 0x7f12028d;
    public static int Theme_DiceMatch_NoActionBar = 0x7f12028e;
    public static int Theme_DiceMatch_PopupOverlay = 0x7f12028f;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f140000;
    public static int data_extraction_rules = 0x7f140002;
    public static int root_preferences = 0x7f140008;
  }
}
