/*
 * Shows a grid of the drawables listed in R.array.array_drawable_s, with a banner ad added to
 * admobLayout. It returns the tapped cell's index to the caller as the extra "position" with
 * RESULT_OK, then finishes. The extras selectPosition and appWidgetId from the starting intent are
 * read into fields when the screen is created.
 */
package com.cydedor.OtonaNurieFugaku02.activities;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.cydedor.OtonaNurieFugaku02.R;

import java.util.ArrayList;

public class SelectActivity extends Activity {
	private SharedPreferences pref;
	private TypedArray images;
	private GridView mGridView;
	private AdView adView;
	private ArrayList<CustomData> mListData = new ArrayList<CustomData>();
	int mAppWidgetId = 0;
	int mSelectPosition = 0;

	private String[] img = { "img100", "img90", "img80", "img70", "img60",
			"img50", "img40", "img30", "img20", "img10" };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select);

		mGridView = (GridView) findViewById(R.id.gridview);

		// アドビューの作成
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		// レイアウトにAdViewを追加
		LinearLayout layout = (LinearLayout) findViewById(R.id.admobLayout);
		layout.addView(adView);

		// 広告のロード
		AdRequest request = new AdRequest();
		// エミュレータをテストデバイスとして設定
		request.addTestDevice(AdRequest.TEST_EMULATOR); 
		// 実機でテストするには、Logcatに表示されているHASH値を設定してください。
		request.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(request);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Missing keys fall back to 0 for the position and to INVALID_APPWIDGET_ID for the
			// widget id. With no extras at all, both fields keep their initial 0.
			mSelectPosition = extras.getInt("selectPosition", 0);
			mAppWidgetId = extras.getInt("appWidgetId",
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		images = getResources().obtainTypedArray(R.array.array_drawable_s);
		// Labels and comments are left empty because the adapter draws only the image. An entry
		// that is not a resource gives id 0, and getDrawable then fails.
		for (int i = 0; i < images.length(); i++) {
			mListData.add(new CustomData("", "", getResources().getDrawable(
					images.getResourceId(i, 0))));
		}
		images.recycle();
		// The resource id 0 is never used to build text views, because CustomAdapter2 overrides
		// getView.
		CustomAdapter2 customAdapter2 = new CustomAdapter2(this, 0, mListData);
		mGridView.setAdapter(customAdapter2);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// GridViewItemがクリックされた時の処理
				Intent data = new Intent();
				// The grid index matches the index in array_drawable_s: tapping the third cell
				// returns 2.
				data.putExtra("position", position);
				setResult(Activity.RESULT_OK, data);

				System.gc();
				// Detaching the adapter before finishing drops the grid's hold on the item
				// drawables.
				mGridView.setAdapter(null);

				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
