/*
 * Shows the interstitial as soon as it loads, unless onBackPressed has already cleared
 * activity.interstitialAd; load failures are ignored.
 */
package com.midevex.appbackupshare;

import com.midevex.appbackupshare.AdListener;

final class InterstitialLoadListener extends AdListener{
		final ApplicationList activity;
		InterstitialLoadListener(ApplicationList activity) {
		this.activity=activity;
	}
		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdLoaded() {
		if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
		activity.interstitialAd.show();
		}         
		}
}
