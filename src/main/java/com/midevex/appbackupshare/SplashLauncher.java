/*
 * Leaves the splash screen: it starts the ApplicationList activity from the given Splash, then
 * finishes Splash.
 */
package com.midevex.appbackupshare;

import android.content.Intent;

final class SplashLauncher implements Runnable 
{
	final Splash splash;
	SplashLauncher(Splash splash)
	{
		this.splash=splash;
	}
	
	@Override
	public void run() 
	{
		Intent mainIntent = new Intent(splash, ApplicationList.class);
    	splash.startActivity(mainIntent);
    	splash.finish();
	}

}
