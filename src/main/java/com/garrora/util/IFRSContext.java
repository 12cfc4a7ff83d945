/*
 * Application subclass that, once onCreate runs, exposes the app instance and its application
 * context through static getters; both return null before then.
 */
package com.garrora.util;

import android.app.Application;
import android.content.Context;

public class IFRSContext extends Application {

	private static Context mContext;
	private static IFRSContext mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		mInstance = this;
	}

	public static synchronized IFRSContext getInstance() {
		return mInstance;
	}

	public static Context getContext() {
		return mContext;
	}
}
