/*
 * Shows the splash layout, then posts SplashLauncher on this thread's Handler to run after
 * SPLASH_DELAY_MS (2000 ms). AppListTest expects the list to be started and Splash to be finishing
 * by then.
 */
package com.midevex.appbackupshare;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher screen. SplashLauncher opens the app list after a short delay.
 */
public class Splash extends Activity {
	static final long SPLASH_DELAY_MS=2000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new SplashLauncher(this), SPLASH_DELAY_MS);
	}
}
