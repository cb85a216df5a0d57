/*
 * Copies a Facebook post's picture, link, name, message, creation time and id from a JSON object,
 * with optString giving a default instead of throwing for any missing key.
 */
package model;

import java.io.Serializable;

import org.json.JSONObject;

public class FaceBook implements Serializable{

    public String picture;
    public String link;
    public String name;
    public String message;
    public String created_time;
    public String id;

    public FaceBook(JSONObject jsonObject){
        try{
            picture = jsonObject.optString("picture");
            link = jsonObject.optString("link");
            name = jsonObject.optString("name");
            message = jsonObject.optString("message");
            created_time = jsonObject.optString("created_time");
            id = jsonObject.optString("id");
        }catch (Exception e){
        }
    }

}
