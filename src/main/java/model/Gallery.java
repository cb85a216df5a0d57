/*
 * Reads a gallery title and collects, in order, the _wp_attached_file value of each object in the
 * filepath array as an image path.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gallery implements Serializable{

    public String title = "";
    public ArrayList<String> arrImages;

    public Gallery(JSONObject jsonObject){
        try{
            arrImages = new ArrayList<>();
            title = jsonObject.optString("title");
            // optJSONArray gives null when filepath is absent, so the loop throws and arrImages
            // stays empty.
            JSONArray jsonArray = jsonObject.optJSONArray("filepath");
            for(int i=0; i<jsonArray.length(); i++){
                String img = jsonArray.getJSONObject(i).optString("_wp_attached_file");
                arrImages.add(img);
            }
        }catch (Exception e){
        }
    }


}
