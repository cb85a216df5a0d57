/*
 * Fragment that inflates the shared social layout with a RecyclerView and a progress bar.
 * onCreateView only binds the views and sends no request. callApiYoutube fetches
 * Constant.GALERYTitle_URL through ParseUrl. It parses the "result" array into YouTube models and
 * shows them through AdpYoutube.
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

public class Frglinkdin extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    private RecyclerView rcvSocial;
    /**
     * The list is never cleared, so two successful fetches list every entry twice.
     */
    private ArrayList<YouTube> arrYoutube=new ArrayList<YouTube>();
    private ProgressBar pb_social;
    private View rootView;


    public static Frglinkdin newInstance() {
        Frglinkdin fragment = new Frglinkdin();
        return fragment;
    }

    public Frglinkdin(){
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

        return rootView;
    }


    private void callApiYoutube(){
        // ParseUrl delivers the response later to the Listner callbacks, which need rcvSocial and
        // pb_social already bound by onCreateView.
        ParseUrl.getThroughJsonPArseer(Constant.GALERYTitle_URL, getActivity(), new Listner() {
            @Override
            public void onSuccess(Object object) {
                try{
                    Log.e("response :",object.toString());
                    JSONObject jsonObject=(JSONObject)object;
                    // A response that is not a JSONObject, or has no "result" array, throws into
                    // the catch, and the adapter is left unset.
                    JSONArray jsonArray=jsonObject.getJSONArray("result");
                    for(int i=0;i<jsonArray.length();i++){
                        YouTube youTube=new YouTube(jsonArray.getJSONObject(i));
                        arrYoutube.add(youTube);
                    }
                    // The adapter is rebuilt on each success, over the whole accumulated list.
                    rcvSocial.setAdapter(new AdpYoutube(getActivity(),arrYoutube));
                    pb_social.setVisibility(View.GONE);
                } catch (Exception e){
                    Log.e("Exception Gallery",e.toString());
                    pb_social.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object object) {

                // On failure only the bar is hidden; nothing is shown or logged.
                pb_social.setVisibility(View.GONE);
            }
        });
    }
}
