package com.fenvivia.drupsc;

public final class R {

    public static final class color {
        public static int black = 2131099681;
        public static int blue10 = 2131099682;
        public static int green10 = 2131099782;
        public static int ic_launcher_background = 2131099785;
        public static int pink = 2131100457;
        public static int purple_200 = 2131100466;
        public static int purple_500 = 2131100467;
        public static int purple_700 = 2131100468;
        public static int red10 = 2131100469;
        public static int teal_200 = 2131100482;
        public static int teal_700 = 2131100483;
        public static int white = 2131100501;
        public static int yellow10 = 2131100502;

        private color() {
        }
    }

    public static final class drawable {
        public static int all_about_you = 2131230840;
        public static int ancient_history_play_img = 2131230841;
        public static int application_logo = 2131230842;
        public static int arrow1 = 2131230843;
        public static int arrow2 = 2131230844;
        public static int arrow3 = 2131230845;
        public static int arrow_back = 2131230846;
        public static int arrow_forward = 2131230847;
        public static int arrow_path = 2131230848;
        public static int back_icon = 2131230851;
        public static int backward_icon = 2131230852;
        public static int baseline_add_24 = 2131230853;
        public static int baseline_add_chart_24 = 2131230854;
        public static int baseline_east_24 = 2131230855;
        public static int baseline_fact_check_24 = 2131230856;
        public static int baseline_keyboard_arrow_right_24 = 2131230857;
        public static int bookmark_icon = 2131230858;
        public static int ca_filled_icon = 2131230867;
        public static int ca_section_image = 2131230868;
        public static int calender = 2131230869;
        public static int calender_icon = 2131230870;
        public static int call_icon = 2131230871;
        public static int capsule = 2131230872;
        public static int close_icon = 2131230929;
        public static int coins = 2131230930;
        public static int completed_icon = 2131230952;
        public static int congrats = 2131230953;
        public static int course_section_image = 2131230954;
        public static int courses_filled_icon = 2131230955;
        public static int courses_icon = 2131230956;
        public static int current_affair_icon = 2131230957;
        public static int discount_icon = 2131230963;
        public static int dog_2 = 2131230964;
        public static int dog_icon = 2131230965;
        public static int doubt_icon = 2131230966;
        public static int doubt_session = 2131230967;
        public static int download_den = 2131230968;
        public static int download_icon = 2131230969;
        public static int download_video_icon = 2131230970;
        public static int drupsclogo = 2131230971;
        public static int edited_application_logo = 2131230972;
        public static int edited_telegram = 2131230973;
        public static int edited_video_views = 2131230974;
        public static int forward_icon = 2131231056;
        public static int foundation = 2131231057;
        public static int happy_dog = 2131231060;
        public static int happy_subs = 2131231061;
        public static int home_filled_icon = 2131231062;
        public static int home_icon = 2131231063;
        public static int home_section_image = 2131231064;
        public static int hotair_balloon_icon = 2131231065;
        public static int hots_filled_icon = 2131231066;
        public static int hots_icon = 2131231067;
        public static int ic_launcher_background = 2131231116;
        public static int ic_launcher_foreground = 2131231117;
        public static int img = 2131231272;
        public static int line = 2131231273;
        public static int login_screen_image = 2131231274;
        public static int mains_image = 2131231286;
        public static int mainstroming = 2131231287;
        public static int module_play_icon = 2131231374;
        public static int my_course = 2131231440;
        public static int nav_arrow_icon = 2131231441;
        public static int navigating_arrow_bg = 2131231442;
        public static int navigation_arrow = 2131231443;
        public static int next_icon = 2131231445;
        public static int next_with_shadow_icon = 2131231446;
        public static int notebook_icon = 2131231447;
        public static int notification_icon = 2131231455;
        public static int og_image = 2131231462;
        public static int outline_bar_chart_24 = 2131231463;
        public static int pause_icon = 2131231464;
        public static int pending_doubt_image = 2131231465;
        public static int play_icon = 2131231466;
        public static int points_icon = 2131231467;
        public static int practice_sheet_icon = 2131231468;
        public static int prelims_image = 2131231469;
        public static int prev_icon = 2131231470;
        public static int prize_1 = 2131231471;
        public static int prize_2 = 2131231472;
        public static int prize_3 = 2131231473;
        public static int profile_icon = 2131231474;
        public static int resource_section_image = 2131231516;
        public static int resources_filled_icon = 2131231517;
        public static int resources_icon = 2131231518;
        public static int restart_icon = 2131231519;
        public static int sad_dog_2 = 2131231529;
        public static int sad_dog_image = 2131231530;
        public static int send_doubt = 2131231531;
        public static int show_case = 2131231532;
        public static int sign_up_image = 2131231533;
        public static int splash_background = 2131231534;
        public static int test = 2131231535;
        public static int test_icon = 2131231536;
        public static int testify_image = 2131231538;
        public static int timer = 2131231539;
        public static int timer_background = 2131231540;
        public static int timer_foreground = 2131231541;
        public static int video_play_icon = 2131231544;
        public static int watch_time = 2131231545;
        public static int whatsapp_icon = 2131231546;
        public static int yellow_backward = 2131231547;
        public static int yellow_forward = 2131231548;

