/*
 * The start, not a test: under Robolectric it does the host's part, opening the launcher activity
 * that the manifest names and saving what its screen shows as a PNG at the path given.
 * Run by `mvn -q test-compile exec:exec@start`.
 */
package com.cydedor.OtonaNurieFugaku02;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land")
public class Start {
	public static void main(String[] args) {
		// The test runs in Robolectric's own class loader: the path goes over as a system property.
		System.setProperty("screen", args[0]);
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Opens the activity that the manifest names as the launcher, as the host does. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		String screenPath = System.getProperty("screen");
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(screenPath)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(screenPath);
	}
}
