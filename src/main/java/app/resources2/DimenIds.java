/*
 * Holds a flat table of named int values that all share the upper hex digits 0x7f05, which other
 * code reads as DimenIds.name. Most fields get their value in the declaration, so each is a
 * compile-time constant that javac copies into any class that refers to it. The rest are blank
 * finals, assigned once by the static block at the end, so other code reads them from this class
 * at run time, and the first such read triggers class initialization. Across both groups every
 * shown name gets a distinct value, and the static assignments fill holes left in the inline
 * numbering.
 */
package app.resources2;

/**
 * Declared final so it cannot be subclassed; it holds no instance state, only static fields.
 */
public final class DimenIds {
  /**
   * From here to tooltip_y_offset_touch the values rise strictly in declaration order, starting at
   * 0x7f050294 and stepping by one where names follow each other. A new entry must pick a number
   * not used here or in the static block, since nothing in the class checks for clashes.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f050294;

  public static final int abc_action_bar_content_inset_with_nav = 0x7f050295;

  public static final int abc_action_bar_default_height_material = 0x7f050296;

  public static final int abc_action_bar_default_padding_end_material = 0x7f050297;

  public static final int abc_action_bar_default_padding_start_material = 0x7f050298;

  public static final int abc_action_bar_elevation_material = 0x7f050299;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f05029a;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f05029b;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f05029c;

  public static final int abc_action_bar_stacked_max_height = 0x7f05029d;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f05029e;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f05029f;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0502a0;

  public static final int abc_action_button_min_height_material = 0x7f0502a1;

  public static final int abc_action_button_min_width_material = 0x7f0502a2;

  public static final int abc_action_button_min_width_overflow_material = 0x7f0502a3;

  public static final int abc_alert_dialog_button_bar_height = 0x7f0502a4;

  public static final int abc_alert_dialog_button_dimen = 0x7f0502a5;

  public static final int abc_button_inset_horizontal_material = 0x7f0502a6;

  public static final int abc_button_inset_vertical_material = 0x7f0502a7;

  public static final int abc_button_padding_horizontal_material = 0x7f0502a8;

  public static final int abc_button_padding_vertical_material = 0x7f0502a9;

  public static final int abc_cascading_menus_min_smallest_width = 0x7f0502aa;

  public static final int abc_config_prefDialogWidth = 0x7f0502ab;

  public static final int abc_control_corner_material = 0x7f0502ac;

  public static final int abc_control_inset_material = 0x7f0502ad;

  public static final int abc_control_padding_material = 0x7f0502ae;

  public static final int abc_dialog_corner_radius_material = 0x7f0502af;

  public static final int abc_dialog_fixed_height_major = 0x7f0502b0;

  public static final int abc_dialog_fixed_height_minor = 0x7f0502b1;

  public static final int abc_dialog_fixed_width_major = 0x7f0502b2;

  public static final int abc_dialog_fixed_width_minor = 0x7f0502b3;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0502b4;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f0502b5;

  public static final int abc_dialog_min_width_major = 0x7f0502b6;

  public static final int abc_dialog_min_width_minor = 0x7f0502b7;

  public static final int abc_dialog_padding_material = 0x7f0502b8;

  public static final int abc_dialog_padding_top_material = 0x7f0502b9;

  public static final int abc_dialog_title_divider_material = 0x7f0502ba;

  public static final int abc_disabled_alpha_material_dark = 0x7f0502bb;

  public static final int abc_disabled_alpha_material_light = 0x7f0502bc;

  public static final int abc_dropdownitem_icon_width = 0x7f0502bd;

  public static final int abc_dropdownitem_text_padding_left = 0x7f0502be;

  public static final int abc_dropdownitem_text_padding_right = 0x7f0502bf;

  public static final int abc_edit_text_inset_bottom_material = 0x7f0502c0;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f0502c1;

  public static final int abc_edit_text_inset_top_material = 0x7f0502c2;

  public static final int abc_floating_window_z = 0x7f0502c3;

  public static final int abc_list_item_height_large_material = 0x7f0502c4;

  public static final int abc_list_item_height_material = 0x7f0502c5;

  public static final int abc_list_item_height_small_material = 0x7f0502c6;

  public static final int abc_list_item_padding_horizontal_material = 0x7f0502c7;

  public static final int abc_panel_menu_list_width = 0x7f0502c8;

  public static final int abc_progress_bar_height_material = 0x7f0502c9;

  public static final int abc_search_view_preferred_height = 0x7f0502ca;

  public static final int abc_search_view_preferred_width = 0x7f0502cb;

  public static final int abc_seekbar_track_background_height_material = 0x7f0502cc;

  public static final int abc_seekbar_track_progress_height_material = 0x7f0502cd;

  public static final int abc_select_dialog_padding_start_material = 0x7f0502ce;

  public static final int abc_switch_padding = 0x7f0502cf;

  public static final int abc_text_size_body_1_material = 0x7f0502d0;

  public static final int abc_text_size_body_2_material = 0x7f0502d1;

  public static final int abc_text_size_button_material = 0x7f0502d2;

  public static final int abc_text_size_caption_material = 0x7f0502d3;

  public static final int abc_text_size_display_1_material = 0x7f0502d4;

  public static final int abc_text_size_display_2_material = 0x7f0502d5;

  public static final int abc_text_size_display_3_material = 0x7f0502d6;

  public static final int abc_text_size_display_4_material = 0x7f0502d7;

  public static final int abc_text_size_headline_material = 0x7f0502d8;

  public static final int abc_text_size_large_material = 0x7f0502d9;

  public static final int abc_text_size_medium_material = 0x7f0502da;

  public static final int abc_text_size_menu_header_material = 0x7f0502db;

  public static final int abc_text_size_menu_material = 0x7f0502dc;

  public static final int abc_text_size_small_material = 0x7f0502dd;

  public static final int abc_text_size_subhead_material = 0x7f0502de;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f0502df;

  public static final int abc_text_size_title_material = 0x7f0502e0;

  public static final int abc_text_size_title_material_toolbar = 0x7f0502e1;

  /**
   * The next value jumps from 0x7f0502e2 to 0x7f0502e5, leaving 0x7f0502e3 and 0x7f0502e4 unused
   * by any name in this class. A skip in this list does not by itself mean a free number, because
   * the static block also assigns into such holes.
   */
  public static final int action_bar_size = 0x7f0502e2;

