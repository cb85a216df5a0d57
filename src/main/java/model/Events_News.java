/*
 * Parses a news or event JSON object into its text fields, then splits its date to get a month
 * name and a day for display.
 */
package model;

import android.util.Log;

import appUtils.AppUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Events_News implements Serializable{


    public String title;
    public String content;
    public String date;
    public String id;
    public String plain_content;
    public String month;
    public String day;

    public Events_News(JSONObject jsonObject){
        try{
            id = jsonObject.optString("id");
            title = jsonObject.optString("title");
            date = jsonObject.optString("date");
            content = jsonObject.optString("content");
            plain_content = jsonObject.optString("plain_content");
            // Expects year-month-day before any space: a month part of 03 parses to 3 for
            // getMonthName, and the third part becomes day as it is.
            String[] d = date.split(" ");
            String[] d1 = new String[3];
            if(d.length > 0){
                d1 = d[0].split("-");
            }
            // With fewer than three hyphen parts or a non-numeric month, this throws and the catch
            // leaves month, day or both null.
            month = AppUtils.getMonthName(Integer.parseInt(d1[1]));
            day = d1[2];

        }catch (Exception e){
            Log.e("Exception in news", e.toString());
        }

    }

}
