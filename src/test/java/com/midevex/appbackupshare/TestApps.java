/*
 * Helpers shared by the tests. install registers a package with Robolectric's package manager, row
 * binds one list row through the adapter, and apk writes a file whose contents can be compared
 * byte for byte after a copy.
 */
package com.midevex.appbackupshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Puts apps on the Robolectric device as the package manager reports installed ones. */
final class TestApps {
	private TestApps() {
	}

	/**
	 * flags go straight into ApplicationInfo, so passing FLAG_SYSTEM registers a system app.
	 */
	static void install(String packageName, String label, String sourceDir, String versionName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = sourceDir;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Binds row position of the launched list through the app's own adapter, reusing recycled if given. */
	static View row(ApplicationList activity, int position, View recycled) {
		ListView listView = activity.findViewById(R.id.listView);
		// Passing the previous view as recycled makes getView rebind into it, the path a scrolling
		// ListView takes.
		return listView.getAdapter().getView(position, recycled, listView);
	}

	/** Writes an APK stand-in of the given size whose bytes differ from file to file. */
	static File apk(File dir, String name, int size) throws IOException {
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++) {
			// The cast keeps the low 8 bits: for i = 1 the byte is 31 plus the name's hash. Files
			// with the same name share this pattern and differ only in length.
			bytes[i] = (byte) (i * 31 + name.hashCode());
		}
		// Creates any missing parent folders before writing.
		dir.mkdirs();
		return Files.write(new File(dir, name).toPath(), bytes).toFile();
	}
}
