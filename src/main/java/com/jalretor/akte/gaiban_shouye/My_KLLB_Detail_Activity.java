/*
 * Shows the details of one bargain entry, whose id comes in as the intent extra "kj_list_id".
 * onCreate binds the views in init, giving the two ChildListViews adapters over empty lists, then
 * starts SY_LoadTask_Page. That task posts the id on a background thread, parses the JSON into a
 * Brick, and on the main thread fills the text views and swaps each adapter's list for
 * brick.getB_a() and brick.getB_c(). When the result is null or is_dingzuo() is false, only a
 * toast appears and the views keep their layout defaults.
 */
package com.jalretor.akte.gaiban_shouye;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.view.ChildListView;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的卡砍列表详情
 */
public class My_KLLB_Detail_Activity extends Activity_Father {



    /**
     * Used by init to size the picture, and by the background task for the network-type check and
     * the HTTP post.
     */
    ZhangZhen_ zhangZhen =new ZhangZhen_Impl();



    private ImageView iv_kj_pic;
    private TextView tv_kj_xcby;
    private TextView tv_kj_name;
    private TextView tv_kj_xzq;

    private TextView tv_sy_fen_zs;
    private TextView tv_sy_fen_sy;
    private TextView tv_sy_syqx;

    private TextView tv_kj_zt;

    private TextView tv_yh_xj;
    private TextView tv_yh_yj;

    private ChildListView lv_yh;

    //优惠邮寄
    private List<Brick> listec;
    /**
     * The adapter starts bound to the empty listec; onPostExecute later hands it the server list
     * and calls notifyDataSetChanged.
     */
    private YH_adapter adapter;

    private TextView tv_three_fdname;
    private TextView tv_three_fdadd;
    private  TextView tv_three_fdphone;
    private TextView tv_three_fdbz;

    private ChildListView lv_friens;
    private List<Brick> listkj;
    private KJ_adapter kj_adapter;

    private LinearLayout ll_kjbd;

