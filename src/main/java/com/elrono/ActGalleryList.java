/*
 * Fetches gallery entries from Constant.GALERYTitle_URL as soon as the screen is created and shows
 * them in a vertical RecyclerView through AdpGalleryList. Each element of the "child" array inside
 * the first "result" object becomes a Gallery model. The progress bar is hidden whether parsing
 * succeeds, parsing throws, or the request fails. The back image closes the screen.
 */
package com.elrono;

import adapter.AdpGalleryList;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import appUtils.Constant;
import appUtils.Listner;
import appUtils.ParseUrl;

import java.util.ArrayList;

import model.Gallery;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActGalleryList extends Activity implements View.OnClickListener {
	private ArrayList<Gallery> arrGallary = new ArrayList<>();
	private RecyclerView rcv_gallery;
	private ProgressBar pb_gallery;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gallery_list);
		initView();
		// initView must come first, because the callbacks use rcv_gallery and pb_gallery.
		callAPi();
	}

	private void callAPi() {
		ParseUrl.getThroughJsonPArseer(Constant.GALERYTitle_URL, this,
				new Listner() {

					@Override
					public void onSuccess(Object object) {
						try {
							Log.e("response :", object.toString());
							JSONObject jsonObject = (JSONObject) object;
							// The expected shape is {"result":[{"child":[...]}]}. A missing key or
							// an empty result throws a JSONException, which is caught below, and
							// no adapter is set.
							JSONArray arrayChild = jsonObject.getJSONArray(
									"result").getJSONObject(0).getJSONArray(
									"child");
							for (int i = 0; i < arrayChild.length(); i++) {
								Gallery gallery = new Gallery(
										arrayChild.getJSONObject(i));
								arrGallary.add(gallery);
							}

							// The adapter is set once, after every item has been parsed.
							rcv_gallery.setAdapter(new AdpGalleryList(
									arrGallary, getApplicationContext()));
							pb_gallery.setVisibility(View.GONE);
						} catch (Exception e) {
							Log.e("Exception Gallery", e.toString());
							pb_gallery.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFail(Object object) {
						pb_gallery.setVisibility(View.GONE);
					}
				});

	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		pb_gallery = (ProgressBar) findViewById(R.id.pb_gallery);
		rcv_gallery = (RecyclerView) findViewById(R.id.rcv_gallery);
		// LinearLayoutManager lays items out vertically by default.
		rcv_gallery.setLayoutManager(new LinearLayoutManager(
				getApplicationContext()));

	}

	@Override
	public void onClick(View v) {
		// Any click finishes the screen; iv_back is the only view registered here.
		finish();

	}
}
