/*
 * Runs at application start to open the private "tabladrum" preferences and keep them and a single
 * editor in static fields, which stay null until onCreate has run.
 */
package com.ixterix.dholak;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import display.ScreenScaler;

public class PreferenceManager extends Application {
	static SharedPreferences preferences;
	static SharedPreferences.Editor editor;
	static ScreenScaler soundLibrary = ScreenScaler.getInstance();

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("tabladrum", Context.MODE_PRIVATE);
		editor = preferences.edit();

	}

}