    /**
     * Sent to the server as "user_bargain_id"; it is set in onCreate before the task starts, so
     * doInBackground always sees the value from the intent.
     */
    private String kj_list_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_kanjia_detail);

        houtui("砍价详情");

        // This is read before the task starts because doInBackground reads the field directly.
        kj_list_id=getIntent().getStringExtra("kj_list_id");



        init();

        // onPostExecute is posted to the main thread, so it runs only after onCreate returns.
        new SY_LoadTask_Page().execute();
    }

    private void init() {
        iv_kj_pic = (ImageView) findViewById(R.id.iv_kj_pic);
        // The image height is one third of the first element of the returned array, using integer
        // division: 1080 gives 360 and 1000 gives 333.
        int[] wh = zhangZhen.sugar_get_width_height_zz1(this);
        ViewGroup.LayoutParams layoutParams = iv_kj_pic.getLayoutParams();
        int hhh = wh[0] * 1 / 3;
        layoutParams.height = hhh;
        iv_kj_pic.setLayoutParams(layoutParams);
        tv_kj_xcby = (TextView) findViewById(R.id.tv_kj_xcby);
        tv_kj_name = (TextView) findViewById(R.id.tv_kj_name);
        tv_kj_xzq = (TextView) findViewById(R.id.tv_kj_xzq);

        tv_sy_fen_zs = (TextView) findViewById(R.id.tv_sy_fen_zs);
        tv_sy_fen_sy = (TextView) findViewById(R.id.tv_sy_fen_sy);
        tv_sy_syqx = (TextView) findViewById(R.id.tv_sy_syqx);

        tv_kj_zt = (TextView) findViewById(R.id.tv_kj_zt);

        tv_yh_xj = (TextView) findViewById(R.id.tv_yh_xj);
        tv_yh_yj = (TextView) findViewById(R.id.tv_yh_yj);
        // The strike-through flag is ORed into the existing paint flags, so the text's other paint
        // settings are kept.
        tv_yh_yj.getPaint().setFlags(tv_yh_yj.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        lv_yh = (ChildListView) findViewById(R.id.lv_yh);
        // Both adapters get empty lists before binding, so getCount returns 0 until data arrives
        // instead of calling size() on a null list.
        listec=new ArrayList<>();
        adapter=new YH_adapter();
        adapter.setYh_list(listec);
        lv_yh.setAdapter(adapter);

        tv_three_fdname = (TextView) findViewById(R.id.tv_three_fdname);
        tv_three_fdadd = (TextView) findViewById(R.id.tv_three_fdadd);
        tv_three_fdphone = (TextView) findViewById(R.id.tv_three_fdphone);
        tv_three_fdbz = (TextView) findViewById(R.id.tv_three_fdbz);

        lv_friens = (ChildListView) findViewById(R.id.lv_friens);
        listkj=new ArrayList<>();
        kj_adapter=new KJ_adapter();
        kj_adapter.setBricks(listkj);
        lv_friens.setAdapter(kj_adapter);

        ll_kjbd = (LinearLayout) findViewById(R.id.ll_kjbd);

    }

    /**
     * 砍价列表
     */
    class KJ_adapter extends BaseAdapter {
        private List<Brick> bricks;


        /**
         * This single field is reassigned on every getView call, so it only ever holds the holder
         * of the row bound last.
         */
        ViewHolder holder=null;

        public void setBricks(List<Brick> bricks) {
            this.bricks = bricks;
        }

        @Override
        public int getCount() {
            return bricks.size();
        }

        @Override
        public Object getItem(int position) {
            return bricks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view; the ViewHolder kept in the
            // tag lets recycled rows skip findViewById.
            if (convertView==null){
                holder=new ViewHolder();
                convertView=LayoutInflater.from(My_KLLB_Detail_Activity.this).inflate(R.layout.listitem_sy_new_kj,null);
                holder.tv_bd_user=(TextView)convertView.findViewById(R.id.tv_bd_user);
                holder.tv_bd_time=(TextView)convertView.findViewById(R.id.tv_bd_time);
                holder.tv_bd_price=(TextView)convertView.findViewById(R.id.tv_bd_price);
                holder.tv_bd_user_head=(CircleImageView)convertView.findViewById(R.id.tv_bd_user_head);
                convertView.setTag(holder);
            }else{
                holder=(KJ_adapter.ViewHolder)convertView.getTag();
            }

            Brick item = bricks.get(position);
            holder.tv_bd_user.setText(item.getSq_tz_id());

            //设置用户头像
            String tx_url=sourceConfig.URLPicRoot+"/"+item.getSq_tz_webuser_headimg()+"?w=550&h=550&p=0";
            // The avatar URL is URLPicRoot + "/" + the head-image path + a fixed w=550&h=550&p=0
            // query, and R.drawable.my_header is passed for both drawable arguments.
            zSugar.loadImagePic_TouXiang(tx_url,holder.tv_bd_user_head,R.drawable.my_header,R.drawable.my_header,250,248);

            holder.tv_bd_price.setText(item.getTd_hui()+"元");
            holder.tv_bd_time.setText(item.getSq_tz_webuser_name());

            return convertView;
        }

        private  class ViewHolder{
            public  CircleImageView tv_bd_user_head;
            public TextView tv_bd_user;
            public TextView tv_bd_time;
            public TextView tv_bd_price;
        }
    }


    /**
     * 优惠邮寄
     */
    class YH_adapter extends BaseAdapter {

        private List<Brick> yh_list;


        ViewHolder holder=null;

        public void setYh_list(List<Brick> yh_list) {
            this.yh_list = yh_list;
        }

        @Override
        public int getCount() {
            return yh_list.size();
        }

        @Override
        public Object getItem(int position) {
            return yh_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The same recycling pattern as KJ_adapter: inflate and tag only when convertView is
            // null, otherwise reuse the stored holder.
            if (convertView==null){
                holder=new ViewHolder();
                convertView=LayoutInflater.from(My_KLLB_Detail_Activity.this).inflate(R.layout.listitem_sy_new_yh,null);
                holder.tv_cainame=(TextView)convertView.findViewById(R.id.tv_cainame);
                holder.tv_num=(TextView)convertView.findViewById(R.id.tv_num);
                holder.tv_jg=(TextView)convertView.findViewById(R.id.tv_jg);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }

            Brick item = yh_list.get(position);
            holder.tv_cainame.setText(item.getSq_tz_webuser_name());
            // Two getter results are joined with no separator, e.g. "2" and "份" give "2份".
            holder.tv_num.setText(item.getSq_tz_webuser_headimg()+item.getImage3());
            holder.tv_jg.setText(item.getSq_tz_id()+"元");
            return convertView;
        }

        private  class ViewHolder{
            public TextView tv_cainame;
            public TextView tv_num;
            public TextView tv_jg;
        }

    }

    /**
     * 加载我的砍价详情
     */
    public class SY_LoadTask_Page extends AsyncTask<String, Void, Brick> {



        @Override
        protected Brick doInBackground(String... params) {
            // The endpoint is the concatenation of the two sourceConfig strings.
            String url= sourceConfig.URLAll_User_test+sourceConfig.my_bargain_info;
            Brick brick=null;
            // 先判断网络，如果没有网络则不执行
            int apn = zhangZhen.sugar_getAPNType(My_KLLB_Detail_Activity.this);
            // When the network type is -1, no request is made, brick stays null, and onPostExecute
            // shows the failure toast.
            if (apn==-1){

            }else{
                // Any exception from the post or the parse is printed and swallowed, so brick
                // stays null and the UI takes the failure branch.
                try {
                    // 1：创建一个 GuardServer实例

                    GuardServer server=new GuardServerImpl();
                    //  2:调整接口，传入参数
                    Map<String,String> map=new HashMap<String,String>();
                    map.put("user_bargain_id",kj_list_id);

                    //3:请求网络返回json
                    String json = zhangZhen.sugar_HttpPost1(url, map);

                    //4：解析json  【从网络获取的数据】
                    brick = server.json_my_bargain_info(json);



                    // The raw JSON is logged only when the parse did not throw.
                    zSugar.log(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return brick;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            super.onPostExecute(brick);



            // A null result and an is_dingzuo() false result are handled the same way: a toast,
            // with no view or list updated.
            if (brick == null || !brick.is_dingzuo()){
                zSugar.toast(My_KLLB_Detail_Activity.this,"获取数据失败，请稍后重试");
            }else {
                String guide_url = sourceConfig.URLPicRoot + "/" + brick.getImg_path() + "?w=550&h=550&p=0";
                zSugar.loadImage(guide_url, iv_kj_pic,R.drawable.n_logo, R.drawable.n_logo, 550, 550);

                tv_kj_xcby.setText(brick.getPhone());
                tv_kj_name.setText(brick.getImg_desc());
                tv_kj_xzq.setText(brick.getImage5()+"|"+brick.getImage4());

                tv_sy_fen_zs.setText(brick.getB_timeA());
                tv_sy_fen_sy.setText(brick.getB_bfname());
                // The text becomes "使用期限：" + getB_timeB() + "-" + getMap_tips().
                tv_sy_syqx.setText("使用期限："+brick.getB_timeB()+"-"+brick.getMap_tips());

                tv_kj_zt.setText(brick.getSy_status());

                tv_yh_xj.setText(brick.getWiFi()+"元");
                tv_yh_yj.setText("价值:"+brick.getImage1()+"元");

                //优惠邮寄
                listec=brick.getB_a();
                // The field and the adapter both switch to the server's list, and
                // notifyDataSetChanged makes the ChildListView re-query getCount.
                adapter.setYh_list(listec);
                adapter.notifyDataSetChanged();

                //邮寄地址
                tv_three_fdname.setText(brick.getImg_desc());
                tv_three_fdadd.setText(brick.getAddress());
                tv_three_fdphone.setText(brick.getDg_b_id());
                tv_three_fdbz.setText(brick.getRoom_name());

                //帮手列表
                if (brick.getB_c().size()==0){
                    ll_kjbd.setVisibility(View.VISIBLE);
                    lv_friens.setVisibility(View.GONE);
                }else{
                    ll_kjbd.setVisibility(View.GONE);
                    lv_friens.setVisibility(View.VISIBLE);

                    listkj=brick.getB_c();
                    kj_adapter.setBricks(listkj);
                    kj_adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
