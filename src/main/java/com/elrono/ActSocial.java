/*
 * Hosts three social fragments in a ViewPager: Twitter at page 0, YouTube at 1 and LinkedIn at 2.
 * The TITLES array gives both the page count and the tab labels. The activity listens only to the
 * back icon, and any click it receives closes the screen.
 */
package com.elrono;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import fragment.FrgTwitter;
import fragment.FrgYoutube;
import fragment.Frglinkdin;

/**
 * The social screen: Twitter, YouTube and LinkedIn pages in a pager with a tab strip.
 */
public class ActSocial extends FragmentActivity implements View.OnClickListener {
    /**
     * Its length is the page count, and entry n is page n's title.
     */
    private static final String[] TITLES = {"Twitter", "YouTube", "LinkedIn"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_social);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment at that position is
                // not already held by the fragment manager.
                if (position == 0) {
                    return FrgTwitter.newInstance();
                } else if (position == 1) {
                    return FrgYoutube.newInstance();
                }
                // Every position other than 0 and 1 falls through to LinkedIn.
                return Frglinkdin.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered, so any click here ends the screen.
        finish();
    }
}
