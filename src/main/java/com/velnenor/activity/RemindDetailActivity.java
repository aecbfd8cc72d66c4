/*
 * Shows the details of one item and holds a general bitmap blur. onCreate sizes the poster, hides
 * the content and starts QueryItemDetailTask with the "itemCode" extra. showItem, reachable from
 * outside through showItemFor, fills the text views and loads the poster with a
 * RemindDetailImageListener. blurBitmap runs repeated box blurs and then one fractional-radius
 * pass. Each pass writes its output transposed, so a pair of calls with swapped width and height
 * covers both axes and lands back in the original layout.
 */
package com.velnenor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenor.R;
import com.velnenor.bean.QueryItemBean;

import net.tsz.afinal.annotation.view.ViewInject;

import unnamed.AnalyticsHelper;
import unnamed.CommonUtils;
import unnamed.QueryItemDetailTask;
import unnamed.RemindDetailImageListener;

/**
 * item详情
 * 
 */

public class RemindDetailActivity extends BaseActivity {

	@ViewInject(id = R.id.imgImageView)
	ImageView imgImageView;
	@ViewInject(id = R.id.itemNameTextView)
	TextView itemNameTextView;
	@ViewInject(id = R.id.itemTvPlatFormTextView)
	TextView itemTvPlatFormTextView;
	@ViewInject(id = R.id.alarmNameTextView)
	TextView alarmNameTextView;
	@ViewInject(id = R.id.itemContentTextView)
	TextView itemContentTextView;
	@ViewInject(click = "btnClick", id = R.id.backBtnLayout)
	RelativeLayout backBtnLayout;
	@ViewInject(id = R.id.loadingTextView)
	public TextView loadingTextView;
	@ViewInject(id = R.id.contentLinearLayout)
	public LinearLayout contentLinearLayout;
	@ViewInject(id = R.id.imgBgImageView)
	public ImageView imgBgImageView;

	DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * showItem reads itemBean without a null check, so it must be assigned before showItem or
	 * showItemFor is called.
	 */
	public QueryItemBean itemBean = null;
	
	/**
	 * These are the radii for the horizontal and vertical passes. The integer part sets the box
	 * width and the fractional part sets the neighbour weight in gaussianBlur.
	 */
	private static float blurRadiusX = 8.0f;
    private static float blurRadiusY = 8.0f;
    private static int blurIterations = 5;

	/**
	 * Limits c to the range [min, max]; for example, clamp(-3, 0, 99) is 0 and clamp(120, 0, 99)
	 * is 99.
	 */
	public static int clamp(int c, int min, int max) {
		return c < min ? min : (c > max ? max : c);
	}
	
	/**
	 * Returns a new ARGB_8888 drawable and does not change the input bitmap. pix and wh are two
	 * buffers of w*h pixels that the passes alternate between as source and destination.
	 */
	public static Drawable blurBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int[] pix = new int[w * h];
        int[] wh = new int[w * h];
        Bitmap bitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each iteration blurs the rows into wh, transposed, and then blurs those former columns
        // back into pix. After the loop, pix is again row-major, w by h.
        for(int i = 0; i < blurIterations; i++) {
           boxBlur(pix, wh, w, h, blurRadiusX);
           boxBlur(wh, pix, h, w, blurRadiusY);
        }
        // With radius 8.0 the fraction is 0, so these two calls copy every pixel unchanged while
        // transposing twice. pix ends row-major, ready for setPixels.
        gaussianBlur(pix, wh, w, h, blurRadiusX);
        gaussianBlur(wh, pix, h, w, blurRadiusY);
        bitmap1.setPixels(pix, 0, w, 0, 0, w, h);

