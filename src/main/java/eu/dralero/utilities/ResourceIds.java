/*
 * Holds Android resource ID values as int literals, grouped into three nested classes by resource
 * kind: strings, animations and arrays. Callers pass them to Android APIs that take a resource ID,
 * such as AnimationUtils.loadAnimation in AnimationHelper. Nothing is computed or shared at
 * runtime, and no method exists. The values only resolve to the intended resources while they
 * equal the IDs the resource build assigns to the same-named resources in the packaged app;
 * otherwise a lookup returns some other resource or throws Resources.NotFoundException.
 */
package eu.dralero.utilities;

/** Numerical values of the resources used by this library, kept as constants.
 * 	This class is public and its fields are too, so that they can be used from any other package. */

@SuppressWarnings("unused")
public final class ResourceIds {
	
	/** <p>The string resource IDs which are used in this library.</p> */

	public static final class StringResIds {
		
		/**
		 * Each field is a constant variable, so its literal is inlined into every class that reads
		 * it at compile time; changing a value here does not reach callers that were already
		 * compiled until they are rebuilt.
		 */
		public static final int common_google_play_services_unknown_issue = 2131165211;
		
		/**
		 * Declaration order does not follow value order: current_font (2131165727) comes before
		 * dashes (2131165399), so find neighbouring IDs by value, not by position.
		 */
		public static final int current_font = 2131165727;
		public static final int dashes = 2131165399;
		/**
		 * day, day_little and days hold the consecutive values 2131165400, 2131165401 and
		 * 2131165402, even though days is declared first.
		 */
		public static final  int days = 2131165402;
		public static final int day = 2131165400;
		public static final int day_little = 2131165401;
		/**
		 * The hour group follows the same pattern as the day group: hour 2131165440, hour_little
		 * 2131165441, hours 2131165442.
		 */
		public static final int hours = 2131165442;
		public static final int hour = 2131165440;
		public static final int hour_little = 2131165441;
		/**
		 * Here seconds_little (2131165555) sits one above seconds (2131165554), unlike the day and
		 * hour groups, where the plural holds the highest of the three values.
		 */
		public static final int seconds = 2131165554;
		public static final int second = 2131165553;
		public static final int seconds_little = 2131165555;
		public static final int minutes = 2131165488;
		public static final int minute = 2131165486;
		public static final int minute_little = 2131165487;
		/**
		 * milliseconds_little (2131165485) is one below minute (2131165486), so it directly
		 * precedes the minute, minute_little and minutes values 2131165486 to 2131165488.
		 */
		public static final int milliseconds_little = 2131165485;
		public static final int inf_to_1_min = 2131165449;
		
		/**
		 * blank (2131165725) and space (2131165734) have distinct values, so they refer to two
		 * separate resources.
		 */
		public static final int blank = 2131165725;
		
