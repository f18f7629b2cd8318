/*
 * Finger painting on an off-screen ARGB bitmap: touches draw through mCanvas, and onDraw only
 * copies that bitmap to the screen. Each ACTION_DOWN snapshots the bitmap and then stamps a
 * blurred dot, and setBackDraw swaps the latest snapshot back in as an undo step. When the colour
 * equals the rainbow sentinel, the paint's hue moves on with each touch event. A pool of 30 star
 * ImageViews added to an activity layout is reused by showStar for a short fly-off animation.
 */
package com.cydedor.OtonaNurieFugaku02.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydedor.OtonaNurieFugaku02.R;

import java.util.ArrayList;
import java.util.Random;

public class MyView  extends View {

    private static final float TOUCH_TOLERANCE = 4;

    private Bitmap  mBitmap;
    private Canvas  mCanvas;
    private Path    mPath;
    private Paint   mPaint;
    private int     color = Color.parseColor("#20000000");
    private float   mX, mY;
    private int     strokeWidth = 10;
    private MaskFilter mBlur;
    private final int backColor = Color.parseColor("#00000000");
    private ArrayList<Path>   mDrawList  = new ArrayList<Path>();
    private ArrayList<Paint>   mPaintList  = new ArrayList<Paint>();
    private ArrayList<Bitmap>   mBitmapList  = new ArrayList<Bitmap>();
    private int     disp_w;
    private int     disp_h;
    private int	 imgCnt = 0;
    private int	 maxCnt = 30;
    private ImageView[] imageView ;
    private Context mContext;
    /**
     * Sentinel: when color equals this value, strokes cycle hue, so choosing plain grey gives
     * rainbow strokes.
     */
    private int  rainbow = Color.GRAY;
    /**
     * Hue in degrees, stepped by 4 and kept between 0 and 356.
     */
    private int  cnt = 0;
    private int  maxBitmap = 0;

