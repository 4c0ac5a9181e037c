/*
 * Exposes drawable resource IDs for notification backgrounds and icons as static int constants in
 * a holder class.
 */
package androidx.fragment;

public final class R$drawable {
	/**
	 * The private constructor blocks instantiation, so the class serves only static field lookups.
	 */
	private R$drawable() {}
	/**
	 * The values from here to the last field run consecutively, each one above the previous.
	 */
	public static final int notification_action_background = 2131165436;
	public static final int notification_bg = 2131165437;
	public static final int notification_bg_low = 2131165438;
	public static final int notification_bg_low_normal = 2131165439;
	public static final int notification_bg_low_pressed = 2131165440;
	public static final int notification_bg_normal = 2131165441;
	public static final int notification_bg_normal_pressed = 2131165442;
	public static final int notification_icon_background = 2131165443;
	public static final int notification_template_icon_bg = 2131165444;
	public static final int notification_template_icon_low_bg = 2131165445;
	public static final int notification_tile_bg = 2131165446;
	public static final int notify_panel_notification_icon_bg = 2131165447;
}
