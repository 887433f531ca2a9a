package com.ralrito.rating;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int appCustomFontStyle = 2130968644;
        public static final int nextView = 2130969651;
        public static final int prevView = 2130969728;

        private attr() {
        }
    }

    public static final class color {
        public static final int itg_background = 2131099892;
        public static final int itg_black = 2131099893;
        public static final int itg_customfeed = 2131099897;
        public static final int itg_customfeedhintcolor = 2131099898;
        public static final int itg_gold = 2131099899;
        public static final int itg_hintoptions = 2131099903;
        public static final int itg_purple_200 = 2131099904;
        public static final int itg_purple_500 = 2131099905;
        public static final int itg_purple_700 = 2131099906;
        public static final int itg_questcomment = 2131099907;
        public static final int itg_radiobtn = 2131099908;
        public static final int itg_radioubuttonstate = 2131099909;
        public static final int itg_rate2_quest = 2131099910;
        public static final int itg_rate_stars = 2131099911;
        public static final int itg_rate_unselected_stars = 2131099912;
        public static final int itg_red = 2131099913;
        public static final int itg_skipcolor = 2131099914;
        public static final int itg_teal_200 = 2131099915;
        public static final int itg_teal_700 = 2131099916;
        public static final int itg_textcolor = 2131099917;
        public static final int itg_thanx = 2131099918;
        public static final int itg_white = 2131099919;

        private color() {
        }
    }

    public static final class dimen {
        public static final int itg_100dp = 2131166267;
        public static final int itg_10dp = 2131166268;
        public static final int itg_11sp = 2131166269;
        public static final int itg_14sp = 2131166270;
        public static final int itg_15dp = 2131166271;
        public static final int itg_16sp = 2131166272;
        public static final int itg_180dp = 2131166273;
        public static final int itg_18sp = 2131166274;
        public static final int itg_1dp = 2131166275;
        public static final int itg_200dp = 2131166276;
        public static final int itg_20dp = 2131166277;
        public static final int itg_22dp = 2131166278;
        public static final int itg_22sp = 2131166279;
        public static final int itg_24sp = 2131166280;
        public static final int itg_25dp = 2131166281;
        public static final int itg_30dp = 2131166282;
        public static final int itg_32dp = 2131166283;
        public static final int itg_35dp = 2131166284;
        public static final int itg_40dp = 2131166285;
        public static final int itg_40sp = 2131166286;
        public static final int itg_50dp = 2131166287;
        public static final int itg_5dp = 2131166288;
        public static final int itg_70dp = 2131166289;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231287;
        public static final int ic_launcher_foreground = 2131231288;
        public static final int itg_btn_active = 2131231618;
        public static final int itg_btn_inactive = 2131231619;
        public static final int itg_customfeedbak = 2131231620;
        public static final int itg_group_49903 = 2131231623;
        public static final int itg_rounded_dialog = 2131231626;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bar = 2131361945;
        public static final int bold = 2131361973;
        public static final int bottomLayout = 2131361975;
        public static final int btn1 = 2131361996;
        public static final int btn2 = 2131361997;
        public static final int btn3 = 2131361998;
        public static final int btn4 = 2131361999;
        public static final int btn5 = 2131362000;
        public static final int container = 2131362156;
        public static final int customFeedback = 2131362174;
        public static final int customFeedbackLayout = 2131362175;
        public static final int divider = 2131362219;
        public static final int extraBold = 2131362356;
        public static final int feedbackLayout = 2131362361;
        public static final int feedback_quest = 2131362362;
        public static final int light = 2131362753;
        public static final int medium = 2131362860;
        public static final int quest = 2131363152;
        public static final int questHint = 2131363153;
        public static final int radioButtons = 2131363156;
        public static final int rateLayout = 2131363158;
        public static final int regular = 2131363184;
        public static final int sbmtBtn = 2131363260;
        public static final int scrollLayout = 2131363268;
        public static final int semiBold = 2131363297;
        public static final int skipForNow = 2131363325;
        public static final int skipText = 2131363326;
        public static final int stars = 2131363390;
        public static final int thanx = 2131363480;
        public static final int thumbsUp = 2131363482;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_itg_rating = 2131558559;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951676;
        public static final int itg_app_name = 2131952052;
        public static final int itg_hello_blank_fragment = 2131952053;
        public static final int itg_max_200_character = 2131952054;
        public static final int itg_rate_customFeed = 2131952055;
        public static final int itg_rate_else = 2131952056;
        public static final int itg_rate_feedbackQuest = 2131952057;
        public static final int itg_rate_option1 = 2131952058;
        public static final int itg_rate_option2 = 2131952059;
        public static final int itg_rate_option3 = 2131952060;
        public static final int itg_rate_option4 = 2131952061;
        public static final int itg_rate_quest = 2131952062;
        public static final int itg_rate_questHint = 2131952063;
        public static final int itg_rate_thanksFeed = 2131952064;
        public static final int itg_rate_thanx = 2131952065;
        public static final int itg_skip_for_now = 2131952066;
        public static final int itg_submit = 2131952067;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2132017165;
        public static final int Theme_Rating = 2132017917;
        public static final int itg_AppBottomSheetDialogTheme = 2132018427;
        public static final int itg_AppModalStyle = 2132018428;
        public static final int itg_CustomBottomSheetDialog = 2132018429;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AppTextView_appCustomFontStyle = 0;
        public static final int[] AppTextView = {R.attr.appCustomFontStyle};
        public static final int OTPView_nextView = 0;
        public static final int OTPView_prevView = 1;
        public static final int[] OTPView = {R.attr.nextView, R.attr.prevView};

        private styleable() {
        }
    }
}