  public static final int appcompat_dialog_background_inset = 0x7f0502e5;

  public static final int cardview_compat_inset_shadow = 0x7f0502e8;

  public static final int cardview_default_elevation = 0x7f0502e9;

  public static final int cardview_default_radius = 0x7f0502ea;

  public static final int compat_button_inset_horizontal_material = 0x7f0502eb;

  public static final int compat_button_inset_vertical_material = 0x7f0502ec;

  public static final int compat_button_padding_horizontal_material = 0x7f0502ed;

  public static final int compat_button_padding_vertical_material = 0x7f0502ee;

  public static final int compat_control_corner_material = 0x7f0502ef;

  public static final int compat_notification_large_icon_max_height = 0x7f0502f0;

  public static final int compat_notification_large_icon_max_width = 0x7f0502f1;

  /**
   * After 0x7f0502f3 the inline list jumps to 0x7f05032f. The range in between, 0x7f0502f4 to
   * 0x7f050321, is taken by the design_ names declared further down, partly inline and partly in
   * the static block, so declaration order here is not numeric order overall.
   */
  public static final int default_dimension = 0x7f0502f3;

  public static final int disabled_alpha_material_dark = 0x7f05032f;

  public static final int disabled_alpha_material_light = 0x7f050330;

  public static final int fastscroll_default_thickness = 0x7f050336;

  public static final int fastscroll_margin = 0x7f050337;

  public static final int fastscroll_minimum_range = 0x7f050338;

  public static final int highlight_alpha_material_colored = 0x7f05033a;

  public static final int highlight_alpha_material_dark = 0x7f05033b;

  public static final int highlight_alpha_material_light = 0x7f05033c;

  public static final int hint_alpha_material_dark = 0x7f05033d;

  public static final int hint_alpha_material_light = 0x7f05033e;

  public static final int hint_pressed_alpha_material_dark = 0x7f05033f;

  public static final int hint_pressed_alpha_material_light = 0x7f050340;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f050341;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f050342;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f050343;

