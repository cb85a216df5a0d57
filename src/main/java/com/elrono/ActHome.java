/*
 * Builds the home screen. It combines a navigation drawer whose rows come from string and icon
 * resources, a FrgHome fragment in the content frame, and a static menu list fetched from the web
 * service. onCreate runs initView, which binds views and adds the fragment, then setDrawer, then
 * callAPi when a connection is present. Drawer taps go through onItemClick to selectItem. That
 * method opens fixed activities for some positions and, for the rest, passes an entry of mainMenus
 * to ActSubCat. mainMenus and actHome_ref are static, so they outlive the instance and other
 * classes can reach them.
 */
package com.elrono;

import adapter.AdpDrawerlist;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import appUtils.AppSharedPreferences;
import appUtils.AppUtils;
import appUtils.Listner;
import appUtils.ParseUrl;

import fragment.FrgHome;

import java.util.ArrayList;

import model.Drawer;
import model.MainMenu;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActHome extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private String[] mDrawerTitles;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ArrayList<Drawer> drawers = new ArrayList<Drawer>();
    /**
     * Filled by the API callbacks and read by selectItem. After a successful callAPi, index 3
     * holds an empty MainMenu, which moves the server entries from index 3 onward up by one.
     */
    public static ArrayList<MainMenu> mainMenus = new ArrayList<MainMenu>();
    private ImageView iv_drawer;
    private ProgressBar pb_home;
    /**
     * Set in onCreate to the latest instance; nothing here clears it.
     */
    public static ActHome actHome_ref;
    private RelativeLayout leftdrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        actHome_ref = ActHome.this;
        initView();
        setDrawer();
        if (AppUtils.CheckInternetConnection(getApplicationContext())) {
            callAPi();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.plz_check), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * for main manu  data getting api  call here
     */
    public void callAPi() {
        pb_home.setVisibility(View.VISIBLE);
        // The request sends the stored registration id as device_token. On success, on a parse
        // exception and on failure alike, the callback hides the progress bar.
        ParseUrl.getThroughJsonPArseer("http://campus.example/webservice/sync.php?action=menu&device_type=2&device_token=" + AppSharedPreferences.getSharePreference(getApplicationContext()).getRegID(), this, new Listner() {
            @Override
            public void onSuccess(Object object) {
                try {
                    pb_home.setVisibility(View.GONE);
                    JSONObject responce = (JSONObject) object;
                    JSONArray res = responce.getJSONArray("result");
                    // Clearing first makes a repeat call replace the list rather than append to
                    // it, so the tap-triggered refetch in selectItem does not duplicate entries.
                    mainMenus.clear();
                    for (int i = 0; i < res.length(); i++) {
                        MainMenu main = new MainMenu(res.getJSONObject(i));
                        mainMenus.add(main);
                    }
                    // add(3, …) needs at least three entries. With fewer, it throws
                    // IndexOutOfBoundsException, which the catch swallows after the parsed entries
                    // are already in the list. Example: 5 results give 6 entries, and results 3
                    // and 4 move to indices 4 and 5.
                    mainMenus.add(3, new MainMenu());//placeholder entry at index 3
                } catch (Exception e) {
                    pb_home.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object object) {
                pb_home.setVisibility(View.GONE);
            }
        });
    }

    /**
     * for infrastructure data getting api  call here
     */
    public void callAPiInfastucture() {
        pb_home.setVisibility(View.VISIBLE);
        ParseUrl.getThroughJsonPArseer("http://campus.example/webservice/sync.php?action=infrastructure&device_type=2&device_token=" + AppSharedPreferences.getSharePreference(getApplicationContext()).getRegID(), this, new Listner() {
            @Override
            public void onSuccess(Object object) {
                try {
                    pb_home.setVisibility(View.GONE);
                    JSONObject responce = (JSONObject) object;
                    JSONArray res = responce.getJSONArray("result");
                    // Unlike callAPi, this appends to the existing list without clearing it, and
                    // then inserts another placeholder at index 3.
                    for (int i = 0; i < res.length(); i++) {
                        MainMenu main = new MainMenu(res.getJSONObject(i));
                        mainMenus.add(main);
                    }
                    mainMenus.add(3, new MainMenu());//placeholder entry at index 3
                } catch (Exception e) {
                    pb_home.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object object) {
                pb_home.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling, so the back key never pops
        // the FrgHome entry from the back stack.
        finish();
    }

    private void setDrawer() {
        // Flushes the FrgHome transaction committed in initView before the drawer is filled.
        // initView must run first because this method reads mDrawerTitles and mDrawerList.
        getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < mDrawerTitles.length; i++) {
            Drawer drawer = new Drawer();
            drawer.title = mDrawerTitles[i];
            drawers.add(drawer);
        }
        TypedArray imgs = getResources().obtainTypedArray(R.array.menu_icon);
        // The drawer titles and the menu_icon typed array go to the adapter together.
        mDrawerList.setAdapter(new AdpDrawerlist(this, drawers, imgs));
        mDrawerList.setOnItemClickListener(this);
        iv_drawer.setOnClickListener(this);
    }


    private void initView() {
        mDrawerTitles = getResources().getStringArray(R.array.side_menu);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        iv_drawer = (ImageView) findViewById(R.id.iv_drawer);
        pb_home = (ProgressBar) findViewById(R.id.pb_home);
        leftdrawer = (RelativeLayout) findViewById(R.id.leftdrawer);
        // The fragment is added here, during initView, which runs before setDrawer.
        setFrgment();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppUtils.CheckInternetConnection(getApplicationContext())) {

            selectItem(position);

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.plz_check), Toast.LENGTH_SHORT).show();
        }
    }

    private void selectItem(int position) {
        // Positions 11, 3, 6, 7, 9 and 10 open fixed screens. Position 3 opens ActSubCat with no
        // mainmenu extra, which matches the placeholder at menu index 3. Every other position
        // falls through to the menu lookup below.
        if (position == 11) {
            Intent intent = new Intent(getApplicationContext(), ActMap.class);
            startActivity(intent);
        } else if (position == 3) {
            Intent intent = new Intent(getApplicationContext(), ActSubCat.class);
            startActivity(intent);
        } else if (position == 6) {//for gallery
            Intent intent = new Intent(getApplicationContext(), ActGalleryList.class);
            startActivity(intent);
        } else if (position == 7) {
            Intent intent = new Intent(getApplicationContext(), ActNewsEvent.class);
            startActivity(intent);
        } else if (position == 9) {
            Intent intent = new Intent(getApplicationContext(), ActSocial.class);
            startActivity(intent);
        } else if (position == 10) {
            Intent intent = new Intent(getApplicationContext(), ActWebviewContact.class);
            intent.putExtra("name", "Contact Us");
            startActivity(intent);
        } else {
            // A list that doesn't yet hold the looked-up entry starts a new fetch and opens
            // nothing; the user taps again once it loads.
            if (mainMenus.size() > (position == 8 ? position - 1 : position)) {
                // Example: position 8 checks size > 7 and sends entry 7. Position 5 with only five
                // entries (indices 0 to 4) fails the check and triggers callAPi instead.
                Intent intent = new Intent(getApplicationContext(), ActSubCat.class);
                // drawer position 8 maps to menu entry 7
                if (position == 8) {
                    intent.putExtra("mainmenu", mainMenus.get(position - 1));
                } else {
                    intent.putExtra("mainmenu", mainMenus.get(position));
                }
                startActivity(intent);
            } else {
                if (AppUtils.CheckInternetConnection(getApplicationContext())) {
                    callAPi();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.plz_check), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Runs on every path, including the refetch and the offline toast.
        mDrawerLayout.closeDrawer(leftdrawer);
    }

    public void setFrgment() {

        Fragment fragment = new FrgHome();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        addFragment(fragment, FrgHome.class.getSimpleName());
    }

    public void addFragment(Fragment fragment, String TAG) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Flushes any earlier pending transaction before this one is added.
        getSupportFragmentManager().executePendingTransactions();
        ft.add(R.id.content_frame, fragment, TAG);
        // The commit is asynchronous, and the back stack records this transaction under the same
        // tag used to find the fragment.
        ft.addToBackStack(TAG).commit();
        mDrawerLayout.closeDrawer(leftdrawer);
    }

    @Override
    public void onClick(View v) {
        // The same image both opens and closes the drawer, depending on its current state.
        if (mDrawerLayout.isDrawerOpen(leftdrawer)) {
            mDrawerLayout.closeDrawer(leftdrawer);
        } else {
            mDrawerLayout.openDrawer(leftdrawer);
        }
    }
}
