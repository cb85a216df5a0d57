/*
 * Displays one event or news item passed in the Intent as a serialized Events_News under "obj".
 * Its title is shown in bold above its content, wrapped in shared stylesheet and script tags, and
 * loaded once with loadDataWithBaseURL. Nothing is fetched from the network here. The nested
 * WebViewClient routes mailto and tel links to other apps and loads other URLs in the same
 * WebView. Back walks WebView history, reloads the built page when history runs out, and finishes
 * otherwise.
 */
package com.elrono;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import model.Events_News;

public class ActWebviewEvent extends Activity implements View.OnClickListener {
    private WebView wv_content;
    private ProgressBar progressBar_wv;
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Item read from the "obj" extra. initView needs it and its content to be non-null.
     */
    Events_News events_news;
    /**
     * Built page. back() loads it again when history runs out.
     */
    private String finalResult;
    private String CSS1 = "<link href='https://campus.example/wp-content/themes/campus/style.css' rel='stylesheet'>";
    private String CSS2 = "<link rel='stylesheet' href='https://maxcdn.bootstrapcdn.com/font-awesome/4.3.0/css/font-awesome.min.css'>";
    private String CSS3 = "<link href='https://fonts.googleapis.com/css?family=Open+Sans:400,300,300italic,400italic,600,700,600italic,700italic,800,800italic' rel='stylesheet' type='text/css'>";
    private String CSS4 = "<link href='https://fonts.googleapis.com/css?family=ABeeZee:400,400italic' rel='stylesheet' type='text/css'>";
    private String CSS5 = "<link href='https://campus.example/webservice/mobileapp.css' rel='stylesheet'>";

    private String script1 = "<script type='text/javascript' src='https://campus.example/wp-includes/js/jquery/jquery.js?ver=1.11.3'></script>";
    private String script2 = "<script type='text/javascript' src='https://campus.example/wp-content/themes/campus/js/custom.js?ver=1.0'></script>";
	
	/**
	 * Called when the activity is first created.
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);
        initView();
    }

    private void initView() {
        wv_content = (WebView) findViewById(R.id.wv_content);
        progressBar_wv = (ProgressBar) findViewById(R.id.progressBar_wv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        wv_content.setWebViewClient(new myWebClient());
        wv_content.getSettings().setJavaScriptEnabled(true);

        iv_back.setOnClickListener(this);
        events_news = (Events_News) getIntent().getSerializableExtra("obj");

        tv_title.setText(getIntent().getExtras().getString("name"));

        // fromHtml(...).toString() drops real tags and decodes entities, so only entity-escaped
        // markup in the content reaches the WebView as HTML.
        String result = Html.fromHtml(events_news.content.replace("\"", "'")).toString();
        // The title is inserted exactly as given, without passing through fromHtml, ahead of the
        // converted content.
        finalResult = "<html><head>" + CSS1 + CSS2 + CSS3 + CSS4 + CSS5 + "<style>p{text-align:left;}</style></head><body style='padding:5px 10px 5px 10px; box-sizing:border-box; -webkit-box-sizing:border-box;'>" +
                "<p><b>"+events_news.title+" </b></p><br<br>"+ result+ script1 + script2 + "</body></html>";

        Log.e("finalString", finalResult);

        wv_content.loadDataWithBaseURL(null, finalResult, "text/html", "UTF-8", null);
    }


    @Override
    public void onClick(View arg0) {
        back();
    }

    private void back() {
        if (wv_content.canGoBack()) {
            wv_content.goBack();
            // Once goBack() uses the last history entry, finalResult is loaded again so the item
            // is shown.
            if (!wv_content.canGoBack()) {
                wv_content.loadDataWithBaseURL(null, finalResult, "text/html", "UTF-8", null);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean skip = false;
            progressBar_wv.setVisibility(View.VISIBLE);
            if (url.startsWith("mailto:")) {
                MailTo mt = MailTo.parse(url);
                Intent i = newEmailIntent(ActWebviewEvent.this, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                startActivity(i);
                progressBar_wv.setVisibility(View.GONE);
                skip = true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                progressBar_wv.setVisibility(View.GONE);
                skip = true;
            }else {
                view.loadUrl(url);
                skip = true;
            }
            return skip;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the spinner shown by shouldOverrideUrlLoading once the loaded page finishes.
            progressBar_wv.setVisibility(View.GONE);
        }

    }


    // Email Intent
    private Intent newEmailIntent(Context context, String address,
                                  String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // When there is no CC, the extra is set to null rather than to an array holding null.
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }


}
