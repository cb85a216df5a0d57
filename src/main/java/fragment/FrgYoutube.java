/*
 * Lists YouTube entries in a RecyclerView. It fetches JSON from Constant.YOUTUBE_URL through
 * ParseUrl each time the view is created. The "result" array of a successful response becomes
 * YouTube models that replace the previous list and go to a new AdpYoutube. Success, a parse error
 * and failure all hide the progress bar.
 */
package fragment;

import adapter.AdpYoutube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import appUtils.Constant;
import appUtils.Listner;
import appUtils.ParseUrl;

import com.elrono.R;

import java.util.ArrayList;

import model.YouTube;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrgYoutube extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    private RecyclerView rcvSocial;
    private ArrayList<YouTube> arrYoutube=new ArrayList<YouTube>();
    private ProgressBar pb_social;
    private View rootView;


    public static FrgYoutube newInstance() {
        FrgYoutube fragment = new FrgYoutube();
        return fragment;
    }

    public FrgYoutube(){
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
        rcvSocial.setVisibility(View.VISIBLE);
        // arrYoutube is refilled on each fetch, so a view recreated on the same fragment instance
        // lists each entry once.
        callApiYoutube();

        return rootView;
    }


  /**
   * The callback runs after the request completes. It uses the rcvSocial and pb_social set by the
   * latest onCreateView.
   */
  private void callApiYoutube(){
      ParseUrl.getThroughJsonPArseer(Constant.YOUTUBE_URL, getActivity(), new Listner() {
          @Override
          public void onSuccess(Object object) {
              try{
                  Log.e("response :",object.toString());
                  JSONObject jsonObject=(JSONObject)object;
                  // getJSONArray runs before the clear, so a response without "result" throws and
                  // the previous entries stay.
                  JSONArray jsonArray=jsonObject.getJSONArray("result");
                  arrYoutube.clear();
                  for(int i=0;i<jsonArray.length();i++){
                      YouTube youTube=new YouTube(jsonArray.getJSONObject(i));
                      arrYoutube.add(youTube);
                  }
                  // A new adapter is created on every success instead of notifying the old one.
                  rcvSocial.setAdapter(new AdpYoutube(getActivity(),arrYoutube));
                  pb_social.setVisibility(View.GONE);
              } catch (Exception e){
                  // A cast error, a missing key or a failing YouTube constructor lands here,
                  // leaving the entries parsed so far in the list.
                  Log.e("Exception Gallery",e.toString());
                  pb_social.setVisibility(View.GONE);
              }
          }

          @Override
          public void onFail(Object object) {

              // On failure only the bar is hidden; the list keeps its earlier contents.
              pb_social.setVisibility(View.GONE);
          }
      });

  }

}
