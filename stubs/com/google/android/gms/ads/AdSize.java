// Stand-in for the ads SDK's AdSize: the SDK is not served here and ad services are not rebuilt.
package com.google.android.gms.ads;

public final class AdSize {
	/** The 320x50 dp banner. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
