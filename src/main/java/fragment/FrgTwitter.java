/*
 * Shows a Twitter timeline by loading an embed anchor and a widgets.js loader script into a
 * WebView. A progress bar is tied to page start and finish. Links tapped inside the timeline go
 * out through an ACTION_VIEW intent. callApiTwitter holds a second path: it fetches JSON from
 * Constant.TW_URL into Twitter models and shows them in the RecyclerView through AdpTwitter.
 */
package fragment;

import adapter.AdpTwitter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import appUtils.Constant;
import appUtils.Listner;
import appUtils.OpenHttpConnection;

import com.elrono.R;

import java.util.ArrayList;

import model.Twitter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrgTwitter extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    private RecyclerView rcvSocial;
    /**
     * The list is kept across calls. Each successful callApiTwitter appends to it and gives the
     * whole list to a new adapter, so a second fetch lists every entry twice.
     */
    private ArrayList<Twitter> arrTwitter=new ArrayList<Twitter>();
    private ProgressBar pb_social;
    private View rootView;
    private WebView wv_fb;

    public static FrgTwitter newInstance() {
        FrgTwitter fragment = new FrgTwitter();
        return fragment;

    }

    /**
     * The fragment manager recreates fragments through this no-argument constructor, so state must
     * not come from constructor parameters.
     */
    public FrgTwitter(){
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.frg_social, container, false);
        rcvSocial=(RecyclerView)rootView.findViewById(R.id.rcv_social);
        rcvSocial.setLayoutManager(new LinearLayoutManager(getContext()));
        pb_social=(ProgressBar)rootView.findViewById(R.id.pb_social);
        wv_fb=(WebView)rootView.findViewById(R.id.wv_fb);
        // The script picks http or https to match the page's location. With the null base URL
        // below, the location is not http, so the https address of widgets.js is used.
        String Final = "<a class=\"twitter-timeline\"  href=\"https://twitter.com/ExampleUniversity\" data-widget-id=\"YOUR_WIDGET_ID\">Tweets by @ExampleUniversity</a>\n><script>!function(d,s,id){var js,fjs=d.getElementsByTagName(s)[0],p=/^http:/.test(d.location)?'http':'https';if(!d.getElementById(id)){js=d.createElement(s);js.id=id;js.src=p+\"://platform.twitter.com/widgets.js\";fjs.parentNode.insertBefore(js,fjs);}}(document,\"script\",\"twitter-wjs\");</script>";

        // widgets.js must run to turn the anchor into a timeline; without JavaScript only a plain
        // link shows.
        wv_fb.getSettings().setJavaScriptEnabled(true);
        wv_fb.getSettings().setDomStorageEnabled(true);
        // Draws this WebView in software instead of on a hardware layer.
        wv_fb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wv_fb.setWebViewClient(new myWebClient());
        wv_fb.loadDataWithBaseURL(null, Final, "text/html", "UTF-8", null);
        return rootView;
    }


    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pb_social.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bar is hidden because returning true cancels the WebView's own load of this URL.
            pb_social.setVisibility(View.GONE);
            // Links from the timeline open outside the app
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb_social.setVisibility(View.GONE);
        }
    }

    private void callApiTwitter(){
        new OpenHttpConnection(getActivity(), Constant.TW_URL, new Listner() {
            @Override
            public void onSuccess(Object object) {
                try{
                    Log.e("response :",object.toString());
                    JSONObject jsonObject=(JSONObject)object;
                    // The response must be a JSONObject with a "result" array. A cast error, a
                    // missing key or a failing model constructor goes to the catch, which only
                    // logs and hides the bar.
                    JSONArray jsonArray=jsonObject.getJSONArray("result");
                    for(int i=0;i<jsonArray.length();i++){
                        Twitter twitter=new Twitter(jsonArray.getJSONObject(i));
                        arrTwitter.add(twitter);
                    }
                    rcvSocial.setAdapter(new AdpTwitter(getActivity(),arrTwitter));
                    pb_social.setVisibility(View.GONE);
                } catch (Exception e){
                    Log.e("Exception Gallery",e.toString());
                    pb_social.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object object) {

                // On failure the bar is hidden and the list and adapter are left unchanged.
                pb_social.setVisibility(View.GONE);
            }
        }).execute();
    }
}
