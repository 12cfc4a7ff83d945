/*
 * Shows one LatestUpdate taken from the intent and applies the app typeface to every text view on
 * the screen. The on-screen back control and the system back key both leave through onBackPressed,
 * so either way the screen closes with the same exit animation.
 */
package com.garrora.activites;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrora.R;
import com.garrora.model.LatestUpdate;
import com.garrora.util.Util;

/** Shows the title and description of the LatestUpdate passed as extra "update". */
public class LatestUpdatesDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latest_updates_details);

		Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		// The root view of the content frame is passed to Util.setAppFont, which recurses through
		// it, so the title bar and body text all get the font.
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		Util.setAppFont(mContainer, mFont);

		// Precondition: the starting intent carries a Serializable LatestUpdate under "update".
		LatestUpdate update = (LatestUpdate) getIntent().getSerializableExtra("update");
		((TextView) findViewById(R.id.tvTitle)).setText("" + update.getTitle());
		((TextView) findViewById(R.id.tvDesc)).setText("" + update.getDescription());

		// Sends the back control through onBackPressed rather than finish, so it plays the same
		// transition as the system key.
		findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Comes after super.onBackPressed has finished the activity, so these animations replace
		// the default exit transition.
		overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
}
