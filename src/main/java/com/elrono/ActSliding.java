/*
 * Shows a full-screen pager over the images of one gallery, passed as the serializable gallery
 * extra, with its title and a back button that finishes the activity.
 */
package com.elrono;

import adapter.CustomPagerAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appUtils.Constant;

import model.Gallery;

public class ActSliding extends Activity implements View.OnClickListener{
    ViewPager viewPager;
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sliding);
        viewPager = (ViewPager)findViewById(R.id.pager);
        //create custompager adapter
        Gallery gallery=(Gallery) getIntent().getSerializableExtra("gallery");
        CustomPagerAdapter customPagerAdapter=new CustomPagerAdapter(getApplicationContext(),gallery.arrImages);
        viewPager.setAdapter(customPagerAdapter);
        // The starting page comes from the static Constant.position, not from the intent, so it is
        // whatever index was last stored there.
        viewPager.setCurrentItem(Constant.position);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText(gallery.title);
        iv_back.setOnClickListener(this) ;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
