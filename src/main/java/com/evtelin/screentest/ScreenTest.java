/*
 * Shows a menu layout until a touch that no view consumes, then switches the window to full screen
 * and replaces the content with a view that draws display test patterns. Each click on that view
 * advances the pattern. It steps first through six solid colors, then moiré grids, nested squares
 * in two color schemes, a gray ramp and two screen-sized bitmaps, before wrapping back to the
 * first color. Screen size is read once in the view's constructor, and every pattern's geometry
 * derives from it.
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
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenTest extends Activity {
	private ScreenCheckView mScreenCheckView;
	private Bitmap mBitmapColors;
	private Bitmap mBitmapTv;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_menu);

		// The test view is built here, while the menu is shown, so its bitmaps are decoded and
		// scaled before the first touch.
		mScreenCheckView = new ScreenCheckView(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent is reached only for touches no view consumes; the first one here
		// sets full screen and swaps in the test view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mScreenCheckView);
		return super.onTouchEvent(event);
	}

	private class ScreenCheckView extends View implements View.OnClickListener {
		private static final int COLOR = 0;
		private static final int MOIRE1 = 1;
		private static final int MOIRE2 = 2;
		private static final int SQUARES1 = 3;
		private static final int SQUARES2 = 4;
		private static final int GRAY_GRAD = 5;
		private static final int IMAGE1 = 6;
		private static final int IMAGE2 = 7;
		private static final int MOVE1 = 8;
		private static final int MOVE2 = 9;
		/**
		 * onClick wraps back to COLOR once mMode passes this value.
		 */
		private static final int MODE_MAX = IMAGE2;

		/**
		 * Solid colors shown one per click in COLOR mode, indexed by mColor.
		 */
		private int[] COLOR_ARRAY = new int[] {
			0xFFFFFFFF, 0xFF000000, 0xFF888888, 0xFFFF0000,
			0xFF00FF00, 0xFF0000FF 
		};
		
		private int mColor = COLOR;
		private int mMode = COLOR;
		private int mDisplayWidth;
		private int mDisplayHeight;
		private int mBigDiv;
		private int mSquareDiv;
		private int mGrayGradHeight;
		private Paint mPaint = new Paint();

		public ScreenCheckView(Context context) {
			super(context);
			
			// get screen size
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			mDisplayWidth = d.getWidth();
			mDisplayHeight = d.getHeight();
			// These divisors set pattern spacing: on a 480x800 screen mBigDiv is 400, mSquareDiv
			// 120 and each gray bar 30 pixels wide.
			mBigDiv = mDisplayHeight / 2;
			mSquareDiv = mDisplayWidth / 4;
			mGrayGradHeight = mDisplayWidth / 16;
			
			// load, scale bitmaps
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.colors);
			// A bitmap already matching the display is kept; otherwise it is scaled with filtering
			// to exactly the display size, so drawing it at 0,0 fills the screen.
			if( bmp.getWidth() == mDisplayWidth && bmp.getHeight() == mDisplayHeight ) {
				mBitmapColors = bmp;
			} else {
				mBitmapColors = Bitmap.createScaledBitmap( bmp, mDisplayWidth, mDisplayHeight, true );
			}
			
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tv);
			if( bmp.getWidth() == mDisplayWidth && bmp.getHeight() == mDisplayHeight ) {
				mBitmapTv = bmp;
			} else {
				mBitmapTv = Bitmap.createScaledBitmap( bmp, mDisplayWidth, mDisplayHeight, true );
			}
			
			setOnClickListener(this);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			switch (mMode) {
			case COLOR:
				canvas.drawColor(COLOR_ARRAY[mColor]);
				break;
			case MOIRE1:
				canvas.drawColor(Color.BLACK);
				mPaint.setColor(Color.WHITE);
				// Height divided by half the height is 2 for any height of 4 or more, so every
				// other pixel row and column is lit.
				final int inc = mDisplayHeight / mBigDiv;
				for (int i = 1; i < mDisplayWidth; i += inc) {
					canvas.drawLine(i, 0, i, mDisplayHeight, mPaint);
				}
				for (int j = 1; j < mDisplayHeight; j += inc) {
					canvas.drawLine(0, j, mDisplayWidth, j, mPaint);
				}
				break;
			case MOIRE2:
				canvas.drawColor(Color.BLACK);
				mPaint.setColor(Color.WHITE);
				// This spacing depends on aspect ratio: 800 / 120 gives 6 pixels on a 480x800
				// screen.
				final int inc1 = mDisplayHeight / mSquareDiv;
				for (int i = 0; i < mDisplayWidth; i += inc1) {
					canvas.drawLine(i, 0, i, mDisplayHeight, mPaint);
				}
				for (int j = 0; j < mDisplayHeight; j += inc1) {
					canvas.drawLine(0, j, mDisplayWidth, j, mPaint);
				}
				break;
			case SQUARES1:
			case SQUARES2: {
				int backColor = Color.WHITE;
				int lineColor = Color.BLACK;
				if (mMode == SQUARES2) {
					backColor = Color.BLACK;
					lineColor = Color.WHITE;
				}
				canvas.drawColor(backColor);
				// Five square targets, each a quarter of the screen width: one in each corner and
				// one centered.
				drawSquares(0, 0, mSquareDiv, lineColor, canvas);
				drawSquares(mDisplayWidth - mSquareDiv, 0, mSquareDiv, lineColor, canvas);
				drawSquares(0, mDisplayHeight - mSquareDiv, mSquareDiv, lineColor, canvas);
				drawSquares(mDisplayWidth - mSquareDiv, mDisplayHeight - mSquareDiv, mSquareDiv, lineColor, canvas);
				drawSquares((mDisplayWidth - mSquareDiv) / 2, (mDisplayHeight - mSquareDiv) / 2, mSquareDiv, lineColor,
						canvas);
			}
				break;
			case GRAY_GRAD: {
				final int opaqueMask = 0xFF000000;
				final int colorDec = 0x111111;  	
				int cur = 0; 
				int color = 0x00FFFFFF;
				// Steps from white down by 0x111111 per bar, giving 16 bars from 0xFFFFFF to
				// 0x000000 that together span the full width; the loop ends when color goes
				// negative after black.
				for (; color >= 0; color -= colorDec) {
					// The alpha byte is OR'd in because color carries none.
					mPaint.setColor(color | opaqueMask);
					canvas.drawRect(cur, 0, cur + mGrayGradHeight, mDisplayHeight, mPaint);
					cur += mGrayGradHeight;
				}

			}
				break;
			case IMAGE1:
				// Antialiasing stays on through IMAGE2 and is turned off only after that bitmap is
				// drawn, so the line patterns that follow the wrap use a non-antialiased paint.
				mPaint.setAntiAlias(true);
				canvas.drawBitmap(mBitmapColors, 0, 0, mPaint);
				break;
			case IMAGE2:
				canvas.drawBitmap(mBitmapTv, 0, 0, mPaint);
				
				mPaint.setAntiAlias(false);
				break;
			}
		}

		@Override
		public void onClick(View v) {
			// In COLOR mode, mColor reaching 6 resets to 0 and advances to MOIRE1. Passing IMAGE2
			// returns to COLOR with mColor already 0.
			if (mMode==COLOR) {
				mColor++;
			} else {
				mMode++;
			}
			if (mMode > MODE_MAX) {
				mMode = COLOR;
			}
			if (mColor >= COLOR_ARRAY.length) {
				mColor = 0;
				mMode++;
			}
			invalidate();
		}

		/**
		 * Draws concentric outlines inside a size-by-size square at (x, y), moving 4 pixels inward
		 * per pass until reaching half the size.
		 */
		private void drawSquares(int x, int y, int size, int lineColor, Canvas canvas) {
			int sdiv2 = size / 2;
			int maxx = x + size;
			int maxy = y + size;
			mPaint.setColor(lineColor);
			// rects
			int line = 2;
			// Left and top edges use a 2-pixel stroke, while right and bottom edges are hairline
			// pairs 2 pixels apart, for example at maxx - 4 and maxx - 2 when k is 4.
			for (int k = 0; k < sdiv2; k += 4) {
				mPaint.setStrokeWidth(line);
				canvas.drawLine(x + k, y + k, x + k, y + size - k, mPaint);
				canvas.drawLine(x + k, y + k, x + size - k, y + k, mPaint);

				int inner = k - line;
				mPaint.setStrokeWidth(0);
				canvas.drawLine(maxx - k, y + k, maxx - k, y + size - k, mPaint);
				canvas.drawLine(maxx - inner, y + inner, maxx - inner, y + size - inner, mPaint);
				canvas.drawLine(x + k, maxy - k, x + size - k, maxy - k, mPaint);
				canvas.drawLine(x + inner, maxy - inner, x + size - inner, maxy - inner, mPaint);
			}

		}

	}
}
