/*
 * Copies a tweet's creation time, id, text and image from a JSON object, with optString giving a
 * default for each missing key.
 */
package model;

import java.io.Serializable;

import org.json.JSONObject;

public class Twitter implements Serializable{

    public String created_at;
    public String id;
    public String text;
    public String image;

    public Twitter(JSONObject jsonObject){
        try{
            created_at = jsonObject.optString("created_at");
            id = jsonObject.optString("id");
            text = jsonObject.optString("text");
            image = jsonObject.optString("image");
        }catch (Exception e){}
    }

}
