/*
 * Drives MainActivity end to end under Robolectric. Each test launches it through Start.launch, as
 * the host would, then acts through clicks, touch strokes, dialog buttons and activity results.
 * The helpers connect the pieces: click and press idle the main looper so posted work has run
 * before anything is asserted, shows compares a drawable pixel for pixel with a resource, and
 * painted reads the alpha of MyView's bitmap. PrefBase's static cache is cleared before each test,
 * because launch counts, kept pages and review answers live in preferences. The storage tests
 * mount external storage and make writes fail by putting a plain file where the save folder goes.
 */
package com.cydedor.OtonaNurieFugaku02.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cydedor.OtonaNurieFugaku02.R;
import com.cydedor.OtonaNurieFugaku02.Start;
import com.cydedor.OtonaNurieFugaku02.db.PrefBase;
import com.cydedor.OtonaNurieFugaku02.lib.Util;
import com.cydedor.OtonaNurieFugaku02.view.MyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void forgetCachedPreferences() {
		// PrefBase keeps the first preferences it is given; each test has a new application.
		ReflectionHelpers.setStaticField(PrefBase.class, "mSettings", null);
		// The editor is cleared as well as the settings, so neither points at an earlier test's
		// preferences.
		ReflectionHelpers.setStaticField(PrefBase.class, "mEditor", null);
	}

	private static MainActivity launch() throws Exception {
		// The launcher comes from the manifest, so if the launcher were not MainActivity this cast
		// would throw ClassCastException.
		return (MainActivity) Start.launch();
	}

	/** Whether the drawable shows the pixels of the given drawable resource. */
	private static boolean shows(Drawable drawable, int resId) {
		// sameAs compares size, config and every pixel. A drawable that is not a BitmapDrawable
		// throws ClassCastException here rather than returning false.
		return ((BitmapDrawable) drawable).getBitmap()
				.sameAs(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId));
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Work that the click posted to the main looper runs before the caller asserts anything.
		ShadowLooper.idleMainLooper();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Draws a stroke across the painting from (40, y) to (120, y). */
	private static MyView stroke(Activity activity, int y) {
		MyView view = activity.findViewById(R.id.myview);
		// Down at x=40, one move at x=80 and up at x=120, all on the same y, with event times of
		// 0, 10 and 20 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, y, 0));
		return view;
	}

	private static File saveDir() {
		// The tests look for saved files, tmp.png and the share stream in this folder.
		return new File(Environment.getExternalStorageDirectory(), "OtonaNurie/Fugaku02");
	}

	private static boolean painted(Activity activity, int x, int y) {
		// Any pixel that is not fully transparent counts as painted, whatever its colour.
		return Color.alpha(((MyView) activity.findViewById(R.id.myview)).getmBitmap().getPixel(x, y)) > 0;
	}

	@Test
	public void startShowsFirstPageWithRedPaintPicked() throws Exception {
		MainActivity activity = launch();
		ImageView nurie = activity.findViewById(R.id.nurie);
		ImageView sample = activity.findViewById(R.id.sampleView);
		MyView view = activity.findViewById(R.id.myview);

		// The first page shows line art c01 with sample c01_b. The sample starts at alpha 0, so it
		// stays hidden until the slider moves.
		assertTrue(shows(nurie.getDrawable(), R.drawable.c01));
		assertTrue(shows(sample.getDrawable(), R.drawable.c01_b));
		assertEquals(0, sample.getImageAlpha());
		assertTrue(shows(activity.findViewById(R.id.e_1).getBackground(), R.drawable.e_red2));
		// The paint starts as red with alpha 0x10 (16) and stroke width 14. The e_red2 icon marks
		// e_1 as the picked paint.
		assertEquals(Color.parseColor("#10FF0000"), view.getColor());
		assertEquals(14, view.getStrokeWidth());
		// Outside Japan, the ad view is shown and the web banner stays hidden. The 72 ad view
		// still loads its URL.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.webview).getVisibility());
		WebView ad72 = activity.findViewById(R.id.ad_72);
		assertEquals(activity.getString(R.string.ad_kokuban_72_url), shadowOf(ad72).getLastLoadedUrl());
	}

	@Test
	public void startInJapanShowsTheWebBanner() throws Exception {
		Locale before = Locale.getDefault();
		// The default locale is restored in finally so that later tests in the same JVM are not
		// affected.
		Locale.setDefault(Locale.JAPAN);
		try {
			MainActivity activity = launch();
			WebView banner = activity.findViewById(R.id.webview);
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertEquals(activity.getString(R.string.ad_url), shadowOf(banner).getLastLoadedUrl());
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void touchDrawsAStrokeInTheCurrentColourAndWidth() throws Exception {
		MainActivity activity = launch();
		// x=60 lies between the stroke's ends at 40 and 120.
		int pixel = stroke(activity, 100).getmBitmap().getPixel(60, 100);

		assertTrue(Color.alpha(pixel) > 0);
		assertEquals(255, Color.red(pixel));
		assertEquals(0, Color.blue(pixel));
		// Width 14 reaches 7 pixels either side of y=100, so y=105 (5 away) is painted and y=112
		// (12 away) is not.
		assertTrue(painted(activity, 60, 105));
		assertFalse(painted(activity, 60, 112));
		assertFalse(painted(activity, 60, 200));
	}

	@Test
	public void pickingAPaintMarksItAndChangesTheColour() throws Exception {
		MainActivity activity = launch();
		// Picking e_2 gives it the marked e_blue2 icon, returns e_1 to plain e_red, and sets blue
		// with alpha 16.
		click(activity, R.id.e_2);

		assertTrue(shows(activity.findViewById(R.id.e_2).getBackground(), R.drawable.e_blue2));
		assertTrue(shows(activity.findViewById(R.id.e_1).getBackground(), R.drawable.e_red));
		assertEquals(Color.parseColor("#100033FF"), ((MyView) activity.findViewById(R.id.myview)).getColor());
	}

	@Test
	public void paletteOkSetsThePickedColourAndCancelKeepsAll() throws Exception {
		MainActivity activity = launch();
		MyView view = activity.findViewById(R.id.myview);
		// Picking e_6 gives white at alpha 0x80. Cancel in the palette keeps that colour and the
		// marked icon. OK sets alpha 16 and removes e_6's mark.
		click(activity, R.id.e_6);

		click(activity, R.id.palette);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.parseColor("#80FFFFFF"), view.getColor());
		assertTrue(shows(activity.findViewById(R.id.e_6).getBackground(), R.drawable.e_white2));

		click(activity, R.id.palette);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Color.argb(16, 255, 255, 255), view.getColor());
		assertTrue(shows(activity.findViewById(R.id.e_6).getBackground(), R.drawable.e_white));
	}

	@Test
	public void brushCyclesThroughTheWidthsAndIcons() throws Exception {
		MainActivity activity = launch();
		MyView view = activity.findViewById(R.id.myview);
		View fude = activity.findViewById(R.id.fude);

		// Starting from width 14, each click moves on: 28 with icon 03, then 6 with icon 01.
		click(activity, R.id.fude);
		assertEquals(28, view.getStrokeWidth());
		assertTrue(shows(fude.getBackground(), R.drawable.i_fude_03));
		click(activity, R.id.fude);
		assertEquals(6, view.getStrokeWidth());
		assertTrue(shows(fude.getBackground(), R.drawable.i_fude_01));
	}

	@Test
	public void undoRestoresThePictureBeforeTheLastStroke() throws Exception {
		MainActivity activity = launch();
		stroke(activity, 100);
		stroke(activity, 200);

		// Undo removes only the second stroke. The first, at y=100, stays.
		click(activity, R.id.back);
		assertTrue(painted(activity, 60, 100));
		assertFalse(painted(activity, 60, 200));
	}

	@Test
	public void menuButtonHidesAndShowsTheStripAndMovesItself() throws Exception {
		MainActivity activity = launch();
		View onoff = activity.findViewById(R.id.onoff);

		click(activity, R.id.onoff);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.seekBar).getVisibility());
		// Hidden, the button sits at grid y 591; shown, it sits at 421. Both are converted with
		// getDisplayY, as the activity does, so the test holds at any screen size.
		assertEquals(Util.getDisplayY(activity, 591), ((RelativeLayout.LayoutParams) onoff.getLayoutParams()).topMargin);
		assertTrue(shows(onoff.getBackground(), R.drawable.up));

		click(activity, R.id.onoff);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.seekBar).getVisibility());
		assertEquals(Util.getDisplayY(activity, 421), ((RelativeLayout.LayoutParams) onoff.getLayoutParams()).topMargin);
		assertTrue(shows(onoff.getBackground(), R.drawable.down));
	}

	@Test
	public void sliderSetsTheSampleOpacity() throws Exception {
		MainActivity activity = launch();
		((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(128);

		// Progress 128 gives image alpha 128, so the slider value passes through unchanged.
		assertEquals(128, ((ImageView) activity.findViewById(R.id.sampleView)).getImageAlpha());
	}

	@Test
	public void choosingAPageSetsItsLineArtAndSampleAndClearsThePainting() throws Exception {
		MainActivity activity = launch();
		stroke(activity, 100);
		// Load starts SelectActivity. The test then builds that activity from the same intent,
		// because Robolectric does not start it on its own.
		click(activity, R.id.load);
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectActivity.class.getName(), request.getComponent().getClassName());

		SelectActivity select = Robolectric.buildActivity(SelectActivity.class, request).setup().get();
		GridView grid = select.findViewById(R.id.gridview);
		// There are 12 pages. Position 2 is the third page, whose thumbnail is c03_s.
		assertEquals(12, grid.getCount());
		assertTrue(shows(((ImageView) grid.getChildAt(2).findViewById(R.id.img2)).getDrawable(), R.drawable.c03_s));
		grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

		// The result is handed back by hand. It sets page c03 with sample c03_b and clears the
		// stroke made before.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertTrue(shows(((ImageView) activity.findViewById(R.id.nurie)).getDrawable(), R.drawable.c03));
		assertTrue(shows(((ImageView) activity.findViewById(R.id.sampleView)).getDrawable(), R.drawable.c03_b));
		assertFalse(painted(activity, 60, 100));
	}

	/**
	 * Mounts external storage. Robolectric's own media provider follows scoped storage and refuses
	 * the file path (_data) that an app targeting SDK 23 may give; with none, inserts are only recorded.
	 */
	private static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowContentResolver.registerProviderInternal("media", null);
	}

	@Test
	public void saveWritesADatedPngWithTheLineArtAndAddsItToTheMediaStore() throws Exception {
		mountStorage();
		MainActivity activity = launch();
		stroke(activity, 100);
		click(activity, R.id.save);

		File[] saved = saveDir().listFiles();
		assertEquals(1, saved.length);
		// The name is eight digits, a dash, six digits and .png.
		assertTrue(saved[0].getName().matches("\\d{8}-\\d{6}\\.png"));
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		// The corner is opaque white, so the saved PNG is laid over white. At the stroke, faint
		// red over white lowers green below 255.
		assertEquals(Color.WHITE, png.getPixel(5, 5));
		assertTrue(Color.green(png.getPixel(60, 100)) < 255);
		// The bottom edge of page c01's triangle, where the image view puts it.
		ImageView nurie = activity.findViewById(R.id.nurie);
		float[] edge = {120, 115};
		// The point is in the drawable's own pixels. The image matrix maps it to where the view
		// draws it, which is where the saved PNG has it, so the check holds at any scale the view
		// applies.
		nurie.getImageMatrix().mapPoints(edge);
		assertEquals(Color.BLACK, png.getPixel((int) edge[0], (int) edge[1]));

		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// The media store receives one insert, at the external images URI, carrying the file path
		// in the DATA column. The toast shows that path followed by save_ok.
		assertEquals(Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
		assertEquals(saved[0].getPath(), resolver.getInsertStatements().get(0).getContentValues().getAsString(Images.Media.DATA));
		assertEquals(saved[0].getPath() + activity.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveAndShareWithNoStorageWarn() throws Exception {
		// With storage removed, share starts nothing and gives no dialog, while save warns with
		// no_sdcard and creates no folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity activity = launch();

		click(activity, R.id.share);
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(activity, R.id.save);
		assertEquals(activity.getString(R.string.no_sdcard),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(saveDir().exists());
	}

	@Test
	public void shareOffersTheSavedPngThroughAChooser() throws Exception {
		mountStorage();
		MainActivity activity = launch();
		// A file where the folder goes: the write fails, so nothing is offered or added to the media store.
		File blocker = saveDir().getParentFile();
		// An empty file now sits where the folder's parent goes, so the PNG cannot be written.
		new FileOutputStream(blocker).close();
		click(activity, R.id.share);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
		// Deleting the file lets the next share create the folder and succeed.
		blocker.delete();

		click(activity, R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SEND intent. Its stream URI points to a PNG file inside the
		// save folder.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(png.getPath()).isFile());
		assertEquals(saveDir().getPath(), new File(png.getPath()).getParent());
	}

	@Test
	public void keptPageAndPaintingComeBackOnResume() throws Exception {
		mountStorage();
		MainActivity first = launch();
		click(first, R.id.load);
		// The page position goes straight into the result under the "position" extra, as the page
		// chooser's result would carry it.
		shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("position", 2));
		stroke(first, 100);
		File blocker = saveDir().getParentFile();
		new FileOutputStream(blocker).close();
		click(first, R.id.tempSave);
		// While the write is blocked, the keep button leaves keyStr out of the activity's
		// preferences, so nothing is marked as kept.
		assertFalse(first.getPreferences(Activity.MODE_PRIVATE).contains("keyStr"));
		blocker.delete();
		click(first, R.id.tempSave);
		assertTrue(new File(saveDir(), "tmp.png").isFile());
		assertEquals(first.getString(R.string.temp_save_ok), ShadowToast.getTextOfLatestToast());

		MainActivity later = launch();
		// A new launch starts blank. The kept page and painting come back only when select is
		// clicked.
		assertFalse(painted(later, 60, 100));
		click(later, R.id.select);
		assertTrue(shows(((ImageView) later.findViewById(R.id.nurie)).getDrawable(), R.drawable.c03));
		assertTrue(shows(((ImageView) later.findViewById(R.id.sampleView)).getDrawable(), R.drawable.c03_b));
		assertTrue(painted(later, 60, 100));
		assertEquals(later.getString(R.string.temp_load_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resumeWithNothingKeptLeavesThePainting() throws Exception {
		MainActivity activity = launch();
		stroke(activity, 100);
		// Nothing was kept, so select leaves the stroke and page c01 as they are and shows no
		// toast.
		click(activity, R.id.select);

		assertTrue(painted(activity, 60, 100));
		assertTrue(shows(((ImageView) activity.findViewById(R.id.nurie)).getDrawable(), R.drawable.c01));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void backKeyAsksBeforeEnding() throws Exception {
		MainActivity activity = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// Back does not end the activity directly. It asks with end_check, where the negative
		// button keeps the activity and the positive button finishes it.
		activity.dispatchKeyEvent(back);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.end_check), shadowOf(ask).getMessage().toString());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(back);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reviewIsAskedFromTheThirdStartUntilNeverAgain() throws Exception {
		// All launches in one test share the application and its preferences, so each launch adds
		// to the same count. The first two launches ask nothing.
		launch();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		MainActivity third = launch();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(third.getString(R.string.review_request), shadowOf(ask).getMessage().toString());
		// The positive button opens the store link, yet the next launch asks again. Only the
		// neutral button stops the question from coming back.
		press(ask, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(third).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(third.getString(R.string.google_play_link), store.getDataString());

		// reset clears the recorded latest dialog, so the null check after the fifth launch looks
		// only at that launch.
		ShadowAlertDialog.reset();
		launch();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		ShadowAlertDialog.reset();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aPickedPhotoBecomesThePageScaledToFit() throws Exception {
		MainActivity activity = launch();
		stroke(activity, 100);

		// Robolectric hands every picked photo over as a blank 100x100 picture: a square fits the
		// 960x640 grid by its height.
		activity.onActivityResult(987654321, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));
		// The 100x100 picture is scaled by min(960/100, 640/100) = 6.4, which gives 640x640. The
		// painting is cleared.
		Bitmap page = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.nurie)).getDrawable()).getBitmap();
		assertEquals(640, page.getWidth());
		assertEquals(640, page.getHeight());
		assertFalse(painted(activity, 60, 100));
	}

	@Test
	public void showStarPutsAStarWhereItIsAskedAndReusesThirtyStars() throws Exception {
		MainActivity activity = launch();
		MyView view = activity.findViewById(R.id.myview);
		RelativeLayout container = activity.findViewById(R.id.container);
		// The container's last 30 children are taken as the stars, and this one is the first of
		// them.
		ImageView first = (ImageView) container.getChildAt(container.getChildCount() - 30);

		view.showStar(100, 50);
		assertEquals(View.VISIBLE, first.getVisibility());
		// A star at (100, 50) is placed with its left edge at 89 and its top edge at 39, 11 pixels
		// up and to the left of the point.
		assertEquals(89, first.getLeft());
		assertEquals(39, first.getTop());
		assertTrue(shows(first.getDrawable(), R.drawable.star));
		assertNotNull(first.getAnimation());
		for (int i = 1; i < 30; i++) {
			view.showStar(100, 50);
		}
		// This is the 31st call, and it moves the first star again, so the 30 stars are reused in
		// turn.
		view.showStar(200, 100);
		assertEquals(189, first.getLeft());

		// A view built in code puts its stars on the page's layout.
		RelativeLayout page = activity.findViewById(R.id.layout);
		int children = page.getChildCount();
		// MyView is built here without layout inflation. It adds its 30 stars to the page layout,
		// and the first of them is shown.
		new MyView(activity).showStar(10, 10);
		assertEquals(children + 30, page.getChildCount());
		assertEquals(View.VISIBLE, page.getChildAt(children).getVisibility());
	}

	@Test
	public void loadImageFileFitsAPictureAndGivesNullForNone() throws Exception {
		// The activity is built without setup, so the method works before onCreate has run.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		Bitmap fitted = activity.LoadImageFile(file.getPath(), 960, 640);
		assertEquals(960, fitted.getWidth());
		// A 2000x1000 picture fits 960x640 by min(960/2000, 640/1000) = 0.48, which gives 960x480.
		assertEquals(480, fitted.getHeight());
		assertNull(activity.LoadImageFile(file.getPath() + ".none", 960, 640));
	}

	@Test
	public void fitScaleKeepsTheWholePictureInside() {
		// The scale is the smaller of first/third and second/fourth. Here min(640/100, 960/200) =
		// min(6.4, 4.8) = 4.8.
		assertEquals(4.8f, MainActivity.getFitScale(640, 960, 100, 200), 1e-5f);
		assertEquals(1.6f, MainActivity.getFitScale(640, 960, 400, 500), 1e-5f);
		assertEquals(3.2f, MainActivity.getFitScale(640, 960, 200, 100), 1e-5f);
		assertEquals(3.2f, MainActivity.getFitScale(960, 640, 100, 200), 1e-5f);
		assertEquals(2f, MainActivity.getFitScale(960, 640, 480, 320), 1e-5f);
		// min(960/200, 640/180) = min(4.8, 3.56), so the height ratio 640/180 is chosen.
		assertEquals(640f / 180, MainActivity.getFitScale(960, 640, 200, 180), 1e-5f);
	}
}
