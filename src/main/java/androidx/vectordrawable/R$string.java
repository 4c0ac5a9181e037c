/*
 * Repeats the single string resource ID constant, with the same value, for this package.
 */
package androidx.vectordrawable;

public final class R$string {
	private R$string() {}
	public static final int status_bar_notification_info_overflow = 2131755292;
}
