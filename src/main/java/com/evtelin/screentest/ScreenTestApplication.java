/*
 * Saves the application context in a static field as the process starts, giving static helpers a
 * Context without an Activity.
 */
package com.evtelin.screentest;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context, so that Utils can read the display metrics.
 */
public class ScreenTestApplication extends Application {
	private static Context sAppContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sAppContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return sAppContext;
	}
}
