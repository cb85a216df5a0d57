/*
 * Shows a titled expandable list of sub-menu entries built from a MainMenu. The MainMenu comes
 * either from the launching intent's "mainmenu" extra or from a web request, where it is built
 * from the first element of the "result" array. Both paths end in initView, which binds the title,
 * background image, adapter and listeners. The progress bar is hidden on success, on parse failure
 * and on request failure. A tap on the back image finishes the activity.
 */
package com.elrono;

import adapter.ExpandableAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import appUtils.AppImageLoader;
import appUtils.ExpandAnimation;
import appUtils.Listner;
import appUtils.ParseUrl;

import com.nostra13.universalimageloader.core.ImageLoader;

import customView.MyTextview;

import java.util.ArrayList;

import model.Drawer;
import model.MainMenu;

import org.json.JSONObject;

public class ActSubCat extends Activity implements View.OnClickListener{

	private ArrayList<Drawer> arrSubCat = new ArrayList<Drawer>();	
	private ImageLoader imageLoader;
	private MyTextview tv_title;
	private ImageView iv_drawer;
	private ExpandableListView listView;
	private WebView wv_content;
	private ProgressBar pb_subcat;
	private MainMenu mainMenu;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.act_subcat);
    	pb_subcat = (ProgressBar) findViewById(R.id.pb_subcat);
    	// With the extra present no request is made; otherwise the spinner stays visible until the
    	// callback arrives.
    	if (getIntent().hasExtra("mainmenu")) {
    		pb_subcat.setVisibility(View.GONE);
    		mainMenu =  (MainMenu) getIntent().getSerializableExtra("mainmenu");
    		initView();
		} else {
			callApiFeculty();
		}
    	
    }
    
    private void callApiFeculty(){
		String url = "http://campus.example/webservice/sync.php?action=menu&text=faculty";
		ParseUrl.getThroughJsonPArseer(url, ActSubCat.this,
				new Listner() {
					@Override
					public void onSuccess(Object object) {
						// A wrong result type, a missing "result" key or an empty array all throw
						// here and are caught below, leaving the list unbound.
						try {
							pb_subcat.setVisibility(View.GONE);
							JSONObject jsonObject = (JSONObject) object;
							JSONObject resultObj = jsonObject.getJSONArray(
									"result").getJSONObject(0);
							mainMenu = new MainMenu(resultObj);
								initView();
						} catch (Exception e) {
							Log.e("Exception", e.toString());
							pb_subcat.setVisibility(View.GONE);
						}
					}
					@Override
					public void onFail(Object object) {
						// A failed request only hides the spinner, and the screen stays without a
						// list.
						pb_subcat.setVisibility(View.GONE);
					}
				});
	}
	
    /**
     * Requires mainMenu to be set, because every caller assigns it first. The title is written
     * only when both menuParul and its title are non-null; otherwise the layout's own text stays.
     */
    private void initView() {
    	tv_title = (MyTextview) findViewById(R.id.tv_title);
    	if (mainMenu.menuParul != null && mainMenu.menuParul.title != null) {
			tv_title.setText(mainMenu.menuParul.title);
		}
    	listView = (ExpandableListView) findViewById(R.id.lv_subcat);
    	iv_drawer = (ImageView) findViewById(R.id.iv_drawer);
    	iv_drawer.setImageResource(R.drawable.back_black);
    	tv_title = (MyTextview) findViewById(R.id.tv_title);
    	if (mainMenu.menuParul != null && mainMenu.menuParul.title != null) {
			tv_title.setText(mainMenu.menuParul.title);
		}
    	
    	imageLoader = ImageLoader.getInstance();
    	imageLoader.init(AppImageLoader.getImageLoaderconfig(getApplicationContext(), imageLoader));
    	ImageView iv_bg_home = (ImageView) findViewById(R.id.iv_bg_home);
    	imageLoader.displayImage("drawable://" + R.drawable.slider_1, iv_bg_home);

    	iv_drawer.setOnClickListener(this);
    	// The title passed to the adapter is null whenever menuParul is null.
    	listView.setAdapter(new ExpandableAdapter(ActSubCat.this, mainMenu.menuParulArrayList, mainMenu.menuParul == null ? null : mainMenu.menuParul.title));
    	  // adding child click listener for animation
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

  			@Override
  			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

  				// get list_child item from clicked item
  				View for_ani = view.findViewById(R.id.list_child);
  				// Animates the clicked row's list_child view, with 500 as the second argument.
  				ExpandAnimation expandAni = new ExpandAnimation(for_ani, 500);
  				for_ani.startAnimation(expandAni);

  			}
  		});
      // For only expanding one group at atime
  		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
  			// Starts at -1, so the first expansion calls collapseGroup with a position that names
  			// no group. Opening group 2 and then group 5 collapses 2 and stores 5; expanding the
  			// stored group again skips the collapse.
  			int previousGroup = -1;

  			@Override
  			public void onGroupExpand(int groupPosition) {
  				if (groupPosition != previousGroup)
  					listView.collapseGroup(previousGroup);
  				previousGroup = groupPosition;
  			}
  		});
    }
	
	@Override
	public void onClick(View arg0) {
		// Only iv_drawer is registered with this listener, so every click that reaches it closes
		// the screen.
		finish();
	}
}
