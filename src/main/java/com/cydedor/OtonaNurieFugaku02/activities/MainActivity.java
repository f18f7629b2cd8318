/*
 * Runs a colouring screen fixed to landscape: a MyView painting layer sits between a white
 * backdrop and an outline picture in mNurie, with a reference picture in mSampleView whose alpha
 * follows the seek bar. Buttons change colour, stroke width and undo, open a colour picker, pick a
 * new picture through SelectActivity, and save, reload or share the work as PNG files under
 * OtonaNurie/Fugaku02 on external storage. The current picture is tracked in mImgId, mImgString
 * and mPosition. saveToTemp stores these in the activity's preferences and the load-temp button
 * reads them back. onActivityResult swaps the picture and clears the painting.
 */
package com.cydedor.OtonaNurieFugaku02.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.cydedor.OtonaNurieFugaku02.R;
import com.cydedor.OtonaNurieFugaku02.db.PrefDAO;
import com.cydedor.OtonaNurieFugaku02.lib.Util;
import com.cydedor.OtonaNurieFugaku02.view.MyView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends Activity {
	private Activity mActivity;
	private RelativeLayout mLayout;
	private ImageView mSampleView;
	private ImageView mBackView;
	private ImageView mNurie;
	private RelativeLayout layout;
	private SeekBar mSeekBar;

	private String[] color_list;
	private String[] width_list;
	private String value;
	private Resources r;
	/**
	 * Only requestCodeId and requestCodeId_webView are compared in onActivityResult; each must
	 * differ from the other so the two results are told apart.
	 */
	private int REQUEST_CODE = 110100;
	private int requestCodeId = 12345678;
	private int requestCodeId_webView = 987654321;
	private MyView view;
	
	
	/**
	 * Maps each enogu button id to its index in enogu, which is also its index into enoguGazou,
	 * enoguGazou2 and enoguColor.
	 */
	private Map<Integer,Integer> map;
		
	private int i;
	/**
	 * Passed unchanged to SelectActivity as the app widget id extra.
	 */
	int mAppWidgetId = 0;
	private int disp_w;
	private int disp_h;
	
	private int[] enogu = { R.id.e_1,R.id.e_2,R.id.e_3,R.id.e_4,R.id.e_6};
	private int[] enoguGazou = { R.drawable.e_red,R.drawable.e_blue,R.drawable.e_yellow,R.drawable.e_green,R.drawable.e_white,R.drawable.e_rainbow};
	private int[] enoguGazou2 = { R.drawable.e_red2,R.drawable.e_blue2,R.drawable.e_yellow2,R.drawable.e_green2,R.drawable.e_white2,R.drawable.e_rainbow2};
	/**
	 * ARGB strings. The first four carry alpha 0x10 (16), so each stroke adds only a light tint,
	 * while the white entry uses 0x80.
	 */
	private String[] enoguColor = { "#10FF0000","#100033FF","#10FFFF00","#10008F00","#80FFFFFF","#FF888888"};
	
	/**
	 * Index into width_list for the current stroke width. It starts at 1 and the fude button
	 * cycles it.
	 */
	private int which =1;
	private ProgressDialog progressDialog;
	private int mImgId;
	private String mImgString;
	private int mPosition;
	private String mKeyWord;
	private String csvData;
	private String mOdai;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Landscape is forced because every size and position below is laid out for a 960x640
		// frame.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		r = getResources();

		// Set before any Util layout call, and read again by getFitScale in onActivityResult as
		// the target size for imported photos.
		Util.SUPPORTSIZEX = 960;
		Util.SUPPORTSIZEY = 640;

		Util.setImageSize(this, R.id.container,960,640);

		mActivity = this;

		layout = (RelativeLayout) findViewById(R.id.layout);
		Util.setImageSize(this, layout,960,640);
		Util.setPosition(this, layout, 0, 0);


		mLayout = (RelativeLayout)findViewById(R.id.menu);
		Util.setImageSize(this, mLayout,960,170);
		// The menu sits at y 470 with height 170, so it fills the bottom of the 640-high frame.
		Util.setPosition(this, mLayout, 0, 470);


		Button b = (Button) findViewById(R.id.onoff);
		b.setBackgroundResource(R.drawable.down);
		Util.setImageSize(this, b,50,50);
		Util.setPosition(this, b, 0, 421);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button b = (Button) findViewById(R.id.onoff);
				// mFlg true means the menu is shown. Hiding it moves the toggle from y 421 down to
				// 591, which is 421 plus the menu's 170 height, so the button stays at the
				// screen's lower edge.
				if(mFlg){
					mLayout.setVisibility(View.INVISIBLE);
					mSeekBar.setVisibility(View.INVISIBLE);
					mFlg = false;
					Util.setPosition(mActivity, b, 0, 591);
					b.setBackgroundResource(R.drawable.up);
				}else{

					mLayout.setVisibility(View.VISIBLE);

					mSeekBar.setVisibility(View.VISIBLE);
					mFlg = true;
					Util.setPosition(mActivity, b, 0, 421);
					b.setBackgroundResource(R.drawable.down);
				}

			}
		});

		// バナー広告を作る
		RelativeLayout l = (RelativeLayout)findViewById(R.id.admobLayout);
		Util.setImageSize(this, l, 578, 100);
		Util.setPosition(this, l, 384, 70);
		
		
		AdView adView = (AdView) findViewById(R.id.adView);
		WebView webView = (WebView)findViewById(R.id.webview);
		// Only the exact Japanese locale gets the web-view banner and hides the AdView. Every
		// other locale loads an AdMob request and hides the web view, so only one banner shows.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			Util.setImageSize(this, webView, 578, 100);
			Util.setupWebView(this,R.string.ad_url,580);
			Util.setPosition(this, webView, 0, 0);
			adView.setVisibility(View.INVISIBLE);
		}else{
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
			Util.setPosition(this, adView, 0, 0);
			webView.setVisibility(View.INVISIBLE);
		}

		width_list = getResources().getStringArray(R.array.width_list);
		
		// 本体View作成
		view = (MyView) findViewById(R.id.myview);
		// 0x10FF0000 gives red 255, green 0, blue 0. The stroke colour is rebuilt with alpha 16,
		// which equals the parsed 0x10.
		int c = Color.parseColor(enoguColor[0]);
		int red = Color.red(c);
		int green = Color.green(c);
		int blue = Color.blue(c);
		view.setColor(Color.argb( 16 , red , green , blue ));
		// which is 1 here, so the second entry of width_list is the starting width. It must parse
		// as an int or onCreate throws.
		view.setStrokeWidth(Integer.parseInt(width_list[which]));
		view.setImage();
		Util.setImageSize(this, view, 960,640);

		// 背景のImageViewを作成・設定サイズ設定
		mBackView = (ImageView) findViewById(R.id.backView);
		mBackView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		Util.setImageSize(this, mBackView, 960,640);

		// サンプルViewを作成・設定サイズ設定
		mSampleView = (ImageView) findViewById(R.id.sampleView);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.c01_b);
		mSampleView.setImageBitmap(null);
		mSampleView.setImageBitmap(bm);
		
		Util.setImageSize(this, mSampleView, 960,640);
		Util.setPosition(this, mSampleView, 0, 0);

		// Alpha 0 keeps the reference picture invisible until the seek bar is moved.
		mSampleView.setAlpha(0);

		// シークバーを作成
		mSeekBar = (SeekBar)findViewById(R.id.seekBar);
		Util.setImageSize(this, mSeekBar, 200,60);
		Util.setPosition(this, mSeekBar, 10, 0);

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The seek bar progress is passed straight to ImageView.setAlpha(int), which takes
				// 0–255.
				mSampleView.setAlpha(mSeekBar.getProgress());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});

		// 塗り絵Viewを作成・設定サイズ設定
		mNurie = (ImageView)findViewById(R.id.nurie);
		// The first picture loaded is c01. Its name string is taken from index 0 of
		// array_drawable_str, so that entry has to name the same drawable.
		mImgId = R.drawable.c01;

		setNurie(mImgId);

		TypedArray images_str = getResources().obtainTypedArray(R.array.array_drawable_str);
		mImgString = images_str.getString(0);
		mPosition = 0;

		Util.setImageSize(this, mNurie, 960,640);

		map = new HashMap<Integer, Integer>();
		
		// The loop counter i is a field, not a local, so the click listener cannot capture it. It
		// looks up its own index through map instead, by the clicked view's id.
		for (i = 0; i < enogu.length; i++) {
			Button b1 = (Button) findViewById(enogu[i]);
			map.put(enogu[i],i);
			b1.setBackgroundResource(enoguGazou[i]);
			Util.setImageSize(this, b1,64,110);
			// Buttons step 60 units apart but are 64 wide, so neighbours overlap by 4.
			Util.setPosition(this, b1, i*60, 60);
			b1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// All buttons are reset to their normal image first, and then only the clicked
					// one gets its selected image from enoguGazou2.
					for (int j = 0; j < enogu.length; j++) {
						Button b = (Button) mActivity.findViewById(enogu[j]);
						b.setBackgroundResource(enoguGazou[j]);
					}
					
					// Every view using this listener was put in map in this loop, so the unboxing
					// always finds a value.
					int id = map.get(v.getId());

					v.setBackgroundResource(enoguGazou2[id]);
					view.setColor(Color.parseColor(enoguColor[id]));

				}
			});
		}
		
		// Marks the first enogu button as selected at start-up and sets its colour, matching the
		// view's initial state.
		int id = enogu[0];
		Button b1 = (Button) mActivity.findViewById(id);
		b1.setBackgroundResource(enoguGazou2[0]);
		int c1 = Color.parseColor(enoguColor[0]);
		view.setColor(c1);

		
		b = (Button) findViewById(R.id.back);
		b.setBackgroundResource(R.drawable.back);
		Util.setImageSize(this, b, 64,64);
		Util.setPosition(this, b, 390, 0);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.setBackDraw();
			}
		});
		
		b = (Button) findViewById(R.id.palette);
		b.setBackgroundResource(R.drawable.i_palette);
		Util.setImageSize(this, b, 82,64);
		Util.setPosition(this, b, 458, 2);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The picker is opened with the current colour at full alpha 255, since strokes
				// use a faint alpha that would make the preview nearly invisible.
				int currentColor = view.getColor();
				int R = Color.red(currentColor);
				int G = Color.green(currentColor);
				int B = Color.blue(currentColor);
				
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivity.this, Color.argb( 255 , R , G , B ), new AmbilWarnaDialog.OnAmbilWarnaListener(){

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						int R = Color.red(color);
						int G = Color.green(color);
						int B = Color.blue(color);
						// The chosen colour goes back to the faint alpha 16 used by the presets.
						// All enogu buttons are then shown unselected because the custom colour
						// belongs to none of them.
						view.setColor(Color.argb( 16 , R , G , B ));
						view.setStrokeWidth(Integer.parseInt(width_list[which]));

						for (int j = 0; j < enogu.length; j++) {
							Button b = (Button) mActivity.findViewById(enogu[j]);
							b.setBackgroundResource(enoguGazou[j]);
						}
					}
				});
				dialog.show();
			}
		});
		

		b = (Button) findViewById(R.id.tempSave);
		b.setBackgroundResource(R.drawable.i_temp_save);
		Util.setImageSize(this, b, 64,64);
		Util.setPosition(this, b, 540, 0);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveToTemp(1);
			}
		});

		b = (Button) findViewById(R.id.select);
		b.setBackgroundResource(R.drawable.i_temp_load);
		Util.setImageSize(this, b, 64,64);
		Util.setPosition(this, b, 610, 0);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences pref = getPreferences(MODE_PRIVATE);
				// "keyStr" exists only after saveToTemp has succeeded once. Before that the button
				// does nothing.
				if (!pref.contains("keyStr")) {
					return;
				}
				mImgString = pref.getString("keyStr", "");
		
				// The drawable is found by the saved name. getIdentifier gives 0 if no drawable
				// has that name.
				mImgId = getResources().getIdentifier(mImgString, "drawable", getPackageName());
				mPosition = (int) pref.getLong("keyInt", 0);

				setNurie(mImgId);
				Util.setImageSize(mActivity, mNurie, 960,640);
				Util.setPosition(mActivity, mNurie, 0, 0);

				try {
					File dataDir = new File(Environment.getExternalStorageDirectory(), "/OtonaNurie/Fugaku02/");
					dataDir.mkdirs(); 
					String fname = dataDir.getAbsolutePath() + "/";
					fname +="tmp.png" ;
					
					File imgfile = new  File(fname);
					
					// If tmp.png is missing, the outline and reference picture still switch but
					// the painting layer is kept. Errors while reading are only printed, and the
					// reference picture is still reloaded below.
					if(imgfile.exists()){
						Bitmap bmpImage = BitmapFactory.decodeFile(imgfile.getAbsolutePath());
						view.setmBitmap(bmpImage);

						Util.setImageSize(mActivity, view, 960,640);
						Util.setPosition(mActivity, view, 0, 0);

						Toast.makeText(getApplicationContext(), getString(R.string.temp_load_ok),Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The reference picture follows the naming rule name + "_b": a saved name X loads
				// drawable X_b.
				int id = getResources().getIdentifier(mImgString + "_b", "drawable", getPackageName());
				Bitmap bm = BitmapFactory.decodeResource(getResources(),id);
				mSampleView.setImageBitmap(null);
				mSampleView.setImageBitmap(bm);
				Util.setImageSize(mActivity, mSampleView, 960,640);
				Util.setPosition(mActivity, mSampleView, 0, 0);
				// Reapplies the seek bar's alpha, since the image was replaced.
				mSampleView.setAlpha(mSeekBar.getProgress());
			}
		});
		
		b = (Button) findViewById(R.id.load);
		b.setBackgroundResource(R.drawable.i_load);
		Util.setImageSize(this, b, 64,64);
		Util.setPosition(this, b, 680, 0);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
		    	Intent intent = new Intent(MainActivity.this,SelectActivity.class);
		    	intent.putExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId );
		    	intent.putExtra( "selectPosition", 0 );
		    	// The picked position comes back in onActivityResult under requestCodeId.
		    	startActivityForResult(intent, requestCodeId);
				
				
			}
		});

		b = (Button) findViewById(R.id.save);
		b.setBackgroundResource(R.drawable.i_save);
		Util.setImageSize(this, b, 64,64);
		Util.setPosition(this, b, 750, 0);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveToFile(1);
			}
		});

		b = (Button) findViewById(R.id.share);
		b.setBackgroundResource(R.drawable.i_share);
		Util.setImageSize(this, b, 64,64);
		Util.setPosition(this, b, 820, 0);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Flag 0 saves without the toast. null means either storage was not mounted or the
				// write failed, so there is nothing to share.
				String fname = saveToFile(0);
				if (fname == null) {
					return;
				}

				File f = new File(fname);
				Intent intent_send = new Intent(Intent.ACTION_SEND);
				intent_send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent_send.setType("image/png");
				intent_send.putExtra( Intent.EXTRA_STREAM, Uri.fromFile(f) );
				intent_send.putExtra(Intent.EXTRA_TEXT, MainActivity.this.getString(R.string.app_name));
				intent_send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent_send, getString(R.string.select_share)));
			}
		});
		
			
		// バナー広告を作る
		webView = (WebView)findViewById(R.id.ad_72);
		Util.setImageSize(this, webView, 64, 64);
		Util.setupWebView64(this,R.string.ad_kokuban_72_url,64);
		Util.setPosition(this, webView, 890, 1);
		
		b = (Button) findViewById(R.id.fude);
		b.setBackgroundResource(R.drawable.i_fude_02);
		Util.setImageSize(this, b, 80,110);
		Util.setPosition(this, b, 300, 60);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				which ++;
				// Wraps past the last entry. With three widths, which runs 1, 2, 0, 1, …; the
				// switch below shows icons for indexes 0–2 and the first icon for any higher one.
				if(width_list.length -1 <  which ){
					which = 0;
				}
				
				view.setStrokeWidth(Integer.parseInt(width_list[which]));

				Button b = (Button) mActivity.findViewById(R.id.fude);
				switch (which) {
				case 0:
					b.setBackgroundResource(R.drawable.i_fude_01);
					break;
				case 1:
					b.setBackgroundResource(R.drawable.i_fude_02);
					break;
				case 2:
					b.setBackgroundResource(R.drawable.i_fude_03);
					break;
				default:
					b.setBackgroundResource(R.drawable.i_fude_01);
					break;
				}
			}
		});

		// Runs on every onCreate, so each creation of this activity counts as one boot for
		// askReview.
		askReview();
	}

	@Override
	public void onPause() {
		super.onPause();

		WebView webView = (WebView)findViewById(R.id.webview);
		// The web-view banner's cache is cleared whenever the activity leaves the foreground.
		webView.clearCache(true);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// After super.onDestroy the bitmaps are removed from the image views and the enogu
		// listeners are detached.
		mActivity = null;

		mSampleView.setImageBitmap(null);
		mBackView.setImageBitmap(null);
		mNurie.setImageBitmap(null);
		
		map.clear();
		
		for (i = 0; i < enogu.length; i++) {
			Button b = (Button) findViewById(enogu[i]);
			b.setBackgroundDrawable(null);
			b.setOnClickListener(null);
		}

		WebView webView = (WebView)findViewById(R.id.webview);
		webView.clearCache(true);

	}


	/**
	 * Renders the full picture to a timestamped PNG and registers it in the media store. Flag 1
	 * also shows a toast with the path. Returns the path, or null on a write error or unmounted
	 * storage, in which case an alert is shown.
	 */
	public String saveToFile(int flg){
		String status = Environment.getExternalStorageState();
		String fname = null ;

		if(status.equals(Environment.MEDIA_MOUNTED)){
			// SDカードへの保存
			File dataDir = new File(
					Environment.getExternalStorageDirectory(),"/OtonaNurie/Fugaku02/");
			dataDir.mkdirs(); 
			Date d = new Date();
			fname = dataDir.getAbsolutePath() + "/";
			// Date counts years from 1900 and months from 0, hence the +1900 and +1. The name has
			// the form yyyyMMdd-HHmmss.png, so two saves within the same second get the same name
			// and the second replaces the first file.
			fname += String.format("%4d%02d%02d-%02d%02d%02d.png", 
					d.getYear() + 1900,d.getMonth() + 1,d.getDate(),
					d.getHours(),d.getMinutes(),d.getSeconds());
			try{
				Bitmap newBitmap = Bitmap.createBitmap(
						view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas offScreen = new Canvas(newBitmap);
				// Layer order: white fill, then the painting through the view's image matrix, then
				// the outline from mNurie on top through its own matrix, so the outline stays
				// visible over the colour.
				offScreen.drawColor(Color.parseColor("#FFFFFF"));
				offScreen.drawBitmap(view.getmBitmap(), view.getImageMatrix(), null);

				// The cast works because mNurie is only ever filled through setImageBitmap, which
				// wraps the image in a BitmapDrawable.
				Bitmap bitmap2 = ((BitmapDrawable)mNurie.getDrawable()).getBitmap();

				offScreen.drawBitmap(bitmap2, mNurie.getImageMatrix(), null);
				FileOutputStream out = new FileOutputStream(fname);
				try {
					newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
				} finally {
					out.close();
				}

				// 保存終了！！
				if(flg ==1){
					Toast.makeText(getApplicationContext(), fname + getString(R.string.save_ok),Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				// On failure the method returns before the media store entry is written, and no
				// message is shown.
				Log.d("aaa","err");
				return null;
			}

			// The row points the media store at the file path, so the image appears in gallery
			// apps. Location is written as 0.0, 0.0.
			ContentValues values = new ContentValues();
			values.put(Images.Media.MIME_TYPE, "image/png");
			values.put(Images.Media.DATA, fname);
			values.put(Images.Media.SIZE, new File(fname).length());
			values.put(Images.Media.TITLE, fname);
			values.put(Images.Media.LATITUDE, 0.0);
			values.put(Images.Media.LONGITUDE, 0.0);

			ContentResolver contentResolver = getContentResolver();
			contentResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);

		}else{
			new AlertDialog.Builder(this).setMessage(R.string.no_sdcard)
			.setPositiveButton("OK", null).show();
		}

		return fname;
	}

	/**
	 * Writes only the painting layer, without the outline, to the fixed tmp.png, overwriting any
	 * earlier one. It then records the current picture in preferences for the load-temp button.
	 * Returns the path, or null on failure or unmounted storage.
	 */
	public String saveToTemp(int flg){
		String status = Environment.getExternalStorageState();
		String fname = null ;

		if(status.equals(Environment.MEDIA_MOUNTED)){
			// SDカードへの保存
			File dataDir = new File(
					Environment.getExternalStorageDirectory(),"/OtonaNurie/Fugaku02/");
			dataDir.mkdirs(); 
			Date d = new Date();
			fname = dataDir.getAbsolutePath() + "/";
			fname += "tmp.png";
			try{
				Bitmap newBitmap = Bitmap.createBitmap(
						view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas offScreen = new Canvas(newBitmap);
				// The painting bitmap is copied at 0,0 with no matrix, so it can be handed back to
				// MyView unchanged by setmBitmap.
				offScreen.drawBitmap(view.getmBitmap(), 0, 0, new Paint());
				
				Bitmap bitmap2 = ((BitmapDrawable)mNurie.getDrawable()).getBitmap();
				
				FileOutputStream out = new FileOutputStream(fname);
				try {
					newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
				} finally {
					out.close();
				}
				// 保存終了！！
				if(flg ==1){
					Toast.makeText(getApplicationContext(), getString(R.string.temp_save_ok),Toast.LENGTH_SHORT).show();
				}

			}catch(Exception e){
				return null;
			}


			// Reached only after the PNG was written, so the stored keys always describe an
			// existing tmp.png. "keyStr" and "keyInt" are read back by the load-temp button.
			SharedPreferences pref = getPreferences(MODE_PRIVATE);
			SharedPreferences.Editor e = pref.edit();

			e.putLong("key", mImgId);
			e.putString("keyStr", mImgString);
			e.putLong("keyInt",mPosition);
			

			e.commit();

		}else{
			new AlertDialog.Builder(this).setMessage(R.string.no_sdcard)
			.setPositiveButton("OK", null).show();
		}

		return fname;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back shows a yes/no dialog and returns without calling super, so the activity finishes
		// only through the Yes button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setMessage(getString(R.string.end_check));
			ad.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int whichButton) {
					MainActivity.this.finish();
				}
			});
			ad.setNegativeButton(getString(R.string.no),
					new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int whichButton) {

				}
			});

			ad.create();
			ad.show();

			return false;
		}
		else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult(requestCode, resultCode, data);

		// 誰からの戻りかを判定するため、リクエストコードを比較する
		if ( requestCode == requestCodeId ) {
			if ( resultCode == RESULT_OK ) {

				// The position indexes three parallel arrays: array_drawable for the outline,
				// array_drawable_str for its name, and array_drawable_b for the reference picture.
				// They must stay in the same order.
				int position = data.getIntExtra("position", 0);

				TypedArray images = getResources().obtainTypedArray(R.array.array_drawable);
				mImgId = images.getResourceId(position, 0);

				TypedArray images_str = getResources().obtainTypedArray(R.array.array_drawable_str);
				mImgString = images_str.getString(position);
				mPosition = position;
				setNurie(mImgId);
				Util.setImageSize(this, mNurie, 960,640);
				Util.setPosition(this, mNurie, 0, 0);

				TypedArray images_b = getResources().obtainTypedArray(R.array.array_drawable_b);
				mSampleView.setImageBitmap(null);
				Bitmap bm = BitmapFactory.decodeResource(getResources(),images_b.getResourceId(position, 0));
				mSampleView.setImageBitmap(bm);
				Util.setImageSize(this, mSampleView, 960,640);
				Util.setPosition(this, mSampleView, 0, 0);
				mSampleView.setAlpha(mSeekBar.getProgress());
				
				// Clears the painting so colour from the previous picture is not left on the new
				// one.
				view.clear();
			}
		}
		else if ( requestCode == requestCodeId_webView ) {
			if ( resultCode == RESULT_OK ) {

				Uri photoUri = data.getData();
				ContentResolver cont_reslv = getContentResolver();
				if (photoUri != null){
					try {
						Bitmap bmpImage =Images.Media.getBitmap(cont_reslv, photoUri);

						int src_width = bmpImage.getWidth();
						int src_height = bmpImage.getHeight();
						// Fits the photo inside 960x640 with getFitScale while keeping its aspect
						// ratio.
						float scale = getFitScale(Util.SUPPORTSIZEX,Util.SUPPORTSIZEY,src_width,src_height);

						Matrix matrix = new Matrix();
						matrix.postScale(scale, scale);
						Bitmap ret = Bitmap.createBitmap(bmpImage, 0, 0, src_width, src_height, matrix, true);
						// copy with true gives a mutable bitmap.
						Bitmap bm = ret.copy(ret.getConfig(), true);

						mNurie.setImageBitmap(null);
						mNurie.setImageBitmap(bm);
						Util.setImageSize(this, mNurie, 960,640);
						Util.setPosition(this, mNurie, 0, 0);
						view.clear();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * true while the bottom menu and seek bar are shown.
	 */
	private boolean mFlg = true;

	private void setNurie(int imgId) {
		mNurie.setImageBitmap(null);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), imgId);
		mNurie.setImageBitmap(bm);
	}

	/**
	 * Decodes in two passes: the first reads only the bounds, and the second decodes with a sample
	 * size that keeps the area near one megapixel. The result is then scaled with getFitScale to
	 * fit nMaxWidth by nMaxHeight. Returns null when the bounds are 0 or the decode fails.
	 */
	public Bitmap LoadImageFile(String strFile, int nMaxWidth, int nMaxHeight) {
		Bitmap ret = null;
		// 画像読み込み
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(strFile, options);

		int  nWidth  = options.outWidth;
		int  nHeight = options.outHeight;

		if ((nWidth == 0) || (nHeight == 0)) {
			ret = null;
		} else {
			int nWantedSize = 1024 * 1024;
			int nSizeScale = 1;

			// 面積が1Mを超えていたら・・
			if(options.outWidth * options.outHeight > nWantedSize) {
				double fWantedScale = ((double)(options.outWidth * options.outHeight) / nWantedSize);
				nSizeScale = (int)(Math.sqrt(fWantedScale) + 1);
			}

			options.inJustDecodeBounds = false;
			options.inSampleSize = nSizeScale;

			//BitmapFactoryを使って画像を読み込み
			Bitmap bmpImage = BitmapFactory.decodeFile(strFile, options);
			if(bmpImage != null) {
				int src_width = bmpImage.getWidth();
				int src_height = bmpImage.getHeight();
				float scale = getFitScale(nMaxWidth,nMaxHeight,src_width,src_height);
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				ret = Bitmap.createBitmap(bmpImage, 0, 0, src_width, src_height, matrix, true);
			}
		}
		return ret;
	}
	/**
	 * Returns the single factor that fits src inside dest while keeping the aspect ratio. For a
	 * 960x640 target: 1200x1600 gives 640/1600 = 0.4, so 480x640. 2000x1000 gives 960/2000 = 0.48,
	 * so 960x480. 1000x800 first tries 0.96, but its height 768 exceeds 640, so 640/800 = 0.8
	 * gives 800x640. A square source takes the width-based branch.
	 */
	public static float getFitScale(int dest_width,int dest_height ,int src_width , int src_height) {
		float ret;
		// A portrait target mirrors the landscape case. Each branch scales by the source's longer
		// side, then re-checks the other side where it could overflow.
		if (dest_width < dest_height) {
			if (src_width < src_height) {
				ret = (float) dest_height / (float) src_height;
				if (src_width * ret > dest_width) {
					ret = (float) dest_width / (float) src_width;
				}
			}
			else {
				ret = (float) dest_width / (float) src_width;
			}
		}
		else {
			if (src_width < src_height) {
				ret = (float) dest_height / (float) src_height;
			}
			else {
				ret = (float) dest_width / (float) src_width;
				if (src_height * ret > dest_height) {
					ret = (float) dest_height / (float) src_height;
				}
			}
		}
		
		return ret;
	}

	/**
	 * Increments and stores a launch counter through PrefDAO. From the third count on, while
	 * asking is still allowed, it shows a dialog that can open the google_play_link URI.
	 */
	private void askReview() {
		int bootCount = PrefDAO.getBootCount(this);
		bootCount++;
		
		boolean canAsk = PrefDAO.getAskReview(this);
		
		// 起動3回目以上 && 今後表示しない押してなかったらダイアログ表示
		if (bootCount >= 3 && canAsk) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.review_request));
			builder.setNegativeButton("後で", null);
			final Activity activity = this;
			builder.setNeutralButton("以後表示しない",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PrefDAO.setAskReview(activity, false);
						}
					});
			
			builder.setPositiveButton("実行", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse(activity.getString(R.string.google_play_link));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		// Saved after the dialog is built, whether or not it was shown, so the count keeps rising
		// on every launch.
		PrefDAO.setBootCount(this, bootCount);
	}

}
