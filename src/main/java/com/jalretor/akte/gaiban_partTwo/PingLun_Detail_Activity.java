/*
 * Shows one review whose id arrives as the pl_id extra. onCreate binds the views and starts
 * LoadTask_PL. The task posts comment_id and the current user id to comment_info, parses the reply
 * into a single Brick and returns it to the main thread. onPostExecute fills the name, time,
 * score, spend, recommendation and text, then loads the avatar and a photo grid through
 * PicAdapter. It also wires the shop link to DianDetailActivity with the Brick's db id. A null
 * Brick or a false isB_bbbb only shows the network-error toast.
 */
package com.jalretor.akte.gaiban_partTwo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.activity.DianDetailActivity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论详情（extra pl_id = 评论 _id）
 */
public class PingLun_Detail_Activity extends Activity_Father {
    /**
     * Review id taken from the intent and sent as comment_id.
     */
    private String pl_id;
    private TextView tv_yh_ming, tv_fb_sj, tv_pf, tv_rj, tv_tj, tv_pj_content, tv_qu_dian;
    private ImageView iv_tx, iv_is_yz;
    private GridView gv_pic;
    private GuardServer guardServer = new GuardServerImpl();
    private ZhangZhen_ sugarServer = new ZhangZhen_Impl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinglun_detail);
        houtui("评论详情");
        pl_id = getIntent().getStringExtra("pl_id");
        iv_tx = (ImageView) findViewById(R.id.iv_tx);
        iv_is_yz = (ImageView) findViewById(R.id.iv_is_yz);
        tv_yh_ming = (TextView) findViewById(R.id.tv_yh_ming);
        tv_fb_sj = (TextView) findViewById(R.id.tv_fb_sj);
        tv_pf = (TextView) findViewById(R.id.tv_pf);
        tv_rj = (TextView) findViewById(R.id.tv_rj);
        tv_tj = (TextView) findViewById(R.id.tv_tj);
        tv_pj_content = (TextView) findViewById(R.id.tv_pj_content);
        tv_qu_dian = (TextView) findViewById(R.id.tv_qu_dian);
        gv_pic = (GridView) findViewById(R.id.gv_pic);
        // Loading starts only after every view is bound, because onPostExecute writes into all of
        // them.
        new LoadTask_PL().execute();
    }

    class LoadTask_PL extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            // Stays null if the request or the parsing throws; onPostExecute treats that the same
            // as a failed reply.
            Brick brick = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("comment_id", pl_id);
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(PingLun_Detail_Activity.this));
                // Uses the URLAll_User_test base and sends the current user id along with the
                // comment id.
                String json = sugarServer.sugar_HttpPost1(sourceConfig.URLAll_User_test + sourceConfig.comment_info, map);
                brick = guardServer.wql_json_pl_detail(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return brick;
        }

        @Override
        protected void onPostExecute(final Brick brick) {
            // A thrown exception and a reply whose isB_bbbb is false both end here, with the views
            // left as laid out.
            if (brick == null || !brick.isB_bbbb()) {
                zSugar.toast(PingLun_Detail_Activity.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // source 为 dzdp 的评论名字前加 (网友)
            if ("dzdp".equals(brick.getImage2())) {
                tv_yh_ming.setText("(网友)" + brick.getName());
            } else {
                tv_yh_ming.setText(brick.getName());
            }
            // A b_type of 1 shows iv_is_yz; any other value removes it from the layout with GONE.
            iv_is_yz.setVisibility(brick.getB_type() == 1 ? View.VISIBLE : View.GONE);
            tv_fb_sj.setText(brick.getB_timeA());
            tv_pf.setText("评分：" + brick.getPingfen());
            // Example: a renjun of 80 displays as ¥80/人.
            tv_rj.setText("¥" + brick.getRenjun() + "/人");
            tv_tj.setText("推荐：" + brick.getImage1());
            // An empty image1 hides the recommendation row instead of showing a bare label.
            tv_tj.setVisibility(brick.getImage1().equals("") ? View.GONE : View.VISIBLE);
            tv_pj_content.setText(brick.getCode());
            // The avatar URL is URLPicRoot, a slash, img_path and fixed size query parameters;
            // my_header serves as both the placeholder and the error image.
            String tx_url = sourceConfig.URLPicRoot + "/" + brick.getImg_path() + "?w=550&h=550&p=0";
            zSugar.loadImagePic_TouXiang(tx_url, iv_tx, R.drawable.my_header, R.drawable.my_header, 250, 248);
            // Each Brick in getB_a is one photo, and the adapter reads its image5.
            PicAdapter adapter = new PicAdapter(brick.getB_a());
            gv_pic.setAdapter(adapter);
            tv_qu_dian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(PingLun_Detail_Activity.this, DianDetailActivity.class);
                    // brick is final, so the listener can still read db_id when tapped after
                    // onPostExecute has returned.
                    intent.putExtra("fd_id", brick.getDb_id());
                    startActivity(intent);
                    // The transition from SugarConfig animation set 0 is applied right after
                    // startActivity, which is when overridePendingTransition takes effect.
                    SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                    overridePendingTransition(anim.getOne(), anim.getTwo());
                }
            });
        }
    }

    /**
     * Grid adapter for the review's photos; the row position also serves as the item id.
     */
    private class PicAdapter extends BaseAdapter {
        private List<Brick> mList;

        PicAdapter(List<Brick> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView skips inflation, but its image is still reloaded for the new
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
            }
            ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            // The photo URL is URLPicRoot, a slash, the item's image5 and the tpfbl suffix from
            // sourceConfig.
            String picUrL = sourceConfig.URLPicRoot + "/" + mList.get(position).getImage5() + sourceConfig.tpfbl;
            zSugar.loadImage(picUrL, iv_pic, R.drawable.n_logo, R.drawable.n_logo, 250, 248);
            return convertView;
        }
    }
}
