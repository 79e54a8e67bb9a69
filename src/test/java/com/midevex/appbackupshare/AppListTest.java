/*
 * Robolectric tests that drive the launcher and the app list activity on a simulated device.
 * TestApps registers packages and writes APK files under a temporary folder, launchList takes
 * ApplicationList through its full start-up, and rows are bound through the list's own adapter.
 * Each test checks one outcome: Splash's delayed hand-off, which apps appear and in what order,
 * tick state, the ad log and banner slot, and InstalledAppScanner's split by storage location.
 */
package com.midevex.appbackupshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start, the app list, ticking, ads and the scanner's filters. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * setup() runs create, start, resume and visible. Every test installs its packages before
	 * calling this.
	 */
	private ApplicationList launchList() {
		return Robolectric.buildActivity(ApplicationList.class).setup().get();
	}

	@Test
	public void splashStartsTheAppListAfterItsDelay() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Nothing is started while the delay is still pending.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Advancing the paused main looper by exactly the delay runs the posted launcher.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_DELAY_MS));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ApplicationList.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void listShowsUserAppsSortedByNameWithSizeAndLocation() throws Exception {
		File data = new File(temp.getRoot(), "data/app");
		TestApps.install("com.example.zeta", "zeta", TestApps.apk(data, "zeta.apk", 1536).getPath(), "1.0", 0);
		TestApps.install("com.example.alpha", "Alpha", TestApps.apk(data, "alpha.apk", 10).getPath(), "2.1", 0);
		TestApps.install("com.example.beta", "beta", TestApps.apk(data, "beta.apk", 10).getPath(), "1", 0);
		// A FLAG_SYSTEM app must be left out of the list.
		TestApps.install("com.example.system", "System", TestApps.apk(data, "system.apk", 10).getPath(), "1", ApplicationInfo.FLAG_SYSTEM);
		// A package with a null versionName must be left out too, even though Aaa would otherwise
		// sort first.
		TestApps.install("com.example.noversion", "Aaa", TestApps.apk(data, "none.apk", 10).getPath(), null, 0);

		ApplicationList activity = launchList();

		List<String> names = new ArrayList<>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			names.add(((TextView) TestApps.row(activity, i, null).findViewById(R.id.appName)).getText().toString());
		}
		// Only the three user apps that have a version name remain, ordered by label.
		assertEquals(List.of("Alpha", "beta", "zeta"), names);
		// Row 2 is zeta, 1536 bytes: 1536 / 1024 gives 1.5KB, and because its APK sits under
		// data/app it reports Phone memory.
		assertEquals("Size :1.5KB (Phone memory)", ((TextView) TestApps.row(activity, 2, null).findViewById(R.id.size)).getText().toString());
	}

	@Test
	public void tickMarkTicksAndUnticksItsRow() throws Exception {
		TestApps.install("com.example.one", "One", TestApps.apk(temp.getRoot(), "one.apk", 10).getPath(), "1", 0);
		ApplicationList activity = launchList();
		View row = TestApps.row(activity, 0, null);

		row.findViewById(R.id.tickMark).performClick();
		// Rebinding into the same row view shows whether getView reads the tick back from
		// selected.
		row = TestApps.row(activity, 0, row);
		// selected holds one flag per position: 1 for ticked and 0 for not.
		assertEquals(1, activity.selected[0]);
		assertEquals(R.drawable.checkbox_checked, shadowOf(((ImageView) row.findViewById(R.id.tickMark)).getDrawable()).getCreatedFromResId());
		assertEquals(activity.getColor(R.color.list_select), ((ColorDrawable) row.getBackground()).getColor());

		row.findViewById(R.id.tickMark).performClick();
		row = TestApps.row(activity, 0, row);
		assertEquals(0, activity.selected[0]);
		assertEquals(R.drawable.checkbox_unchecked, shadowOf(((ImageView) row.findViewById(R.id.tickMark)).getDrawable()).getCreatedFromResId());
		assertEquals(activity.getColor(R.color.list_normal), ((ColorDrawable) row.getBackground()).getColor());
	}

	@Test
	public void interstitialShowsOnceLoadedAndBannerFillsItsSlot() {
		ActivityController<ApplicationList> controller = Robolectric.buildActivity(ApplicationList.class).setup();
		// Runs the onAdLoaded callback that InterstitialAd.loadAd posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();

		// Exactly one show is logged across the load, the pause and the resume.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		LinearLayout banner = controller.get().findViewById(R.id.banner);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void interstitialStaysHiddenWhenBackComesFirst() {
		// create() only, so the activity never reaches resume.
		ActivityController<ApplicationList> controller = Robolectric.buildActivity(ApplicationList.class).create();
		// Back is pressed before the looper runs the posted load callback, so a load that finishes
		// after back press must show nothing.
		controller.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}

	@Test
	public void scannerFiltersBySdCardAndPhoneMemoryAndShowsSizes() throws Exception {
		// 3,500,000 bytes under mnt/asec: 3,500,000 / 1,048,576 is about 3.34, shown as 3.3MB with
		// location SD Card.
		String sd = TestApps.apk(new File(temp.getRoot(), "mnt/asec"), "sd.apk", 3_500_000).getPath();
		String phone = TestApps.apk(new File(temp.getRoot(), "data/app"), "phone.apk", 1536).getPath();
		TestApps.install("com.example.sd", "Sd", sd, "1", 0);
		TestApps.install("com.example.phone", "Phone", phone, "1", 0);
		ApplicationList activity = launchList();
		InstalledAppScanner scanner = new InstalledAppScanner();

		List<InstalledApp> sdApps = scanner.getUserInstalledSDCardApps(activity);
		List<InstalledApp> phoneApps = scanner.getUserInstalledPhoneMemoryApps(activity);
		assertEquals(1, sdApps.size());
		assertEquals(sd, sdApps.get(0).getSourceDir());
		assertEquals(1, phoneApps.size());
		assertEquals(phone, phoneApps.get(0).getSourceDir());

		List<InstalledApp> all = scanner.getUserInstalledApps(activity);
		// Sorting by name puts Phone before Sd, which the index checks below rely on.
		all.sort(new AppNameComparator(activity));
		assertEquals("Phone memory", all.get(0).getLocation());
		assertEquals("1.5KB", all.get(0).getSize());
		assertEquals("SD Card", all.get(1).getLocation());
		assertEquals("3.3MB", all.get(1).getSize());
	}
}
