/*
 * Holds the same string resource ID constant, under this package's name.
 */
package androidx.core;

public final class R$string {
	private R$string() {}
	public static final int status_bar_notification_info_overflow = 2131755292;
}