  public static final int material_emphasis_disabled = 0x7f050344;

  public static final int material_emphasis_high_type = 0x7f050345;

  public static final int material_emphasis_medium = 0x7f050346;

  public static final int material_text_view_test_line_height = 0x7f050347;

  public static final int material_text_view_test_line_height_override = 0x7f050348;

  public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f050349;

  public static final int mtrl_alert_dialog_background_inset_end = 0x7f05034a;

  public static final int mtrl_alert_dialog_background_inset_start = 0x7f05034b;

  public static final int mtrl_alert_dialog_background_inset_top = 0x7f05034c;

  public static final int mtrl_alert_dialog_picker_background_inset = 0x7f05034d;

  /**
   * The inline run skips 0x7f05034e to 0x7f050351 and 0x7f050353 around here; those go to the
   * mtrl_badge_ blank finals set in the static block. Reading mtrl_badge_radius from another class
   * therefore reads this class's field at run time rather than a copied literal.
   */
  public static final int mtrl_badge_text_size = 0x7f050352;

  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f050354;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f050356;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f050357;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f050358;

  public static final int mtrl_bottomappbar_height = 0x7f050359;

  public static final int mtrl_btn_corner_radius = 0x7f05035a;

  public static final int mtrl_btn_dialog_btn_min_width = 0x7f05035b;

  public static final int mtrl_btn_disabled_elevation = 0x7f05035c;

  public static final int mtrl_btn_disabled_z = 0x7f05035d;

  public static final int mtrl_btn_elevation = 0x7f05035e;

  public static final int mtrl_btn_focused_z = 0x7f05035f;

  public static final int mtrl_btn_hovered_z = 0x7f050360;

  public static final int mtrl_btn_icon_btn_padding_left = 0x7f050361;

  public static final int mtrl_btn_icon_padding = 0x7f050362;

  public static final int mtrl_btn_inset = 0x7f050363;

  public static final int mtrl_btn_letter_spacing = 0x7f050364;

  public static final int mtrl_btn_padding_bottom = 0x7f050365;

  public static final int mtrl_btn_padding_left = 0x7f050366;

  public static final int mtrl_btn_padding_right = 0x7f050367;

  public static final int mtrl_btn_padding_top = 0x7f050368;

  public static final int mtrl_btn_pressed_z = 0x7f050369;

  public static final int mtrl_btn_stroke_size = 0x7f05036a;

  public static final int mtrl_btn_text_btn_icon_padding = 0x7f05036b;

  public static final int mtrl_btn_text_btn_padding_left = 0x7f05036c;

  public static final int mtrl_btn_text_btn_padding_right = 0x7f05036d;

  public static final int mtrl_btn_text_size = 0x7f05036e;

  public static final int mtrl_btn_z = 0x7f05036f;

  public static final int mtrl_calendar_action_height = 0x7f050370;

  public static final int mtrl_calendar_action_padding = 0x7f050371;

  public static final int mtrl_calendar_bottom_padding = 0x7f050372;

  public static final int mtrl_calendar_content_padding = 0x7f050373;

  public static final int mtrl_calendar_day_corner = 0x7f050374;

  /**
   * The inline sequence steps from 0x7f050374 to 0x7f050376 here; 0x7f050375 belongs to
   * mtrl_calendar_day_height, which the static block assigns.
   */
  public static final int mtrl_calendar_day_horizontal_padding = 0x7f050376;

  public static final int mtrl_calendar_day_today_stroke = 0x7f050377;

  public static final int mtrl_calendar_day_vertical_padding = 0x7f050378;

  public static final int mtrl_calendar_day_width = 0x7f050379;

  public static final int mtrl_calendar_days_of_week_height = 0x7f05037a;

  public static final int mtrl_calendar_dialog_background_inset = 0x7f05037b;

  public static final int mtrl_calendar_header_content_padding = 0x7f05037c;

  public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f05037d;

  public static final int mtrl_calendar_header_divider_thickness = 0x7f05037e;

  public static final int mtrl_calendar_header_height = 0x7f05037f;

  public static final int mtrl_calendar_header_height_fullscreen = 0x7f050380;

