/*
 * Home screen fragment. It builds a grid menu from three resource arrays, shows a background image
 * and routes each grid tap to a screen. A tap does anything only when AppUtils reports a
 * connection; otherwise a toast shows. Positions without a fixed screen pass an entry of
 * ActHome.mainMenus to ActSubCat, or ask ActHome to call its API when the list is too short. Two
 * header areas open button screens with no transition, and the back key on the root view finishes
 * ActHome.
 */
package fragment;

import adapter.AdpHome;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import appUtils.AppImageLoader;
import appUtils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.ActButton;
import com.elrono.ActGalleryList;
import com.elrono.ActHome;
import com.elrono.ActMap;
import com.elrono.ActNewsEvent;
import com.elrono.ActSocial;
import com.elrono.ActSocialButton;
import com.elrono.ActSubCat;
import com.elrono.ActWebviewContact;
import com.elrono.R;

public class FrgHome extends Fragment {
    private RelativeLayout rl_social,rl_menu;
    TypedArray imgs,imgs_bg;
    String[] menu;
    private GridView gd_home;
    private AdpHome adpHome;
    private ImageLoader imageLoader;
    private View rootView;
    private ImageView iv_bg_home;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.activity_main, container, false);
        // ImageLoader is a shared singleton. It must be configured here, before initView uses it
        // to show the background.
        imageLoader=ImageLoader.getInstance();
        imageLoader.init(AppImageLoader.getImageLoaderconfig(getContext(), imageLoader));
        initView();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ActHome.actHome_ref.finish();
                }
                // Returning false leaves the key event unconsumed, so other handlers still see it
                // after ActHome is told to finish.
                return false;
            }
        });



        return rootView;
    }

    private void initView(){
        imgs=getResources().obtainTypedArray(R.array.menu_icon);
        imgs_bg=getResources().obtainTypedArray(R.array.menu_bg);
        menu=getResources().getStringArray(R.array.menu);
        gd_home=(GridView)rootView.findViewById(R.id.gd_home);
        rl_menu=(RelativeLayout)rootView.findViewById(R.id.rl_menu);
        rl_social=(RelativeLayout)rootView.findViewById(R.id.rl_social);
        iv_bg_home=(ImageView)rootView.findViewById(R.id.iv_bg_home);
        imageLoader.displayImage("drawable://" + R.drawable.slider_1,iv_bg_home);
        // The spacing is 2% of the width less 20. A width of 1080 gives 1060 * 0.02 = 21.2, cast
        // to 21 px, used both across and down.
        int spacing=(int)((AppUtils.getWidth(getActivity())-20)*0.02);
        gd_home.setHorizontalSpacing(spacing);
        gd_home.setVerticalSpacing(spacing);
        adpHome=new AdpHome(getActivity(),menu,imgs,imgs_bg);
        gd_home.setAdapter(adpHome);
        rl_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), ActButton.class);
                startActivity(intent);
                // Passing 0, 0 right after startActivity turns off the open animation.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        rl_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), ActSocialButton.class);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
        });

        gd_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                if(AppUtils.CheckInternetConnection(getActivity())) {
                    // Positions 11, 3, 6, 7, 9 and 10 open fixed screens. The rest open ActSubCat
                    // with an entry from ActHome.mainMenus, once the list holds it.
                    if(position==11){

                        Intent intent = new Intent(getContext(), ActMap.class);
                        startActivity(intent);
                    }else if(position==3){

                        // Position 3 opens ActSubCat with no "mainmenu" extra, unlike the fallback
                        // branch below.
                        Intent intent = new Intent(getContext(), ActSubCat.class);
                        startActivity(intent);
                    }
                    else if(position==6){

                        Intent intent = new Intent(getContext(), ActGalleryList.class);
                        startActivity(intent);
                    }
                    else if(position==7){
                        Intent intent = new Intent(getContext(), ActNewsEvent.class);
                        startActivity(intent);
                    }else if(position==9){
                        Intent intent = new Intent(getContext(), ActSocial.class);
                        startActivity(intent);
                    }
                    else if(position==10){
                        Intent intent = new Intent(getContext(), ActWebviewContact.class);
                        // The "name" extra carries a fixed title for the contact screen.
                        intent.putExtra("name","Contact Us");
                        startActivity(intent);
                    }
                    else if (ActHome.mainMenus.size()>(position==8?7:position)){
                        Intent intent=new Intent(getActivity(), ActSubCat.class);
                        if(position==8){
                            intent.putExtra("mainmenu", ActHome.mainMenus.get(7));
                        }else {
                            intent.putExtra("mainmenu", ActHome.mainMenus.get(position));
                        }
                       startActivity(intent);
                    }else {
                        if(AppUtils.CheckInternetConnection(getActivity())){
                           // No screen opens on this tap. ActHome's callAPi runs through its
                           // static reference, and the user must tap again to open the entry.
                           ActHome.actHome_ref.callAPi();
                        }else {
                            // The connection was already checked by the outer if, so this toast is
                            // reached only if it drops between the two checks.
                            Toast.makeText(getActivity(),getString(R.string.plz_check),Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    Toast.makeText(getActivity(),getString(R.string.plz_check),Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
