/*
 * Shows events and news from one web-service call in two lists, switched by two tab-like text
 * views. findView binds the views, gives the events list an empty adapter, wires the clicks and
 * starts callApi. The success callback fills arrEvent and arrNews and then redraws the events
 * list. Only onClick sets the news list's adapter, so news appears only after the news tab is
 * tapped. A click on any view other than the two tabs finishes the activity.
 */
package com.elrono;

import adapter.AdpNews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import appUtils.Listner;
import appUtils.ParseUrl;

import customView.MyTextview;

import java.util.ArrayList;

import model.Events_News;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActNewsEvent extends Activity implements View.OnClickListener {
    private MyTextview tv_news, tv_event;
    private ListView lv_event;
    private ProgressBar pb_event;
    private ImageView iv_back;
    /**
     * Grows on each successful callback and is never cleared; callApi runs once per instance, from
     * onCreate.
     */
    private ArrayList<Events_News> arrEvent = new ArrayList<Events_News>();
    private ListView lv_news;
    private ArrayList<Events_News> arrNews = new ArrayList<Events_News>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_event_news);

        findView();
    }

    /**
     * find view and set data
     */
    private void findView() {
        tv_news = (MyTextview) findViewById(R.id.tv_news);
        tv_event = (MyTextview) findViewById(R.id.tv_events);
        lv_event = (ListView) findViewById(R.id.lv_events);
        lv_news = (ListView) findViewById(R.id.lv_news);
        pb_event = (ProgressBar) findViewById(R.id.pb_event);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The list is empty at this point, so the events area shows nothing until the callback
        // replaces the adapter.
        lv_event.setAdapter(new AdpNews(ActNewsEvent.this, arrEvent, "Event"));
        
        tv_news.setOnClickListener(this);
        tv_event.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        //calling Api
        callApi();
    }

    /**
     * calling apis for news and event
     */
    private void callApi() {
        // The progress bar is only hidden here, never shown, so its initial visibility comes from
        // the layout.
        ParseUrl.getThroughJsonPArseer("https://campus.example/webservice/sync.php?action=event_new",
                ActNewsEvent.this, new Listner() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            Log.e("response :", object.toString());
                            JSONObject jsonObject = (JSONObject) object;
                        /*get all array */
                            JSONObject jsonObjectR = jsonObject.getJSONObject("result");

                            JSONArray jArrEvent = jsonObjectR.getJSONArray("events");
                            JSONArray jArrNews = jsonObjectR.getJSONArray("news");

                        /*get event array*/
                            for (int i = 0; i < jArrEvent.length(); i++) {
                                Events_News events_news = new Events_News(jArrEvent.getJSONObject(i));
                                arrEvent.add(events_news);
                            }
                        /*get news array*/
                            for (int i = 0; i < jArrNews.length(); i++) {
                                Events_News events_news = new Events_News(jArrNews.getJSONObject(i));
                                arrNews.add(events_news);
                            }
                            // A new adapter over the filled arrEvent, because the events tab is
                            // the one shown first.
                            lv_event.setAdapter(new AdpNews(ActNewsEvent.this, arrEvent, "Event"));
                            pb_event.setVisibility(View.GONE);
                        } catch (Exception e) {
                            pb_event.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFail(Object object) {
                        pb_event.setVisibility(View.GONE);
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // The views are compared by reference. The chosen tab gets the yellow background and black
        // text, and the other gets the selected drawable and white text.
        if (v == tv_event) {
            tv_news.setBackground(getResources().getDrawable(R.drawable.selected));
            tv_news.setTextColor(Color.parseColor("#FFFFFF"));
            tv_event.setBackgroundColor(Color.parseColor("#F4CA00"));
            tv_event.setTextColor(Color.parseColor("#000000"));
            lv_event.setAdapter(new AdpNews(ActNewsEvent.this, arrEvent, "Event"));
            lv_event.setVisibility(View.VISIBLE);
            lv_news.setVisibility(View.GONE);
        } else if (v == tv_news) {
            tv_event.setBackground(getResources().getDrawable(R.drawable.selected));
            tv_event.setTextColor(Color.parseColor("#FFFFFF"));
            tv_news.setBackgroundColor(Color.parseColor("#F4CA00"));
            tv_news.setTextColor(Color.parseColor("#000000"));
            // A new adapter is built on each tap from arrNews as it stands. If the tap comes
            // before the callback, the list stays empty even after the data arrives.
            lv_news.setAdapter(new AdpNews(ActNewsEvent.this, arrNews, "News"));
            lv_event.setVisibility(View.GONE);
            lv_news.setVisibility(View.VISIBLE);
        } else {
            // Reached for iv_back, the only other view with this listener.
            finish();
        }
    }
}
