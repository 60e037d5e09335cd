/*
 * Classifies the screen density once, when the class is first loaded, and converts dp sizes to
 * pixels when the density is not medium. Density fields are found by reflection; if any is
 * missing, the medium default is kept.
 */
package com.evtelin.screentest;

import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class Utils {
    private static Field densityDpiField = null;
    private static Field densityDpiLowResValue;
    private static boolean sIsLowRes = false;
    private static boolean sIsHiRes = false;
    private static boolean sIsNormalRes = true;
    private static Field densityDpiHiResValue;
    private static Field densityDpiMediumResValue;

    static {
        try {
            densityDpiField = DisplayMetrics.class.getField("densityDpi");
            densityDpiLowResValue = DisplayMetrics.class.getField("DENSITY_LOW");
            densityDpiHiResValue = DisplayMetrics.class.getField("DENSITY_HIGH");
            densityDpiMediumResValue = DisplayMetrics.class.getField("DENSITY_MEDIUM");            
        } catch (NoSuchFieldException e) {
           System.out.println("Old device - no density Field");
        }
        if (densityDpiField!=null) {
        	DisplayMetrics dMetrics = ScreenTestApplication.getAppContext().getResources().getDisplayMetrics();
	        try {
				int densityDpi = densityDpiField.getInt(dMetrics);
				int DENSITY_LOW = densityDpiLowResValue.getInt(dMetrics);
				int DENSITY_HIGH = densityDpiHiResValue.getInt(dMetrics);
				int DENSITY_MEDIUM = densityDpiMediumResValue.getInt(dMetrics);
				// A density matching none of the three leaves every flag false, so scaleToDensity
				// will scale.
				sIsLowRes = densityDpi == DENSITY_LOW;
				sIsHiRes = densityDpi == DENSITY_HIGH;
				sIsNormalRes = densityDpi == DENSITY_MEDIUM;
			} catch (Exception e) {
				sIsLowRes = false;
				sIsHiRes = false;
				sIsNormalRes = true;
				e.printStackTrace();
			}
        }
    }
    
	public static boolean isLowRes() {
		return sIsLowRes;
	}
	
	public static boolean isHighRes() {
		return sIsHiRes;
	}

	/**
	 * Convert to screen densityDpi
	 * */
	public static int scaleToDensity(int dp_size) {
		// Medium density returns the size unchanged; otherwise the size is multiplied by the
		// density scale and rounded to nearest, so 3 dp at 1.5 gives 4.5 + 0.5, or 5 pixels.
		if( dp_size == 0 || sIsNormalRes ) {
			return dp_size;
		}
		
		final float scale = ScreenTestApplication.getAppContext().getResources().getDisplayMetrics().density;
		return (int) (dp_size * scale + 0.5f);
	}
    
}
