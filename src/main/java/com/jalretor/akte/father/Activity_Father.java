/*
 * Base activity for screens with a shared title bar. houtui binds the bar's views and sets the
 * title, and both the back icon and the hardware back key finish the activity with the exit
 * animation from SugarConfig.getAnim(1). It also offers an AsyncTask whose completion calls
 * open_activity, which does nothing here.
 */
package com.jalretor.akte.father;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.SugarConfig;

public class Activity_Father extends Activity {
    public ImageView iv_right;
    public Button btn_right;
    public ImageView iv_back;
    public TextView tv_houlianpi;

    /**
     * Must run after setContentView with a layout that contains iv_right, btn_right, iv_back and
     * tv_houlianpi, or findViewById returns null and setText throws.
     */
    public void houtui(String title) {
        iv_right = (ImageView) findViewById(R.id.iv_right);
        btn_right = (Button) findViewById(R.id.btn_right);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_houlianpi = (TextView) findViewById(R.id.tv_houlianpi);
        tv_houlianpi.setText(title);
        tv_houlianpi.setTextColor(Color.WHITE);

        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Activity_Father.this.finish();
                // overridePendingTransition is called right after finish so this animation
                // replaces the default exit transition.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
                overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            SugarConfig.animEntity animEntity = SugarConfig.getAnim(1);
            overridePendingTransition(animEntity.getOne(), animEntity.getTwo());
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back key, so the system does not handle it a second time.
        return true;
    }


    //异步任务，完成后调用 open_activity
    public class open extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);
            open_activity();
        }
    }

    //异步方法里的逻辑
    public void open_activity() {

    }
}
