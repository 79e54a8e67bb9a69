/*
 * Plain holder for one installed app, filled through setters and read by the adapter, the name
 * comparator, and the backup and share code.
 */
package com.midevex.appbackupshare;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

public final class InstalledApp {
	
	/**
	 * Defaults to empty, so the comparator's compareToIgnoreCase has a string until a name is set.
	 */
	private String appName="";
	private String packageName="";	
	private String versionName="";
	private int versionCode=0;
	private long date;
	private Drawable appIcon;	
	/**
	 * Full APK path; backup and share split it at the last '/' into folder and file name.
	 */
	private String sourceDir="";
	/**
	 * size and location have no default, so an unset value shows as "null" in the row text.
	 */
	private String size;
	private String location;
	private ActivityInfo[] activityInfo;
	 
	
	
	public final Drawable getAppIcon() {
		return this.appIcon;
	}
	public final String getAppName() {
		return this.appName;
	}
	
	public final String getPackageName() {
		return this.packageName;
	}
	
	public final String getLocation() {
		return this.location;
	}
	
	public final String getSize() {
		return this.size;
	}
	public final String getSourceDir() {
		return this.sourceDir;
	}
	
	public final void setActivityInfo(ActivityInfo[] activityInfo) {
		this.activityInfo=activityInfo;
	}
	public final void setAppIcon(Drawable appIcon) {
		this.appIcon=appIcon;
	}
	public final void setAppName(String appName) {
		this.appName = appName;
	}
	
	public final void setDate(long date) {
		this.date=date;
	}
	public final void setLocation(String location) {
		this.location = location;
	}
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public final void setSize(String size) {
		this.size = size;
	}
	
	public final void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}
	public final void setVersionCode(int versionCode) {
		this.versionCode=versionCode;
	}
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
