package com.midevex.appbackupshare;

/**
 * The app's own ad listener type, taken by the ads SDK's InterstitialAd.setAdListener.
 */
public abstract class AdListener extends com.google.android.gms.ads.AdListener {
}
