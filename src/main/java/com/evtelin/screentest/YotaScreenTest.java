/*
 * Shows full-screen test patterns that the user steps through by tapping. A custom view keeps two
 * pieces of state: a mode and an index into a color table. Each click advances that state and
 * requests a redraw, and onDraw paints whatever the state selects. The cycle runs through five
 * solid colors, then two white line grids on black, then two bitmaps, and back to white.
 */
package com.evtelin.screentest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class YotaScreenTest extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(new ScreenCheckView(this));
    }
	
	/**
	 * The view is its own click listener, so a tap anywhere on it advances the pattern.
	 */
	private static class ScreenCheckView extends View implements View.OnClickListener {
	    /**
	     * Opaque ARGB values for white, red, green, blue and black, shown in this order while in
	     * COLOR mode.
	     */
	    private static int[] COLOR_ARRAY = new int[] { 0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00,
			                                        0xFF0000FF, 0xFF000000 };
		private static final int COLOR = 0;
		private static final int MOIRE1 = 1;
		private static final int MOIRE2 = 2;
		private static final int IMAGE1 = 3;
		private static final int IMAGE2 = 4;
		/**
		 * Inclusive upper bound.
		 */
		private static final int MODE_MAX = IMAGE2;
		
		private int mColor = 0;
		private int mMode = COLOR;
		private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public ScreenCheckView(Context context) {
			super(context);
			setOnClickListener(this);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			switch(mMode) {
				case COLOR :
					canvas.drawColor(COLOR_ARRAY[mColor]);
					break;
				case MOIRE1 :
					canvas.drawColor(Color.BLACK);
					mPaint.setColor(Color.WHITE);
					// Lines sit at every odd coordinate of a fixed 320 by 480 area, so every other
					// pixel column and row is lit.
					for (int i = 1; i < 320; i+=2) {
						canvas.drawLine(i, 0, i, 480, mPaint);
					}
					for (int i = 1; i < 480; i+=2) {
						canvas.drawLine(0, i, 320, i, mPaint);
					}
					break;
				case MOIRE2 :
					Log.v("SCREEN", "MOIRE - 2 !!!");
					canvas.drawColor(Color.BLACK);
					mPaint.setColor(Color.WHITE);
					// Lines are six pixels apart starting at zero, for example at x = 0, 6, ...,
					// 318.
					for (int i = 0; i < 320; i+=6) {
						canvas.drawLine(i, 0, i, 480, mPaint);
					}
					for (int i = 0; i < 480; i+=6) {
						canvas.drawLine(0, i, 320, i, mPaint);
					}
					break;
				case IMAGE1 : {
					Bitmap bi = BitmapFactory.decodeResource(getResources(), R.drawable.colors);
					canvas.drawBitmap(bi, 0, 0, mPaint);
					break;
				}
				case IMAGE2 : {
				    Bitmap bi = BitmapFactory.decodeResource(getResources(), R.drawable.tv);
					canvas.drawBitmap(bi, 0, 0, mPaint);
					break;
				}
			}
		}

		/**
		 * In COLOR mode a click moves to the next color; in any other mode it moves to the next
		 * mode.
		 */
		public void onClick(View v) {
			if (mMode == COLOR) {
				mColor++;
			} else {
				mMode++;
			}
			
			if (mMode > MODE_MAX) {
				mMode = COLOR;
			}
			// After black, the index reaches 5, wraps to 0, and the mode moves from COLOR to
			// MOIRE1. A click past IMAGE2 is reset to COLOR by the check above, and the cycle
			// restarts at white because mColor is already 0.
			if (mColor >= COLOR_ARRAY.length) {
				mColor = 0;
				mMode++;
			}
			invalidate();
		}
	}
	
}
