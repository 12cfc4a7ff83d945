/*
 * Runs the app's main screen: a drawer menu whose taps swap content fragments in one container,
 * plus toolbar buttons for menu, favourites, filter and sort. displayView is the hub: it records
 * the chosen position in a static field and in shared preferences, sets the title and the visible
 * buttons, and rebuilds the menu adapter; onCreate restores the saved position, and onResume
 * redraws the current screen when another screen sets the reload flag. It also copies the bundled
 * assets to external storage once write permission is held, and registers the device with the
 * server when a GCM id is stored but no user id is.
 */
package com.garrora.activites;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.garrora.R;
import com.garrora.fragment.AboutUsFragment;
import com.garrora.fragment.AccountingResFragment;
import com.garrora.fragment.AuditingResFragment;
import com.garrora.fragment.BlogFragment;
import com.garrora.fragment.HandbookFragment;
import com.garrora.fragment.LatestUpdateFragment;
import com.garrora.fragment.VideosFragment;
import com.garrora.rest.RestClient;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Drawer position is the shared index for everything here: the menu titles, the icons, the switch
 * in displayView and the row highlight.
 */
public class HomeActivity extends FragmentActivity{

    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.list_slidermenu)
    ListView mDrawerList;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.rlFav)
    RelativeLayout rlFav;
    @InjectView(R.id.rlFilter)
    RelativeLayout rlFilter;
    @InjectView(R.id.rlSort)
    RelativeLayout rlSort;

    /**
     * Menu titles indexed by drawer position; the same index gives the toolbar title and the
     * matching entry in icons.
     */
    String[] arrays;
    TypedArray icons;

    /**
     * Static, so it is shared across instances and outlives the activity; onCreate resets it to 1
     * before restoring, and fav reads it to pick the favourites screen.
     */
    public static int selectedPosition = 1;

    FragmentTransaction fragmentTransaction;
    /**
     * Holds the last shown fragment. Every case except 8 reassigns it, so after a share it still
     * points at the previous screen's instance.
     */
    Fragment fragment;
    /** Set once the storage permission has been asked for, so a denial is not asked again. */
    boolean permissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Injection must come before init and displayView, because both use the bound views.
        ButterKnife.inject(this);

        Util.GCM(HomeActivity.this);

        init();

        // Priority: an intent extra pos of 3 wins, then the saved selected_pos, else position 1
        // with the drawer opened, since nothing has been saved yet.
        selectedPosition = 1;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("pos")==3) {
            selectedPosition = 3;
            displayView(selectedPosition);
        }else {
            if(Util.ReadSharePrefrence(getApplicationContext(), "selected_pos").length() > 0){
                // The stored text is the number displayView wrote, e.g. "5" restores position 5
                // and its BlogFragment.
                selectedPosition= Integer.parseInt(Util.ReadSharePrefrence(getApplicationContext(), "selected_pos"));
                displayView(selectedPosition);
            }else{
                displayView(selectedPosition);
                mDrawerLayout.openDrawer(mDrawerList);
            }
        }

        String strUser = Util.ReadSharePrefrence(getApplicationContext(), "user_id");
        String strGCMId = Util.ReadSharePrefrence(getApplicationContext(), "gcm_id");
        // Registers only when a GCM id exists, no server user id has been saved and a connection
        // is up; once saveDeviceId stores user_id, later launches skip this.
        if(strUser.length() == 0 && strGCMId.length() > 0){
            if(Util.isOnline(getApplicationContext())){
                saveDeviceId();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assets are copied once. The flag is set only when permission is already granted, so a
        // denied or pending request leaves the copy to a later onResume.
        if(!Util.ReadSharePrefrence(getApplicationContext(),"copy_files").equals("1")){
            if(isStoragePermissionGranted()){
                checkAndCreateDirectory();
                copyAssets();
                Util.WriteSharePrefrence(getApplicationContext(),"copy_files","1");
            }
        }

        // SortActivity sets reload to 1 on OK. Clearing it before redrawing gives exactly one
        // redraw per change, and the new fragment is created after the setting changed.
        if(Util.ReadSharePrefrence(getApplicationContext(),"reload").equals("1")){
            Util.WriteSharePrefrence(getApplicationContext(),"reload","0");
            displayView(selectedPosition);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only with the drawer closed does it ask to leave, and
        // Yes finishes this activity.
        if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
            mDrawerLayout.closeDrawer(mDrawerList);
        }else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("" + Constant.AppName);
            alert.setMessage(getResources().getString(R.string.confirm_exit));

            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @SuppressLint("InlinedApi")
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });

            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            alert.create();
            alert.show();
        }
    }

    @OnClick(R.id.rlMenu)
    public void Menu(View view){
        if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
            mDrawerLayout.closeDrawer(mDrawerList);
        }else {
            mDrawerLayout.openDrawer(mDrawerList);
        }
    }

    @OnClick(R.id.rlSort)
    public void sort(View view){
        Intent in = new Intent(this,SortActivity.class);
        startActivity(in);
    }

    @OnClick(R.id.rlFav)
    public void fav(View view){
        // Favourites follow the current screen: positions 1 and 2 open AccountingResPDFActivity,
        // and 3 and 5 open FavLatestUpdatesActivity, each with fav true and the position. Other
        // positions do nothing, and displayView hides this button on them.
        if(selectedPosition==1 || selectedPosition==2){
            Intent in = new Intent(getApplicationContext(), AccountingResPDFActivity.class);
            in.putExtra("fav",true);
            in.putExtra("pos",selectedPosition);
            startActivity(in);
            overridePendingTransition(R.anim.enter_from_left,R.anim.hold_bottom);
        }else if (selectedPosition==3 || selectedPosition==5){
            Intent in = new Intent(getApplicationContext(),FavLatestUpdatesActivity.class);
            in.putExtra("fav",true);
            in.putExtra("pos",selectedPosition);
            startActivity(in);
            overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
        }
    }

    @OnClick(R.id.rlFilter)
    public void filter(View view){
        Intent in = new Intent(getApplicationContext(),FilterActivity.class);
        // The filter screen receives the current toolbar title, which is the menu text of position
        // 3 or 5, the only positions where displayView shows this button.
        in.putExtra("title",""+tvTitle.getText().toString());
        startActivity(in);
        overridePendingTransition(R.anim.enter_from_left,R.anim.hold_bottom);
    }

    private void init(){
        // The font goes to the whole window root so text views that exist now use it; menu rows
        // are inflated later and apply it themselves in ViewHolder.
        Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
        ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
        Util.setAppFont(mContainer, mFont);

        arrays = getResources().getStringArray(R.array.menu);
        // icons must run parallel to arrays, because getView reads entry i for row i.
        icons = getResources().obtainTypedArray(R.array.candidate_icons);

        // Clearing the divider and setting its height to 0 removes the lines between menu rows.
        mDrawerList.setDivider(null);
        mDrawerList.setDividerHeight(0);
    }

    /**
     * Shows the screen for a drawer position. Positions 1 to 7 each load one fragment, 8 opens a
     * share chooser and keeps the previous screen, and any other value loads
     * AccountingResFragment. position must be a valid index into arrays, because the title is read
     * before the switch.
     */
    private void displayView(int position) {
        // prevPos lets case 8 undo the position change, because sharing opens a chooser instead of
        // a screen.
        int prevPos = selectedPosition;
        selectedPosition = position;
        Util.WriteSharePrefrence(getApplicationContext(), "selected_pos", "" + selectedPosition);
        tvTitle.setText(arrays[selectedPosition]);
        // All three buttons are hidden first, so each case only turns on the ones its screen uses;
        // 4, 6 and 7 show none.
        rlFav.setVisibility(View.GONE);
        rlFilter.setVisibility(View.GONE);
        rlSort.setVisibility(View.GONE);
        switch (position) {
            case 1:
                fragment = AccountingResFragment.newInstance();
                rlFav.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragment = AuditingResFragment.newInstance();
                rlFav.setVisibility(View.VISIBLE);
                break;
            case 3:
                rlFilter.setVisibility(View.VISIBLE);
                rlFav.setVisibility(View.VISIBLE);
                rlSort.setVisibility(View.VISIBLE);
                fragment = LatestUpdateFragment.newInstance();
                break;
            case 4:
                fragment = VideosFragment.newInstance();
                break;
            case 5:
                rlFilter.setVisibility(View.VISIBLE);
                rlFav.setVisibility(View.VISIBLE);
                rlSort.setVisibility(View.VISIBLE);
                fragment = BlogFragment.newInstance();
                break;
            case 6:
                fragment = HandbookFragment.newInstance();
                break;
            case 7:
                fragment = AboutUsFragment.newInstance();
                break;
            case 8:
                // Example: on position 3, tapping share enters with prevPos 3. selectedPosition,
                // the saved value and the title all go back to 3 before the chooser opens.
                selectedPosition = prevPos;
                Log.e("selectedPosition",">>"+selectedPosition+"::"+prevPos);
                Util.WriteSharePrefrence(getApplicationContext(), "selected_pos", "" + selectedPosition);
                tvTitle.setText(arrays[selectedPosition]);
                String shareBody = "Hi, I found a useful & good Application having all resources on Accounting (AS, Ind AS) and Auditing at one place. It also provides quick and accurate latest updates! \nLink to download it from Google Play Store.\n https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Constant.AppName);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
                break;
            default:
                fragment = AccountingResFragment.newInstance();
                break;
        }

        // After case 8, fragment still holds the previous screen's instance, so the container is
        // replaced with it again and the menu is rebuilt with the restored highlight.
        if (fragment != null) {

            FragmentManager fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment).commit();

            // update selected item, close the drawer and refresh the menu
            mDrawerList.setItemChecked(selectedPosition, true);
            mDrawerList.setSelection(selectedPosition);
            mDrawerLayout.closeDrawer(mDrawerList);
            // A new adapter is built on every call because the highlighted row is fixed in its
            // constructor.
            mDrawerList.setAdapter(new MenuListAdapter(getApplicationContext(), arrays, icons, selectedPosition));

        }
    }

    /**
     * Adapter for the slide menu items
     */

    public class MenuListAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater inflater = null;
        String[] arrays;
        TypedArray icons;
        /**
         * A copy taken at creation, so the highlight does not follow later changes to the
         * activity's static field.
         */
        int selectedPosition;

        public MenuListAdapter(Context mContext,String[] arrays,TypedArray icons,int selectedPosition) {
            this.mContext = mContext;
            this.arrays = arrays;
            this.icons = icons;
            this.selectedPosition = selectedPosition;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The row count equals the number of menu titles, including the blank row at index 0.
            return arrays.length;
        }

        @Override
        public Object getItem(int i) {
            // No item objects or ids are exposed; getView builds every row straight from arrays
            // and icons by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View row;
            final ViewHolder holder;
            // Row 0 uses a blank layout, gets no highlight and ignores taps, so usable drawer
            // positions start at 1 and match displayView's cases.
            if(position==0){
                row = inflater.inflate(R.layout.menulist_row_blank, null);
                holder = new ViewHolder(row);
                row.setTag(holder);
            }else{
                row = inflater.inflate(R.layout.menulist_row, null);
                holder = new ViewHolder(row);
                row.setTag(holder);
                // Only the row equal to the adapter's selectedPosition is grey; every other normal
                // row is set transparent.
                if(position==selectedPosition){
                    holder.rlMain.setBackgroundColor(getResources().getColor(R.color.gray_selected));
                }else{
                    holder.rlMain.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }

            holder.tvTitle.setText(arrays[position]);
            // getResourceId returns -1 when icons has no resource at this position.
            holder.btnIcon.setBackgroundResource(icons.getResourceId(position,-1));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a real row calls the outer activity's displayView, which swaps the
                    // fragment and replaces this adapter.
                    if(position!=0)displayView(position);
                }
            });
            return row;
        }
    }

    /**
     * Holds one menu row's views. The constructor must run on a freshly inflated row before
     * getView touches the fields.
     */
    class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.btn_icon)
        ImageButton btnIcon;
        @InjectView(R.id.rlMain)
        RelativeLayout rlMain;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // The font is loaded for each row and applied to the row's root, because these rows
            // are inflated after init set the window font.
            Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
            ViewGroup mContainer = (ViewGroup) view.getRootView();
            Util.setAppFont(mContainer, mFont);
        }
    }

    private void saveDeviceId(){
        // ANDROID_ID and the stored GCM id are sent together. The Retrofit callback runs later, so
        // user_id is not yet saved when this method returns.
        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String gcmID = Util.ReadSharePrefrence(getApplicationContext(),"gcm_id");
        RestClient.getCommonService().saveDeviceId(android_id,gcmID, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try{
                    // Reads the body as text and stores data.id as user_id. If data is absent,
                    // optJSONObject gives null and the chained call throws; the catch absorbs it
                    // and user_id stays empty, so the next launch retries. A data object without
                    // id stores "0", which ends the retries.
                    JSONObject jsonObject = new JSONObject(Util.getString(response.getBody().in()));
                    Util.WriteSharePrefrence(getApplicationContext(), "user_id", "" + jsonObject.optJSONObject("data").optInt("id"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // A failed call saves nothing, so user_id stays empty and onCreate tries again on the
            // next launch.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Empties the app's cache directory. Any exception is swallowed, and the result of deleteDir
     * is ignored.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first because File.delete refuses a non-empty directory, e.g. cache/a/b.txt
     * goes as b.txt, then a, then cache. It returns false at the first child that fails and leaves
     * the rest in place. Null, or a path that is neither a file nor a directory, gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        }
        else if(dir!= null && dir.isFile())
            return dir.delete();
        else {
            return false;
        }
    }

    /**
     * mkdirs also creates missing parent directories. Its result is ignored, so if creation fails,
     * the failure surfaces as logged per-file errors in copyAssets.
     */
    private void checkAndCreateDirectory() {
        File direct = new File(Constant.storageDirectory);
        if(!direct.exists()) {
            direct.mkdirs();
        }
    }

    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // list("") names the entries at the root of the assets. If it fails, files stays null
            // and nothing is copied.
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        if(files!=null)
            for(String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                // Each file is copied inside its own try, so a failure is logged and the loop goes
                // on. An existing file of the same name is overwritten, because FileOutputStream
                // truncates it.
                try {
                    in = assetManager.open(filename);
                    File outFile = new File(Constant.storageDirectory, filename);
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                } catch(Exception e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                }
                finally {
                    // Each stream is closed separately, so when the output file fails to open, the
                    // input stream is still closed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks and writes only the bytes actually read: a 2500-byte asset
        // goes out as 1024, 1024 and 452, then read returns -1.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    /**
     * Below API 23 the permission is granted at install time. From API 23 on, a missing grant
     * triggers a request with code 1, once for this activity, and returns false; the copy then
     * happens on a later onResume once the permission has been granted.
     */
    public boolean isStoragePermissionGranted() {
        // Starts true, so below API 23 the answer is granted without any check.
        boolean checking=true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG","Permission is granted");
            } else {
                Log.v("TAG","Permission is revoked");
                // The flag is per instance, so a recreated HomeActivity asks once more.
                if (!permissionRequested) {
                    permissionRequested = true;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                checking= false;
            }
        }
        else {
            Log.v("TAG","Permission is granted");
        }
        return checking;
    }
}
