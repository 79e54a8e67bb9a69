package com.midevex.appbackupshare;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies each ticked APK to the backup folder on the UI thread, then offers the copies made
 * through one share chooser.
 */
final class ShareClickListener implements View.OnClickListener {
	ShareClickListener(ApplicationList activity){
		this.activity=activity;
	}
	final ApplicationList activity;
	@Override
	public final void onClick(View v) {
		// copy every selected APK into the backup folder before sharing
		boolean[] copied = new boolean[activity.selected.length];
		for (int i = 0; i < activity.selected.length; i++) {
		
			if (activity.selected[i] == 1) {
				try {
					String src="";
					String fname = "";
					String dest ="";
						// src is the parent folder and fname keeps its leading slash.
						// "/data/app/x/base.apk" gives "/data/app/x" and "/base.apk", so joined
						// paths contain "//".
						src = activity.apps.get(i).getSourceDir().substring(0,
						activity.apps.get(i).getSourceDir().lastIndexOf('/'));
						fname = activity.apps.get(i).getSourceDir().substring(activity.apps.get(i).getSourceDir().lastIndexOf('/'));
						dest =BackupPaths.backupPath;
						try
						{
							File f=new File(dest);
							if(!f.exists()){
								f.mkdirs();
							}
			      
		            // A failure for one APK is logged, left out of the share, and the loop continues with the next.
		            try (InputStream in = new FileInputStream(src + "/" + fname);        
		            // The copy is named after the package, as on newer devices every APK is base.apk.
		            OutputStream out = new FileOutputStream(dest + "/" + activity.apps.get(i).getPackageName() + ".apk")) {
		        
		            
		            byte[] buf = new byte[1024];
		            int len;
		            while ((len = in.read(buf)) != -1){
		                out.write(buf, 0, len);
		            }
		            out.flush();
		            }
		            copied[i] = true;
		            
		            
		            
		           
		        
		        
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

		
	 	
		ArrayList<Uri> uris= new ArrayList<Uri>();
		for (int i = 0; i < activity.selected.length; i++) {
			if (activity.selected[i] == 1 && copied[i]) {
				// This names the same file the copy wrote.
				File fileToShare= new File(BackupPaths.backupPath+"/"+
						activity.apps.get(i).getPackageName()+".apk");
						uris.add(Uri.fromFile(fileToShare));
			}
			
		}
		// With nothing ticked, the chooser still opens with an empty stream list.
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);   
		intent.setType("*/*");   
		intent.putExtra(Intent.EXTRA_SUBJECT, "App Backup & share");
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris); 
		 activity.startActivity(Intent.createChooser(intent, "Share File"));
	}
}
