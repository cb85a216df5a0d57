/*
 * Opens a fixed admission web page in a WebView and keeps tapped links inside that view. A
 * progress bar shows while a followed link loads. The back icon finishes the activity.
 */
package com.elrono;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class InfrastructureWebview extends Activity implements View.OnClickListener {
    private WebView wv_content;
    private ImageView iv_back;
    private ProgressBar progressBar;
    private ProgressDialog progDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infracture);
        findViews();
    }

    private void findViews() {
        wv_content = (WebView) findViewById(R.id.wv_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // This client is replaced by the one set at the next setWebViewClient call, so only that
        // later client handles navigation.
        wv_content.setWebViewClient(new WebViewClient());
        wv_content.setWebChromeClient(new WebChromeClient());
        iv_back.setOnClickListener(this);
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                // The bar is shown only when a link is followed, not for the first load below.
                // Each onPageFinished hides it.
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(urls);
                // Loading the URL here and returning true keeps navigation inside this WebView.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        wv_content.loadUrl("http://university.example/admission/advantages/world-class-infrastructure");
    }


    @Override
    public void onClick(View view) {
        if (view == iv_back) {
            finish();
        }
    }
}
