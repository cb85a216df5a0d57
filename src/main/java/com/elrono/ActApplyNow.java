/*
 * Shows an apply-now form for name, contact number, email and course, then submits it as a GET
 * request through ParseUrl. The intent's "type" extra decides the course handling: "1" hides the
 * course field and skips its check. Any other value makes the field open a dialog of courses
 * fetched from the server. The first successful fetch is kept in expandableAdapterCourse and
 * reused by later dialogs, and picking a child item writes that course name into the field.
 */
package com.elrono;

import adapter.ExpandableAdapterCourse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import appUtils.AppUtils;
import appUtils.Listner;
import appUtils.ParseUrl;

import customView.MyEditText;
import customView.MyTextview;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import model.Course;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActApplyNow extends Activity implements View.OnClickListener {

    private LinearLayout header;
    private ImageView ivDrawer;
    private MyTextview tvTitle;
    private MyEditText etApplynowName,etApplynowNumber,etApplynowEmail,etApplynowCourse;
    private Button btnApplynow;
    private ExpandableListView expandableListView;
    private ProgressBar pb_applaynow,pb_course;
    /**
     * Replaced in onCreate by the intent extra, which must be present because findViews and
     * onClick call equalsIgnoreCase on it.
     */
    private String type="-1";
    /**
     * Group positions in the course list index this list, and each Course's arrSubCourse supplies
     * the child names.
     */
    private ArrayList<Course>arrCourse=new ArrayList<>();
    /**
     * Stays null until a course fetch succeeds; while it is null, every dialog opening fetches
     * again.
     */
    private ExpandableAdapterCourse expandableAdapterCourse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_apply_now);
        type=getIntent().getStringExtra("type");
        findViews();

    }

    private void findViews() {

        header = (LinearLayout) findViewById(R.id.header);
        ivDrawer = (ImageView) findViewById(R.id.iv_drawer);
        tvTitle = (MyTextview) findViewById(R.id.tv_title);

        etApplynowName=(MyEditText)findViewById(R.id.et_applynow_name) ;
        etApplynowNumber=(MyEditText)findViewById(R.id.et_applynow_number);
        etApplynowEmail=(MyEditText)findViewById(R.id.et_applynow_email);
        etApplynowCourse=(MyEditText)findViewById(R.id.et_applynow_course);
        btnApplynow=(Button)findViewById(R.id.btn_applynow);
        pb_applaynow=(ProgressBar)findViewById(R.id.pb_applaynow);
        pb_applaynow.setVisibility(View.GONE);
        etApplynowCourse.setOnClickListener(this);
        ivDrawer.setOnClickListener(this);
        btnApplynow.setOnClickListener(this);

        // Type "1" means no course is asked for, so the field is hidden and no dialog listener is
        // set.
        if (!type.equalsIgnoreCase("1")){
            // The first tap on the unfocused field arrives here as a focus change; taps once it
            // has focus arrive through onClick, so both paths open the dialog.
            etApplynowCourse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        AppUtils.closeKeybroad(ActApplyNow.this);
                        showDailog();
                    }
                }
            });
        }else {
            etApplynowCourse.setVisibility(View.GONE);

        }


    }

    @Override
    public void onClick(View v) {
        if (v == btnApplynow) {
            callApiApplyNow();
        } else if (v == ivDrawer) {
            ActApplyNow.this.finish();
        }
        else if (v == etApplynowCourse) {
            if (!type.equalsIgnoreCase("1")){
                AppUtils.closeKeybroad(this);
                showDailog();
            }
        }

    }

    private void callApiApplyNow() {
        try {

            // Encoding runs before validation; validation reads the raw fields again. UTF-8 is a
            // charset every Java platform supports, so the catch below is not expected to run.
            String name= URLEncoder.encode(etApplynowName.getText().toString().trim(), "UTF-8");
            String email=URLEncoder.encode(etApplynowEmail.getText().toString().trim(), "UTF-8");
            String course=URLEncoder.encode(etApplynowCourse.getText().toString().trim(), "UTF-8");
            String contactnumber=URLEncoder.encode(etApplynowNumber.getText().toString().trim(), "UTF-8");

            if (Checkvalidation()){
                pb_applaynow.setVisibility(View.VISIBLE);
                // Values go into the query already encoded; for example, the name "Ann Lee" is
                // sent as "Ann+Lee".
                String url="https://app.example/webservice/sync.php?action=apply_now" +
                        "&name="+name+
                        "&contact_number="+contactnumber+
                        "&email_id="+email+
                        "&course_name="+course+
                        "&type="+type;
                ParseUrl.getThroughJsonPArseer(url, ActApplyNow.this, new Listner() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            pb_applaynow.setVisibility(View.GONE);
                            AppUtils.showSnackbar(getApplicationContext(),"Your application is submitted.");
                            // Closing on success keeps the same form from being submitted twice.
                            ActApplyNow.this.finish();
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onFail(Object object) {
                        // On failure the form stays open with its entries, so the user can press
                        // apply again.
                        pb_applaynow.setVisibility(View.GONE);
                        AppUtils.showSnackbar(getApplicationContext(),"Please try again.");
                    }
                });
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the checks in order and shows the message of only the first one that fails; it returns
     * true only when none fail.
     */
    private boolean Checkvalidation() {

        if (AppUtils.isEdittextEmpty(etApplynowName)){
            AppUtils.showSnackbar(getApplicationContext(),"Please enter name.",ActApplyNow.this);
        }
        else if (AppUtils.isEdittextEmpty(etApplynowNumber)){

            AppUtils.showSnackbar(getApplicationContext(),"Please enter contact number.",ActApplyNow.this);

        }else if (etApplynowNumber.getText().toString().trim().length()<10){

            AppUtils.showSnackbar(getApplicationContext(),"Please valid contact number.",ActApplyNow.this);
        }
        else if (AppUtils.isEmailIdInvalid(etApplynowEmail)){
            AppUtils.showSnackbar(getApplicationContext(),"Please valid emaild address.",ActApplyNow.this);

        }
        else if (AppUtils.isEdittextEmpty(etApplynowEmail)){
            AppUtils.showSnackbar(getApplicationContext(),"Please enter email address.",ActApplyNow.this);
        }
        else if (AppUtils.isEmailIdInvalid(etApplynowEmail)){
            AppUtils.showSnackbar(getApplicationContext(),"Please valid emaild address.",ActApplyNow.this);

        }else if (AppUtils.isEdittextEmpty(etApplynowCourse) && !type.equalsIgnoreCase("1")){
            AppUtils.showSnackbar(getApplicationContext(),"Please select course.",ActApplyNow.this);
        }else {
           return true;

        }
        return false;
    }

    private void showDailog() {

        final Dialog dialog = new Dialog(ActApplyNow.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_course);
        // The dialog takes 90% of the screen width and 80% of its height; for example, a 1080x1920
        // screen gives 972x1536.
        int width = (int) (getResources().getDisplayMetrics().widthPixels*0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels*0.80);
        final ImageView iv_close=(ImageView) dialog.findViewById(R.id.iv_close);
         // These fields are reassigned on every opening, so a fetch callback fills the views of
         // the most recently opened dialog.
         expandableListView=(ExpandableListView)dialog.findViewById(R.id.exv_course);
        pb_course=(ProgressBar)dialog.findViewById(R.id.pb_course);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A failed fetch leaves the adapter null, so the next opening retries instead of showing
        // an empty list.
        if(expandableAdapterCourse==null){
            CallCourse();
        }else {
            pb_course.setVisibility(View.GONE);
            expandableListView.setAdapter(expandableAdapterCourse);
        }



        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // groupPosition and childPosition index arrCourse and its arrSubCourse, which
                // match the adapter built from the same list.
                String str=arrCourse.get(groupPosition).arrSubCourse.get(childPosition);
                etApplynowCourse.setText(str);
                dialog.dismiss();
                return false;
            }
        });


        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // -1 means no group has been expanded in this dialog yet.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });



        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only the size and gravity below change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();


    }

    /**
     * Receives the "data" object from getThroughJsonPArseer and builds one Course from each
     * element of its "result" array.
     */
    private void CallCourse() {
        String url="http://app.example/webservice/sync.php?action=get_course";

        ParseUrl.getThroughJsonPArseer(url, ActApplyNow.this, new Listner() {
            @Override
            public void onSuccess(Object object) {
                try {
                    pb_course.setVisibility(View.GONE);
                    JSONObject jsonObject=(JSONObject)object;
                    JSONArray jsonArray=jsonObject.getJSONArray("result");
                    // Clearing first keeps a retry after a partial or failed parse from
                    // duplicating groups.
                    arrCourse.clear();
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        Course course=new Course(jsonArray.getJSONObject(i));
                        arrCourse.add(course);
                    }
                    // The adapter is stored, so later dialog openings skip the fetch.
                    expandableAdapterCourse=new ExpandableAdapterCourse(getApplicationContext(),arrCourse);
                    expandableListView.setAdapter(expandableAdapterCourse);

                }catch (Exception e){
                    pb_course.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object object) {
                pb_course.setVisibility(View.GONE);
            }
        });
    }
}
