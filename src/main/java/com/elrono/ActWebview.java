/*
 * Shows a content page in a WebView and picks its source from the launching Intent: a testimonial
 * feed, a fixed tour URL when the title matches one name, or page JSON fetched by id. Fetched
 * content is wrapped in shared stylesheet and script tags and loaded with loadDataWithBaseURL. The
 * built HTML is kept in finalResult so back navigation can show it again. The nested WebViewClient
 * decides every navigation it is asked about: mail, phone, PDF and apply-now links go to other
 * activities, rewritten internal links go back into callAPi, and other URLs load in place. back()
 * reads the state the client leaves behind (needtoGoBack, currentUrl, canGoBack) to choose between
 * reloading a page, stepping back in history and finishing.
 */
package com.elrono;

import android.app.Activity;
import android.app.ProgressDialog;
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

import appUtils.AppUtils;
import appUtils.Listner;
import appUtils.ParseUrl;

import org.json.JSONObject;

public class ActWebview extends Activity implements View.OnClickListener {

    public static final int progress_bar_type = 0;

    private WebView wv_content;
    private ProgressBar progressBar_wv;
    private TextView tv_title;
    private ImageView iv_back;
    private String url;
    /**
     * Last URL passed to shouldOverrideUrlLoading. back() compares it with the catalogue URL, and
     * because it starts empty that comparison is false until a link has been followed.
     */
    private String currentUrl = "";
    /**
     * Set when an internal page link is followed. The next back() then reloads the page in
     * needtoGoBackID instead of walking WebView history, and clears this flag.
     */
    private Boolean needtoGoBack = false;
    /**
     * Id of the page opened from the Intent, kept so back() can return to it after an internal
     * link.
     */
    private String needtoGoBackID = "";

    private String path = "";


    /**
     * Most recently built HTML document. back() loads it again once goBack() leaves no earlier
     * history entry.
     */
    private String finalResult;

    /**
     * Stylesheet link tags for the head of each wrapped page. Page content gets CSS1 to CSS6,
     * while testimonials get only CSS1 to CSS5.
     */
    private String CSS1 = "<link href='https://campus.example/wp-content/themes/campus/style.css' rel='stylesheet'>";
    private String CSS2 = "<link rel='stylesheet' href='https://maxcdn.bootstrapcdn.com/font-awesome/4.3.0/css/font-awesome.min.css'>";
    private String CSS3 = "<link href='https://fonts.googleapis.com/css?family=Open+Sans:400,300,300italic,400italic,600,700,600italic,700italic,800,800italic' rel='stylesheet' type='text/css'>";
    private String CSS4 = "<link href='https://fonts.googleapis.com/css?family=ABeeZee:400,400italic' rel='stylesheet' type='text/css'>";
    private String CSS5 = "<link href='https://campus.example/webservice/mobileapp.css' rel='stylesheet'>";
    private String CSS6 = "<link href='https://campus.example/wp-content/plugins/contact-form-7/includes/css/styles.css?ver=4.3.1' rel='stylesheet'>";

    /**
     * Script tags placed around the content. Page content gets script4 to script6 before it and
     * script1, script3, script2 after it, while testimonials get only script1 and script2 after
     * it.
     */
    private String script1 = "<script type='text/javascript' src='https://campus.example/wp-includes/js/jquery/jquery.js?ver=1.11.3'></script>";
    private String script2 = "<script type='text/javascript' src='https://campus.example/wp-content/themes/campus/js/custom.js?ver=1.0'></script>";
    private String script3 = "<script type='text/javascript' src='https://campus.example/wp-content/themes/campus/js/jcycle/jquery.cycle2.js?ver=2.1.6'></script>";
    private String script4 = "<script type='text/javascript' src='https://ajax.googleapis.com/ajax/libs/jquery/1.7/jquery.js'></script>";
    private String script5 = "<script type='text/javascript' src='https://malsup.github.com/jquery.form.js?ver=4.3.1'></script>";
    private String script6 = "<script type='text/javascript' src='https://campus.example/wp-content/plugins/contact-form-7/includes/js/scripts.js?ver=4.3.1'></script>";
    private ProgressDialog pDialog;

