package com.app.build.ads;

public final class R {
    private R() {}

    public static final class xml {
        public static final int network_security_config = 2131951618;

        private xml() {}
    }

    public static final class styleable {
        public static final int TemplateView_gnt_template_type = 0;
        public static final int[] TemplateView = {2130968892};

        private styleable() {}
    }

    public static final class layout {
        public static final int ads_id_seat = 2131492913;

        private layout() {}
    }

    public static final class id {
        public static final int ads_id_admob_media = 2131296331;
        public static final int ads_id_banner_image = 2131296332;
        public static final int ads_id_banner_parent = 2131296333;
        public static final int ads_id_body = 2131296334;
        public static final int ads_id_choice_parent = 2131296336;
        public static final int ads_id_fb_icon = 2131296337;
        public static final int ads_id_icon = 2131296338;
        public static final int ads_id_media_view = 2131296339;
        public static final int ads_id_ratingBar = 2131296340;
        public static final int ads_id_right_enter = 2131296341;
        public static final int ads_id_summary = 2131296342;
        public static final int ads_id_tertiary = 2131296343;

        private id() {}
    }

    public static final class drawable {
        public static final int ad_default_ad = 2131230824;
        public static final int ad_default_banner_bg = 2131230825;
        public static final int gnt_rounded_corners_shape = 2131230974;

        private drawable() {}
    }

    public static final class color {
        public static final int gnt_ad_green = 2131099789;
        public static final int gnt_black = 2131099790;
        public static final int gnt_blue = 2131099791;
        public static final int gnt_gray = 2131099792;
        public static final int gnt_green = 2131099793;
        public static final int gnt_red = 2131099794;
        public static final int gnt_test_background_color = 2131099795;
        public static final int gnt_test_background_color_2 = 2131099796;
        public static final int gnt_white = 2131099797;

        private color() {}
    }

    public static final class attr {
        public static final int gnt_template_type = 2130968892;

        private attr() {}
    }

    public static final class dimen {
        public static final int gnt_ad_indicator_bar_height = 2131165333;
        public static final int gnt_ad_indicator_bottom_margin = 2131165334;
        public static final int gnt_ad_indicator_height = 2131165335;
        public static final int gnt_ad_indicator_text_size = 2131165336;
        public static final int gnt_ad_indicator_top_margin = 2131165337;
        public static final int gnt_ad_indicator_width = 2131165338;
        public static final int gnt_default_margin = 2131165339;
        public static final int gnt_media_view_weight = 2131165340;
        public static final int gnt_medium_cta_button_height = 2131165341;
        public static final int gnt_medium_template_bottom_weight = 2131165342;
        public static final int gnt_medium_template_top_weight = 2131165343;
        public static final int gnt_no_margin = 2131165344;
        public static final int gnt_no_size = 2131165345;
        public static final int gnt_small_cta_button_height = 2131165346;
        public static final int gnt_text_row_weight = 2131165347;
        public static final int gnt_text_size_large = 2131165348;
        public static final int gnt_text_size_small = 2131165349;

        private dimen() {}
    }
}
