/*
 * Stand-in for the ad SDK's banner view, which no registry serves: a plain grey box marked "Ad"
 * that shows where the banner sits. It fetches and shows no ads.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		init();
	}

	private void init() {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.GRAY);
	}

	public void loadAd(AdRequest request) {
	}
}
