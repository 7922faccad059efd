/*
 * Shows a grid of photo folders supplied by FolderAdapter under the title "选择相册". The cancel
 * button empties the shared Bimp.tempSelectBitmap selection before closing. The back key closes
 * the screen but keeps that selection.
 */
package com.jalretor.akte.uploadpic.duo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.uploadpic.duo.adapter.FolderAdapter;
import com.jalretor.akte.uploadpic.duo.util.Bimp;

public class ImageFile extends Activity {

    private FolderAdapter folderAdapter;
    private Button bt_cancel;
    private Context mContext;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scg_plugin_camera_image_file);
        mContext = this;
        bt_cancel = (Button) findViewById(R.id.cancel);
        bt_cancel.setOnClickListener(new CancelListener());

        GridView gridView = (GridView) findViewById(R.id.fileGridView);
        TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText("选择相册");

        folderAdapter = new FolderAdapter(this);
        gridView.setAdapter(folderAdapter);
    }

    /**
     * Clearing the static selection list here drops every picked image, so screens that read
     * Bimp.tempSelectBitmap afterwards see none.
     */
    private class CancelListener implements View.OnClickListener {//取消按钮的监听
        public void onClick(View v) {
            Bimp.tempSelectBitmap.clear();
            finish();
        }
    }

    //退出当前activity


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is consumed by returning true, so keys other than back are not passed on
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

}
