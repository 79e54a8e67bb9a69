/*
 * Main screen listing the user's installed apps with tick boxes, backed by the package-shared
 * fields apps, selected, adapter, dialog and interstitialAd that the adapter, listeners and tasks
 * read and write. onCreate measures the screen, builds the pulse animation, makes the backup
 * folder, wires the backup and share buttons, then loads and sorts the apps. It sizes selected to
 * match, attaches the adapter, starts the promo fetch when online and loads an interstitial.
 * onResume reloads the list per sourceFilter, clears the ticks and swaps in a fresh banner. Back
 * shows a custom exit dialog.
 */
package com.midevex.appbackupshare;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplicationList extends Activity {
	
	public  static String bannerAdUnitId="YOUR_BANNER_AD_UNIT_ID";
	private  String interstitialAdUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Index-aligned with selected and with list positions; replaced rather than edited on each
	 * reload.
	 */
	ArrayList<InstalledApp> apps ;
	private ArrayList<InstalledApp> appsCopy;
	private InstalledAppScanner finder;
	
	/* 0 - IS_MOVABLE, 1 - PHONE, 2 - SDCARD, 3 - ALL */
	
	private int viewMode=1;
	private String filterLabel="";
	/**
	 * One flag per entry in apps: 0 unticked, 1 ticked, toggled by CheckboxClickListener and read
	 * by the backup and share code.
	 */
	int[] selected ;
	AppListAdapter adapter;		
	/**
	 * Chooses the loader in onResume: 0 movable, 1 phone memory, 2 SD card, 3 all; any other value
	 * keeps the current list. onCreate sets 3.
	 */
	private int sourceFilter=0;
	
	private ListView listView;	
	
	private AdView adView;
	private Animation pulseAnimation;
	
	private NetworkChecker connectionChecker;
	
	private int screenHeight;
	private int screenWidth;
	/**
	 * Promo entries for the exit dialog tiles; onBackPressed uses them only when at least four are
	 * present.
	 */
	public  static List<PromoApp> appsList;
	/**
	 * Created in onBackPressed and dismissed by CancelClickListener and ExitClickListener, so
	 * those listeners depend on it having been created first.
	 */
	Dialog dialog ;
	private boolean loadOnStart=true;
	/**
	 * Must run after apps and selected exist, because the adapter reads both from this activity on
	 * every bind.
	 */
	protected void displayApplications(){
		try{
		
			adapter=new AppListAdapter(this,this);
			listView.setAdapter(adapter);
		}catch(Exception e){
			Log.e("ApplicationList--displayApplications()",e.getMessage());
		}
	}
	
	/**
	 * Cleared when the exit dialog opens, so InterstitialLoadListener, which checks for null,
	 * won't show an ad that finishes loading afterwards.
	 */
	InterstitialAd interstitialAd;
	@Override
	public void onBackPressed() {
		 // super.onBackPressed is not called, so pressing back alone does not close the screen.
		 try{
			 interstitialAd=null;
			 this.dialog=new Dialog(this);
			 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 dialog.setContentView(R.layout.exit_layout);
			 // Back presses and outside taps can't dismiss it, which leaves the cancel and exit
			 // buttons as the way out.
			 dialog.setCancelable(false);			 
			 dialog.show();
			 	
			 RelativeLayout root= (RelativeLayout)dialog.findViewById(R.id.rootLayout);
			 LinearLayout info= (LinearLayout)dialog.findViewById(R.id.appsbg); 
			 ImageView cancelBtn=(ImageView)dialog.findViewById(R.id.cancel);
			 ImageView exitBtn=(ImageView)dialog.findViewById(R.id.exit);
			 ImageView app1=(ImageView)dialog.findViewById(R.id.app1);
			 ImageView app2=(ImageView)dialog.findViewById(R.id.app2);
			 ImageView app3=(ImageView)dialog.findViewById(R.id.app3);
			 ImageView app4=(ImageView)dialog.findViewById(R.id.app4);
			 
			 TextView app1name=(TextView)dialog.findViewById(R.id.app1name);
			 TextView app2name=(TextView)dialog.findViewById(R.id.app2name);
			 TextView app3name=(TextView)dialog.findViewById(R.id.app3name);
			 TextView app4name=(TextView)dialog.findViewById(R.id.app4name);
			 
			 if(appsList!=null && appsList.size()>=4){
				 app1name.setText(appsList.get(0).getAppName());
				 app2name.setText(appsList.get(1).getAppName());
				 app3name.setText(appsList.get(2).getAppName());
				 app4name.setText(appsList.get(3).getAppName());
			 }
			 // Sizes are scaled from a 480x800 reference with integer math, multiplying before
			 // dividing: on 1080x1920 the root becomes 1080*450/480 = 1012 by 1920*750/800 = 1800.
			 root.setLayoutParams(new FrameLayout.LayoutParams(screenWidth*450/480, screenHeight*750/800));	
			 
			 
			
			 // On 1080x1920 the exit button is 675 by 276 at left 135, top 1080; cancel below it
			 // is 675 by 300 at top 1320.
			 RelativeLayout.LayoutParams exitBtnParams=new RelativeLayout.LayoutParams(screenWidth*300/480, screenHeight*115/800);
			 exitBtnParams.setMargins(screenWidth*60/480,screenHeight*450/800,0, 0);	
			 exitBtn.setLayoutParams(exitBtnParams);
			 
			 RelativeLayout.LayoutParams cancelBtnParams=new RelativeLayout.LayoutParams(screenWidth*300/480, screenHeight*125/800);
			 cancelBtnParams.setMargins(screenWidth*60/480,screenHeight*550/800,0, 0);				 
			 cancelBtn.setLayoutParams(cancelBtnParams);
			 
			 // Full width and width/1.1 tall, truncated by the int cast: a width of 1080 gives
			 // 981.
			 RelativeLayout.LayoutParams infoParams=new RelativeLayout.LayoutParams(screenWidth,(int) (screenWidth/1.1));
				 infoParams.setMargins(screenWidth/50, 0, screenWidth/50,0);	 
				 info.setLayoutParams(infoParams); 
				 // Tiles are placed in a 2x2 grid only when online; offline they keep the layout
				 // file's placement. On 1080x1920 each is 360 by 384, at left 54 or 594 and top
				 // 120 or 504.
				 if(connected){ 
					 RelativeLayout.LayoutParams atLayoutParams1=new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);	
						atLayoutParams1.setMargins(screenWidth/20,screenWidth/9,0,0);	
						app1.setLayoutParams(atLayoutParams1);
						
						 RelativeLayout.LayoutParams atLayoutParams2=new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);					
						atLayoutParams2.setMargins(screenWidth/2+screenWidth/20, screenWidth/9,0,0);
						app2.setLayoutParams(atLayoutParams2);
						
						 RelativeLayout.LayoutParams atLayoutParams3=new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);					
						atLayoutParams3.setMargins(screenWidth/20,screenWidth/9+screenHeight/5,0,0);
						app3.setLayoutParams(atLayoutParams3); 
						
						 RelativeLayout.LayoutParams atLayoutParams4=new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);					
						atLayoutParams4.setMargins(screenWidth/20+screenWidth/2,screenWidth/9+screenHeight/5,0,0);
						app4.setLayoutParams(atLayoutParams4);
				 }
				 
				 // Labels are placed regardless of connection: the first row 15 pixels from the
				 // top, the second at height/2.1, which is 914 on a 1920-pixel screen.
				 RelativeLayout.LayoutParams atLayoutParams11=new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);	
					atLayoutParams11.setMargins(screenWidth/25,15,0,0);	
					app1name.setLayoutParams(atLayoutParams11);
					
					 RelativeLayout.LayoutParams atLayoutParams12=new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);					
					atLayoutParams12.setMargins(screenWidth/2+screenWidth/25, 15,0,0);
					app2name.setLayoutParams(atLayoutParams12);
					
					 RelativeLayout.LayoutParams atLayoutParams13=new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);					
					atLayoutParams13.setMargins(screenWidth/25, (int) (screenHeight/2.1),0,0);
					app3name.setLayoutParams(atLayoutParams13); 
					
					 RelativeLayout.LayoutParams atLayoutParams14=new RelativeLayout.LayoutParams(screenWidth/3, screenHeight/5);					
					atLayoutParams14.setMargins(screenWidth/25+screenWidth/2,(int) (screenHeight/2.1),0,0);
					app4name.setLayoutParams(atLayoutParams14);					 
						 
					// This guards the four get calls. With fewer than four promo apps,
					// the tiles keep their layout images.
					if(appsList!=null && appsList.size()>=4){
						app1.setImageBitmap(appsList.get(0).getImage());
					 	app2.setImageBitmap(appsList.get(1).getImage());
					 	app3.setImageBitmap(appsList.get(2).getImage());
					 	app4.setImageBitmap(appsList.get(3).getImage());
					 }
					 
					 // All four tiles share the one pulseAnimation built in onCreate.
					 app1.startAnimation(pulseAnimation);
					 app2.startAnimation(pulseAnimation);
					 app3.startAnimation(pulseAnimation);
					 app4.startAnimation(pulseAnimation);
					 
					  
					 // Without a connection or four promos the tiles get no click listener, so
					 // tapping them does nothing.
					 if(connected){
					 if(appsList!=null && appsList.size()>=4){
						 app1.setOnClickListener(new PromoOneClickListener(this));
						 app2.setOnClickListener(new PromoTwoClickListener(this));
						 app3.setOnClickListener(new PromoThreeClickListener(this));
						 app4.setOnClickListener(new PromoFourClickListener(this));
					 }
					 }
			 
			 cancelBtn.setOnClickListener(new CancelClickListener(this));			 
			 exitBtn.setOnClickListener(new ExitClickListener(this));			 
		 }catch(Exception e){
			
		 }
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	try{	
		
		setContentView(R.layout.application_list);
		 // Screen size is read first because every exit dialog measurement in onBackPressed scales
		 // from these two values.
		 DisplayMetrics metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    this.screenHeight = metrics.heightPixels;
		    this.screenWidth = metrics.widthPixels;
		    // Shrinks to 90% about the view's centre over 300 ms and reverses forever, so one full
		    // pulse lasts 600 ms.
		    pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		    pulseAnimation.setDuration(300);
		    pulseAnimation.setInterpolator(new LinearInterpolator());
		    pulseAnimation.setRepeatCount(Animation.INFINITE);
		    pulseAnimation.setRepeatMode(Animation.REVERSE);   
		File file=new File(BackupPaths.backupPath);
		if(!file.exists()){
		file.mkdirs();
		}
		 this.viewMode=1;
		 // 3 makes onResume reload every user app.
		 sourceFilter=3;
		
		listView=(ListView)findViewById(R.id.listView);
		
		View backupBtn=findViewById(R.id.backupButton);
		backupBtn.setOnClickListener(new BackupClickListener(this));
		View shareBtn=findViewById(R.id.shareButton);
		shareBtn.setOnClickListener(new ShareClickListener(this));
		finder=new InstalledAppScanner();		
		apps=finder.getUserInstalledApps(this);		
		appsCopy=apps;		
		// Sorting happens before selected is sized and the adapter attached, so the flag indexes
		// follow the alphabetical order shown.
		java.util.Collections.sort(apps, new AppNameComparator(this));			
		selected=new int[apps.size()];
		this.displayApplications();		
		connectionChecker=new NetworkChecker(getApplicationContext());		
		 // This result gates both the promo fetch here and the tile layout and tile clicks in
		 // onBackPressed.
		 connected=connectionChecker.isConnectingToInternet();
		if(connected){
		FetchAppsTask fetchAppsTask=new FetchAppsTask(this);
		fetchAppsTask.execute("");
		}
		// InterstitialLoadListener shows the ad as soon as it loads.
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialAdUnitId);
		interstitialAd.setAdListener(new InterstitialLoadListener(this));
		 AdRequest adRequest = new AdRequest.Builder().build();
		 // Load the interstitial ad
			interstitialAd.loadAd(adRequest);			
		
	}catch(Exception ex){
		Log.e("ApplicationList--onCreate:",ex.getMessage());
	}
		super.onCreate(savedInstanceState);
	}	
	
	/**
	 * Stays false until onCreate asks NetworkChecker; it is not checked again later.
	 */
	private Boolean connected=false;
	@Override
	protected void onResume() {
		// Also runs right after onCreate, so the list is loaded twice at start; each resume picks
		// up apps installed or removed in the meantime.
		super.onResume();
		try {
			if (sourceFilter == 0) {
				this.apps = finder.getUserInstalledMovableApps(this);
			} else if (sourceFilter == 1) {
				this.apps = finder.getUserInstalledPhoneMemoryApps(this);
			} else if (sourceFilter == 2) {
				this.apps = finder.getUserInstalledSDCardApps(this);
			} else if (sourceFilter == 3) {
				this.apps = finder.getUserInstalledApps(this);
			}
			java.util.Collections.sort(this.apps, new AppNameComparator(this));
			// Every resume clears all ticks and resizes the flags to the new list, keeping
			// selected the same length as apps.
			selected = new int[this.apps.size()];
			this.adapter.notifyDataSetChanged();
			
			LinearLayout layout=(LinearLayout)findViewById(R.id.banner);
			// The banner from an earlier resume gives way to the new one.
			if (adView != null) {
				layout.removeView(adView);
				adView.destroy();
			}
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(bannerAdUnitId);		
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			
			adView.loadAd(adRequest);
		} catch (Exception ex) {
			Log.e("Applications List -- onResume()", ex.getMessage());
		}
	}		
}