		public static final int about = 2131165270;
		public static final int all_time = 2131165298;
		public static final int and = 2131165331;
		/**
		 * Because every field is static, final and set from a literal, it can be used wherever
		 * Java needs a constant expression, for example as a case label in a switch over a
		 * resource ID.
		 */
		public static final int abc_action_bar_home_description = 2131165184;
		public static final int abc_action_bar_home_description_format = 2131165185;
		public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
		public static final int abc_action_bar_up_description = 2131165187;
		public static final int abc_action_menu_overflow_description = 2131165188;
		public static final int abc_action_mode_done = 2131165189;
		public static final int abc_activity_chooser_view_see_all = 2131165190;
		public static final int abc_activitychooserview_choose_application = 2131165191;
		public static final int abc_capital_off = 2131165192;
		public static final int abc_capital_on = 2131165193;
		/**
		 * The abc_ lines from 2131165184 to 2131165202 cover that range without a gap, in order
		 * except for this pair, where clear (2131165195) is declared before abc_search_hint
		 * (2131165194), and for the share_with pair below.
		 */
		public static final int abc_searchview_description_clear = 2131165195;
		public static final int abc_search_hint = 2131165194;
		public static final int abc_searchview_description_query = 2131165196;
		public static final int abc_searchview_description_search = 2131165197;
		public static final int abc_searchview_description_submit = 2131165198;
		public static final int abc_searchview_description_voice = 2131165199;
		/**
		 * The pair is swapped: share_with_application holds 2131165201 and share_with holds
		 * 2131165200.
		 */
		public static final int abc_shareactionprovider_share_with_application = 2131165201;
		public static final int abc_shareactionprovider_share_with = 2131165200;
		public static final int abc_toolbar_collapse_description = 2131165202;
		/**
		 * about_contact_mail (2131165722) lies far from the other about_ values, which all fall
		 * between 2131165270 and 2131165289, so a shared name prefix says nothing about value
		 * ranges.
		 */
		public static final int about_contact_mail = 2131165722;
		public static final int about_contact_text = 2131165274;
		public static final int about_contact_title = 2131165275;
		public static final int about_me_text = 2131165276;
		public static final int about_me_title = 2131165277;
		public static final int about_news_title = 2131165278;
		public static final int about_text_mail_me = 2131165282;
		public static final int about_thanks_title = 2131165283;
		public static final int about_title = 2131165284;
		public static final int about_version_title = 2131165289;
		/**
		 * The twelve font_family constants run without a gap from 2131165710 to 2131165721.
		 */
		public static final int abc_font_family_body_1_material = 2131165710;
		public static final int abc_font_family_body_2_material = 2131165711;
		public static final int abc_font_family_button_material = 2131165712;
		public static final int abc_font_family_caption_material = 2131165713;
		public static final int abc_font_family_display_1_material = 2131165714;
		public static final int abc_font_family_display_2_material = 2131165715;
		public static final int abc_font_family_display_3_material = 2131165716;
		public static final int abc_font_family_display_4_material = 2131165717;
		public static final int abc_font_family_headline_material = 2131165718;
		public static final int abc_font_family_menu_material = 2131165719;
		public static final int abc_font_family_subhead_material = 2131165720;
		public static final int abc_font_family_title_material = 2131165721;
		/**
		 * The ab_ names are in alphabetical order, and their values rise with that order from
		 * 2131165262 to 2131165269, with ab_today placed among the day names.
		 */
		public static final int ab_friday = 2131165262;
		public static final int ab_monday = 2131165263;
		public static final int ab_saturday = 2131165264;
		public static final int ab_sunday = 2131165265;
		public static final int ab_thursday = 2131165266;
		public static final int ab_today = 2131165267;
		public static final int ab_tuesday = 2131165268;
		public static final int ab_wednesday = 2131165269;
		/**
		 * The six amounts_ values are one apart, from 2131165300 to 2131165305, in declaration
		 * order.
		 */
		public static final int amounts_and_an_half_plural = 2131165300;
		public static final int amounts_and_an_half_singular_feminine = 2131165301;
		public static final int amounts_and_an_half_singular_masculine = 2131165302;
		public static final int amounts_nothing = 2131165303;
		public static final int amounts_one_feminine = 2131165304;
		public static final int amounts_one_masculine = 2131165305;
		public static final int between = 2131165338;
		public static final int colon_with_spaces = 2131165383;
		public static final int half_fraction_character = 2131165729;
		public static final int log_filename = 2131165730;
		public static final int loren_long_content = 2131165731;
		public static final int notification_new_version_available = 2131165521;
		public static final int notification_new_version_available_version = 2131165522;
		public static final int quarter_fraction_character = 2131165733;
		public static final int search_menu_title = 2131165228;
		public static final int space = 2131165734;
		public static final int status_bar_notification_info_overflow = 2131165229;
		public static final int test_button_button_text = 2131165608;
		public static final int test_button_title = 2131165609;
		public static final int three_quarters_fraction_character = 2131165735;
		/**
		 * The utility_ values span 2131165654 to 2131165670 without a gap. utility_NO (2131165657)
		 * is declared last, after utility_refresh, although its value lies between utility_NEXT
		 * and utility_OFF.
		 */
		public static final int utility_GO = 2131165654;
		public static final int utility_LET_S_GO = 2131165655;
		public static final int utility_NEXT = 2131165656;
		public static final int utility_OFF = 2131165658;
		public static final int utility_OK = 2131165659;
		public static final int utility_ON = 2131165660;
		public static final int utility_SKIP = 2131165661;
		public static final int utility_Tap = 2131165662;
		public static final int utility_Total = 2131165663;
		public static final int utility_YES = 2131165664;
		public static final int utility_approx = 2131165665;
		public static final int utility_cancel_x = 2131165666;
		public static final int utility_minus = 2131165667;
		public static final int utility_plus = 2131165668;
		public static final int utility_question_mark = 2131165669;
		public static final int utility_refresh = 2131165670;
		public static final int utility_NO = 2131165657;
		/**
		 * From this line to you_formal, the values rise strictly, from 2131165260 to 2131165708.
		 * Place a new constant in this block by value to keep that order.
		 */
		public static final int From = 2131165260;
		public static final int almost = 2131165299;
		public static final int centimeter = 2131165365;
		public static final int centimeter_acronym = 2131165366;
		public static final int duration = 2131165405;
		public static final int eight = 2131165406;
		public static final int end = 2131165409;
		public static final int feet = 2131165413;
		public static final int five = 2131165415;
		public static final int four = 2131165419;
		public static final int friday = 2131165420;
		public static final int gram = 2131165431;
		public static final int gram_acronym = 2131165432;
		public static final int he = 2131165435;
		public static final int inch = 2131165448;
		public static final int kilo = 2131165461;
		public static final int kilo_acronym = 2131165462;
		public static final int kilometer = 2131165463;
		public static final int kilometer_acronym = 2131165464;
		public static final int lbs = 2131165469;
		public static final int loren_medium_content = 2131165473;
		public static final int loren_short_content = 2131165474;
		public static final int loren_title = 2131165475;
		public static final int meter = 2131165482;
		public static final int meter_acronym = 2131165483;
		public static final int mile_acronym = 2131165484;
		public static final int monday = 2131165489;
		public static final int month = 2131165502;
		public static final int nine = 2131165503;
		public static final int of = 2131165526;
		public static final int on_date = 2131165527;
		public static final int once = 2131165529;
		public static final int one = 2131165530;
		public static final int or = 2131165531;
		public static final int ounce = 2131165533;
		public static final int ounce_acronym = 2131165534;
		public static final int question_mark_with_spaces = 2131165539;
		public static final int sFor = 2131165549;
		public static final int saturday = 2131165551;
		public static final int seven = 2131165556;
		public static final int she = 2131165558;
		public static final int six = 2131165559;
		public static final int source = 2131165582;
		public static final int start = 2131165587;
		public static final int subscribed = 2131165592;
		public static final int sunday = 2131165593;
		public static final int ten = 2131165606;
		public static final int this_month = 2131165610;
		public static final int this_week = 2131165611;
		public static final int three = 2131165612;
		public static final int thursday = 2131165613;
		public static final int to = 2131165617;
		public static final int today = 2131165618;
		public static final int tuesday = 2131165623;
		public static final int two = 2131165624;
		public static final int unavailable = 2131165625;
		public static final int wednesday = 2131165700;
		public static final int week = 2131165701;
		public static final int yesterday = 2131165705;
		public static final int yet = 2131165706;
		public static final int you_formal = 2131165708;
	}
	