        private drawable() {
        }
    }

    public static final class font {
        public static int bangers_regular = 2131296256;
        public static int comingsoon_regular = 2131296257;
        public static int futura_book_font = 2131296258;
        public static int londrina_solid_regular = 2131296259;
        public static int lookpeach = 2131296260;
        public static int more_sugar_regular = 2131296261;
        public static int more_sugar_thin = 2131296262;

        private font() {
        }
    }

    public static final class id {
        public static int full_screen_view_container = 2131362111;
        public static int youtube_player_view = 2131362530;

        private id() {
        }
    }

    public static final class layout {
        public static int youtube_player_layout = 2131558563;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about = 2131886107;
        public static int about_app = 2131886108;
        public static int about_desc = 2131886109;
        public static int access_notes_your_way = 2131886110;
        public static int add_address = 2131886111;
        public static int address_required = 2131886112;
        public static int address_required_heading = 2131886113;
        public static int ancient = 2131886114;
        public static int answer_key_not_available = 2131886116;
        public static int app_features = 2131886117;
        public static int app_name = 2131886118;
        public static int area_street_sector_village = 2131886120;
        public static int arrow = 2131886121;
        public static int arrow_path = 2131886122;
        public static int ask_question = 2131886123;
        public static int attempt_year = 2131886124;
        public static int been_there = 2131886125;
        public static int buy_course = 2131886132;
        public static int buy_now = 2131886133;
        public static int ca_in_progress = 2131886134;
        public static int ca_not_available = 2131886135;
        public static int ca_on_the_go = 2131886136;
        public static int call_us = 2131886144;
        public static int cancel = 2131886145;
        public static int class_notes = 2131886198;
        public static int click_here = 2131886200;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886203;
        public static int coming_soon = 2131886204;
        public static int congrats_on_quiz = 2131886223;
        public static int connect_to_internet = 2131886224;
        public static int contact_us = 2131886225;
        public static int course_details = 2131886226;
        public static int course_feature_image = 2131886227;
        public static int course_in_progress = 2131886228;
        public static int course_not_available = 2131886229;
        public static int course_not_purchased = 2131886230;
        public static int course_price = 2131886231;
        public static int courses = 2131886232;
        public static int current_affair_capsule = 2131886233;
        public static int daily = 2131886234;
        public static int daily_activity = 2131886235;
        public static int daily_ca_description = 2131886236;
        public static int daily_ca_question = 2131886237;
        public static int desclaimers_desc = 2131886241;
        public static int did_not_receive = 2131886242;
        public static int discalimer_liablility = 2131886243;
        public static int disclaimers = 2131886244;
        public static int disclaimers_and_limitation_of_liability = 2131886245;
        public static int discount = 2131886246;
        public static int doubt_corner = 2131886247;
        public static int doubt_session_illustration = 2131886248;
        public static int download_notes = 2131886249;
        public static int download_pdf = 2131886250;
        public static int dpps = 2131886251;
        public static int email = 2131886253;
        public static int enter_email = 2131886254;
        public static int enter_mobile = 2131886255;
        public static int enter_name = 2131886256;
        public static int enter_otp = 2131886257;
        public static int enter_valid = 2131886258;
        public static int enter_your_area = 2131886259;
        public static int enter_your_area_pin_code = 2131886260;
        public static int enter_your_attempt_year = 2131886261;
        public static int enter_your_flat_no_house_no = 2131886262;
        public static int enter_your_state = 2131886263;
        public static int enter_your_town_city = 2131886264;
        public static int exit = 2131886284;
        public static int exit_dialog = 2131886285;
        public static int exit_quiz = 2131886286;
        public static int exit_quiz_description = 2131886287;
        public static int explore_courses = 2131886340;
        public static int explore_other_courses = 2131886341;
        public static int explore_our_courses = 2131886342;
        public static int faq_s = 2131886346;
        public static int features = 2131886348;
        public static int feel_your_pain = 2131886349;
        public static int female = 2131886350;
        public static int flat_house_no_building_company_apartment = 2131886351;
        public static int folders = 2131886352;
        public static int folders_small = 2131886353;
        public static int foundation_description = 2131886354;
        public static int free_resources = 2131886355;
        public static int full_name = 2131886356;
        public static int full_time_aspirant = 2131886357;
        public static int gcm_defaultSenderId = 2131886358;
        public static int gender = 2131886359;
        public static int get_started = 2131886360;
        public static int get_the_aha_moment = 2131886361;
        public static int get_the_aha_moment_description = 2131886362;
        public static int google_api_key = 2131886363;
        public static int google_app_id = 2131886364;
        public static int google_crash_reporting_api_key = 2131886365;
        public static int google_storage_bucket = 2131886366;
        public static int got_doubts_just_ask_and_we_ll_make_it_crystal_clear = 2131886367;
        public static int great_progress = 2131886368;
        public static int gst = 2131886369;
        public static int help_center = 2131886370;
        public static int help_center_Text = 2131886371;
        public static int hey_champ = 2131886372;
        public static int history = 2131886374;
        public static int homework_description = 2131886375;
        public static int hot_air_balloon = 2131886376;
        public static int hots = 2131886377;
        public static int how_can_i_access_the_courses = 2131886378;
        public static int how_often_course_update = 2131886379;
        public static int how_to_download_resources = 2131886380;
        public static int how_to_track_course = 2131886381;
        public static int i_am_a = 2131886382;
        public static int i_am_here = 2131886383;
        public static int india_hunt = 2131886387;
        public static int instructions = 2131886388;
        public static int leaderboard = 2131886390;
        public static int lecture_you_download_will_appear_here = 2131886391;
        public static int legal_document = 2131886392;
        public static int legal_info = 2131886393;
        public static int let_s_get_started = 2131886394;
        public static int limitation_of_liability = 2131886395;
        public static int limitation_of_liablilty_desc = 2131886396;
        public static int loading = 2131886397;
        public static int log_out = 2131886398;
        public static int log_out_text = 2131886399;
        public static int login = 2131886400;
        public static int login_requred = 2131886401;
        public static int login_screen_image = 2131886402;
        public static int logout_center = 2131886403;
        public static int mains = 2131886476;
        public static int mains_button_text = 2131886477;
        public static int mains_courses = 2131886478;
        public static int mains_description = 2131886479;
        public static int mainstorming = 2131886480;
        public static int mainstroming_2024 = 2131886481;
        public static int male = 2131886482;
        public static int mental_health = 2131886512;
        public static int messageFromTeacher = 2131886513;
        public static int mobile_number = 2131886514;
        public static int mock_test = 2131886515;
        public static int mock_tests = 2131886516;
        public static int modules = 2131886517;
        public static int monthly = 2131886518;
        public static int monthly_current_affairs = 2131886519;
        public static int more_information = 2131886520;
        public static int my_courses = 2131886608;
        public static int my_courses_screen = 2131886609;
        public static int my_space = 2131886610;
        public static int navigate = 2131886611;
        public static int next = 2131886613;
        public static int no_network = 2131886614;
        public static int no_notifications_available = 2131886615;
        public static int no_notifications_description = 2131886616;
        public static int no_of_attempts = 2131886617;
        public static int not_purchased = 2131886618;
        public static int not_subscribed = 2131886620;
        public static int notes = 2131886621;
        public static int notes_dialog_description = 2131886622;
        public static int notices = 2131886623;
        public static int og_master_notes = 2131886624;
        public static int one_step = 2131886625;
        public static int payment_summary = 2131886631;
        public static int pending_doubt = 2131886632;
        public static int pill_your_doubt_description = 2131886633;
        public static int pill_your_doubts = 2131886634;
        public static int pin_code = 2131886635;
        public static int playlist_title1 = 2131886636;
        public static int please_enter_the_question_first = 2131886637;
        public static int prefer_not_to_say = 2131886638;
        public static int prelims = 2131886639;
        public static int prelims_description = 2131886640;
        public static int prev = 2131886641;
        public static int previous = 2131886642;
        public static int previous_solution = 2131886643;
        public static int privacy_policy = 2131886644;
        public static int proceed_to_buy = 2131886645;
        public static int profile = 2131886646;
        public static int profile_details = 2131886647;
        public static int project_id = 2131886648;
        public static int purchase_history = 2131886649;
        public static int question_submitted = 2131886650;
        public static int refund_policy = 2131886653;
        public static int result = 2131886654;
        public static int resume = 2131886655;
        public static int resume_course = 2131886656;
        public static int sad_dog = 2131886657;
        public static int save = 2131886658;
        public static int select = 2131886663;
        public static int select_month = 2131886664;
        public static int select_no_of_attempts = 2131886665;
        public static int select_week = 2131886666;
        public static int select_year = 2131886667;
        public static int sign_up = 2131886671;
        public static int solution = 2131886672;
        public static int state = 2131886673;
        public static int study_material = 2131886678;
        public static int submit = 2131886679;
        public static int submit_quiz = 2131886680;
        public static int submit_quiz_description = 2131886681;
        public static int terms_and_conditions = 2131886685;
        public static int terms_and_conditions_of_app = 2131886686;
        public static int terms_condition_desc = 2131886687;
        public static int terms_conditions = 2131886688;
        public static int testify = 2131886689;
        public static int testify_description = 2131886690;
        public static int the_numbers = 2131886691;
        public static int this_is_video = 2131886692;
        public static int today_s_task = 2131886693;
        public static int todays_Lecture = 2131886694;
        public static int todays_ca_on_go = 2131886695;
        public static int top_courses = 2131886698;
        public static int town_city = 2131886699;
        public static int try_again = 2131886700;
        public static int unable_to_update_it_please_retry = 2131886701;
        public static int upcoming_videos = 2131886702;
        public static int update_profile = 2131886703;
        public static int updated_successfully = 2131886704;
        public static int valid_mobile = 2131886705;
        public static int video_description = 2131886706;
        public static int video_settings = 2131886707;
        public static int video_title1 = 2131886708;
        public static int video_title2 = 2131886709;
        public static int videos = 2131886710;
        public static int videos_small = 2131886711;
        public static int view_notes = 2131886712;
        public static int we_ll_do_the_homework = 2131886714;
        public static int week_1 = 2131886715;
        public static int week_2 = 2131886716;
        public static int week_3 = 2131886717;
        public static int week_4 = 2131886718;
        public static int weekly = 2131886719;
        public static int weekly_ca = 2131886720;
        public static int weekly_current_affairs = 2131886721;
        public static int welcome = 2131886722;
        public static int whatsapp = 2131886723;
        public static int why_dr_upsc = 2131886724;
        public static int working_professional = 2131886725;
        public static int worry = 2131886726;
        public static int yearly = 2131886727;
        public static int your_courses = 2131886728;
        public static int your_progress = 2131886729;
        public static int youtube_videos = 2131886730;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_DrUPSC = 2131952237;
        public static int Theme_MySplashScreen = 2131952316;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }

    private R() {
    }
}
