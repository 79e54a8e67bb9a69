/*
 * Robolectric tests of the dialog that back press opens on the app list: its Cancel and Exit
 * buttons, four promo tiles filled from an XML feed, and the view intent a tile tap starts. For
 * the whole class, PromoFeedServer serves the feed from a temporary folder, and the JVM's proxy
 * settings route the app's HTTP requests to it. ApplicationList.appsList is static and shared, so
 * each test clears it first and makes AsyncTask background work run inline.
 */
package com.midevex.appbackupshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import promo.PromoFeedServer;

/** The exit dialog, the promo feed on its tiles, and a tap on a tile. */
@RunWith(RobolectricTestRunner.class)
public class ExitPromoTest {
	@ClassRule
	public static TemporaryFolder feed = new TemporaryFolder();
	private static HttpServer server;

	@BeforeClass
	public static void serveFeed() throws Exception {
		// The sample feed is copied rather than served in place, so short.xml can be added beside
		// it without touching SAMPLE_FEED.
		for (File file : PromoFeedServer.SAMPLE_FEED.listFiles()) {
			Files.copy(file.toPath(), new File(feed.getRoot(), file.getName()).toPath());
		}
		// One entry whose image path is not in the folder, so the server answers 404 for it; the
		// last test uses it.
		Files.writeString(new File(feed.getRoot(), "short.xml").toPath(), "<apps><app><image>http://promo.example/gone.png</image>"
				+ "<name>No Image</name><url>http://promo.example/no-image</url></app></apps>");
		// Started once for the class; start also sets the proxy properties that send the app's
		// requests here.
		server = PromoFeedServer.start(feed.getRoot());
	}

	@AfterClass
	public static void stopFeed() {
		// stop(0) closes the server without waiting for open exchanges to finish.
		server.stop(0);
	}

	@Before
	public void fetchInline() {
		// The list is static, so an earlier test's feed would otherwise still be there; the
		// offline test needs it null at the start.
		ApplicationList.appsList = null;
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	private static Dialog pressBack(ApplicationList activity) {
		activity.onBackPressed();
		// The dialog opened by back press is the latest one shown.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void cancelKeepsTheListAndExitEndsIt() {
		ApplicationList activity = Robolectric.buildActivity(ApplicationList.class).setup().get();

		Dialog dialog = pressBack(activity);
		assertTrue(dialog.isShowing());
		// Cancel dismisses the dialog and leaves the activity running, so a second back press can
		// open it again.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		dialog = pressBack(activity);
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogTilesShowTheFeedInItsOrder() {
		Dialog dialog = pressBack(Robolectric.buildActivity(ApplicationList.class).setup().get());

		int[] names = {R.id.app1name, R.id.app2name, R.id.app3name, R.id.app4name};
		int[] tiles = {R.id.app1, R.id.app2, R.id.app3, R.id.app4};
		// The names follow the sample feed's order, with tile i taking entry i.
		List<String> expected = List.of("Photo Vault", "Battery Saver", "File Manager", "Quick Notes");
		for (int i = 0; i < 4; i++) {
			assertEquals(expected.get(i), ((TextView) dialog.findViewById(names[i])).getText().toString());
			// A bitmap on each tile shows its image was fetched and decoded.
			assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(tiles[i])).getDrawable()).getBitmap());
		}
	}

	@Test
	public void tappingATileOpensItsUrl() {
		ApplicationList activity = Robolectric.buildActivity(ApplicationList.class).setup().get();

		// app3 is the third tile, index 2, so it opens the third feed entry's url.
		pressBack(activity).findViewById(R.id.app3).performClick();

		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://promo.example/file-manager", view.getDataString());
	}

	@Test
	public void offlineTheFeedIsNotReadAndTilesTakeNoTaps() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetworkChecker reports offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		Dialog dialog = pressBack(Robolectric.buildActivity(ApplicationList.class).setup().get());

		// The feed is never fetched, so the list stays null.
		assertNull(ApplicationList.appsList);
		// The tiles get no click listeners when offline.
		assertFalse(dialog.findViewById(R.id.app1).hasOnClickListeners());
	}

	@Test
	public void laterFeedReplacesTheListAndKeepsAnEntryWhoseImageFails() {
		AppListXmlParser parser = new AppListXmlParser();
		// parseXmlData is called outside any activity, and the list is filled by the time it
		// returns.
		parser.parseXmlData("http://promo.example/apps.xml");
		assertEquals(4, ApplicationList.appsList.size());

		// A second parse, even by a new parser, replaces the static list rather than appending to
		// it: four entries become one.
		new AppListXmlParser().parseXmlData("http://promo.example/short.xml");

		assertEquals(1, ApplicationList.appsList.size());
		PromoApp entry = ApplicationList.appsList.get(0);
		assertEquals("No Image", entry.getAppName());
		assertEquals("http://promo.example/no-image", entry.getAppUrl());
		// The image fetch got 404, yet the entry is kept, with a null image.
		assertNull(entry.getImage());
	}
}
