/*
 * Orders installed apps alphabetically by display name, ignoring case; compare never touches the
 * stored activity.
 */
package com.midevex.appbackupshare;

import java.util.Comparator;

public final class AppNameComparator implements Comparator<InstalledApp>
{
	public AppNameComparator(ApplicationList activity) {
		this.activity=activity;
	}
	final ApplicationList activity;
	public final int compare(InstalledApp currentApp, InstalledApp otherApp)
	{
		return currentApp.getAppName().compareToIgnoreCase(otherApp.getAppName());
	}
}
