/*
 * Screen for writing a review of the restaurant whose id arrives as the next_td_id extra. A tap on
 * the publish button checks the network and the three required text fields. It then asks
 * Get_User_Id_Name.pblogin for a logged-in user, and only then disables the button and starts
 * LoadTask_fabiao. The task posts the form to set_tandian on a background thread and hands the raw
 * reply to onPostExecute. onPostExecute re-enables the button and shows the server message; on
 * success it refreshes the open detail screen and closes this one.
 */
package com.jalretor.akte.gaiban_2018_one;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 探店评论（extra next_td_id = 探店饭店id），发到 /postbar/set_tandian/
 */
public class TD_fbpl_Activity extends Activity_Father {
    /**
     * Restaurant id taken from the intent and sent as restaurant_id; it is null if the extra is
     * absent.
     */
    private String next_td_id;
    private EditText et_plbt, et_renjun, et_plnr;
    private RatingBar rb_pf;
    private Button btn_fb;
    /**
     * Helper used by the click handler's network check and by the task's POST and JSON parsing.
     */
    private ZhangZhen_ zz_ = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_td_fbpl);
        houtui("探店评论");
        next_td_id = getIntent().getStringExtra("next_td_id");
        et_plbt = (EditText) findViewById(R.id.et_plbt);
        et_renjun = (EditText) findViewById(R.id.et_renjun);
        et_plnr = (EditText) findViewById(R.id.et_plnr);
        rb_pf = (RatingBar) findViewById(R.id.rb_pf);
        btn_fb = (Button) findViewById(R.id.btn_fb);
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When sugar_getAPNType returns -1, nothing is sent and only the z_internet_error
                // text is shown.
                if (zz_.sugar_getAPNType(TD_fbpl_Activity.this) == -1) {
                    zSugar.toast(TD_fbpl_Activity.this, getResources().getString(R.string.z_internet_error));
                } else if (et_plbt.getText().toString().trim().equals("")
                        || et_plnr.getText().toString().trim().equals("")
                        || et_renjun.getText().toString().trim().equals("")) {
                    // Reached when the title, the per-person spend or the content is blank after
                    // trim, so input made only of spaces is rejected; the rating is not checked
                    // here.
                    zSugar.toast(TD_fbpl_Activity.this, "请填写标题、人均和评论内容");
                } else {
                    // The post starts only from the callback, after pblogin hands back a user id.
                    Get_User_Id_Name.pblogin(TD_fbpl_Activity.this, new Get_User_Id_Name.Login_hd() {
                        @Override
                        public void runjx(String userid) {
                            // Disabling the button before execute stops repeated taps from
                            // starting a second post while one is running; onPostExecute turns it
                            // back on.
                            btn_fb.setEnabled(false);
                            new LoadTask_fabiao().execute();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the POST off the main thread and returns the raw reply body, or an empty string if
     * building the request or the call throws.
     */
    class LoadTask_fabiao extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String json = "";
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(TD_fbpl_Activity.this));
                map.put("restaurant_id", next_td_id);
                map.put("title", et_plbt.getText().toString().trim());
                // getRating returns a float, so the score goes out as text such as "4.5" or "3.0".
                map.put("score", "" + rb_pf.getRating());
                map.put("expend", et_renjun.getText().toString().trim());
                map.put("content", et_plnr.getText().toString().trim());
                // The images field is always sent empty from this screen.
                map.put("images", "");
                // The target URL is URLAll_User_test joined with set_tandian from sourceConfig.
                json = zz_.sugar_HttpPost1(sourceConfig.URLAll_User_test + sourceConfig.set_tandian, map);
                zSugar.log(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            // Re-enabled first, so the user can try again after any failure, including a reply
            // that cannot be parsed.
            btn_fb.setEnabled(true);
            // One-element arrays let the anonymous callback write results back, because captured
            // locals must be final. The defaults mean a parse that never runs shows the failure
            // text and keeps the screen open.
            final boolean[] success = {false};
            final String[] message = {"发表失败，请重试"};
            try {
                // {success:b, message}
                zz_.sugar_getJson_ONE(json, new ZhangZhen_.sugar_JsonCallback() {
                    @Override
                    public void sugar_getJSON(JSONObject jsonObject) throws JSONException {
                        success[0] = jsonObject.getBoolean("success");
                        message[0] = jsonObject.getString("message");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The toast is shown every time: the server message if the callback set it, otherwise
            // the default failure text.
            zSugar.toast(TD_fbpl_Activity.this, message[0]);
            if (success[0]) {
                // instance is a static field on the detail screen. The null check skips the
                // refresh when it is not set; otherwise shuaxin is called on it before this screen
                // finishes.
                if (new_TanDian_Detail_Activity.instance != null) {
                    new_TanDian_Detail_Activity.instance.shuaxin();
                }
                finish();
            }
        }
    }
}
