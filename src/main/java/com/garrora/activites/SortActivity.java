/*
 * Shows a sort-order dialog as its only UI and saves the choice in preferences. showAlertDialog
 * ticks newest or oldest from the stored "sorting" value and lets the two rows move the tick and
 * the pending flagSort. On OK it writes "sorting" and sets "reload" to 1, which
 * HomeActivity.onResume reads to redraw its current screen. Cancel finishes without writing
 * anything.
 */
package com.garrora.activites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrora.R;

public class SortActivity extends BaseActivity {
    /**
     * The pending choice, "1" for newest or "0" for oldest. It is a field so the row listeners can
     * change it and the OK button can save it.
     */
    String flagSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity shows nothing but this dialog, and both of its buttons finish it.
        showAlertDialog();
    }

    private void showAlertDialog() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.sort_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        RelativeLayout rlNewest = (RelativeLayout) promptsView.findViewById(R.id.rlNewest);
        RelativeLayout rlOldest = (RelativeLayout) promptsView.findViewById(R.id.rlOldest);

        ImageButton imgTick1 = (ImageButton) promptsView.findViewById(R.id.imgTick1);
        ImageButton imgTick2 = (ImageButton) promptsView.findViewById(R.id.imgTick2);
        TextView tvTick1 = (TextView) promptsView.findViewById(R.id.tvTick1);
        TextView tvTick2 = (TextView) promptsView.findViewById(R.id.tvTick2);
        // The dialog view is inflated here rather than set as content, so its two labels get the
        // app font directly.
        tvTick1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf"));
        tvTick2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf"));

        // "0" means oldest first. Any other stored value, including an unset one, ticks newest,
        // as the lists order newest first unless "sorting" is "0".
        flagSort = read("sorting");
        if(!flagSort.equals("0")){
            imgTick1.setBackgroundResource(R.drawable.icon_my_matches);
            // A resource id of 0 clears the background, so exactly one tick shows.
            imgTick2.setBackgroundResource(0);
        }else{
            imgTick2.setBackgroundResource(R.drawable.icon_my_matches);
            imgTick1.setBackgroundResource(0);
        }

        // A tap only moves the tick and changes flagSort; nothing is saved until OK.
        rlNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagSort = "1";
                imgTick1.setBackgroundResource(R.drawable.icon_my_matches);
                imgTick2.setBackgroundResource(0);
            }
        });

        rlOldest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagSort = "0";
                imgTick2.setBackgroundResource(R.drawable.icon_my_matches);
                imgTick1.setBackgroundResource(0);
            }
        });
        // Not cancelable, so back or an outside tap cannot close the dialog without reaching
        // finish; only OK or Cancel end the activity.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Example: choosing Oldest and then OK stores sorting "0" and reload "1";
                        // HomeActivity.onResume later resets reload to "0" and redraws.
                        write("sorting", flagSort);
                        write("reload", "1");
                        finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