	/** <p>The animation resource IDs which are used in this library.</p> */
	
	public static final class AnimResIds {
		
		/**
		 * false_short_anim (2131034132) is declared apart from the others, yet its value falls
		 * inside their run, between fade_out (2131034131) and horizontal_shake (2131034133).
		 */
		public static final int false_short_anim = 2131034132;
		
		/**
		 * Together with false_short_anim, the 28 animation IDs cover each value from 2131034112 to
		 * 2131034139 exactly once.
		 */
		public static final int abc_fade_in = 2131034112;
		public static final int abc_fade_out = 2131034113;
		public static final int abc_grow_fade_in_from_bottom = 2131034114;
		public static final int abc_popup_enter = 2131034115;
		public static final int abc_popup_exit = 2131034116;
		public static final int abc_shrink_fade_out_from_bottom = 2131034117;
		public static final int abc_slide_in_bottom = 2131034118;
		public static final int abc_slide_in_top = 2131034119;
		public static final int abc_slide_out_bottom = 2131034120;
		public static final int abc_slide_out_top = 2131034121;
		public static final int enter_from_bottom = 2131034122;
		public static final int enter_from_left = 2131034123;
		public static final int enter_from_right = 2131034124;
		public static final int enter_from_top = 2131034125;
		public static final int exit_to_bottom = 2131034126;
		public static final int exit_to_left = 2131034127;
		public static final int exit_to_right = 2131034128;
		public static final int exit_to_top = 2131034129;
		public static final int fade_in = 2131034130;
		public static final int fade_out = 2131034131;
		public static final int horizontal_shake = 2131034133;
		public static final int infinite_rotation = 2131034134;
		public static final int long_rotational_shake = 2131034135;
		public static final int rotational_shake = 2131034136;
		public static final int still = 2131034137;
		public static final int zoom_in = 2131034138;
		public static final int zoom_out = 2131034139;
	}
	
	/** <p>The array resource IDs which are used in this library.</p> */
	
	public static final class ArrayResIds {
		
		/**
		 * The array IDs are not in declaration order: days_of_week (2131230740) is one above
		 * ab_days_of_week (2131230739), and ordinal_to_tenth (2131230737) is the lowest.
		 */
		public static final int days_of_week = 2131230740;
		public static final int ab_days_of_week = 2131230739;
		public static final int ordinal_to_tenth = 2131230737;
	}
}
