/*
 * Asks ConnectivityManager for the active network on every call. No network at all gives null,
 * which counts as offline, the same as a network that exists but is not connected.
 */
package com.midevex.appbackupshare;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
final class NetworkChecker {
	NetworkChecker(Context context) {
		this.context=context;
	}
	final Context context;
	public final boolean isConnectingToInternet() {
		ConnectivityManager connectivity=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=connectivity.getActiveNetworkInfo();
		return info!=null && info.isConnected();
	}
}
