/*
 * Copies a video's link, image, title and publish time from a JSON object, and a null object
 * throws out of the constructor.
 */
package model;

import org.json.JSONObject;

public class YouTube {

    public String link;
    public String image;
    public String title;
    public String publishedAt;

    public YouTube(JSONObject jsonObject){

        link = jsonObject.optString("link");
        image = jsonObject.optString("image");
        title = jsonObject.optString("title");
        publishedAt = jsonObject.optString("publishedAt");

    }
}