        return new BitmapDrawable(bitmap1);
    }

	private void showItem() {
		itemNameTextView.setText(itemBean.getItemName());
		imageLoader.displayImage(itemBean.getItemImg(), imgImageView,
				imageOptions, new RemindDetailImageListener(this));
		itemTvPlatFormTextView.setText(CommonUtils.buildRemindDescription(
				itemBean, 1)
				+ itemBean.getItemPlayTime());
		// Builds one sentence from the item name, play time and TV platform, joined by fixed
		// Chinese words.
		alarmNameTextView.setText(itemBean.getItemName() + "将于"
				+ itemBean.getItemPlayTime() + "分在"
				+ itemBean.getItemTvPlatform() + "播出");
		itemContentTextView.setText(itemBean.getItemDesc());
	}

	public static void showItemFor(RemindDetailActivity activity) {
		activity.showItem();
	}

	public void btnClick(View v) {
		if (v == backBtnLayout) {// 返回
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_remind_detail);

		ViewGroup.LayoutParams params = imgImageView.getLayoutParams();
		// The poster is a third of the screen width, and its height is that width divided by 1.8,
		// rounded. On a 1080-pixel-wide screen this gives 360 by 200.
		params.width = CommonUtils.getScreenWidth(this) / 3;
		// Math.round of a double returns a long, which is turned into an int through its decimal
		// string.
		params.height = Integer
				.parseInt(Long.valueOf(Math.round(params.width / 1.8))
						.toString());
		imgImageView.setLayoutParams(params);

		contentLinearLayout.setVisibility(View.INVISIBLE); // 刚开始不可见

		Intent intent = getIntent();
		String itemCode = intent.getStringExtra("itemCode");
		new QueryItemDetailTask(this, getApplicationContext()).execute(itemCode);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onPageStart(this);
	}

	/**
	 * Performs one horizontal box-blur pass over a row-major width-by-height image. Each result is
	 * written at column-major position x*height + y, so the output is the transposed image. Each
	 * channel is averaged over 2r+1 pixels, and edge pixels are repeated past the borders.
	 */
	public static void boxBlur(int[] source, int[] destination, int width, int height, float radius) {
        int widthMinus1=width-1;
        int r=(int)radius;
        int tableSize=2*r+1;
        // Lookup table that turns a channel sum into its average. With r = 8 the window holds 17
        // pixels, and the largest sum, 17*255 = 4335, maps to 255 and stays below the table size
        // of 256*17.
        int divide[]=new int[256*tableSize];

        for(int i=0;i<256*tableSize;i++)
           divide[i]=i/tableSize;

        int inIndex=0;

        for(int y=0;y<height;y++){
           int outIndex=y;
           int ta=0,tr=0,tg=0,tb=0;

           // Primes the running sums for x = 0. Indexes left of the row clamp to column 0, so the
           // first pixel is counted r+1 times.
           for(int i=-r;i<=r;i++){
              int rgb=source[inIndex+clamp(i,0,width-1)];
              ta+=(rgb>>24)&0xff;
              tr+=(rgb>>16)&0xff;
              tg+=(rgb>>8)&0xff;
              tb+=rgb&0xff;
           }

           for(int x=0;x<width;x++){
              destination[outIndex]=(divide[ta]<<24)|(divide[tr]<<16)|(divide[tg]<<8)|divide[tb];

              // Slides the window one step by adding the pixel entering on the right and
              // subtracting one on the left, both clamped to the row. This keeps the work constant
              // per pixel instead of growing with r.
              int i1=x+r+1;
              if(i1>widthMinus1) i1=widthMinus1;
              int i2=x-r;
              if(i2<0) i2=0;
              int rgb1=source[inIndex+i1];
              int rgb2=source[inIndex+i2];

              ta+=((rgb1>>24)&0xff)-((rgb2>>24)&0xff);
              // Each channel is masked before subtracting, so the difference stays in that
              // channel's bit range before the shift.
              tr+=((rgb1&0xff0000)-(rgb2&0xff0000))>>16;
              tg+=((rgb1&0xff00)-(rgb2&0xff00))>>8;
              tb+=(rgb1&0xff)-(rgb2&0xff);
              outIndex+=height;
           }
           inIndex+=width;
        }
     }

     /**
      * Weights each interior pixel 1 and its left and right neighbours f, then normalises by k =
      * 1/(1+2f), where f is the fractional part of radius. The output is transposed, as in
      * boxBlur. For radius 8.5, f = 0.5 and k = 0.5, so the values 100, 200, 100 give (200 +
      * 0.5*200)*0.5 = 150.
      */
     public static void gaussianBlur(int[] source, int[] destination, int width, int height, float radius) {
        float f=radius-(int)radius;
        float k=1/(1+2*f);
        int inIndex=0;

        for(int y=0;y<height;y++){
           int outIndex=y;
           // The first and last pixels of each row are copied without mixing, since each has only
           // one neighbour.
           destination[outIndex]=source[inIndex];

           outIndex+=height;
           for(int x=1;x<width-1;x++){
              int i=inIndex+x;
              int rgb1=source[i-1];
              int rgb2=source[i];
              int rgb3=source[i+1];

              int a1=(rgb1>>24)&0xff;
              int r1=(rgb1>>16)&0xff;
              int g1=(rgb1>>8)&0xff;
              int b1=rgb1&0xff;
              int a2=(rgb2>>24)&0xff;
              int r2=(rgb2>>16)&0xff;
              int g2=(rgb2>>8)&0xff;
              int b2=rgb2&0xff;
              int a3=(rgb3>>24)&0xff;
              int r3=(rgb3>>16)&0xff;
              int g3=(rgb3>>8)&0xff;
              int b3=rgb3&0xff;
              a1=a2+(int)(f*(a1+a3));
              r1=r2+(int)(f*(r1+r3));
              g1=g2+(int)(f*(g1+g3));
              b1=b2+(int)(f*(b1+b3));
              a1=(int)(k*a1);
              r1=(int)(k*r1);
              g1=(int)(k*g1);
              b1=(int)(k*b1);

              destination[outIndex]=(a1<<24)|(r1<<16)|(g1<<8)|b1;
              outIndex+=height;
           }
           destination[outIndex]=source[inIndex+width-1];
           inIndex+=width;
        }
     }
}
