/*
 * Runs the Utils density helpers on a simulated hdpi display and checks their results.
 */
package com.evtelin.screentest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The only test that loads Utils: Robolectric keeps its static state for the whole sandbox. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	@Test
	@Config(qualifiers = "hdpi")
	public void densityHelpersReadTheRunningAppsDisplay() {
		// Utils reads its context through ScreenTestApplication, so the test first confirms
		// Robolectric created that class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof ScreenTestApplication);
		assertTrue(Utils.isHighRes());
		assertFalse(Utils.isLowRes());
		// hdpi density is 1.5: 3 becomes 4.5, rounded to 5.
		assertEquals(5, Utils.scaleToDensity(3));
		assertEquals(0, Utils.scaleToDensity(0));
	}
}
