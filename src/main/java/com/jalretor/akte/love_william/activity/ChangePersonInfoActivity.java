/*
 * Lets the user edit their profile nickname and avatar, or open password recovery, and then
 * submits the nickname and avatar id to the user-info update endpoint. A new avatar comes from the
 * camera, which writes temp.jpg in the cache directory, or from the gallery. Either way the image
 * passes through PreviewActivity, whose result carries a bitmap to display and a JSON string whose
 * "data" field becomes the new avatar id. Each change gives the save button a fresh click
 * listener, so the most recent change decides what a save sends. LoadTask_infos_update posts off
 * the main thread and closes the screen when the reply flag is 1; LoadTask_update_img uploads
 * temp.jpg and keeps the returned id in the shared data field.
 */
package com.jalretor.akte.love_william.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.common.FindPassWordActivity;
import com.jalretor.akte.love_william.activity.pic.PreviewActivity;
import com.jalretor.akte.love_william.utils.SDPathUtils;
import com.jalretor.akte.love_william.utils.UploadUtil;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 */

public class ChangePersonInfoActivity extends Activity_Father {

    /**
     * Assigned in onCreate and used to inflate the nickname popup and to show toasts; it is null
     * before onCreate runs.
     */
    private Context mContext = null;
    /**
     * Network helper used here to check connectivity (a result of -1 is treated as offline), to
     * send the update POST and to parse JSON replies through a callback.
     */
    private ZhangZhen_  netService = new ZhangZhen_Impl();


    private CircleImageView my_head_pic;
    private RelativeLayout check_pw;
    private Button save;

    /**
     * Avatar id returned by LoadTask_update_img. The empty string means no upload has answered
     * yet, and LoadTask_infos_update then falls back to head_pic.
     */
    String data ="";

    /**
     * The same cache file the camera intent writes to. Request code 2 reads it back and
     * LoadTask_update_img uploads it.
     */
    File temp = new File(SDPathUtils.getCachePath(), "temp.jpg");
    /**
     * File name of the local copy that setPicToView saves from the preview bitmap.
     */
    private String localImg = "";
    private String pic_data = "";
    /**
     * Avatar id parsed from the preview result's "data" field. It stays empty until a picture is
     * chosen and parsed.
     */
    private String my_header_data = "";
    String my_nickname;
    String my_phone;

