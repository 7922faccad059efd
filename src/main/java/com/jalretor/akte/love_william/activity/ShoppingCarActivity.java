/*
 * Shows the user's saved dish menus, one row per restaurant, and lets exactly one row be picked
 * for table booking. onCreate reads fd_id, dz, call_phone and flag from the launching intent. A
 * flag of "1" loads one restaurant's menu, and any other value loads the whole list. Both load
 * tasks post form fields to the server, parse the reply into a Brick whose B_a holds the rows, and
 * swap that list into ShoppingCarAdapter1. The adapter binds each row, and its checkboxes keep the
 * tv_0 counter and the booking button's color and click action in step.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.Time_Config;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.Adapter.ChildAdapter;
import com.jalretor.akte.love_william.view.ChildListView;
import com.jalretor.akte.sj.sj_201705041408.SJ_DingZuoActivity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ShoppingCarActivity extends Activity_Father {
    /**
     * Shared by both load tasks, which send their form maps through its sugar_HttpPost1.
     */
    public ZhangZhen_ zz_ = new ZhangZhen_Impl();
    public ListView mLv_shoppingcar;
    /**
     * Rows shown by the adapter. A successful load replaces this list rather than refilling it, so
     * the adapter must be handed the new reference through setmList.
     */
    public List<Brick> parentlist;
    public ShoppingCarAdapter1 mShoppingCarAdapter;
    /**
     * Points at the most recently created screen; hello sets it.
     */
    public static ShoppingCarActivity instance = null;
    public RelativeLayout no_mess;
    public TextView tv_go;
    public TextView tv_0;
    public Button go_dingzuo;
    public String fd_id;//饭店id
    /**
     * A row's edit action compares this with "0": "0" closes this screen, and any other value
     * opens the ordering screen.
     */
    public String dz;
    public String call_phone;//电话


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hello();
    }

    /**
     * init must bind the views before the intent is read and a load starts, because the load tasks
     * write to no_mess, tv_go and the list view.
     */
    private void hello() {
        setContentView(R.layout.activity_shoppingcar);
        instance = this;
        houtui("我的菜单");
        init();
        Intent intent = getIntent();
        fd_id = intent.getStringExtra("fd_id");
        dz = intent.getStringExtra("dz");
        call_phone = intent.getStringExtra("call_phone");
        String flag = intent.getStringExtra("flag");
        if (flag.equals("1")) {
            jiazai_one();
        } else {
            jiazai_List();
        }
    }

    public void jiazai_one() {
        try {
            LoadTask_dish_menu_one lt = new LoadTask_dish_menu_one();
            // Blocks the calling thread for up to SugarConfig.timeout milliseconds while waiting
            // for the result. A timeout, interruption or failure is only printed, and
            // onPostExecute still updates the views if the task finishes.
            lt.execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    public void jiazai_List() {
        try {
            LoadTask_dish_menu_list lt = new LoadTask_dish_menu_list();
            // Same blocking wait and error handling as jiazai_one, but with the task that loads
            // every menu.
            lt.execute().get(SugarConfig.timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        no_mess = (RelativeLayout) findViewById(R.id.no_mess);
        mLv_shoppingcar = (ListView) findViewById(R.id.lv_shoppingcar);
        // The adapter starts with an empty list, so getCount is 0 until a load replaces it.
        parentlist = new ArrayList<>();
        mShoppingCarAdapter = new ShoppingCarAdapter1(this, this);
        mShoppingCarAdapter.setmList(parentlist);
        mLv_shoppingcar.setAdapter(mShoppingCarAdapter);
        go_dingzuo = (Button) findViewById(R.id.btn_go_dingzuo);
    }

    /**
     * Binds one Brick per row: the restaurant title, its prices, up to two discount lines and a
     * nested dish list. It tracks checked rows in checkedList, and each bind restores the checkbox
     * from that list, so checks survive view recycling.
     */
    public class ShoppingCarAdapter1 extends BaseAdapter {
        private List<Brick> mList;
        private Context mContext;
        /**
         * A single field reused by every getView call. The listeners below capture model, not
         * holder.
         */
        ViewHolder holder = null;
        /**
         * Holds the Bricks the user has checked, matched with equals through contains and remove.
         * setmList does not clear it.
         */
        private List<Brick> checkedList = new ArrayList<>();

        public List<Brick> getmList() {
            return mList;
        }

        public void setmList(List<Brick> mList) {
            this.mList = mList;
        }

        /**
         * Keeps only the child adapter built by the most recent bind; each row's nested list view
         * holds its own.
         */
        private ChildAdapter adapter;

        public ShoppingCarAdapter1(ShoppingCarActivity ac, Context mContext) {
            super();
            this.ac = ac;
            this.mContext = mContext;
        }

        /**
         * Activity used as the Context when a row launches the ordering screen.
         */
        ShoppingCarActivity ac;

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder as a tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_shoppingcar, null);
                holder.child = (ChildListView) convertView.findViewById(R.id.lv_child);
                holder.check_box = (CheckBox) convertView.findViewById(R.id.check_box);
                holder.order_dian_name = (TextView) convertView.findViewById(R.id.rb_order_dian_name);
                holder.youhui_price = (TextView) convertView.findViewById(R.id.tv_youhui_price);
                holder.zj = (TextView) convertView.findViewById(R.id.tv_zj);
                holder.tv_yh_name1 = (TextView) convertView.findViewById(R.id.tv_yh_name1);
                holder.tv_xfth1 = (TextView) convertView.findViewById(R.id.tv_xfth1);
                holder.tv_yh_name2 = (TextView) convertView.findViewById(R.id.tv_yh_name2);
                holder.tv_xfth2 = (TextView) convertView.findViewById(R.id.tv_xfth2);
                holder.yf = (TextView) convertView.findViewById(R.id.tv_yf);
                holder.yj = (TextView) convertView.findViewById(R.id.tv_yj);
                holder.ddf = (TextView) convertView.findViewById(R.id.tv_ddf);
                holder.rl_xfth1 = (RelativeLayout) convertView.findViewById(R.id.rl_xfth1);
                holder.rl_xfth2 = (RelativeLayout) convertView.findViewById(R.id.rl_xfth2);
                holder.rl_edit = (RelativeLayout) convertView.findViewById(R.id.rl_edit);

                holder.tv_fd_id = (TextView) convertView.findViewById(R.id.tv_fd_id);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Brick model = mList.get(position);

            holder.tv_fd_id.setText(model.getId());

            holder.order_dian_name.setText(model.getTitle());
            // An empty B_sex hides the discount label; otherwise the label shows that text.
            // getB_sex must not return null here.
            if (model.getB_sex().equals("")) {
                holder.youhui_price.setVisibility(View.GONE);
            } else {
                holder.youhui_price.setVisibility(View.VISIBLE);
                holder.youhui_price.setText(model.getB_sex());
            }
            holder.zj.setText(model.getZj() + "元");

            // Only the first two B_b entries are shown, in slots 1 and 2. With three entries, for
            // example, the third is skipped.
            for (int index = 0; index < model.getB_b().size(); index++) {
                switch (index) {
                    case 0:
                        holder.tv_yh_name1.setText(model.getB_b().get(index).getTitle());
                        holder.tv_xfth1.setText(model.getB_b().get(index).getName());
                        break;
                    case 1:
                        holder.tv_yh_name2.setText(model.getB_b().get(index).getTitle());
                        holder.tv_xfth2.setText(model.getB_b().get(index).getName());
                        break;
                    default:
                        break;
                }
            }
            // Visibility is set on every bind so a recycled row does not keep slots from its
            // previous Brick. With one entry, slot 1 shows and slot 2 is gone.
            if (model.getB_b().size() == 0) {
                holder.rl_xfth1.setVisibility(View.GONE);
                holder.rl_xfth2.setVisibility(View.GONE);
            } else {
                holder.rl_xfth1.setVisibility(View.VISIBLE);
                holder.rl_xfth2.setVisibility(model.getB_b().size() > 1 ? View.VISIBLE : View.GONE);
            }
            holder.yf.setText(model.getYf() + "元");
            holder.yj.setText(model.getYj() + "元");
            holder.ddf.setText(model.getDdf() + "元");

            // A null B_a clears the nested list, so a recycled row does not show another
            // restaurant's dishes.
            if (mList.get(position).getB_a() != null) {
                adapter = new ChildAdapter(mContext, mList.get(position).getB_a());
                holder.child.setAdapter(adapter);
            } else {
                holder.child.setAdapter(null);
            }

            holder.rl_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If dz is "0", this screen closes with the closing animation, getAnim(1).
                    // Otherwise wql_dingcai opens for this row's restaurant with the opening
                    // animation, getAnim(0).
                    if (dz.equals("0")) {
                        finish();
                        SugarConfig.animEntity anim = SugarConfig.getAnim(1);
                        overridePendingTransition(anim.getOne(), anim.getTwo());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ac, wql_dingcai.class);
                        intent.putExtra("fd_id", model.getId());
                        intent.putExtra("call_phone",call_phone);

                        ac.startActivity(intent);
                        SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                        ac.overridePendingTransition(anim.getOne(), anim.getTwo());
                    }
                }
            });
            // Detaching the listener first stops setChecked from firing the previous listener.
            // That listener would otherwise change the count and checkedList while the row is only
            // being restored.
            holder.check_box.setOnCheckedChangeListener(null);
            holder.check_box.setChecked(checkedList.contains(model));
            holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The running count lives in tv_0's text, which must hold an integer. For
                    // example, "0" becomes "1" after one check and goes back to "0" after an
                    // uncheck.
                    int count = Integer.valueOf(tv_0.getText().toString());
                    if (isChecked) {
                        zSugar.tiaoShi(ShoppingCarActivity.this, "选中");
                        count++;
                        checkedList.add(model);

                    } else {
                        count--;
                        checkedList.remove(model);
                        zSugar.tiaoShi(ShoppingCarActivity.this, "取消选中");
                    }
                    tv_0.setText("" + count);
                    // Booking is enabled only when the count is exactly 1, and it is bound to the
                    // row that is still checked.
                    if (count == 1) {
                        // Falls back to the row just toggled if checkedList is empty.
                        final Brick sel = checkedList.isEmpty() ? model : checkedList.get(0);
                        final String sss = sel.getOpen();
                        go_dingzuo.setBackgroundResource(R.color.orange);

                        go_dingzuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(ShoppingCarActivity.this, SJ_DingZuoActivity.class);
                                intent.putExtra("fd_id", sel.getId());
                                intent.putExtra("call_phone", call_phone);
                                intent.putExtra("is_getroom", "dc_");
                                intent.putExtra("fd_name", sel.getTitle());
                                // Open hours of "24" use the fixed Time_Config range. Any other
                                // value is split on "-", so "09:00-21:00" gives start "09:00" and
                                // end "21:00".
                                if (sss.equals("24")) {
                                    intent.putExtra("start", Time_Config.start_time);
                                    intent.putExtra("end", Time_Config.end_time);
                                } else {
                                    String[] ss = sss.split("-");
                                    intent.putExtra("start", ss[0]);
                                    intent.putExtra("end", ss[1]);
                                }
                                // Lets an override add extras before the booking screen starts.
                                dianji110(intent);
                                startActivity(intent);
                                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                                overridePendingTransition(anim.getOne(), anim.getTwo());
                            }
                        });

                    } else {
                        // Any count other than 1, including 0 or 2, greys the button and replaces
                        // its action with a reminder toast.
                        go_dingzuo.setBackgroundResource(R.color.gray_light);
                        go_dingzuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zSugar.toast(ShoppingCarActivity.this, "还没有选择餐厅呦");
                            }
                        });
                        zSugar.toast(ShoppingCarActivity.this, "选择一家餐厅呦");

                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            CheckBox check_box;//选中菜单
            TextView order_dian_name;//餐厅名称
            TextView youhui_price;//优惠价格
            TextView zj;//总价
            RelativeLayout rl_xfth1;//小费提示布局
            TextView tv_yh_name1;//优惠金额名称
            TextView tv_xfth1;//小费提示内容
            RelativeLayout rl_xfth2;//小费提示布局
            TextView tv_yh_name2; //优惠金额名称
            TextView tv_xfth2;//小费提示内容
            TextView yf;//运费
            TextView yj;//优惠
            TextView ddf;//订单费
            RelativeLayout rl_edit;//编辑菜单
            ChildListView child;
            TextView tv_fd_id;   //fd_id
        }
    }

    // webuser_id
    public class LoadTask_dish_menu_list extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            // Posts jwtstr and webuser_id. When sourceConfig.Fz_yhID is set, a fixed webuser_id is
            // sent instead of the signed-in user's id.
            String url = sourceConfig.URLAll_User + sourceConfig.dish_menu_list;
            Brick bb = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(ShoppingCarActivity.this));
                if (sourceConfig.Fz_yhID) {
                    map.put("webuser_id", "57bc067fdcc88e17806ee9f4");
                } else {
                    map.put("webuser_id", Get_User_Id_Name.get_User_ID(ShoppingCarActivity.this));
                }
                String json_yy_time = zz_.sugar_HttpPost1(url, map);
                zSugar.log(json_yy_time);
                // An empty reply yields a Brick with B_type -1, and a parsed reply gets B_type 1.
                // Any exception leaves bb null, and onPostExecute treats null and -1 alike as
                // nothing to show.
                if (json_yy_time.length() != 0) {
                    bb = gs.wql_json_dish_menu_list(json_yy_time);
                    bb.setB_type(1);
                } else {
                    bb = new Brick();
                    bb.setB_type(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bb;
        }

        @Override
        protected void onPostExecute(Brick bb) {
            super.onPostExecute(bb);
            if (bb == null || bb.getB_type() == -1) {
                no_mess.setVisibility(View.VISIBLE);
                tv_go.setVisibility(View.GONE);
                mLv_shoppingcar.setVisibility(View.GONE);
            } else {
                // clear() empties the list the adapter still holds. If B_a is then null, the
                // adapter keeps that emptied list and renders no rows.
                parentlist.clear();
                parentlist = bb.getB_a();
                if (bb.getB_a() == null) {
                    parentlist = new ArrayList<Brick>();
                    no_mess.setVisibility(View.VISIBLE);
                    mLv_shoppingcar.setVisibility(View.GONE);
                } else {
                    mLv_shoppingcar.setVisibility(View.VISIBLE);
                    no_mess.setVisibility(View.GONE);
                    // The adapter must get the new reference, because parentlist now names a
                    // different list.
                    mShoppingCarAdapter.setmList(parentlist);
                    mShoppingCarAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // webuser_id
    public class LoadTask_dish_menu_one extends AsyncTask<String, Void, Brick> {
        @Override
        protected Brick doInBackground(String... params) {
            // Sends the same fields as the list task plus restaurant_id. That id is fd_id from the
            // intent unless sourceConfig.Fz_fdID forces a fixed id.
            String url = sourceConfig.URLAll_User + sourceConfig.dish_menu_one;
            Brick bb = null;
            try {
                GuardServer gs = new GuardServerImpl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", gs.getJwt(ShoppingCarActivity.this));
                if (sourceConfig.Fz_yhID) {
                    map.put("webuser_id", "57bc067fdcc88e17806ee9f4");
                } else {
                    map.put("webuser_id", Get_User_Id_Name.get_User_ID(ShoppingCarActivity.this));
                }
                if (sourceConfig.Fz_fdID) {
                    map.put("restaurant_id", "57329e300c1d9b2f4c85f8e6");
                } else {
                    map.put("restaurant_id", fd_id);
                }
                String json_fd_one = zz_.sugar_HttpPost1(url, map);
                zSugar.log(json_fd_one);
                if (json_fd_one.length() != 0) {
                    bb = gs.wql_json_dish_menu_one(json_fd_one);
                    bb.setB_type(1);
                } else {
                    bb = new Brick();
                    bb.setB_type(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bb;
        }

        @Override
        protected void onPostExecute(Brick bb) {
            super.onPostExecute(bb);
            // Unlike the list task, this one also hides tv_go when there is nothing to show and
            // reveals it when rows arrive.
            if (bb == null || bb.getB_type() == -1) {
                no_mess.setVisibility(View.VISIBLE);
                tv_go.setVisibility(View.GONE);
                mLv_shoppingcar.setVisibility(View.GONE);
            } else {
                parentlist.clear();
                parentlist = bb.getB_a();
                if (bb.getB_a() == null) {
                    parentlist = new ArrayList<Brick>();
                    no_mess.setVisibility(View.VISIBLE);
                    mLv_shoppingcar.setVisibility(View.GONE);
                    tv_go.setVisibility(View.GONE);

                } else {
                    mLv_shoppingcar.setVisibility(View.VISIBLE);
                    no_mess.setVisibility(View.GONE);
                    tv_go.setVisibility(View.VISIBLE);
                    mShoppingCarAdapter.setmList(parentlist);
                    mShoppingCarAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Receives the booking intent just before that screen starts. It is empty here, so any extra
     * extras would come from an override.
     */
    public void dianji110(Intent intent) {
    }
}
