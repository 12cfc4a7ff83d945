/*
 * Shows the splash layout in the bundled Montserrat font, then always moves on to HomeActivity
 * after a two-second delay. On a launch with no stored user id and a network connection, it first
 * registers the device's ANDROID_ID with the server and stores the id from the reply under
 * "user_id". Every branch, including a failed request or an unparsable reply, ends in skip(), so
 * the splash always advances.
 */
package com.garrora.activites;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ViewGroup;

import com.garrora.R;
import com.garrora.rest.RestClient;
import com.garrora.util.Util;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        // The font is applied from the root of the whole window, so it reaches every view in the
        // splash layout.
        Util.setAppFont(mContainer, mFont);

        // Register the device once when no user id is stored yet
        if (read("user_id").length() == 0) {
            if (Util.isOnline(getApplicationContext()))
                saveDeviceId();
            else {
                // Offline, nothing is stored, so "user_id" stays empty and the next launch tries
                // to register again.
                skip();
            }
        } else {
            skip();
        }

    }

    /**
     * Waits 2000 ms on the main thread, then opens HomeActivity and finishes, so Back does not
     * return to the splash.
     */
    private void skip() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(HomeActivity.class);
                finish();
            }
        }, 2000);
    }

    private void saveDeviceId() {
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        RestClient.getCommonService().saveDeviceId(android_id, "1", new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(Util.getString(response.getBody().in()));
                    // A reply of {"data":{"id":42}} stores "42". If "data" is missing,
                    // optJSONObject gives null and the call throws, so nothing is stored. If only
                    // "id" is missing, optInt stores "0", which is non-empty and stops later
                    // registration.
                    write("user_id", "" + jsonObject.optJSONObject("data").optInt("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after the try, so the splash advances whether or not the id was saved.
                skip();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                skip();
            }
        });

    }
}
