/*
 * Drives both activities under Robolectric with native graphics, so rendering a view into a bitmap
 * yields real pixels. Each test clicks to advance through the patterns, renders with draw, and
 * either checks one pixel for a solid color or counts distinct colors with colorsIn. Menu tests
 * first tap through touchToPatterns, and fullScreen reads back the window flag.
 */
package com.evtelin.screentest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Drives both activities as a user would and reads back what the pattern view draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTestTest {
	private static final int MAGENTA = 0xFFFF00FF; // colors.png
	private static final int CYAN = 0xFF00FFFF; // tv.png

	@Test
	public void menuThenTouchThenTapsStepThroughEveryPattern() {
		// Resolving the package's launch intent proves the launcher entry opens ScreenTest, not
		// YotaScreenTest.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evtelin.screentest");
		assertEquals(ScreenTest.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(ScreenTest.class, launch).setup().get();

		TextView title = activity.findViewById(R.id.title);
		assertEquals(activity.getString(R.string.app_name), title.getText().toString());
		// The menu window starts without the full-screen flag; it is set only after the touch
		// below.
		assertEquals(0, fullScreen(activity));

		View view = touchToPatterns(activity);
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreen(activity));
		assertEquals(null, activity.findViewById(R.id.title));

		int[] colors = { 0xFFFFFFFF, 0xFF000000, 0xFF888888, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF };
		for (int color : colors) {
			assertEquals(color, draw(view).getPixel(5, 5));
			view.performClick();
		}
		// A solid fill gives one color in the sampled corner, so more than one means a pattern is
		// drawn.
		assertTrue(colorsIn(draw(view)) > 1); // MOIRE1
		for (int i = 0; i < 5; i++) {
			view.performClick(); // MOIRE2, SQUARES1, SQUARES2, GRAY_GRAD, IMAGE1
		}
		Bitmap image1 = draw(view);
		// The bottom-right pixel checks that the image reaches the view's far corner.
		assertEquals(MAGENTA, image1.getPixel(image1.getWidth() - 1, image1.getHeight() - 1));
		view.performClick();
		assertEquals(CYAN, draw(view).getPixel(5, 5));
		view.performClick();
		// One more click after the last image wraps back to white, the first pattern.
		assertEquals(0xFFFFFFFF, draw(view).getPixel(5, 5));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp")
	public void secondMoireCoversAWideDisplay() {
		Activity activity = Robolectric.buildActivity(ScreenTest.class).setup().get();
		View view = touchToPatterns(activity);
		for (int i = 0; i < 7; i++) {
			view.performClick(); // six colors, MOIRE1
		}
		Bitmap moire2 = draw(view);
		int width = moire2.getWidth();
		assertTrue(width > moire2.getHeight());
		// Cropping the right-hand 20 by 20 block makes colorsIn check that the pattern still
		// varies at the far end of the wide view, not only at the left.
		assertTrue(colorsIn(Bitmap.createBitmap(moire2, width - 20, 0, 20, 20)) > 1);
	}

	@Test
	public void yotaScreenTestIsFullScreenAndStepsThroughItsPatterns() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YotaScreenTest.class);
		Activity activity = Robolectric.buildActivity(YotaScreenTest.class, intent).setup().get();
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreen(activity));
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

		int[] colors = { 0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFF000000 };
		for (int color : colors) {
			assertEquals(color, draw(view).getPixel(5, 5));
			view.performClick();
		}
		assertTrue(colorsIn(draw(view)) > 1); // MOIRE1
		view.performClick();
		view.performClick();
		assertEquals(MAGENTA, draw(view).getPixel(5, 5));
		view.performClick();
		assertEquals(CYAN, draw(view).getPixel(5, 5));
		view.performClick();
		assertEquals(0xFFFFFFFF, draw(view).getPixel(5, 5));
	}

	/** Touches the menu as a user would and returns the pattern view that replaced it. */
	private static View touchToPatterns(Activity activity) {
		long now = System.currentTimeMillis();
		// A down and an up at one point and time form the tap that leaves the menu.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// Runs queued main-thread work so the view swap has happened before the content is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static int fullScreen(Activity activity) {
		// Masking leaves either 0 or FLAG_FULLSCREEN, so other window flags cannot disturb the
		// equality checks.
		return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}

	private static Bitmap draw(View view) {
		// A view not yet laid out has width 0 and createBitmap would throw, so this fails with a
		// clearer assertion instead.
		assertNotEquals(0, view.getWidth());
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int colorsIn(Bitmap bitmap) {
		Set<Integer> seen = new HashSet<>();
		// Only the top-left 20 by 20 block is sampled, so the bitmap must be at least that large.
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				seen.add(bitmap.getPixel(x, y));
			}
		}
		return seen.size();
	}
}
