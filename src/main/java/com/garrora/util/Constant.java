/*
 * Holds app-wide settings as static fields: service and YouTube base URLs, push sender id, app
 * name, shared-preference file and key names, local database and table names, storage paths and
 * page size. Fields not marked final can be reassigned by any code.
 */
package com.garrora.util;

import android.os.Environment;

public class Constant {

	// base url
	public static String URL = "http://api.example/ifrs/";
	// YouTube Data API base; VideosFragment appends its search query
	public static String YOUTUBE_URL = "https://www.googleapis.com/youtube/v3/";
	// push sender id, a placeholder like the YouTube channel and key in VideosFragment
	public static String GCM_SENDER_ID = "YOUR_SENDER_ID";
	public static String AppName = "Accounting & Auditing Resources";

	public static class SHRED_PR {
		/**
		 * Derived from AppName, giving "Accounting & Auditing Resources_preferences".
		 */
		public static final String SHARE_PREF = AppName + "_preferences";
		public static final String KEY_USER_ID = "user_id";
		public static final String KEY_RELOAD = "reload";
		public static final String KEY_SORTING = "sorting";
		public static final String KEY_GCM_ID = "gcm_id";
		public static final String KEY_LU_FILTER_CATID = "lu_filter_catid";
		public static final String KEY_BLOG_FILTER_CATID = "blog_filter_catid";
		public static final String KEY_COPY_FILES = "copy_files";
		public static final String KEY_SELECTED_POS = "selected_pos";

	}

	/**
	 * Database file name and the table names used with it.
	 */
	public static String DatabaseName = "reminderapp.sqlite";
	public static String tableAlerts = "Alerts";
	public static String tableRelatedTo = "Related_To";
	public static String tableCategory = "Category";

	/**
	 * Computed once when the class loads: the external storage root, a slash, then AppName, so the
	 * folder name contains spaces and an ampersand.
	 */
	public static String storageDirectory = Environment
			.getExternalStorageDirectory() + "/" + AppName;

	public static String assetsPath = "file:///android_asset/resources/";

	// pagination page size
	public static int pageSize = 10;
}
