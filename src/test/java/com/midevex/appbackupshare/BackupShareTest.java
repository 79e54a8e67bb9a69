/*
 * Robolectric tests of the list screen's Backup and Share buttons. Three user packages, each with
 * its own base.apk of a different size, are registered, rows are ticked through their tick marks,
 * and the buttons are clicked. Results are read straight from the BackupPaths folder, with each
 * copy compared byte for byte to its source APK, and from the chooser intent the activity starts.
 * AsyncTask background work runs inline on the test thread.
 */
package com.midevex.appbackupshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Backup and Share copy the ticked apps through the list screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class BackupShareTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private File alpha;
	private File beta;
	private File gamma;
	private ApplicationList activity;

	@Before
	public void launchWithThreeApps() throws Exception {
		// The backup folder lies outside the rule's temporary folder, so copies left by an earlier
		// test are deleted first; otherwise backedUp() would count them.
		File backups = new File(BackupPaths.backupPath);
		if (backups.exists()) {
			for (File file : backups.listFiles()) {
				file.delete();
			}
		}
		// As on newer devices, each package's APK is base.apk in a folder of its own.
		alpha = TestApps.apk(temp.newFolder("com.example.alpha-1"), "base.apk", 3000);
		// All three files share one name, so only the package name can tell their backups apart;
		// the sizes 3000, 2000 and 1000 keep their bytes distinct.
		beta = TestApps.apk(temp.newFolder("com.example.beta-1"), "base.apk", 2000);
		gamma = TestApps.apk(temp.newFolder("com.example.gamma-1"), "base.apk", 1000);
		TestApps.install("com.example.alpha", "Alpha", alpha.getPath(), "1", 0);
		TestApps.install("com.example.beta", "Beta", beta.getPath(), "1", 0);
		TestApps.install("com.example.gamma", "Gamma", gamma.getPath(), "1", 0);
		activity = Robolectric.buildActivity(ApplicationList.class).setup().get();
		// Set after setup, so it governs the tasks the button clicks start: doInBackground runs
		// inline, while AsyncTask still delivers its result through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	private void tick(int position) {
		TestApps.row(activity, position, null).findViewById(R.id.tickMark).performClick();
	}

	private static Set<String> backedUp() {
		// A sorted set of the names in the backup folder, so the assertions ignore listing order.
		return new TreeSet<>(List.of(new File(BackupPaths.backupPath).list()));
	}

	private static void assertCopied(File apk, String backupName) throws Exception {
		// Byte equality with the source shows a full copy of the right APK, since the three inputs
		// differ in size.
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(BackupPaths.backupPath, backupName).toPath()));
	}

	@Test
	public void backupCopiesTheTickedApksBehindAProgressDialog() throws Exception {
		// Rows follow label order (0 Alpha, 1 Beta, 2 Gamma), so this ticks alpha and gamma.
		tick(0);
		tick(2);

		activity.findViewById(R.id.backupButton).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog is already up before the looper runs, while the task's completion is
		// still queued.
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		shadowOf(Looper.getMainLooper()).idle();

		// Once the queued work runs, the dialog is dismissed and exactly the two ticked packages
		// are in the folder, each named as its package plus .apk.
		assertFalse(progress.isShowing());
		assertEquals(Set.of("com.example.alpha.apk", "com.example.gamma.apk"), backedUp());
		assertCopied(alpha, "com.example.alpha.apk");
		assertCopied(gamma, "com.example.gamma.apk");
	}

	@Test
	public void backupAndShareGoOnPastAMissingApk() throws Exception {
		tick(0);
		tick(1);
		// Deleting the source after launch makes alpha's copy fail, while beta's copy must still
		// happen.
		alpha.delete();

		activity.findViewById(R.id.backupButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Set.of("com.example.beta.apk"), backedUp());
		assertCopied(beta, "com.example.beta.apk");

		// Share reuses the ticks left from the backup; its EXTRA_STREAM lists only beta, so the
		// missing APK gets no Uri either.
		activity.findViewById(R.id.shareButton).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(List.of(Uri.fromFile(new File(BackupPaths.backupPath, "com.example.beta.apk"))), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareCopiesTheTickedApksAndOffersTheirUris() throws Exception {
		tick(1);
		tick(2);

		// No looper idle follows, so the copying and the chooser start are done by the time the
		// click returns.
		activity.findViewById(R.id.shareButton).performClick();

		assertEquals(Set.of("com.example.beta.apk", "com.example.gamma.apk"), backedUp());
		assertCopied(beta, "com.example.beta.apk");
		assertCopied(gamma, "com.example.gamma.apk");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// The entries are file Uris into the backup folder, in row order.
		assertEquals(List.of(Uri.fromFile(new File(BackupPaths.backupPath, "com.example.beta.apk")), Uri.fromFile(new File(BackupPaths.backupPath, "com.example.gamma.apk"))),
				send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}
}
