/*
 * Parses one course JSON object into a title and an ordered list of sub-course names.
 */
package model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Course {

    public String mainCourse;
    public ArrayList<String> arrSubCourse;

    public Course(JSONObject jsonObject){
        arrSubCourse = new ArrayList<>();
        try{
            mainCourse = jsonObject.optString("title");
            // getJSONArray throws when sub_course is missing, so the catch logs it, the title
            // stays set and the list stays empty.
            JSONArray jsonArray = jsonObject.getJSONArray("sub_course");
            for(int i=0; i<jsonArray.length(); i++){
                arrSubCourse.add(jsonArray.optString(i));
            }
        }catch (Exception e){
         Log.e("Course:",e.toString());
        }
    }

}
