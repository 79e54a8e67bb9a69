/*
 * Copies the APK of each ticked app into the backup folder off the UI thread, between a progress
 * dialog shown in onPreExecute and dismissed in onPostExecute. It reads activity.selected and
 * activity.apps as they stand while it runs, relying on them staying index-aligned. A failure for
 * one app is logged and the loop moves on. The result is false only if an exception escapes the
 * loop.
 */
package com.midevex.appbackupshare;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class BackupTask extends AsyncTask<String, Void, Boolean> {
	final ApplicationList activity;
	BackupTask(ApplicationList activity){
		this.activity=activity;
	}
	ProgressDialog progressDialog;
	@Override
	protected final Boolean doInBackground(String... urls) {
	
		try{
			for (int i = 0; i < activity.selected.length; i++) {
			if (activity.selected[i] == 1) {
				try {
					String src="";
					String fname = "";
					String dest ="";
					// Same split as sharing: the copy is named after the package, as every APK is base.apk on
					// newer devices.
					src = activity.apps.get(i).getSourceDir().substring(0,
							activity.apps.get(i).getSourceDir().lastIndexOf('/'));
					// For a source path /a/b/base.apk, src is /a/b and fname keeps the slash as
					// /base.apk, so the opened path /a/b//base.apk names the same file. A path
					// with no slash makes lastIndexOf return -1 and the substring throw, which is
					// caught for that app only.
					fname = activity.apps.get(i).getSourceDir().substring(activity.apps.get(i).getSourceDir().lastIndexOf('/'));
					dest =BackupPaths.backupPath;
					try
			        {
			            File f=new File(dest);
			            if(!f.exists()){
			            f.mkdirs();
			            }
			            
			            // Try-with-resources closes both streams even when the copy fails; an
			            // existing copy for the same package is overwritten.
			            try (InputStream in = new FileInputStream(src + "/" + fname);        
			            OutputStream out = new FileOutputStream(dest + "/" + activity.apps.get(i).getPackageName() + ".apk")) {
			        
			            
			            byte[] buf = new byte[1024];
			            int len;
			            // Only len bytes are written each pass, so a short last chunk isn't padded
			            // out to 1024.
			            while ((len = in.read(buf)) != -1){
			                out.write(buf, 0, len);
			            }
			            out.flush();
			            }
			            
			        }catch(FileNotFoundException e){
			        	Log.e("tag", e.getMessage());
			        }
			        catch(Exception e){
			        	Log.e("tag", e.getMessage());
			        }
				} catch (Exception e) {
					Log.e("Exception in Application Backup", e.getMessage());
				}
				
			}
		}
		}catch(Exception ex){
			return false;
		}
		return true;
	}
	
	   

	   @Override
	   protected final void onPostExecute(Boolean result) {
	      
	      super.onPostExecute(result);
	         
	         try{
	         if(this.progressDialog!=null)
	           this.progressDialog.dismiss();
	         }catch(Exception ex2){
	        	 
	         }
	     }
	@Override
	protected final void onPreExecute() {
		 this.progressDialog = new ProgressDialog(activity);
		 this.progressDialog.setTitle("Please wait");
		 this.progressDialog.setMessage("Processing..");
		 this.progressDialog.show();
		super.onPreExecute();
	}
}
