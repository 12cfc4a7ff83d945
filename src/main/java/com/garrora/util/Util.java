package com.garrora.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Util {

	/**
	 * A file's declared size in bytes. One that is not a plain number can never be reached, so no
	 * local copy counts as complete against it.
	 */
	public static long fileSize(String size) {
		try {
			return Long.parseLong(size);
		} catch (NumberFormatException e) {
			return Long.MAX_VALUE;
		}
	}

	/** Sets the typeface on every TextView below the group. */
	public static void setAppFont(ViewGroup mContainer, Typeface mFont) {
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			View child = mContainer.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(mFont);
			} else if (child instanceof ViewGroup) {
				setAppFont((ViewGroup) child, mFont);
			}
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		return out.toString("UTF-8");
	}

	public static String ReadSharePrefrence(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void WriteSharePrefrence(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(Constant.SHRED_PR.SHARE_PREF, Context.MODE_PRIVATE);
	}

	/** The extension after the last dot: "a/b.pdf" gives "pdf". */
	public static String getFilenameType(String fileName) {
		return fileName.substring(fileName.lastIndexOf('.') + 1);
	}

	/**
	 * Sends the params as the url's query and returns the response body, or "" when the request
	 * fails.
	 */
	public static String makeHttpRequest(String url, String method, HashMap<String, String> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				query.append(url.contains("?") || query.length() > 0 ? '&' : '?');
				query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url + query).openConnection();
			c.setRequestMethod(method);
			return getString(c.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Obtains a push registration id off the main thread and stores it as "gcm_id". */
	public static void GCM(final Activity activity) {
		final Context context = activity.getApplicationContext();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return GoogleCloudMessaging.getInstance(context).register(Constant.GCM_SENDER_ID);
				} catch (IOException e) {
					e.printStackTrace();
					return "";
				}
			}

			@Override
			protected void onPostExecute(String regId) {
				if (regId.length() > 0) {
					WriteSharePrefrence(context, Constant.SHRED_PR.KEY_GCM_ID, regId);
				}
			}
		}.execute();
	}
}
