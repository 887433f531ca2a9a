package com.ralrito.ssosdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int appCustomFontStyle = 2130968644;
        public static final int bar_active_color = 2130968695;
        public static final int bar_enabled = 2130968696;
        public static final int bar_error_color = 2130968697;
        public static final int bar_height = 2130968699;
        public static final int bar_inactive_color = 2130968700;
        public static final int bar_margin = 2130968701;
        public static final int bar_margin_bottom = 2130968702;
        public static final int bar_margin_left = 2130968703;
        public static final int bar_margin_right = 2130968704;
        public static final int bar_margin_top = 2130968705;
        public static final int bar_success_color = 2130968706;
        public static final int box_margin = 2130968745;
        public static final int box_margin_bottom = 2130968746;
        public static final int box_margin_left = 2130968747;
        public static final int box_margin_right = 2130968748;
        public static final int box_margin_top = 2130968749;
        public static final int height = 2130969265;
        public static final int hide_otp = 2130969277;
        public static final int hide_otp_drawable = 2130969278;
        public static final int length = 2130969453;
        public static final int nextView = 2130969651;
        public static final int otp = 2130969665;
        public static final int otp_box_background = 2130969666;
        public static final int otp_box_background_active = 2130969667;
        public static final int otp_box_background_error = 2130969668;
        public static final int otp_box_background_inactive = 2130969669;
        public static final int otp_box_background_success = 2130969670;
        public static final int otp_text_size = 2130969671;
        public static final int prevView = 2130969728;
        public static final int text_typeface = 2130970046;
        public static final int width = 2130970177;

        private attr() {
        }
    }

            public static final class color {
                public static final int itg_black = 2131099893;
                public static final int itg_black_white_bg = 2131099894;
                public static final int itg_black_white_txt = 2131099895;
                public static final int itg_blue = 2131099896;
                public static final int itg_green = 2131099900;
                public static final int itg_grey = 2131099901;
                public static final int itg_grey_dark = 2131099902;
                public static final int itg_red = 2131099913;
                public static final int itg_white = 2131099919;

                private color() {
                }
            }

            public static final class drawable {
                public static final int itg_apple_icon = 2131231616;
                public static final int itg_bg_pin = 2131231617;
                public static final int itg_edittext_border = 2131231621;
                public static final int itg_google_icon = 2131231622;
                public static final int itg_ic_baseline_arrow_back_24 = 2131231624;
                public static final int itg_drarotor_logo = 2131231625;
                public static final int itg_sparkler = 2131231627;

                private drawable() {
                }
            }

            public static final class id {
                public static final int bold = 2131361973;
                public static final int btn_back = 2131362002;
                public static final int card_apple = 2131362034;
                public static final int card_confirm = 2131362037;
                public static final int card_continue = 2131362038;
                public static final int card_google = 2131362039;
                public static final int card_verify = 2131362040;
                public static final int cb_terms1 = 2131362070;
                public static final int cb_terms2 = 2131362071;
                public static final int cb_terms3 = 2131362072;
                public static final int et_fullname = 2131362285;
                public static final int et_otp = 2131362289;
                public static final int et_username = 2131362291;
                public static final int extraBold = 2131362356;
                public static final int fragmentContainer = 2131362410;
                public static final int light = 2131362753;
                public static final int ll_parent = 2131362789;
                public static final int ll_terms = 2131362797;
                public static final int login_button = 2131362814;
                public static final int medium = 2131362860;
                public static final int pb_loading = 2131363068;
                public static final int progress_bar = 2131363137;
                public static final int regular = 2131363184;
                public static final int semiBold = 2131363297;
                public static final int tv_contactus = 2131363635;
                public static final int tv_continue = 2131363637;
                public static final int tv_footer_copyright = 2131363656;
                public static final int tv_or = 2131363718;
                public static final int tv_remaining_second = 2131363746;
                public static final int tv_resend = 2131363747;
                public static final int tv_skip = 2131363758;
                public static final int tv_terms = 2131363776;
                public static final int tv_userNameText = 2131363796;
                public static final int webView = 2131363962;

                private id() {
                }
            }

            public static final class layout {
                public static final int itg_activity_ssoactivity = 2131558660;
                public static final int itg_activity_web_view = 2131558661;
                public static final int itg_facebook_login_layout = 2131558662;
                public static final int itg_footer_view = 2131558663;
                public static final int itg_fragment_login = 2131558664;
                public static final int itg_fragment_otp = 2131558665;
                public static final int itg_fragment_welcome = 2131558666;
                public static final int itg_layout_progress_dialog = 2131558667;

                private layout() {
                }
            }

            public static final class string {
                public static final int accept_all = 2131951652;
                public static final int agree = 2131951657;
                public static final int allowed_number = 2131951661;
                public static final int confirm = 2131951828;
                public static final int congratulation = 2131951830;
                public static final int contact_us = 2131951834;
                public static final int continue_value = 2131951839;
                public static final int copyright = 2131951842;
                public static final int copyright_2022_a_division_of_tv_today_network = 2131951843;
                public static final int enter_email = 2131951878;
                public static final int enter_full_name = 2131951879;
                public static final int enter_mobile_number_email_id = 2131951880;
                public static final int enter_otp = 2131951881;
                public static final int enter_phone = 2131951882;
                public static final int enter_valid_email_phone = 2131951883;
                public static final int enter_verification_code_sent_on = 2131951884;
                public static final int hello_blank_fragment = 2131952030;
                public static final int one_network_one_account = 2131952310;
                public static final int or = 2131952314;
                public static final int policy = 2131952350;
                public static final int resend_otp = 2131952388;
                public static final int seconds_or = 2131952417;
                public static final int sign_up_login_with = 2131952438;
                public static final int skip_this_step = 2131952442;
                public static final int terms1 = 2131952464;
                public static final int terms2 = 2131952465;
                public static final int terms3 = 2131952466;
                public static final int terms_of_use = 2131952468;
                public static final int verify = 2131952493;
                public static final int welcome = 2131952527;
                public static final int you_have_successfully_nsigned_up = 2131952539;

                private string() {
                }
            }

            public static final class style {
                public static final int AppTheme = 2132017165;
                public static final int TintedNavigation = 2132018034;

                private style() {
                }
            }

            public static final class styleable {
                public static final int AppTextView_appCustomFontStyle = 0;
                public static final int[] AppTextView = {R.attr.appCustomFontStyle};
                public static final int OTPView_nextView = 0;
                public static final int OTPView_prevView = 1;
                public static final int[] OTPView = {R.attr.nextView, R.attr.prevView};
                public static final int OtpTextView_android_textColor = 0;
                public static final int OtpTextView_bar_active_color = 1;
                public static final int OtpTextView_bar_enabled = 2;
                public static final int OtpTextView_bar_error_color = 3;
                public static final int OtpTextView_bar_height = 4;
                public static final int OtpTextView_bar_inactive_color = 5;
                public static final int OtpTextView_bar_margin = 6;
                public static final int OtpTextView_bar_margin_bottom = 7;
                public static final int OtpTextView_bar_margin_left = 8;
                public static final int OtpTextView_bar_margin_right = 9;
                public static final int OtpTextView_bar_margin_top = 10;
                public static final int OtpTextView_bar_success_color = 11;
                public static final int OtpTextView_box_margin = 12;
                public static final int OtpTextView_box_margin_bottom = 13;
                public static final int OtpTextView_box_margin_left = 14;
                public static final int OtpTextView_box_margin_right = 15;
                public static final int OtpTextView_box_margin_top = 16;
                public static final int OtpTextView_height = 17;
                public static final int OtpTextView_hide_otp = 18;
                public static final int OtpTextView_hide_otp_drawable = 19;
                public static final int OtpTextView_length = 20;
                public static final int OtpTextView_otp = 21;
                public static final int OtpTextView_otp_box_background = 22;
                public static final int OtpTextView_otp_box_background_active = 23;
                public static final int OtpTextView_otp_box_background_error = 24;
                public static final int OtpTextView_otp_box_background_inactive = 25;
                public static final int OtpTextView_otp_box_background_success = 26;
                public static final int OtpTextView_otp_text_size = 27;
                public static final int OtpTextView_text_typeface = 28;
                public static final int OtpTextView_width = 29;
                public static final int[] OtpTextView = {android.R.attr.textColor, R.attr.bar_active_color, R.attr.bar_enabled, R.attr.bar_error_color, R.attr.bar_height, R.attr.bar_inactive_color, R.attr.bar_margin, R.attr.bar_margin_bottom, R.attr.bar_margin_left, R.attr.bar_margin_right, R.attr.bar_margin_top, R.attr.bar_success_color, R.attr.box_margin, R.attr.box_margin_bottom, R.attr.box_margin_left, R.attr.box_margin_right, R.attr.box_margin_top, R.attr.height, R.attr.hide_otp, R.attr.hide_otp_drawable, R.attr.length, R.attr.otp, R.attr.otp_box_background, R.attr.otp_box_background_active, R.attr.otp_box_background_error, R.attr.otp_box_background_inactive, R.attr.otp_box_background_success, R.attr.otp_text_size, R.attr.text_typeface, R.attr.width};

                private styleable() {
                }
            }
}
