package com.cydedor.OtonaNurieFugaku02.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cydedor.OtonaNurieFugaku02.R;
import com.cydedor.OtonaNurieFugaku02.db.PrefBase;
import com.cydedor.OtonaNurieFugaku02.view.MyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void forgetCachedPreferences() {
		// PrefBase keeps the first preferences it is given; each test has a new application.
		ReflectionHelpers.setStaticField(PrefBase.class, "mSettings", null);
		ReflectionHelpers.setStaticField(PrefBase.class, "mEditor", null);
	}

	/** Opens the activity that the manifest names as the launcher, as the host does. */
	private static MainActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Whether the drawable shows the pixels of the given drawable resource. */
	private static boolean shows(Drawable drawable, int resId) {
		return ((BitmapDrawable) drawable).getBitmap()
				.sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId));
	}

	@Test
	public void startShowsFirstPageWithRedPaintPicked() throws Exception {
		MainActivity activity = launch();
		ImageView nurie = activity.findViewById(R.id.nurie);
		ImageView sample = activity.findViewById(R.id.sampleView);
		MyView view = activity.findViewById(R.id.myview);

		assertTrue(shows(nurie.getDrawable(), R.drawable.c01));
		assertTrue(shows(sample.getDrawable(), R.drawable.c01_b));
		assertEquals(0, sample.getImageAlpha());
		assertTrue(shows(activity.findViewById(R.id.e_1).getBackground(), R.drawable.e_red2));
		assertEquals(Color.parseColor("#10FF0000"), view.getColor());
		assertEquals(14, view.getStrokeWidth());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void reviewIsAskedFromTheThirdStartUntilNeverAgain() throws Exception {
		launch();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		MainActivity third = launch();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(third.getString(R.string.review_request), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(third).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(third.getString(R.string.google_play_link), store.getDataString());

		ShadowAlertDialog.reset();
		launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.reset();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