  public static final int mtrl_calendar_header_selection_line_height = 0x7f050381;

  public static final int mtrl_calendar_header_text_padding = 0x7f050382;

  public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f050383;

  public static final int mtrl_calendar_header_toggle_margin_top = 0x7f050384;

  public static final int mtrl_calendar_landscape_header_width = 0x7f050385;

  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f050386;

  public static final int mtrl_calendar_month_horizontal_padding = 0x7f050387;

  public static final int mtrl_calendar_month_vertical_padding = 0x7f050388;

  public static final int mtrl_calendar_navigation_bottom_padding = 0x7f050389;

  public static final int mtrl_calendar_navigation_height = 0x7f05038a;

  public static final int mtrl_calendar_navigation_top_padding = 0x7f05038b;

  public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f05038c;

  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f05038d;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f05038e;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f05038f;

  public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f050390;

  public static final int mtrl_calendar_text_input_padding_top = 0x7f050391;

  public static final int mtrl_calendar_title_baseline_to_top = 0x7f050392;

  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f050393;

  public static final int mtrl_calendar_year_corner = 0x7f050394;

  public static final int mtrl_calendar_year_height = 0x7f050395;

  public static final int mtrl_calendar_year_horizontal_padding = 0x7f050396;

  public static final int mtrl_calendar_year_vertical_padding = 0x7f050397;

  public static final int mtrl_calendar_year_width = 0x7f050398;

  public static final int mtrl_card_checked_icon_margin = 0x7f050399;

  public static final int mtrl_card_checked_icon_size = 0x7f05039a;

  public static final int mtrl_card_corner_radius = 0x7f05039b;

  public static final int mtrl_card_dragged_z = 0x7f05039c;

  public static final int mtrl_card_elevation = 0x7f05039d;

  public static final int mtrl_card_spacing = 0x7f05039e;

  public static final int mtrl_chip_pressed_translation_z = 0x7f05039f;

  public static final int mtrl_chip_text_size = 0x7f0503a0;

  /**
   * The neighbouring values 0x7f0503a1 and 0x7f0503a3 are held by the two
   * mtrl_exposed_dropdown_menu_popup_ blank finals, so this inline value 0x7f0503a2 sits between
   * two statically assigned ones.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f0503a2;

  public static final int mtrl_extended_fab_bottom_padding = 0x7f0503a4;

  public static final int mtrl_extended_fab_corner_radius = 0x7f0503a5;

  public static final int mtrl_extended_fab_disabled_elevation = 0x7f0503a6;

  public static final int mtrl_extended_fab_disabled_translation_z = 0x7f0503a7;

  public static final int mtrl_extended_fab_elevation = 0x7f0503a8;

  public static final int mtrl_extended_fab_end_padding = 0x7f0503a9;

  public static final int mtrl_extended_fab_end_padding_icon = 0x7f0503aa;

  public static final int mtrl_extended_fab_icon_size = 0x7f0503ab;

  public static final int mtrl_extended_fab_icon_text_spacing = 0x7f0503ac;

  public static final int mtrl_extended_fab_min_height = 0x7f0503ad;

  public static final int mtrl_extended_fab_min_width = 0x7f0503ae;

  public static final int mtrl_extended_fab_start_padding = 0x7f0503af;

  public static final int mtrl_extended_fab_start_padding_icon = 0x7f0503b0;

  public static final int mtrl_extended_fab_top_padding = 0x7f0503b1;

  public static final int mtrl_extended_fab_translation_z_base = 0x7f0503b2;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f0503b3;

  public static final int mtrl_extended_fab_translation_z_pressed = 0x7f0503b4;

  public static final int mtrl_fab_elevation = 0x7f0503b5;

  /**
   * 0x7f0503b6, skipped between mtrl_fab_elevation and this field, is mtrl_fab_min_touch_target
   * from the static block.
   */
  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0503b7;

  public static final int mtrl_fab_translation_z_pressed = 0x7f0503b8;

  public static final int mtrl_high_ripple_default_alpha = 0x7f0503b9;

  public static final int mtrl_high_ripple_focused_alpha = 0x7f0503ba;

  public static final int mtrl_high_ripple_hovered_alpha = 0x7f0503bb;

