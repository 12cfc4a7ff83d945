package com.garrora.util;

import android.app.Application;
import android.content.Context;

public class IFRSContext extends Application {

	private static Context context_;
	private static IFRSContext mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		context_ = getApplicationContext();
		mInstance = this;
	}

	public static synchronized IFRSContext getInstance() {
		return mInstance;
	}

	public static Context getContext() {
		return context_;
	}
}