    /**
     * Cleared for the tour page and when leaving the catalogue, so back() finishes instead of
     * walking history. Nothing here sets it back to true.
     */
    private boolean canGoBack = true;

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

        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wv_content.setWebViewClient(new myWebClient());

        iv_back.setOnClickListener(this);

        // The Intent must carry extras. The page id is also kept so back() can return to it after
        // an internal link.
        String id = getIntent().getExtras().getString("page_id");
        needtoGoBackID = id;
        // A missing name extra only avoids an exception when the type extra is present, because
        // the equalsIgnoreCase check below is then never reached.
        String Name = getIntent().getExtras().getString("name");
        tv_title.setText(Name);
        // Branch order matters: any type extra, whatever its value, loads the testimonial feed;
        // one fixed title opens a remote tour page with history walking disabled; otherwise the
        // page id is fetched.
        if (getIntent().hasExtra("type")) {
            callAPiTesti("testimonial");
        }else if(Name.equalsIgnoreCase("Campus Life @ Parul")){
            wv_content.loadUrl("http://campus.example/360VirtualTour/build.html");
            canGoBack = false;
        }else {
            callAPi(id);
        }

    }

    /**
     * Fetches one page by id and, on success, wraps the content of the first item in the result
     * array into finalResult and displays it. Any parse or cast error in onSuccess is routed to
     * onFail, which hides the spinner and shows a snackbar.
     */
    private void callAPi(String id) {

        progressBar_wv.setVisibility(View.VISIBLE);
        url = "https://campus.example/webservice/sync.php?action=page_data&id=" + id;

        ParseUrl.getThroughJsonPArseer(url, this, new Listner() {

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    // Double quotes become single quotes first. Html.fromHtml(...).toString() then
                    // drops real tags and decodes entities, so only markup sent entity-escaped
                    // survives as HTML in result.
                    String result = Html.fromHtml(jsonObject.getJSONArray("result").getJSONObject(0).getString("content").replace("\"", "'")).toString();
                    finalResult = "<html><head>" + CSS1 + CSS2 + CSS3 + CSS4 + CSS5 + CSS6 + "<style>p{text-align:left;}</style></head><body style='padding:5px 10px 5px 10px; box-sizing:border-box; -webkit-box-sizing:border-box;'>" +
                            script4 + script5 + script6 + result  + script1+ script3 +script2 + "</body></html>";
                    // Internal page links are rewritten so shouldOverrideUrlLoading can load them through the API
                    if (finalResult.contains(" <a href=\"id=")){
                        finalResult = finalResult.replace(" <a href=\"id=", " <a href=\"http://Android=");
                    }
                    Log.e("finalString", finalResult);
                    // With a null base URL the document has no site origin, so every link and
                    // script tag above uses an absolute URL.
                    wv_content.loadDataWithBaseURL(null, finalResult, "text/html", "UTF-8", null);
                    progressBar_wv.setVisibility(View.GONE);

                } catch (Exception e) {
                    Log.e("Exception webview", e.toString());
                    // Sends parse failures down the same path as network failures.
                    onFail(e);
                }
            }

            @Override
            public void onFail(Object object) {
                progressBar_wv.setVisibility(View.GONE);
                AppUtils.showSnackbar(getApplicationContext(), "Page could not be loaded.");
            }
        });

    }

    /**
     * Same flow as callAPi for the action named by type, but the content is the top-level result
     * string, CSS6 is left out, links are not rewritten, and the spinner is not shown first.
     */
    private void callAPiTesti(String type) {

        url = "https://campus.example/webservice/sync.php?action=" + type;

        ParseUrl.getThroughJsonPArseer(url, this, new Listner() {

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    String result = Html.fromHtml(jsonObject.getString("result").replace("\"", "'")).toString();
                    finalResult = "<html><head>" + CSS1 + CSS2 + CSS3 + CSS4 + CSS5 + "<style>p{text-align:left;}</style></head><body style='padding:5px 10px 5px 10px; box-sizing:border-box; -webkit-box-sizing:border-box;'>" +
                             result + script1 + script2 + "</body></html>";
                    Log.e("finalString", finalResult);
                    wv_content.loadDataWithBaseURL(null, finalResult, "text/html", "UTF-8", null);

                    progressBar_wv.setVisibility(View.GONE);

                } catch (Exception e) {
                    Log.e("Exception webview", e.toString());
                    onFail(e);
                }
            }

            @Override
            public void onFail(Object object) {
                progressBar_wv.setVisibility(View.GONE);
                AppUtils.showSnackbar(getApplicationContext(), "Page could not be loaded.");
            }
        });

    }

    @Override
    public void onClick(View arg0) {
        back();
    }

    /**
     * Checks run in a fixed order: a pending return to the starting page, then leaving the
     * catalogue URL, then WebView history, then finishing the activity.
     */
    private void back() {
        String catalogueUrl = "http://campus.example/Ecatalogue/mobile/index.html";
        if (needtoGoBack) {
            callAPi(needtoGoBackID);
            needtoGoBack = false;
        } else if (currentUrl.trim().equalsIgnoreCase(catalogueUrl.trim())) {
            // Leaving the catalogue loads the fixed page 934 and blocks history walking, so the
            // following back press finishes the activity.
            canGoBack = false;
            callAPi("934");
            currentUrl = "";
        } else if (wv_content.canGoBack() && canGoBack) {
            wv_content.goBack();
            // If that step used the last history entry, finalResult is loaded again, which shows
            // the most recently fetched page.
            if (!wv_content.canGoBack()) {
                wv_content.loadDataWithBaseURL(null, finalResult, "text/html",
                        "UTF-8", null);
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

        /**
         * Returns true in every branch, including after an exception, so the WebView never
         * navigates on its own. Allowed URLs are loaded explicitly with view.loadUrl or handed to
         * another activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean skip = false;
            try {
                currentUrl = url;
                Log.e("currentUrl", currentUrl);
                // A document-viewer URL whose target ends in .pdf stays in the WebView instead of
                // opening an external viewer.
                boolean urlStart = url.startsWith("https://drive.google.com/viewerng/viewer?embedded=true&url=");
                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    Intent i = newEmailIntent(ActWebview.this, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                    startActivity(i);
                    skip = true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    progressBar_wv.setVisibility(View.GONE);
                    skip = true;
                } else if (url.endsWith(".pdf") && !urlStart) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    progressBar_wv.setVisibility(View.GONE);
                    skip = true;
                } else if (url.endsWith("apply-now/")) {
                    Intent intent = new Intent(getApplicationContext(), ActApplyNow.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    progressBar_wv.setVisibility(View.GONE);
                    skip = true;
                } else if (url.startsWith("http://android") || url.startsWith("http://Android")) {
                    url = url.toLowerCase();
                    needtoGoBack = true;
                    url = url.replace("http://android%3d", "");
                    url = url.replace("http://android=", "");
                    url = url.replace("/", "");
                    progressBar_wv.setVisibility(View.VISIBLE);
                    callAPi(url);
                    skip = true;
                }else {
                    // The spinner shown here is hidden again by onPageFinished.
                    progressBar_wv.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                    skip = true;
                }
            } catch (Exception e) {
                Log.e("Exception in webview:", e.toString());
                // The URL is still reported as handled, so nothing loads after a failure.
                skip = true;
            }

            return skip;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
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
        // When the mailto has no CC, the extra is set to null rather than to a one-element array
        // holding null.
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});
        // The rfc822 MIME type targets apps that handle email messages.
        intent.setType("message/rfc822");
        return intent;
    }

}