  public static final int mtrl_high_ripple_pressed_alpha = 0x7f0503bc;

  public static final int mtrl_large_touch_target = 0x7f0503bd;

  public static final int mtrl_low_ripple_default_alpha = 0x7f0503be;

  public static final int mtrl_low_ripple_focused_alpha = 0x7f0503bf;

  public static final int mtrl_low_ripple_hovered_alpha = 0x7f0503c0;

  public static final int mtrl_low_ripple_pressed_alpha = 0x7f0503c1;

  public static final int mtrl_min_touch_target_size = 0x7f0503c2;

  public static final int mtrl_navigation_elevation = 0x7f0503c3;

  public static final int mtrl_navigation_item_horizontal_padding = 0x7f0503c4;

  public static final int mtrl_navigation_item_icon_padding = 0x7f0503c5;

  public static final int mtrl_navigation_item_icon_size = 0x7f0503c6;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f0503c7;

  public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f0503c8;

  public static final int mtrl_shape_corner_size_large_component = 0x7f0503c9;

  public static final int mtrl_shape_corner_size_medium_component = 0x7f0503ca;

  /**
   * 0x7f0503cb, skipped just before this value, is mtrl_shape_corner_size_small_component. Further
   * on, 0x7f0503d3 to 0x7f0503d5 likewise go to the three mtrl_textinput_box_ blank finals.
   */
  public static final int mtrl_snackbar_action_text_color_alpha = 0x7f0503cc;

  public static final int mtrl_snackbar_background_corner_radius = 0x7f0503cd;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f0503ce;

  public static final int mtrl_snackbar_margin = 0x7f0503cf;

  public static final int mtrl_switch_thumb_elevation = 0x7f0503d0;

  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f0503d1;

  public static final int mtrl_textinput_box_corner_radius_small = 0x7f0503d2;

  public static final int mtrl_textinput_end_icon_margin_start = 0x7f0503d6;

  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0503d7;

  public static final int mtrl_textinput_start_icon_margin_end = 0x7f0503d8;

  public static final int mtrl_toolbar_default_height = 0x7f0503d9;

  /**
   * The step from 0x7f0503d9 to 0x7f0503db leaves 0x7f0503da unassigned by any field in this
   * class.
   */
  public static final int notification_action_icon_size = 0x7f0503db;

  public static final int notification_action_text_size = 0x7f0503dc;

  public static final int notification_big_circle_margin = 0x7f0503dd;

  public static final int notification_content_margin_start = 0x7f0503de;

  public static final int notification_large_icon_height = 0x7f0503df;

  public static final int notification_large_icon_width = 0x7f0503e0;

  public static final int notification_main_column_padding_top = 0x7f0503e1;

  public static final int notification_media_narrow_margin = 0x7f0503e2;

  public static final int notification_right_icon_size = 0x7f0503e3;

  public static final int notification_right_side_padding_top = 0x7f0503e4;

  public static final int notification_small_icon_background_padding = 0x7f0503e5;

  public static final int notification_small_icon_size_as_large = 0x7f0503e6;

  public static final int notification_subtext_size = 0x7f0503e7;

  public static final int notification_top_pad = 0x7f0503e8;

  public static final int notification_top_pad_large_text = 0x7f0503e9;

  /**
   * The numbering jumps from 0x7f0503e9 to 0x7f0503ee, and 0x7f0503ea to 0x7f0503ed are not used
   * by any name in this class.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 0x7f0503ee;

  public static final int tooltip_corner_radius = 0x7f0503ef;

  public static final int tooltip_horizontal_padding = 0x7f0503f0;

  public static final int tooltip_margin = 0x7f0503f1;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f0503f2;

  public static final int tooltip_precise_anchor_threshold = 0x7f0503f3;

  public static final int tooltip_vertical_padding = 0x7f0503f4;

  public static final int tooltip_y_offset_non_touch = 0x7f0503f5;

  /**
   * 0x7f0503f6 is the highest value in the class. The design_ fields that follow restart lower, at
   * 0x7f0502f4, so code that assumes these values grow with declaration order would be wrong.
   */
  public static final int tooltip_y_offset_touch = 0x7f0503f6;

