/*
 * Shows either a titled text message or a tweet card in a WebView. It builds the HTML from intent
 * extras and loads it inline. An int extra "type" of 1 picks the message form. Any other value,
 * including a missing extra (read as 0), picks the tweet form, which has an image and reply,
 * retweet and like links keyed by the "id" extra. The drawer icon closes the screen.
 */
package com.elrono;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import appUtils.AppUtils;

public class ActWebviewTwitter extends Activity {
    private WebView wv_social;
    private ImageView iv_drawer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview_twitter);
        wv_social=(WebView)findViewById(R.id.wv_social);
        iv_drawer=(ImageView)findViewById(R.id.iv_drawer);
        String Final=null;
        if(getIntent().getIntExtra("type",0)==1){
            String title=getIntent().getStringExtra("title");
            String msg=getIntent().getStringExtra("msg");
            // Decoded twice: the message arrives with its HTML entities escaped
            msg=Html.fromHtml(msg).toString();
            msg=Html.fromHtml(msg).toString();
            // The title goes in bold, followed by three line breaks and then the decoded message,
            // all inside one paragraph.
            Final="<html><head></head><body><br/><p><b>"+title+"</b><br/><br/><br/>"+msg+"<br/></p></body></html>";
        }else {
            String imagePath=getIntent().getStringExtra("imagePath");
            String title=getIntent().getStringExtra("title");
            String id=getIntent().getStringExtra("id");
            // The image width is 30% of AppUtils.getWidth, truncated by the int cast; a width of
            // 1080 gives 324.
            int imageWeidth=(int)(AppUtils.getWidth(this)*0.3);
                // The id fills in_reply_to in the reply link and tweet_id in the retweet and like
                // links. imagePath goes into the img src with no quotes around it.
                Final="<html><head></head><body><br/><p>"+title+"<br/><center><img src="+imagePath+" height='auto' width='"+imageWeidth+"'></center><br/></p><a href=https://twitter.com/intent/tweet?in_reply_to="+id+" style='border:1px solid #cccccc; display:inline-block; background:#ffffff; color:#000; margin-right:5px; padding:2px 8px; text-transform:uppercase; font-weight:bold;'><img src='http://iconshow.me/media/images/ui/ios7-icons/png/512/reply.png' width=20px style='vertical-align:top'> Reply</a><a href=https://twitter.com/intent/retweet?tweet_id="+id+" style='border:1px solid #cccccc; display:inline-block; background:#ffffff; color:#000; margin-right:5px; padding:2px 8px; text-transform:uppercase; font-weight:bold;'><img src='https://image.freepik.com/free-icon/retweet-arrows_318-75280.png' width=20px style='vertical-align:top'> Retweet</a><a href=https://twitter.com/intent/like?tweet_id="+id+" style='border:1px solid #cccccc; display:inline-block; background:#ffffff; color:#000; margin-right:5px; padding:2px 8px; text-transform:uppercase; font-weight:bold;'><img src='https://cdn0.iconfinder.com/data/icons/huge-basic-icons-part-3/512/Premium.png' width=20px style='vertical-align:top'> Like</a></body></html>";
        }
        // With a null base URL the page has no origin of its own, so only absolute image and link
        // addresses resolve.
        wv_social.loadDataWithBaseURL(null, Final, "text/html", "UTF-8", null);
        iv_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
