/*
 * Runs the promo XML parse off the UI thread; an exception yields false, and this class defines no
 * onPostExecute to read the result.
 */
package com.midevex.appbackupshare;

import android.os.AsyncTask;

final class FetchAppsTask extends AsyncTask<String, Void, Boolean> {
	FetchAppsTask(ApplicationList activity) {
		this.activity=activity;
	}
	final ApplicationList activity;
	@Override
	protected final Boolean doInBackground(String... urls) {
		try{		 
		 AppListXmlParser xmlParser=new AppListXmlParser();
		
		   xmlParser.parseXmlData("http://promo.example/apps.xml");
		   
		   
		 }catch(Exception ex){
			 return false;
		 }
		return true;
	}

}
