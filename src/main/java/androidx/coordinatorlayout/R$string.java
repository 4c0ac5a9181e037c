/*
 * Holds a single string resource ID as a compile-time int constant.
 */
package androidx.coordinatorlayout;

public final class R$string {
	private R$string() {}
	public static final int status_bar_notification_info_overflow = 2131755292;
}