  /**
   * This is a blank final with no initializer, so Java requires the static block to assign it
   * exactly once or compilation fails. Because it is not a constant variable, it cannot be a
   * switch case label and is not inlined into other classes, unlike the fields with initializers.
   */
  public static final int design_appbar_elevation;

  /**
   * This inline value is one above design_appbar_elevation's 0x7f0502f4, so the design_ numbering
   * alternates between static and inline assignments: 0x7f0502f4 is static, 0x7f0502f5 to
   * 0x7f050301 are inline, 0x7f050302 is static, and so on.
   */
  public static final int design_bottom_navigation_active_item_max_width = 0x7f0502f5;

  public static final int design_bottom_navigation_active_item_min_width = 0x7f0502f6;

  public static final int design_bottom_navigation_active_text_size = 0x7f0502f7;

  public static final int design_bottom_navigation_elevation = 0x7f0502f8;

  public static final int design_bottom_navigation_height = 0x7f0502f9;

  public static final int design_bottom_navigation_icon_size = 0x7f0502fa;

  public static final int design_bottom_navigation_item_max_width = 0x7f0502fb;

  public static final int design_bottom_navigation_item_min_width = 0x7f0502fc;

  public static final int design_bottom_navigation_margin = 0x7f0502fd;

  public static final int design_bottom_navigation_shadow_height = 0x7f0502fe;

  public static final int design_bottom_navigation_text_size = 0x7f0502ff;

  public static final int design_bottom_sheet_elevation = 0x7f050300;

  public static final int design_bottom_sheet_modal_elevation = 0x7f050301;

  /**
   * Takes 0x7f050302 from the static block, the one hole between
   * design_bottom_sheet_modal_elevation at 0x7f050301 and design_fab_border_width at 0x7f050303.
   */
  public static final int design_bottom_sheet_peek_height_min;

  public static final int design_fab_border_width = 0x7f050303;

  public static final int design_fab_elevation = 0x7f050304;

  public static final int design_fab_image_size = 0x7f050305;

  /**
   * This field and the next take the consecutive values 0x7f050306 and 0x7f050307 in the static
   * block, just after design_fab_image_size at 0x7f050305.
   */
  public static final int design_fab_size_mini;

  public static final int design_fab_size_normal;

  public static final int design_fab_translation_z_hovered_focused = 0x7f050308;

  public static final int design_fab_translation_z_pressed = 0x7f050309;

  public static final int design_navigation_elevation = 0x7f05030a;

  public static final int design_navigation_icon_padding = 0x7f05030b;

  public static final int design_navigation_icon_size;

  public static final int design_navigation_item_horizontal_padding = 0x7f05030d;

  public static final int design_navigation_item_icon_padding = 0x7f05030e;

  public static final int design_navigation_max_width = 0x7f05030f;

  public static final int design_navigation_padding_bottom = 0x7f050310;

  public static final int design_navigation_separator_vertical_padding;

  public static final int design_snackbar_action_inline_max_width = 0x7f050312;

  public static final int design_snackbar_action_text_color_alpha = 0x7f050313;

  public static final int design_snackbar_background_corner_radius = 0x7f050314;

  public static final int design_snackbar_elevation = 0x7f050315;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f050316;

  public static final int design_snackbar_max_width = 0x7f050317;

  public static final int design_snackbar_min_width = 0x7f050318;

  public static final int design_snackbar_padding_horizontal = 0x7f050319;

  /**
   * This field and its 2lines variant below get 0x7f05031a and 0x7f05031b, between
   * design_snackbar_padding_horizontal at 0x7f050319 and design_snackbar_text_size at 0x7f05031c.
   */
  public static final int design_snackbar_padding_vertical;

  public static final int design_snackbar_padding_vertical_2lines;

  public static final int design_snackbar_text_size = 0x7f05031c;

  public static final int design_tab_max_width = 0x7f05031d;

  public static final int design_tab_scrollable_min_width;

  public static final int design_tab_text_size = 0x7f05031f;

  public static final int design_tab_text_size_2line;

  /**
   * Gets 0x7f050321, the top of the design_ range. The first inline list resumes at 0x7f05032f, so
   * 0x7f050322 to 0x7f05032e are not assigned by any field in this class.
   */
  public static final int design_textinput_caption_translate_y;

