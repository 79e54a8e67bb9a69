/*
 * Lists user-installed packages (those without the system flag and with a non-null versionName)
 * from PackageManager as InstalledApp records. The four methods differ only in their filters: all
 * user apps with a location label and size text, apps whose manifest asks for auto or external
 * install, apps whose source path contains "/data", and apps whose path contains "/mnt". The
 * fields are scratch state shared by all four methods, and each method returns the appList field
 * it just rebuilt. Exceptions are logged, and the list gathered so far is returned.
 */
package com.midevex.appbackupshare;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class InstalledAppScanner 
{
	/**
	 * Recreated at the start of every method, so a later call does not alter a list an earlier
	 * caller already holds.
	 */
	private ArrayList<InstalledApp> appList;
	private List<PackageInfo> installedPackages;
	private PackageInfo currentPackage;
	private InstalledApp appInfo;
	
	public ArrayList<InstalledApp> getUserInstalledApps(Context context)
	{
		try
		{
			//Initializing ArrayList<InstalledApp>
			appList = new ArrayList<InstalledApp>();
			// PackageInfo.activities is filled only when GET_ACTIVITIES is requested, so with
			// flags 0 the activities passed on below are not populated.
			installedPackages = context.getPackageManager().getInstalledPackages(0);
			for(int i=0;i<installedPackages.size();i++)
			{	
				currentPackage = installedPackages.get(i);
				// Keeps only packages without the system flag. Packages with a null versionName
				// are skipped.
				if(currentPackage.versionName!=null && (currentPackage.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)!=ApplicationInfo.FLAG_SYSTEM)
				{
					appInfo = new InstalledApp();
					appInfo.setAppName(currentPackage.applicationInfo.loadLabel(context.getPackageManager()).toString().trim());
					appInfo.setPackageName(currentPackage.packageName);
					appInfo.setActivityInfo(currentPackage.activities);
					appInfo.setVersionName(currentPackage.versionName.trim());
					appInfo.setVersionCode(currentPackage.versionCode);
					appInfo.setSourceDir(currentPackage.applicationInfo.sourceDir);
					appInfo.setDate(currentPackage.lastUpdateTime);
					appInfo.setAppIcon(currentPackage.applicationInfo.loadIcon(context.getPackageManager()));
					// A source path containing "/mnt" is labelled SD card, and any other path,
					// such as one under /data/app, is labelled phone memory.
					if(currentPackage.applicationInfo.sourceDir.contains("/mnt"))
	        		{
	        			appInfo.setLocation("SD Card");
	        		}
	        		else
	        		{
	        			appInfo.setLocation("Phone memory");
	        		}
					//Get file size in KB from bytes
	        		double size_kb = new File(currentPackage.applicationInfo.sourceDir).length()/1024.0;
	        		// The substring keeps one digit after the point, truncating rather than
	        		// rounding: 512000 bytes gives 500.0 KB and "500.0KB", while 3670016 bytes
	        		// gives 3584.0 KB, then 3.5 MB and "3.5MB".
	        		if(size_kb<1024)
	        		{
	        			String size = String.valueOf(size_kb);
	        			size = size.substring(0, size.indexOf(".")+2) + "KB";
	        			appInfo.setSize(size);
	        		}
	        		else
	        		{
	        			String size = String.valueOf(size_kb/1024);
	        			size = size.substring(0, size.indexOf(".")+2) + "MB";
	        			appInfo.setSize(size);
	        		}
					appList.add(appInfo);
				}
			}
			
		}
		catch (Exception e) 
		{
			Log.e("Exception in getUserInstallApps()", e.getMessage());
		}
		// After an exception this is the partial list built so far, so callers get a shorter list
		// rather than an error.
		return appList;
	}
	
	/**
	 * Reads each user app's compiled manifest and keeps the app only if its installLocation is
	 * auto or preferExternal; apps without the attribute or set to internalOnly are left out.
	 * Location and size are not set here.
	 */
	public ArrayList<InstalledApp> getUserInstalledMovableApps(Context context)
	{
		try
		{
			appList = new ArrayList<InstalledApp>();
			installedPackages = context.getPackageManager().getInstalledPackages(0);
			for(int i=0;i<installedPackages.size();i++)
			{	
				currentPackage = installedPackages.get(i);
				if(currentPackage.versionName!=null && (currentPackage.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)!=ApplicationInfo.FLAG_SYSTEM)
				{
					// The package's own context exposes its assets, which include the binary
					// AndroidManifest.xml. If this throws for one package, the outer catch ends
					// the whole scan.
					Context myContext = context.createPackageContext(currentPackage.packageName,0);
					AssetManager am = myContext.getAssets();
					XmlResourceParser xml = am.openXmlResourceParser("AndroidManifest.xml");
					manifestLoop:
					for(int eventType = xml.getEventType();eventType != XmlPullParser.END_DOCUMENT;eventType = xml.nextToken())
					{
						switch (eventType)
						{
							case XmlPullParser.START_TAG:
							{
								String customTag = xml.getName();
								// installLocation is read only from the root manifest tag; the
								// first other start tag means the root has been read, so the loop
								// ends there.
								if(customTag.matches("manifest"))
								{
									for(int j=0;j<xml.getAttributeCount();++j)
									{
										String name=xml.getAttributeName(j);
										if(name.matches("installLocation"))
										{
											//Retrieve the installLocation value
											String location = xml.getAttributeValue(j);
											// The binary manifest stores the value as an integer
											// string, such as "0" for auto, "1" for internalOnly
											// and "2" for preferExternal. A non-numeric value
											// throws and ends the whole scan.
											switch(Integer.parseInt(location))
											{
												case PackageInfo.INSTALL_LOCATION_AUTO: 
														appInfo = new InstalledApp();
														appInfo.setAppName(currentPackage.applicationInfo.loadLabel(context.getPackageManager()).toString().trim());
														appInfo.setPackageName(currentPackage.packageName);
														appInfo.setActivityInfo(currentPackage.activities);
														appInfo.setVersionName(currentPackage.versionName);
														appInfo.setVersionCode(currentPackage.versionCode);
														appInfo.setSourceDir(currentPackage.applicationInfo.sourceDir);
														appInfo.setDate(currentPackage.lastUpdateTime);
														appInfo.setAppIcon(currentPackage.applicationInfo.loadIcon(context.getPackageManager()));
														appList.add(appInfo);
														break;
												case PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL: 
														appInfo = new InstalledApp();
														appInfo.setAppName(currentPackage.applicationInfo.loadLabel(context.getPackageManager()).toString().trim());
														appInfo.setPackageName(currentPackage.packageName);
														appInfo.setActivityInfo(currentPackage.activities);
														appInfo.setVersionName(currentPackage.versionName);
														appInfo.setVersionCode(currentPackage.versionCode);
														appInfo.setSourceDir(currentPackage.applicationInfo.sourceDir);
														appInfo.setDate(currentPackage.lastUpdateTime);
														appInfo.setAppIcon(currentPackage.applicationInfo.loadIcon(context.getPackageManager()));
														appList.add(appInfo);
														break;
												case PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY: 
														break;
											}		
											
											// Stops reading attributes once installLocation has
											// been handled.
											break;
										}
									}
								}
								//Break out of loop, if we moved out of manifest tag
								else
								{
									break manifestLoop;
								}
							}
						}	
					}
					xml.close();
				}
			}
		}
		catch(Exception ex)
		{
			Log.e("Exception in getUserInstalledMovableApps()", ex.getMessage());
		}
		return appList;
	}
	
	/**
	 * Keeps user apps whose source path contains "/data", such as /data/app/…; location and size
	 * are not set.
	 */
	public ArrayList<InstalledApp> getUserInstalledPhoneMemoryApps(Context context)
	{
		try
		{
			//Initializing ArrayList<InstalledApp>
			appList = new ArrayList<InstalledApp>();
			installedPackages = context.getPackageManager().getInstalledPackages(0);
			for(int i=0;i<installedPackages.size();i++)
			{	
				currentPackage = installedPackages.get(i);
				if(currentPackage.versionName!=null && (currentPackage.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)!=ApplicationInfo.FLAG_SYSTEM
						&& currentPackage.applicationInfo.sourceDir.contains("/data"))
				{
					appInfo = new InstalledApp();
					appInfo.setAppName(currentPackage.applicationInfo.loadLabel(context.getPackageManager()).toString().trim());
					appInfo.setPackageName(currentPackage.packageName);
					appInfo.setActivityInfo(currentPackage.activities);
					appInfo.setVersionName(currentPackage.versionName.trim());
					appInfo.setVersionCode(currentPackage.versionCode);
					appInfo.setSourceDir(currentPackage.applicationInfo.sourceDir);
					appInfo.setDate(currentPackage.lastUpdateTime);
					appInfo.setAppIcon(currentPackage.applicationInfo.loadIcon(context.getPackageManager()));
					appList.add(appInfo);
				}
			}	
		}
		catch(Exception ex)
		{
			Log.e("Exception in getUserInstalledPhoneMemoryApps()", ex.getMessage());
		}
		return appList;
	}
		
	/**
	 * Keeps user apps whose source path contains "/mnt", the same test the all-apps method uses
	 * for its SD card label; location and size are not set.
	 */
	public ArrayList<InstalledApp> getUserInstalledSDCardApps(Context context)
	{
		try
		{
			//Initializing ArrayList<InstalledApp>
			appList = new ArrayList<InstalledApp>();
			installedPackages = context.getPackageManager().getInstalledPackages(0);
			for(int i=0;i<installedPackages.size();i++)
			{	
				currentPackage = installedPackages.get(i);
				if(currentPackage.versionName!=null && (currentPackage.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)!=ApplicationInfo.FLAG_SYSTEM
						&& currentPackage.applicationInfo.sourceDir.contains("/mnt"))
				{
					appInfo = new InstalledApp();
					appInfo.setAppName(currentPackage.applicationInfo.loadLabel(context.getPackageManager()).toString().trim());
					appInfo.setPackageName(currentPackage.packageName);
					appInfo.setActivityInfo(currentPackage.activities);
					appInfo.setVersionName(currentPackage.versionName.trim());
					appInfo.setVersionCode(currentPackage.versionCode);
					appInfo.setSourceDir(currentPackage.applicationInfo.sourceDir);
					appInfo.setDate(currentPackage.lastUpdateTime);
					appInfo.setAppIcon(currentPackage.applicationInfo.loadIcon(context.getPackageManager()));
					appList.add(appInfo);	
				}
			}
				
		}
		catch(Exception ex)
		{
			Log.e("Exception in getUserInstalledPSDcardApps()", ex.getMessage());
		}
		return appList;	
	}
}
