/*
 * Reads results only from the views, as a user would see them. It asserts nothing, so it passes
 * whatever the list shows.
 */
package com.midevex.appbackupshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import promo.PromoFeedServer;

/**
 * Starts the app as a user does, with Robolectric as the device: each file of -Dapks=DIR is installed
 * as a user app named after the file, the promo feed stand-in serves the sample feed, Splash is
 * launched and the app list it opens is printed. Run with: mvn test -Dtest=LaunchApp -Dapks=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		// -Dapks must name an existing folder: without it, new File throws NullPointerException,
		// and listFiles gives null for a path that is not a folder.
		for (File apk : new File(System.getProperty("apks")).listFiles()) {
			// Only a trailing .apk is removed: notes.apk gives the package name notes.
			String packageName = apk.getName().replaceFirst("\\.apk$", "");
			// A version name is given because the list leaves out packages whose versionName is
			// null.
			TestApps.install(packageName, null, apk.getPath(), "1.0", 0);
		}
		PromoFeedServer.start(PromoFeedServer.SAMPLE_FEED);

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_DELAY_MS));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The list is built from the intent Splash started, so it starts just as Splash asked.
		ApplicationList list = Robolectric.buildActivity(ApplicationList.class, next).setup().get();

		int count = list.adapter.getCount();
		System.out.println("App Backup & Share: " + count + " apps");
		for (int i = 0; i < count; i++) {
			View row = TestApps.row(list, i, null);
			// A row counts as ticked when its tick mark was drawn from the checked drawable.
			boolean ticked = shadowOf(((ImageView) row.findViewById(R.id.tickMark)).getDrawable()).getCreatedFromResId() == R.drawable.checkbox_checked;
			System.out.println((ticked ? "[x] " : "[ ] ") + ((TextView) row.findViewById(R.id.appName)).getText()
					+ "  " + ((TextView) row.findViewById(R.id.size)).getText());
		}
		System.out.println("Backup folder: " + BackupPaths.backupPath);
	}
}
