package de.torvivex.utilslib;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130903082;
        public static final int font = 2130903161;
        public static final int fontProviderAuthority = 2130903163;
        public static final int fontProviderCerts = 2130903164;
        public static final int fontProviderFallbackQuery = 2130903165;
        public static final int fontProviderFetchStrategy = 2130903166;
        public static final int fontProviderFetchTimeout = 2130903167;
        public static final int fontProviderPackage = 2130903168;
        public static final int fontProviderQuery = 2130903169;
        public static final int fontProviderSystemFontFamily = 2130903170;
        public static final int fontStyle = 2130903171;
        public static final int fontVariationSettings = 2130903172;
        public static final int fontWeight = 2130903173;
        public static final int lStar = 2130903192;
        public static final int nestedScrollViewStyle = 2130903221;
        public static final int queryPatterns = 2130903239;
        public static final int shortcutMatchRequired = 2130903251;
        public static final int ttcIndex = 2130903314;
        private attr() {}
    }

    public static final class color {
        public static final int androidx_core_ripple_material_light = 2131034138;
        public static final int androidx_core_secondary_text_default_material_light = 2131034139;
        public static final int call_notification_answer_color = 2131034157;
        public static final int call_notification_decline_color = 2131034158;
        public static final int notification_action_color_filter = 2131034193;
        public static final int notification_icon_bg_color = 2131034194;
        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099727;
        public static final int compat_button_inset_vertical_material = 2131099728;
        public static final int compat_button_padding_horizontal_material = 2131099729;
        public static final int compat_button_padding_vertical_material = 2131099730;
        public static final int compat_control_corner_material = 2131099731;
        public static final int compat_notification_large_icon_max_height = 2131099732;
        public static final int compat_notification_large_icon_max_width = 2131099733;
        public static final int notification_action_icon_size = 2131099746;
        public static final int notification_action_text_size = 2131099747;
        public static final int notification_big_circle_margin = 2131099748;
        public static final int notification_content_margin_start = 2131099749;
        public static final int notification_large_icon_height = 2131099750;
        public static final int notification_large_icon_width = 2131099751;
        public static final int notification_main_column_padding_top = 2131099752;
        public static final int notification_media_narrow_margin = 2131099753;
        public static final int notification_right_icon_size = 2131099754;
        public static final int notification_right_side_padding_top = 2131099755;
        public static final int notification_small_icon_background_padding = 2131099756;
        public static final int notification_small_icon_size_as_large = 2131099757;
        public static final int notification_subtext_size = 2131099758;
        public static final int notification_top_pad = 2131099759;
        public static final int notification_top_pad_large_text = 2131099760;
        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_call_answer = 2131165564;
        public static final int ic_call_answer_low = 2131165565;
        public static final int ic_call_answer_video = 2131165566;
        public static final int ic_call_answer_video_low = 2131165567;
        public static final int ic_call_decline = 2131165568;
        public static final int ic_call_decline_low = 2131165569;
        public static final int notification_action_background = 2131165581;
        public static final int notification_bg = 2131165582;
        public static final int notification_bg_low = 2131165583;
        public static final int notification_bg_low_normal = 2131165584;
        public static final int notification_bg_low_pressed = 2131165585;
        public static final int notification_bg_normal = 2131165586;
        public static final int notification_bg_normal_pressed = 2131165587;
        public static final int notification_icon_background = 2131165588;
        public static final int notification_oversize_large_icon_bg = 2131165589;
        public static final int notification_template_icon_bg = 2131165590;
        public static final int notification_template_icon_low_bg = 2131165591;
        public static final int notification_tile_bg = 2131165592;
        public static final int notify_panel_notification_icon_bg = 2131165593;
        private drawable() {}
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 2131230726;
        public static final int accessibility_custom_action_0 = 2131230727;
        public static final int accessibility_custom_action_1 = 2131230728;
        public static final int accessibility_custom_action_10 = 2131230729;
        public static final int accessibility_custom_action_11 = 2131230730;
        public static final int accessibility_custom_action_12 = 2131230731;
        public static final int accessibility_custom_action_13 = 2131230732;
        public static final int accessibility_custom_action_14 = 2131230733;
        public static final int accessibility_custom_action_15 = 2131230734;
        public static final int accessibility_custom_action_16 = 2131230735;
        public static final int accessibility_custom_action_17 = 2131230736;
        public static final int accessibility_custom_action_18 = 2131230737;
        public static final int accessibility_custom_action_19 = 2131230738;
        public static final int accessibility_custom_action_2 = 2131230739;
        public static final int accessibility_custom_action_20 = 2131230740;
        public static final int accessibility_custom_action_21 = 2131230741;
        public static final int accessibility_custom_action_22 = 2131230742;
        public static final int accessibility_custom_action_23 = 2131230743;
        public static final int accessibility_custom_action_24 = 2131230744;
        public static final int accessibility_custom_action_25 = 2131230745;
        public static final int accessibility_custom_action_26 = 2131230746;
        public static final int accessibility_custom_action_27 = 2131230747;
        public static final int accessibility_custom_action_28 = 2131230748;
        public static final int accessibility_custom_action_29 = 2131230749;
        public static final int accessibility_custom_action_3 = 2131230750;
        public static final int accessibility_custom_action_30 = 2131230751;
        public static final int accessibility_custom_action_31 = 2131230752;
        public static final int accessibility_custom_action_4 = 2131230753;
        public static final int accessibility_custom_action_5 = 2131230754;
        public static final int accessibility_custom_action_6 = 2131230755;
        public static final int accessibility_custom_action_7 = 2131230756;
        public static final int accessibility_custom_action_8 = 2131230757;
        public static final int accessibility_custom_action_9 = 2131230758;
        public static final int action_container = 2131230767;
        public static final int action_divider = 2131230769;
        public static final int action_image = 2131230770;
        public static final int action_text = 2131230776;
        public static final int actions = 2131230777;
        public static final int async = 2131230788;
        public static final int blocking = 2131230792;
        public static final int chronometer = 2131230826;
        public static final int dialog_button = 2131230838;
        public static final int edit_text_id = 2131230842;
        public static final int forever = 2131230855;
        public static final int hide_ime_id = 2131230859;
        public static final int icon = 2131230863;
        public static final int icon_group = 2131230864;
        public static final int info = 2131230868;
        public static final int italic = 2131230869;
        public static final int line1 = 2131230878;
        public static final int line3 = 2131230879;
        public static final int normal = 2131230907;
        public static final int notification_background = 2131230908;
        public static final int notification_main_column = 2131230909;
        public static final int notification_main_column_container = 2131230910;
        public static final int right_icon = 2131230925;
        public static final int right_side = 2131230926;
        public static final int tag_accessibility_actions = 2131230975;
        public static final int tag_accessibility_clickable_spans = 2131230976;
        public static final int tag_accessibility_heading = 2131230977;
        public static final int tag_accessibility_pane_title = 2131230978;
        public static final int tag_on_apply_window_listener = 2131230979;
        public static final int tag_on_receive_content_listener = 2131230980;
        public static final int tag_on_receive_content_mime_types = 2131230981;
        public static final int tag_screen_reader_focusable = 2131230982;
        public static final int tag_state_description = 2131230983;
        public static final int tag_transition_group = 2131230984;
        public static final int tag_unhandled_key_event_manager = 2131230985;
        public static final int tag_unhandled_key_listeners = 2131230986;
        public static final int tag_window_insets_animation_callback = 2131230987;
        public static final int text = 2131230988;
        public static final int text2 = 2131230989;
        public static final int time = 2131230993;
        public static final int title = 2131230994;
        public static final int view_tree_lifecycle_owner = 2131231040;
        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296263;
        private integer() {}
    }

    public static final class layout {
        public static final int custom_dialog = 2131361834;
        public static final int ime_base_split_test_activity = 2131361850;
        public static final int ime_secondary_split_test_activity = 2131361851;
        public static final int notification_action = 2131361854;
        public static final int notification_action_tombstone = 2131361855;
        public static final int notification_template_custom_big = 2131361862;
        public static final int notification_template_icon_group = 2131361863;
        public static final int notification_template_part_chronometer = 2131361867;
        public static final int notification_template_part_time = 2131361868;
        private layout() {}
    }

    public static final class string {
        public static final int call_notification_answer_action = 2131558450;
        public static final int call_notification_answer_video_action = 2131558451;
        public static final int call_notification_decline_action = 2131558452;
        public static final int call_notification_hang_up_action = 2131558453;
        public static final int call_notification_incoming_text = 2131558454;
        public static final int call_notification_ongoing_text = 2131558455;
        public static final int call_notification_screening_text = 2131558456;
        public static final int status_bar_notification_info_overflow = 2131558580;
        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624190;
        public static final int TextAppearance_Compat_Notification_Info = 2131624191;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624193;
        public static final int TextAppearance_Compat_Notification_Time = 2131624196;
        public static final int TextAppearance_Compat_Notification_Title = 2131624198;
        public static final int Widget_Compat_NotificationActionContainer = 2131624304;
        public static final int Widget_Compat_NotificationActionText = 2131624305;
        private style() {}
    }

    public static final class styleable {
        public static final int[] Capability = new int[]{2130903239, 2130903251};
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;
        public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130903082, 2130903192};
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int[] FontFamily = new int[]{2130903163, 2130903164, 2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903170};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903161, 2130903171, 2130903172, 2130903173, 2130903314};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem = new int[]{16843173, 16844052};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        private styleable() {}
    }
}
