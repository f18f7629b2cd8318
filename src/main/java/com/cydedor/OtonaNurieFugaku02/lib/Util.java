/*
 * Static helpers that release drawables and WebViews from views, scale sizes and margins from a
 * 960 × 640 design grid to the real display, convert between pixels and dp, look up resources by
 * name, format numbers, and set up a WebView whose image links open in another activity.
 * getDisplayX and getDisplayY read the default display on each call and divide by SUPPORTSIZEX or
 * SUPPORTSIZEY. setImageSize, setPosition and both WebView setups all go through them.
 */
package com.cydedor.OtonaNurieFugaku02.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydedor.OtonaNurieFugaku02.R;

public class Util {

    /**
     * Design-grid size that scaled coordinates are given in. Being public and not final, any
     * assignment changes every later scaling call.
     */
    public static int SUPPORTSIZEX = 960;
    public static int SUPPORTSIZEY = 640;

    /**
     * ImageViewなどして読み込んだViewのbitmap領域を削除する
     * cleanWebViewなどviewごとの個別実装も必要
     * @param v
     */
    public static void cleanView(View v){
        v.setBackgroundDrawable(null);
    }
    public static void cleanImageView(ImageView v){
        v.setImageDrawable(null);
        cleanView(v);
    }

    /**
     * Clients are detached and the cache cleared before destroy(), and the view must not be used
     * after this call.
     */
    public static void cleanWebView(WebView v){
        v.stopLoading();
        v.setWebChromeClient(null);
        v.setWebViewClient(null);
        v.clearCache(true);
        v.destroy();

        cleanView(v);
    }
    /**
     * Only direct children are handled. A nested ViewGroup takes the plain cleanView branch, so
     * its own children are left as they are.
     */
    public static void cleanViewGroup(ViewGroup v){

        int length = v.getChildCount();
        for (int i = 0; i < length; i++) {
            View child = v.getChildAt(i);
            if(child instanceof ImageView){
                cleanImageView((ImageView)child);
            }else if(child instanceof WebView){
                cleanWebView((WebView)child);
            }else{
                cleanView(child);
            }
        }
        cleanView(v);
    }

    /**
     * Scale is display width over SUPPORTSIZEX, and the product is truncated: on a 1280-pixel-wide
     * display the scale is about 1.333, so x = 100 gives 133.
     */
    public static int getDisplayX(Context context,int x){

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        float scale = (float)disp.getWidth()/SUPPORTSIZEX;

        int ret = (int)(x * scale);

        return ret;
    }

    /**
     * Same for height: a 1080-pixel-high display gives scale 1.6875, so y = 100 gives 168.
     */
    public static int getDisplayY(Context context,int y){

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        float scale = (float)disp.getHeight()/SUPPORTSIZEY;

        int ret = (int)(y * scale);

        return ret;
    }

    public static int getDispalayWidth(Context context){

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        return disp.getWidth();
    }

    public static int getDispalayHeight(Context context){

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        return disp.getHeight();
    }

    public static void setImageSize(Activity act,int resId,int width,int height){

        View v = act.findViewById(resId);
        setImageSize(act, v, width, height);
    }

    /**
     * A value of -1 leaves that dimension untouched, so a caller can scale only one side. The view
     * must already have layout params.
     */
    public static void setImageSize(Activity act,View v,int width,int height)
    {
        ViewGroup.LayoutParams params = v.getLayoutParams();

            if(width!=-1) params.width = getDisplayX(act, width);
            if(height!=-1) params.height = getDisplayY(act, height);

            v.setLayoutParams(params);
    }

    public static void setPosition(Activity act,int resId,int x,int y){
        View v = act.findViewById(resId);
        setPosition(act, v, x, y);
    }

    /**
     * The cast requires RelativeLayout params, and x and y become the left and top margins in
     * design-grid units.
     */
    public static void setPosition(Activity act,View v,int x,int y){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)v.getLayoutParams();

        params.leftMargin = getDisplayX(act, x);
        params.topMargin = getDisplayY(act, y);

        v.setLayoutParams(params);
    }

    /**
     * Divides by density and truncates: density 2.0 turns 45 px into 22 dp.
     */
    public static int pixelToDp(Context context,int px){
        float d = context.getResources().getDisplayMetrics().density;
        int ret = (int)(px/d);

        return ret;
    }

    /**
     * Multiplies by density and truncates: density 1.5 turns 15 dp into 22 px.
     */
    public static int dpToPixel(Context context,int dp){
        float d = context.getResources().getDisplayMetrics().density;
        int ret = (int)(dp*d);

        return ret;
    }

    /**
     * Searches this app's package. getIdentifier returns 0 when no resource matches, so callers
     * should check for 0.
     */
    public static int getId(Context ctx,String name,String type){
        Resources res = ctx.getResources();

        int resId = res.getIdentifier(name,type,ctx.getPackageName());

        return resId;
    }

    public static int getDrawableId(Context ctx,String name){
        return getId(ctx, name, "drawable");
    }

    public static int getRawId(Context ctx,String name){
        return getId(ctx, name, "raw");
    }

    /**
     * Grouping follows the default locale: 1234567 becomes 1,234,567 where the comma is the
     * separator.
     */
    public static String toMoneyFormat(int money){
        return String.format("%,d", money);
    }
    /**
     * スケールして保持する際のWIDTHの倍率を返します
     * @param context
     * @return
     */
    public static float getDispScaleX(Context context){

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        float scale = (float)disp.getWidth()/SUPPORTSIZEX;

        return scale;
    }

    /**
     * Setup WebView dynamically
     * @param act
     * @param stringId
     * @param width
     */
    public static void setupWebView(final Activity act,int stringId,int width){

        WindowManager wm = (WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        // Initial scale is the scaled width as a percentage of 320: width 320 on a 1920-wide
        // display gives 640 px, so 640 / 320 × 100 = 200%.
        int _width = Util.getDisplayX(act, width);

        Double scale = Double.valueOf(_width) / Double.valueOf(320);
        scale = (scale*100);

        // Needs a WebView with id webview in the activity's layout.
        WebView  v = (WebView)act.findViewById(R.id.webview);
        v.setInitialScale(scale.intValue());
        v.getSettings().setJavaScriptEnabled(true);
        v.getSettings().setBuiltInZoomControls(true);

        v.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // A tap on an image inside a link goes to another activity via ACTION_VIEW, and
                // returning true keeps it out of this WebView. Any other URL returns false and
                // loads here.
                if (v.getHitTestResult() != null && v.getHitTestResult().getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    act.startActivity(intent);
                    return true;
                }

                return false;
            }
        });

        v.loadUrl(act.getString(stringId));
    }
    /**
     * Setup WebView dynamically
     * @param act
     * @param stringId
     * @param width
     */
    public static void setupWebView64(final Activity act,int stringId,int width){

        WindowManager wm = (WindowManager)act.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();

        int _width = Util.getDisplayX(act, width);

        // Same as setupWebView but for the ad_72 view and a base of 64: width 64 on a 1920-wide
        // display gives 128 px and an initial scale of 200%.
        Double scale = Double.valueOf(_width) / Double.valueOf(64);
        scale = (scale*100);

        WebView  v = (WebView)act.findViewById(R.id.ad_72);
        v.setInitialScale(scale.intValue());
        v.getSettings().setJavaScriptEnabled(true);
        v.getSettings().setBuiltInZoomControls(true);

        v.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                if (v.getHitTestResult() != null && v.getHitTestResult().getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    act.startActivity(intent);
                    return true;
                }

                return false;
            }
        });

        v.loadUrl(act.getString(stringId));
    }


}