  /**
   * From here down the blank finals carry mtrl_ names, and their values fall inside the first
   * inline run rather than the design_ range. For example, this field gets 0x7f05034e, right after
   * mtrl_alert_dialog_picker_background_inset at 0x7f05034d.
   */
  public static final int mtrl_badge_horizontal_edge_offset;

  public static final int mtrl_badge_long_text_horizontal_padding;

  public static final int mtrl_badge_radius;

  public static final int mtrl_badge_text_horizontal_edge_offset;

  public static final int mtrl_badge_with_text_radius;

  public static final int mtrl_bottomappbar_fab_bottom_margin;

  /**
   * Like the other mtrl_ blank finals, its value is one the inline list skips, here the gap next
   * to mtrl_calendar_day_corner.
   */
  public static final int mtrl_calendar_day_height;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;

  public static final int mtrl_fab_min_touch_target;

  public static final int mtrl_shape_corner_size_small_component;

  public static final int mtrl_textinput_box_label_cutout_padding;

  public static final int mtrl_textinput_box_stroke_width_default;

  public static final int mtrl_textinput_box_stroke_width_focused;

  static {
    // Runs once, during class initialization, in textual order, and each statement gives one blank
    // final its only value. Before it runs these fields hold the default 0, but no code in the
    // class reads them earlier. A second assignment to any of them here would not compile.
    design_appbar_elevation = 0x7f0502f4;
    design_bottom_sheet_peek_height_min = 0x7f050302;
    design_fab_size_mini = 0x7f050306;
    design_fab_size_normal = 0x7f050307;
    design_navigation_icon_size = 0x7f05030c;
    design_navigation_separator_vertical_padding = 0x7f050311;
    design_snackbar_padding_vertical = 0x7f05031a;
    design_snackbar_padding_vertical_2lines = 0x7f05031b;
    design_tab_scrollable_min_width = 0x7f05031e;
    design_tab_text_size_2line = 0x7f050320;
    design_textinput_caption_translate_y = 0x7f050321;
    // The mtrl_ assignments follow the design_ ones and, like them, run in ascending value order
    // from 0x7f05034e up to 0x7f0503d5. Java does not require this order, since each statement is
    // independent.
    mtrl_badge_horizontal_edge_offset = 0x7f05034e;
    mtrl_badge_long_text_horizontal_padding = 0x7f05034f;
    mtrl_badge_radius = 0x7f050350;
    mtrl_badge_text_horizontal_edge_offset = 0x7f050351;
    // 0x7f050353 fits between mtrl_badge_text_size at 0x7f050352 and
    // mtrl_bottomappbar_fabOffsetEndMode at 0x7f050354. The next line's 0x7f050355 likewise fills
    // the hole before mtrl_bottomappbar_fab_cradle_margin at 0x7f050356.
    mtrl_badge_with_text_radius = 0x7f050353;
    mtrl_bottomappbar_fab_bottom_margin = 0x7f050355;
    // 0x7f050375 fills the single gap between mtrl_calendar_day_corner at 0x7f050374 and
    // mtrl_calendar_day_horizontal_padding at 0x7f050376 in the inline list.
    mtrl_calendar_day_height = 0x7f050375;
    mtrl_exposed_dropdown_menu_popup_elevation = 0x7f0503a1;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f0503a3;
    // 0x7f0503b6 lies between mtrl_fab_elevation at 0x7f0503b5 and
    // mtrl_fab_translation_z_hovered_focused at 0x7f0503b7.
    mtrl_fab_min_touch_target = 0x7f0503b6;
    mtrl_shape_corner_size_small_component = 0x7f0503cb;
    mtrl_textinput_box_label_cutout_padding = 0x7f0503d3;
    // The last three values, 0x7f0503d3 to 0x7f0503d5, sit between
    // mtrl_textinput_box_corner_radius_small at 0x7f0503d2 and
    // mtrl_textinput_end_icon_margin_start at 0x7f0503d6. A new field given any of these numbers
    // would share a value with one of them.
    mtrl_textinput_box_stroke_width_default = 0x7f0503d4;
    mtrl_textinput_box_stroke_width_focused = 0x7f0503d5;
  }
}
