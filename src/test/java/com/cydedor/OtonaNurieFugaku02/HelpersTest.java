/*
 * Tests the helper classes under Robolectric: screen scaling and resource lookup in Util, clearing
 * views, fetching CSV and checking the connection in WebUtil, the settings kept by PrefDAO, and
 * the initial state of an image Request. The WebUtil test serves its CSV from a local JDK
 * HttpServer. The settings test clears PrefBase's static cache by reflection so that reads go to
 * the application's stored preferences.
 */
package com.cydedor.OtonaNurieFugaku02;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydedor.OtonaNurieFugaku02.db.PrefBase;
import com.cydedor.OtonaNurieFugaku02.db.PrefDAO;
import com.cydedor.OtonaNurieFugaku02.img.Request;
import com.cydedor.OtonaNurieFugaku02.lib.Util;
import com.cydedor.OtonaNurieFugaku02.lib.WebUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * Robolectric builds a new application for each test, and JUnit makes a new instance for each
	 * test, so this context never carries state from an earlier test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	@Config(qualifiers = "xhdpi")
	public void utilScalesTheGridToTheDisplayAndFindsResourcesByName() {
		// The default display, 320x470dp, is 640x940 pixels at xhdpi.
		assertEquals(320, Util.getDisplayX(context, 480));
		// Results are in pixels. 480 is half of a 960-wide grid, so the result is half of 640
		// pixels. 320 is half of a 640-high grid, so the result is half of 940 pixels.
		assertEquals(470, Util.getDisplayY(context, 320));
		// xhdpi has a density of 2, so 10dp becomes 20 pixels and 20 pixels become 10dp again.
		assertEquals(20, Util.dpToPixel(context, 10));
		assertEquals(10, Util.pixelToDp(context, 20));
		// Densities that are not whole numbers.
		RuntimeEnvironment.setQualifiers("hdpi");
		// hdpi has a density of 1.5, so 10dp becomes 15 pixels.
		assertEquals(15, Util.dpToPixel(context, 10));
		RuntimeEnvironment.setQualifiers("ldpi");
		// ldpi has a density of 0.75, so 3 pixels divided by 0.75 gives 4dp.
		assertEquals(4, Util.pixelToDp(context, 3));
		assertEquals(R.drawable.c01, Util.getDrawableId(context, "c01"));
		assertEquals(R.id.onoff, Util.getId(context, "onoff", "id"));
		// There is no raw resource named c01, so the lookup gives 0 rather than throwing.
		assertEquals(0, Util.getRawId(context, "c01"));
		// Groups of three digits are separated by commas.
		assertEquals("1,234,567", Util.toMoneyFormat(1234567));
	}

	@Test
	public void utilCleansEveryViewOfAGroup() {
		RelativeLayout group = new RelativeLayout(context);
		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.star);
		View plain = new View(context);
		plain.setBackgroundColor(Color.RED);
		WebView web = new WebView(context);
		group.addView(image);
		group.addView(plain);
		group.addView(web);

		// One call handles each kind of child: the image loses its drawable, the plain view loses
		// its background, and the WebView is destroyed.
		Util.cleanViewGroup(group);
		assertNull(image.getDrawable());
		assertNull(plain.getBackground());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void webUtilFetchesAndSplitsCsvAndTellsTheConnection() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/pages.csv", exchange -> {
			// Rows are separated by CRLF, and each row comes back as a String array split at
			// commas.
			byte[] body = "c01,red\r\nc02,blue".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://localhost:" + server.getAddress().getPort();
			Vector rows = WebUtil.getCSV(base + "/pages.csv");
			assertEquals(2, rows.size());
			assertArrayEquals(new String[] {"c02", "blue"}, (String[]) rows.get(1));
			// An unmapped path gets a 404 from HttpServer, and a string that is not a URL cannot
			// be opened at all. Both give an empty string rather than an exception.
			assertEquals("", WebUtil.getData(base + "/none.csv"));
			assertEquals("", WebUtil.getData("no url"));
		} finally {
			// This is in finally, so the port is released even when an assertion fails.
			server.stop(0);
		}

		// Robolectric reports an active network by default. Clearing the active network info is
		// what makes isConnected false.
		assertTrue(WebUtil.isConnected(context));
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(WebUtil.isConnected(context));
	}

	@Test
	public void prefDaoCommitsEachSetting() {
		// Both cached fields are cleared so that the defaults are read from this test's fresh
		// preferences.
		ReflectionHelpers.setStaticField(PrefBase.class, "mSettings", null);
		ReflectionHelpers.setStaticField(PrefBase.class, "mEditor", null);
		assertEquals(0, PrefDAO.getHiScoreDish(context));
		assertTrue(PrefDAO.getSoundEnabled(context));
		assertTrue(PrefDAO.getFirstPlay(context));

		PrefDAO.setHiScoreDish(context, 12);
		PrefDAO.setHiScoreMoney(context, 3400);
		PrefDAO.setSoundEnabled(context, false);
		PrefDAO.setFirstPlay(context, false);
		// Read back from a fresh start of the cache.
		ReflectionHelpers.setStaticField(PrefBase.class, "mSettings", null);
		assertEquals(12, PrefDAO.getHiScoreDish(context));
		assertEquals(3400, PrefDAO.getHiScoreMoney(context));
		assertFalse(PrefDAO.getSoundEnabled(context));
		assertFalse(PrefDAO.getFirstPlay(context));
	}

	@Test
	public void requestStartsWaitingAndAlwaysHasSomethingToRun() {
		// The third argument is null. The request still starts in WAIT, takes LOADED when set, and
		// has a runnable.
		Request request = new Request("http://localhost/c01.png", new File("cache"), null);
		assertEquals(Request.Status.WAIT, request.getStatus());
		request.setStatus(Request.Status.LOADED);
		assertEquals(Request.Status.LOADED, request.getStatus());
		assertNotNull(request.getRunnable());
	}
}