    /**
     * The XML constructor creates no star views, so setImage must run before showStar.
     */
    public MyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.setBackgroundColor(backColor);
        setFocusable(true);
        mContext = context;
        initPaint();
    }

    /**
     * The context must be an Activity whose layout has a RelativeLayout with id layout, and the 30
     * hidden stars are added there.
     */
    public MyView(Context context) {
        super(context);
        this.setBackgroundColor(backColor);
        setFocusable(true);

        mContext = context;

        imageView = new ImageView[maxCnt];
        RelativeLayout layout = (RelativeLayout) ((Activity)context).findViewById(R.id.layout);
        for(int i=0;i<maxCnt;i++){
            imageView[i]  = new ImageView(context);
            imageView[i].setImageResource(R.drawable.star);
            imageView[i].setScaleType(ImageView.ScaleType.CENTER);
            imageView[i].setVisibility(View.INVISIBLE);
            layout.addView(imageView[i]);

        }

        initPaint();
    }

    private void initPaint(){

        mPath = new Path();

        // Fresh paint in the default colour; setBlackRect later applies the current colour and
        // STROKE style.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
    }

    public void setImage(){

        final Activity act = (Activity)this.getContext();

        imageView = new ImageView[maxCnt];
        RelativeLayout layout = (RelativeLayout) act.findViewById(R.id.container);
        for(int i=0;i<maxCnt;i++){
            imageView[i]  = new ImageView(act);
            imageView[i].setImageResource(R.drawable.star);
            imageView[i].setScaleType(ImageView.ScaleType.CENTER);
            imageView[i].setVisibility(View.INVISIBLE);
            layout.addView(imageView[i]);

        }


    }
    /**
     * Runs on first layout and on each resize, replacing the bitmap with an empty one at the new
     * size. Undo snapshots keep their old size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(backColor);
        setDisp_w(w);
        setDisp_h(h);

        setBlackRect();
    }

    public void setBlackRect(){

        mPaint.setXfermode(null);
        mPaint.setAlpha(0xFF);
        // CLEAR erases every pixel to transparent whatever the paint colour. The next pass then
        // draws the back colour in the normal mode.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mPaint.setColor(this.getBackColor());
        mPaint.setStyle(Paint.Style.FILL);

        mCanvas.drawRect(0, 0, disp_w,disp_h,mPaint);

        mPaint.setXfermode(null);
        mPaint.setAlpha(0xFF);
        mPaint.setColor(this.getBackColor());
        mPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawRect(0, 0, disp_w,disp_h,mPaint);

        // Leaves mPaint in STROKE style with the current colour, which is the state path drawing
        // in onTouchEvent uses.
        mPaint.setStyle(Paint.Style.STROKE);

        this.setColor(color);

        invalidate();

    }

    private int getBackColor() {

        return backColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Caps the list at maxBitmap + 1. With maxBitmap 0, a list of one loses its entry
                // before the new copy goes in, so there is a single undo step, taken before this
                // touch's dot is drawn.
                if(mBitmapList.size()>maxBitmap){
                    mBitmapList.remove(0);

                }

                //クローン作成

                Bitmap bt = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
                mBitmapList.add(bt);

                mPath = null;
                mPath = new Path();

                mX = x;
                mY = y;

                Paint p = new Paint();
                // The dot's hue steps 4 degrees and wraps at 360, with alpha 50. Together with the
                // step at the end of this method, a down event moves the hue 8 degrees.
                if(color == rainbow){
                    cnt+=4;
                    if(cnt>=360) cnt=0;
                    int c = Color.HSVToColor(new float[]{cnt,100,100});

                    int R = Color.red(c);
                    int G = Color.green(c);
                    int B = Color.blue(c);

                    p.setColor(Color.argb(50, R, G, B));
                }else{
                    p.setColor(color);
                }

                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                MaskFilter blur = new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID);
                p.setMaskFilter(blur);
                p.setStrokeWidth(strokeWidth);
                // Integer division: width 10 and width 11 both give radius 5.
                mCanvas.drawCircle(x, y, (strokeWidth/2), p);


                mPath.moveTo(x, y);



                break;
            case MotionEvent.ACTION_MOVE:

                float dx = Math.abs(x - mX);
                float dy = Math.abs(y - mY);

                {
                    // Curves to the midpoint of the previous and current points, with the previous
                    // point as control. In normal mode the growing path is drawn whole on each
                    // move. In rainbow mode it restarts at the last point, so each piece is drawn
                    // once in its own hue.
                    mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                    mCanvas.drawPath(mPath,mPaint);

                    if(color == rainbow){
                        mPath.reset();
                        mPath.moveTo(mX, mY);
                    }

                    mX = x;
                    mY = y;
                }

                break;
            case MotionEvent.ACTION_UP:
                // The path ends at the lift point, is drawn once more, and is reset for the next
                // stroke.
                mPath.lineTo(event.getX(), event.getY());

                mCanvas.drawPath(mPath, mPaint);

                mPath.reset();

                break;
        }

        // Advances mPaint's hue after every event, with alpha 50, so the next segment gets a new
        // colour.
        if(color == rainbow){
            cnt+=4;
            if(cnt>=360) cnt=0;

            mPaint.setColor(Color.HSVToColor(50,new float[]{cnt,100,100}));
        }

        invalidate();
        return true;
    }

    public void clear(){
        // Empties the undo list. initPaint replaces mPaint, and setBlackRect then wipes the bitmap
        // and restores the colour and STROKE style. Stroke width survives because initPaint reads
        // the field.
        mCanvas.drawColor(backColor);
        mBitmapList.clear();
        initPaint();
        setBlackRect();

        invalidate();
    }

    public void setColor(int color){
        this.color = color;
        mPaint.setAlpha(0xFF);
        mPaint.setColor(color);
    }

    public int getColor(){
        return color;

    }

    public int getStrokeWidth(){
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth){
        this.strokeWidth = strokeWidth;

        mPaint.setStrokeWidth(strokeWidth);
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /**
     * Recycles the current bitmap, makes an empty one at the view's size and draws the argument
     * centred: 800 × 600 in a 960 × 640 view lands at 80, 20. Inside the call, mBitmap is the
     * argument. Needs a non-zero size from onSizeChanged, since createBitmap rejects zero
     * dimensions.
     */
    public void setmBitmap(Bitmap mBitmap) {

        if(this.mBitmap != null){
            this.mBitmap.recycle();
        }

        this.mBitmap = Bitmap.createBitmap(this.getDisp_w(),this.getDisp_h(),Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(this.mBitmap);
        mCanvas.drawColor(backColor);
        mCanvas.drawBitmap(
                mBitmap ,
                (this.getDisp_w() - mBitmap.getWidth())/2,
                (this.getDisp_h() - mBitmap.getHeight())/2
                , null);

        invalidate();
    }

    public void setDisp_h(int disp_h) {
        this.disp_h = disp_h;
    }

    public int getDisp_h() {
        return disp_h;
    }

    public void setDisp_w(int disp_w) {
        this.disp_w = disp_w;
    }

    public int getDisp_w() {
        return disp_w;
    }

    /**
     * Makes the newest snapshot the live bitmap and drops it from the list. mPath stays null until
     * the next ACTION_DOWN, and an empty list changes nothing.
     */
    public void setBackDraw(){

        if(mBitmapList.size()>0){
            mBitmap = null;
            mBitmap  = mBitmapList.get(mBitmapList.size()-1);

            mCanvas = null;
            mCanvas = new Canvas(mBitmap);


            mPath = null;

            mBitmapList.remove(mBitmapList.size()-1);
            invalidate();
        }

    }

    @SuppressLint("NewApi")
    public Matrix getImageMatrix(){
        return getMatrix();
    }

    /**
     * Stars are reused round-robin, so the 31st call takes the first star again even if it is
     * still animating. One random offset in -200 to 199 serves both axes, so each star moves
     * diagonally.
     */
    public void showStar(float x,float y){

        int intX = (int)x;
        int intY = (int)y;

        Random rand = new Random();
        int ran = rand.nextInt(400)-200;

        AlphaAnimation alpha = new AlphaAnimation(1, 0); // (from, to);
        alpha.setDuration(1000);

        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(1000);


        TranslateAnimation translate = new TranslateAnimation(0,ran,0,ran);
        translate.setDuration(1000);

        ScaleAnimation scale = new ScaleAnimation(
                1.0f,
                0.0f,
                1.0f,
                0.0f
        );

        scale.setInterpolator(new LinearInterpolator());
        scale.setDuration(2000);
        scale.setRepeatCount(0);

        AnimationSet set = new AnimationSet(true);

        set.addAnimation(alpha);
        set.addAnimation(rotate);
        set.addAnimation(scale);
        set.addAnimation(translate);

        // Keeps the end state, transparent and shrunk, once the animations finish; the scale runs
        // 2 s and the others 1 s.
        set.setFillAfter(true);

        // The star gets a 22 × 22 box centred on the touch point.
        imageView[imgCnt].layout(intX-11,intY-11,intX+11,intY+11);
        imageView[imgCnt].setVisibility(View.VISIBLE);
        imageView[imgCnt].startAnimation(set);

        imgCnt++;
        if(imgCnt>=maxCnt) imgCnt=0;
    }
}
