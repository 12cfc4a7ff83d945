package com.garrora.activites;

import android.app.Activity;
import android.content.Intent;

import butterknife.ButterKnife;

import com.garrora.util.Util;

/**
 * Parent of the app's plain screens. It binds the @InjectView/@OnClick members once the content
 * view is set, and reads and writes the same preferences as Util.
 */
public class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.inject(this);
    }

    public String read(String key) {
        return Util.ReadSharePrefrence(getApplicationContext(), key);
    }

    public void write(String key, String value) {
        Util.WriteSharePrefrence(getApplicationContext(), key, value);
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
