/*
 * Builds a screen titled "Gallery" with a back icon, a background image shown through Universal
 * Image Loader, and a ListView whose rows expand when tapped. On create, it also issues a request
 * to Constant.GALERYTitle_URL through ParseUrl. The back icon, reused from the drawer slot, closes
 * the screen.
 */
package com.elrono;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import appUtils.AppImageLoader;
import appUtils.Constant;
import appUtils.ExpandAnimation;
import appUtils.Listner;
import appUtils.ParseUrl;

import com.nostra13.universalimageloader.core.ImageLoader;

import customView.MyTextview;

public class ActGallerySubCat extends Activity implements View.OnClickListener {

    private ListView listView;

    private ImageView iv_drawer;
    private MyTextview tv_title;
	private ImageLoader imageLoader;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_subcat);
		initView();
		callAPi();
	}

     private void callAPi() {
			ParseUrl.getThroughJsonPArseer(Constant.GALERYTitle_URL, this,
					new Listner() {

						@Override
						public void onSuccess(Object object) {
							
						}

						@Override
						public void onFail(Object object) {
						}
					});
		}

		private void initView() {
		listView = (ListView) findViewById(R.id.lv_subcat);
		iv_drawer=(ImageView) findViewById(R.id.iv_drawer);
		iv_drawer.setImageResource(R.drawable.back_black);
		tv_title = (MyTextview) findViewById(R.id.tv_title);
		tv_title.setText("Gallery");
		
		
		// The ImageLoader singleton is initialised with the app's configuration before
		// displayImage, which needs an initialised instance.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(AppImageLoader.getImageLoaderconfig(
				getApplicationContext(), imageLoader));
		ImageView iv_bg_home=(ImageView)findViewById(R.id.iv_bg_home);
		
		imageLoader.displayImage("drawable://"+R.drawable.slider_1, iv_bg_home);
		
		iv_drawer.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The list_child view is looked up inside the tapped row, so only that row's
					// child expands. The value 500 is passed to ExpandAnimation.
					final View toolbar = view.findViewById(R.id.list_child);

					ExpandAnimation expandAni = new ExpandAnimation(toolbar, 500);
					toolbar.startAnimation(expandAni);
				}
			});

	}
        


	@Override
	public void onClick(View v) {
		// Any click finishes the screen; iv_drawer is the only view registered with this listener.
		finish();		
	}

   
}