    TextView tv_nickname;
    TextView tv_phone;
    /**
     * Current avatar id from the "picmd5" extra, with "-1" meaning the user has none.
     */
    String head_pic;
    /**
     * Built lazily on the first call to setImageUrl and reused after that.
     */
    private DisplayImageOptions options;
    /**
     * Nickname typed in the popup when it differs from the original.
     */
    String mynickname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepersoninfo);
        houtui("完善信息");
        mContext = this;

        Intent intent = getIntent();
        my_nickname = intent.getStringExtra("nickname");
        my_phone = intent.getStringExtra("phone");
        head_pic = intent.getStringExtra("picmd5");
        // Turns an empty id into the "-1" sentinel that LoadTask_infos_update checks when it picks
        // the headimage value.
        if (head_pic.length() == 0) {
            head_pic = "-1";
        }

        // Must run before the avatar load and before onClick(), because both use views that init
        // binds.
        init();

        //加载我的头像
        String tx_url = sourceConfig.URLPicRoot + "/" + head_pic + "?w=550&h=550&p=0";
        // With no avatar the URL becomes URLPicRoot + "/-1?w=550&h=550&p=0", a 550 by 550 request.
        zSugar.loadImagePic_TouXiang(tx_url,my_head_pic, R.drawable.my_header, R.drawable.my_header,550,550);

        onClick();

    }

    /**
     * Binds the views and fills them from the extras. tv_nickname also serves as the source of the
     * nickname that LoadTask_infos_update sends.
     */
    private void init() {

        my_head_pic = (CircleImageView) findViewById(R.id.iv_head_pic);
        check_pw = (RelativeLayout) findViewById(R.id.check_pw);
        save = (Button) findViewById(R.id.btn_save);
        RelativeLayout edit_name = (RelativeLayout) findViewById(R.id.edit_name);
        edit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_nickname.setText(my_nickname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(my_phone);
    }

    //显示弹出窗
    private void showPopupWindow(final View view) {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_edit_name, null);
        final EditText pop_nackname = (EditText) contentView.findViewById(R.id.pop_nickname);
        pop_nackname.setText(my_nickname);
        // Places the cursor after the prefilled nickname so typing appends to it.
        pop_nackname.setSelection(pop_nackname.getText().toString().length());
        pop_nackname.getSelectionEnd();


        //显示PopupWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the popup a semi-transparent dark background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 30% opacity while the popup is open. onDismiss restores it to 1, so
        // save, cancel and an outside touch all undim the screen.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.dismiss();
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Together with the focusable flag, lets a touch outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
            }
        });

        Button pop_save = (Button) contentView.findViewById(R.id.pop_save);
        pop_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the text is read, so saving while offline drops
                // the edit and only closes the popup with an error toast.
                if (ChangePersonInfoActivity.this.netService.sugar_getAPNType(ChangePersonInfoActivity.this)!= -1) {


                mynickname = pop_nackname.getText().toString();
                // Compares with the nickname from the intent extras. An unchanged name shows a
                // toast and leaves the popup open.
                if (mynickname.equals(my_nickname)) {
                    Toast.makeText(mContext, "没有改动哦~", Toast.LENGTH_SHORT).show();
                } else {
                    // Shows the new name at once. This TextView is what the update task reads, so
                    // the name is pending until save is pressed.
                    tv_nickname.setText(mynickname);


                    save.setBackgroundResource(R.drawable.wql_submit_bg);
                    // Replaces any earlier save listener. Without a new avatar id it sends
                    // head_pic; otherwise it sends the id parsed from the preview.
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (my_header_data.equals("")) {
                                // Example: head_pic "abc" with no new avatar executes with "abc",
                                // and the task sends headimage "abc" unchanged.
                                new LoadTask_infos_update().execute(head_pic);
                            } else {
                                new LoadTask_infos_update().execute(my_header_data);
                            }

                        }
                    });


                    // The popup closes only after a real change. The unchanged case above keeps it
                    // open.
                    popupWindow.dismiss();

                }
                } else {
                    zSugar.toast(ChangePersonInfoActivity.this, getResources().getString(R.string.z_internet_error));
                    popupWindow.dismiss();
                }
            }
        });

        Button pop_cancel = (Button) contentView.findViewById(R.id.pop_cancel);
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    //弹出下方的菜单
    private void showSheetDialog() {
        // Builds a bottom sheet offering camera, gallery or cancel for choosing a new avatar.
        View view = getLayoutInflater().inflate(R.layout.sp_photo_choose_dialog,
                null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height with x at 0 pins the dialog to the bottom edge. The
        // window animation style slides it in.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Match-parent width makes the buttons span the full screen once onWindowAttributesChanged
        // applies these attributes.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btnCamera = (Button) view.findViewById(R.id.btn_to_camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each tap asks for at most one missing permission, in the order CAMERA, WRITE,
                // READ, all with request code 222. The camera starts only on a tap where all three
                // are already granted.
                if (ContextCompat.checkSelfPermission(ChangePersonInfoActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChangePersonInfoActivity.this, new String[]
                            {Manifest.permission.CAMERA}, 222);

                } else {

                    if (ContextCompat.checkSelfPermission(ChangePersonInfoActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(ChangePersonInfoActivity.this, new String[]
                                {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
                    } else {

                        if (ContextCompat.checkSelfPermission(ChangePersonInfoActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(ChangePersonInfoActivity.this, new String[]
                                    {Manifest.permission.READ_EXTERNAL_STORAGE}, 222);
                        } else {

                            Intent openCameraIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // Below Android N a file Uri is passed. From N on a FileProvider
                            // content Uri with a read grant is needed instead. Both point at
                            // cache/temp.jpg, the same file as the temp field.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(SDPathUtils.getCachePath(), "temp.jpg")));
                                startActivityForResult(openCameraIntent, 2);
                            } else {
                                Uri imageUri = FileProvider.getUriForFile(ChangePersonInfoActivity.this,
                                        "com.alroza.catemapclient.fileprovider", new File(SDPathUtils.getCachePath(), "temp.jpg"));//通过FileProvider创建一个content类型的Uri
                                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                // Request code 2 is handled in onActivityResult, which reads
                                // temp.jpg when the result is RESULT_OK.
                                ChangePersonInfoActivity.this.startActivityForResult(openCameraIntent, 2);
                            }
                        }
                    }
                }
            }
        });

        Button btnPhoto = (Button) view.findViewById(R.id.btn_to_photo);
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the gallery image picker under request code 1, and its returned Uri is
                // passed to the preview.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btn_to_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Wires the avatar and change-password rows. Both do nothing but show an error toast when the
     * connectivity check returns -1.
     */
    private void onClick() {
        my_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChangePersonInfoActivity.this.netService.sugar_getAPNType(ChangePersonInfoActivity.this)!= -1) {

                 showSheetDialog();
                } else {
                    zSugar.toast(ChangePersonInfoActivity.this, getResources().getString(R.string.z_internet_error));
                }            }
        });

        check_pw.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (ChangePersonInfoActivity.this.netService.sugar_getAPNType(ChangePersonInfoActivity.this)!= -1) {

                    Intent intent = new Intent(ChangePersonInfoActivity.this, FindPassWordActivity.class);
                    startActivity(intent);
                    SugarConfig.animEntity wql = SugarConfig.getAnim(0);
                    // Applies animation pair 0 as the transition, the same pair used when the
                    // screen finishes after a save.
                    overridePendingTransition(wql.getOne(), wql.getTwo());

                } else {
                    zSugar.toast(ChangePersonInfoActivity.this, getResources().getString(R.string.z_internet_error));
                }

            }
        });
    }

    /**
     * Opens PreviewActivity on the image. Request code 3 returns a "bitmap" byte array and a
     * "pic_data" JSON string.
     */
    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent(this, PreviewActivity.class);
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(intent, 3);

    }

    private void setPicToView(Intent picdata) {
        // Decodes the preview's JPEG bytes. The copy is saved under the current millisecond time
        // plus ".JPEG", so each pick gets a new file.
        byte[] bis = picdata.getByteArrayExtra("bitmap");
        Bitmap photo = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        localImg = System.currentTimeMillis() + ".JPEG";
        if (photo != null) {
            SDPathUtils.saveBitmap(photo, localImg);
            Log.e("本地图片绑定", SDPathUtils.getCachePath() + localImg);
            // Shows the saved copy through a file URI. This only updates the display; the id sent
            // to the server comes from pic_data.
            setImageUrl(my_head_pic, "file:/" + SDPathUtils.getCachePath() + localImg, R.drawable.my_header);

        }

    }

    //加载图片封装方法
    public void setImageUrl(ImageView ivId, String imageUrl, int emptyImgId) {
        // Options are created only once, so the emptyImgId of the first call becomes the
        // placeholder for every later call. RGB_565 stores 2 bytes per pixel instead of
        // ARGB_8888's 4.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(emptyImgId)
                    .showImageForEmptyUri(emptyImgId)
                    .showImageOnFail(emptyImgId)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        ImageLoader.getInstance().displayImage(imageUrl, ivId, options);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: 相册选图, 2: 拍照, 3: 预览裁剪
        if (requestCode == 1 && data != null) {
            // A cancelled gallery pick returns null data, so nothing happens.
            startPhotoZoom(data.getData());
        } else if (requestCode == 2) {
            // The camera writes to the EXTRA_OUTPUT file, so RESULT_OK is taken as a capture into
            // temp.jpg. Any other result code is treated as a cancel.
            if (resultCode == RESULT_OK) {
                startPhotoZoom(Uri.fromFile(temp));
            } else {
                zSugar.toast(this, "取消相机");
            }

        } else if (requestCode == 3 && data != null) {
            // The picture is shown before pic_data is checked, so it appears even if no avatar id
            // comes back.
            setPicToView(data);
            pic_data = data.getStringExtra("pic_data");
            if (pic_data != null) {

                try {
                    // The callback stores the reply's "data" field as the new avatar id. A parse
                    // failure is only logged, and my_header_data keeps its previous value.
                    netService.sugar_getJson_ONE(pic_data, new ZhangZhen_.sugar_JsonCallback() {
                        @Override
                        public void sugar_getJSON(JSONObject jsonRoot) throws JSONException {
                            my_header_data = jsonRoot.getString("data");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Arms save with the submit background. An empty id is sent as "-1", which makes
                // the task keep the existing avatar.
                save.setBackgroundResource(R.drawable.wql_submit_bg);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChangePersonInfoActivity.this.netService.sugar_getAPNType(ChangePersonInfoActivity.this)!= -1) {

                        new LoadTask_infos_update().execute(my_header_data.equals("") ? "-1" : my_header_data);
                        } else {
                            zSugar.toast(ChangePersonInfoActivity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });

            }
            else {
                // Without pic_data the button gets the give-up background, and its click sends
                // "-1", so the server keeps the current avatar.
                save.setBackgroundResource(R.drawable.wql_giveup_bg);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChangePersonInfoActivity.this.netService.sugar_getAPNType(ChangePersonInfoActivity.this)!= -1) {

                        new LoadTask_infos_update().execute("-1");
                        } else {
                            zSugar.toast(ChangePersonInfoActivity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            }


        }
    }


    /**
     * Posts the nickname and avatar id. params[0] is either a new avatar id or "-1" for
     * keep-current.
     */
    public class LoadTask_infos_update extends AsyncTask<String, Void, Brick> {

        @Override
        protected Brick doInBackground(String... params) {
            String url = sourceConfig.URLAll_User + sourceConfig.infos_update;
            Brick brick = null;
            try {
                GuardServer guardServer = new GuardServerImpl();

                Map<String, String> map = new HashMap<>();
                map.put("jwtstr", guardServer.getJwt(ChangePersonInfoActivity.this));
                // The Fz_yhID config flag swaps the logged-in user's id for a fixed id. Otherwise
                // the stored user id is used.
                if (sourceConfig.Fz_yhID) {
                    map.put("webuser_id", "57c3a7d7dcc88e6f2a7bb3ea");
                } else {
                    map.put("webuser_id", Get_User_Id_Name.get_User_ID(ChangePersonInfoActivity.this));
                }
                // Read from the TextView rather than mynickname, so an unchanged screen resends
                // the original nickname.
                map.put("nickname", tv_nickname.getText().toString());
                // Examples: head_pic "-1" with param "-1" sends "-1"; param "x" sends "x".
                // head_pic "abc" with param "-1" sends data, or "abc" when data is empty; param
                // "x" sends "x".
                if (head_pic.equals("-1")) {
                    if (params[0].equals("-1")) {
                        map.put("headimage", "-1");
                    } else {
                        map.put("headimage", params[0]);
                    }

                } else {
                    if (params[0].equals("-1")) {
                        map.put("headimage", data.length() == 0 ? head_pic : data);
                    } else {
                        map.put("headimage", params[0]);
                    }

                }

                // Any exception from the JWT lookup, POST or parse is caught and leaves brick
                // null, which onPostExecute reports as a network error.
                String json = netService.sugar_HttpPost1(url, map);
                brick = guardServer.wql_json_infos_update(json);
                zSugar.log(json);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return brick;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);

            // A null brick means the request or parse failed, so the screen stays open with an
            // error toast.
            if (brick == null) {
                zSugar.toast(ChangePersonInfoActivity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // A flag of 1 is success and closes the screen with animation pair 0. Any other flag
            // shows the server message that getImage2 returns.
            if (brick.getFlag() == 1) {
                finish();
                SugarConfig.animEntity wql = SugarConfig.getAnim(0);
                overridePendingTransition(wql.getOne(), wql.getTwo());
            } else {
                //失败了

                zSugar.toast(ChangePersonInfoActivity.this, brick.getImage2());
            }

        }
    }


    //上传头像
    public class LoadTask_update_img extends AsyncTask<String, Void, String> {
        /**
         * Built once per task instance from the user base URL plus the image-upload path.
         */
        String url = sourceConfig.URLAll_User + sourceConfig.update_img;

        @Override
        protected String doInBackground(String... params) {
            /** 上传文件 */
            Map<String, String> map = new HashMap<String, String>();
            // No text fields are sent, only temp.jpg under the "uploadfile" part name.
            Map<String, File> fileMap = new HashMap<String, File>();
            fileMap.put("uploadfile", temp);
            try {
                String request = UploadUtil.post(url, map, fileMap);
                Log.d("EE", request);
                try {
                    netService.sugar_getJson_ONE(request, new ZhangZhen_.sugar_JsonCallback() {
                        @Override
                        public void sugar_getJSON(JSONObject jsonRoot) throws JSONException {
                            // Writes the activity's data field, which LoadTask_infos_update later
                            // uses as its headimage fallback.
                            data = jsonRoot.getString("data");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the shared field. A failed upload therefore returns whatever it held before,
            // which is the empty string if no upload has succeeded.
            return data;
        }

        @Override
        protected void onPostExecute(final String data) {
            super.onPostExecute(data);
            // This parameter shadows the field but holds the same value doInBackground returned.
            // Non-empty means the server gave an avatar id.
            if (data.length() != 0) {
                zSugar.toast(ChangePersonInfoActivity.this, "头像上传成功");

                save.setBackgroundResource(R.drawable.wql_submit_bg);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ChangePersonInfoActivity.this.netService.sugar_getAPNType(ChangePersonInfoActivity.this)!= -1) {

                            // Sends the uploaded id directly, which the update task uses as the
                            // new headimage.
                            new LoadTask_infos_update().execute(data);
                        } else {
                            zSugar.toast(ChangePersonInfoActivity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            } else {
                zSugar.toast(ChangePersonInfoActivity.this, "头像上传失败,此功能需要存储权限");
                save.setBackgroundResource(R.drawable.wql_giveup_bg);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ChangePersonInfoActivity.this.netService.sugar_getAPNType(ChangePersonInfoActivity.this)!= -1) {

                            // On upload failure a save sends "-1", so the existing avatar is kept.
                            new LoadTask_infos_update().execute("-1");
                        } else {
                            zSugar.toast(ChangePersonInfoActivity.this, getResources().getString(R.string.z_internet_error));
                        }
                    }
                });
            }

        }
    }


}
