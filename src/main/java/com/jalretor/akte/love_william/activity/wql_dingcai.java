/*
 * Ordering screen for one restaurant, with categories on the left and a flattened list of category
 * headers and dishes on the right. LoadTask_dish_menu fetches the menu, fills leftStr and rows,
 * and counts the dishes already ordered. Each plus or minus tap goes through jiajian to
 * LoadTask_dish_menu_count, which posts the change. Only on success does it update the local count
 * and the totals line. The wushiyi overlay is shown while either request runs. The choose button
 * passes fd_id and call_phone on to ShoppingCarActivity.
 */
package com.jalretor.akte.love_william.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.love_william.utils.Entity;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点菜：左边分类，右边菜品（加减数量存到服务器的菜单里），选好了进 ShoppingCarActivity
 */
public class wql_dingcai extends Activity_Father {
    /** 订座成功后 SJ_DingZuoActivity / DingZuoActivity 关闭本页面 */
    public static wql_dingcai instance = null;
    /**
     * fd_id is sent as restaurant_id in every request and is forwarded to the cart together with
     * call_phone.
     */
    private String fd_id, call_phone;
    private GuardServer guardServer = new GuardServerImpl();
    private ZhangZhen_ zz_ = new ZhangZhen_Impl();
    private ListView left_listview, right_listview;
    private TextView tv_total, tv_dish_num;
    private Button btn_xuanhao;
    private LinearLayout wushiyi;
    /**
     * Categories from the menu; each one also appears in rows as its header, as the same object.
     */
    private List<Entity> leftStr = new ArrayList<Entity>();
    /** 右边的行：分类标题(Entity 有 le1) 或 菜品 */
    private List<Entity> rows = new ArrayList<Entity>();
    /**
     * Index into leftStr of the highlighted category; it is reset to 0 after each menu load.
     */
    private int selected = 0;
    private LeftAdapter leftAdapter;
    private DishAdapter dishAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wql_dingcai);
        // Set before any other work so other screens can close this one; it is cleared in
        // onDestroy.
        instance = this;
        houtui("点菜");
        fd_id = getIntent().getStringExtra("fd_id");
        call_phone = getIntent().getStringExtra("call_phone");
        left_listview = (ListView) findViewById(R.id.left_listview);
        right_listview = (ListView) findViewById(R.id.right_listview);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_dish_num = (TextView) findViewById(R.id.tv_dish_num);
        btn_xuanhao = (Button) findViewById(R.id.btn_xuanhao);
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // 遮罩吃掉点击
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        leftAdapter = new LeftAdapter();
        left_listview.setAdapter(leftAdapter);
        dishAdapter = new DishAdapter();
        right_listview.setAdapter(dishAdapter);
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Jumps the right list to the tapped category's header. With category A holding 3
                // dishes, rows is [A, a1, a2, a3, B, ...], so tapping B selects row 4.
                selected = position;
                leftAdapter.notifyDataSetChanged();
                right_listview.setSelection(rows.indexOf(leftStr.get(position)));
            }
        });
        btn_xuanhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(wql_dingcai.this, ShoppingCarActivity.class);
                // Flag 1 and dz 0 are the fixed values this screen passes to the cart screen.
                intent.putExtra("flag", "1");
                intent.putExtra("fd_id", fd_id);
                intent.putExtra("call_phone", call_phone);
                intent.putExtra("dz", "0");
                startActivity(intent);
                SugarConfig.animEntity anim = SugarConfig.getAnim(0);
                overridePendingTransition(anim.getOne(), anim.getTwo());
            }
        });
        // The menu is loaded only when a network is present; otherwise the lists stay empty and
        // only a toast is shown.
        if (zz_.sugar_getAPNType(this) != -1) {
            wushiyi.setVisibility(View.VISIBLE);
            new LoadTask_dish_menu().execute();
        } else {
            zSugar.toast(this, getResources().getString(R.string.z_internet_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer screen
        // that already replaced it is not lost.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Updates the bottom line with the total as the server gives it and the portion count, e.g.
     * 36.5 and 3 give 合计：¥36.5 and 已点3份.
     */
    private void xianshi_heji(String total, int dish_num) {
        tv_total.setText("合计：¥" + total);
        tv_dish_num.setText("已点" + dish_num + "份");
    }

    /** 菜单 {message, code, data:{total, menu:[{name, list:[dish]}]}} */
    class LoadTask_dish_menu extends AsyncTask<String, Void, List<Entity>> {
        @Override
        protected List<Entity> doInBackground(String... params) {
            // Stays null on any exception, which onPostExecute reports the same way as an empty
            // reply.
            List<Entity> result = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", guardServer.getJwt(wql_dingcai.this));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(wql_dingcai.this));
                map.put("restaurant_id", fd_id);
                String json = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.dish_menu, map);
                zSugar.log(json);
                // 空回复当作网络失败
                if (json.length() != 0) {
                    result = guardServer.wql_json_dish_menu(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Entity> result) {
            // The overlay is hidden before the null check so a failed load does not leave the
            // screen blocked.
            wushiyi.setVisibility(View.GONE);
            if (result == null) {
                zSugar.toast(wql_dingcai.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // leftStr and rows are rebuilt from scratch on each load, so no stale entries remain.
            leftStr.clear();
            leftStr.addAll(result);
            rows.clear();
            int dish_num = 0;
            // Flattens the menu so each category object is followed by its dishes, and sums every
            // dish's current count. For example, counts of 2 and 1 in one category and 0 in
            // another give 3.
            for (Entity category : leftStr) {
                rows.add(category);
                rows.addAll(category.getLe1());
                for (Entity dish : category.getLe1()) {
                    dish_num += dish.getNo();
                }
            }
            // The highlight goes back to the first category.
            selected = 0;
            leftAdapter.notifyDataSetChanged();
            dishAdapter.notifyDataSetChanged();
            // The total shown is the first category's getQian value; with no categories, both
            // figures are zero.
            if (leftStr.size() > 0) {
                xianshi_heji(leftStr.get(0).getQian(), dish_num);
            } else {
                xianshi_heji("0", 0);
                zSugar.toast(wql_dingcai.this, "该店暂无菜品");
            }
        }
    }

    /** 加一份(num "1") 或减一份(num "-1") {message, code, data:{total, dish_num}} */
    class LoadTask_dish_menu_count extends AsyncTask<String, Void, Brick> {
        /**
         * The dish row being changed; its local count changes only after the server accepts.
         */
        private Entity dish;
        /**
         * +1 to add a portion and -1 to remove one, sent as the num field.
         */
        private int num;

        LoadTask_dish_menu_count(Entity dish, int num) {
            this.dish = dish;
            this.num = num;
        }

        @Override
        protected Brick doInBackground(String... params) {
            Brick brick = null;
            try {
                Map<String, String> map = new HashMap<String, String>();
                map.put("jwtstr", guardServer.getJwt(wql_dingcai.this));
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(wql_dingcai.this));
                map.put("restaurant_id", fd_id);
                // Every dish field is sent along with the change, not just its id.
                map.put("id", dish.get_id());
                map.put("name", dish.getName());
                map.put("price", dish.getPrice());
                map.put("discount_price", dish.getDiscount_price());
                map.put("type", dish.getType());
                map.put("num", num + "");
                String json = zz_.sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.dish_menu_count, map);
                zSugar.log(json);
                brick = guardServer.wql_json_dish_menu_count(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return brick;
        }

        @Override
        protected void onPostExecute(Brick brick) {
            wushiyi.setVisibility(View.GONE);
            // A reply without the total field (getB_sex) counts as failure and leaves the count
            // unchanged.
            if (brick == null || brick.getB_sex() == null) {
                zSugar.toast(wql_dingcai.this, getResources().getString(R.string.z_internet_error));
                return;
            }
            // The local count follows the server only on success: a dish at 2 with num -1 becomes
            // 1.
            dish.setNo(dish.getNo() + num);
            dishAdapter.notifyDataSetChanged();
            // The totals line uses the server's figures, getB_sex as the total and getPhotos_num
            // as the portion count, rather than a local sum.
            xianshi_heji(brick.getB_sex(), brick.getPhotos_num());
        }
    }

    private void jiajian(Entity dish, int num) {
        // No request is sent without a network, and the count stays as it is.
        if (zz_.sugar_getAPNType(this) == -1) {
            zSugar.toast(this, getResources().getString(R.string.z_internet_error));
            return;
        }
        // The overlay, which consumes its own clicks, stays visible until the reply arrives.
        wushiyi.setVisibility(View.VISIBLE);
        new LoadTask_dish_menu_count(dish, num).execute();
    }

    private class LeftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return leftStr.size();
        }

        @Override
        public Object getItem(int i) {
            return leftStr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
            }
            TextView textItem = (TextView) convertView.findViewById(R.id.textItem);
            textItem.setText(leftStr.get(position).getName());
            // The selected category gets a white background and the others a light grey one.
            convertView.setBackgroundColor(position == selected ? 0xFFFFFFFF : 0xFFEEEEEE);
            return convertView;
        }
    }

    private class DishAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int i) {
            return rows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            // Two row layouts, category headers (type 0) and dishes (type 1), so a recycled view
            // is only passed to a row of the same type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A row is a header exactly when its object is one of leftStr's categories; this is a
            // linear search on each call.
            return leftStr.contains(rows.get(position)) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Entity entity = rows.get(position);
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.textItem)).setText(entity.getName());
                return convertView;
            }
            // Because of the view types, a recycled view here is always a dish layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shang, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.textItem);
            TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            TextView tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            TextView discount_price = (TextView) convertView.findViewById(R.id.discount_price);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView is_youhui = (TextView) convertView.findViewById(R.id.is_youhui);
            TextView tv_qianfuhao = (TextView) convertView.findViewById(R.id.textView2);
            View tv_jian = convertView.findViewById(R.id.tv_jian);
            View tv_jia = convertView.findViewById(R.id.tv_jia);
            name.setText(entity.getName());
            tv_id.setText(entity.getId());
            tv_num.setText(entity.getNo() + "");
            price.setText("原价" + entity.getPrice() + "元");
            // 时价菜(-1) 只能到店选购
            if (entity.getDiscount_price().equals("-1")) {
                discount_price.setText("时价菜请到店选购");
                tv_qianfuhao.setVisibility(View.INVISIBLE);
                tv_jia.setVisibility(View.INVISIBLE);
                price.setVisibility(View.INVISIBLE);
            } else {
                discount_price.setText(entity.getDiscount_price());
                tv_qianfuhao.setVisibility(View.VISIBLE);
                tv_jia.setVisibility(View.VISIBLE);
                // The original price is shown only when it differs from the discounted one.
                price.setVisibility(entity.getDiscount_price().equals(entity.getPrice()) ? View.INVISIBLE : View.VISIBLE);
            }
            // Recommended takes precedence over discounted when both are set.
            if (entity.is_recommend()) {
                is_youhui.setVisibility(View.VISIBLE);
                is_youhui.setText("推荐");
            } else if (entity.is_discount()) {
                is_youhui.setVisibility(View.VISIBLE);
                is_youhui.setText("优惠");
            } else {
                is_youhui.setVisibility(View.GONE);
            }
            // At zero the count and the minus button are hidden, so the screen never sends -1 for
            // a dish with no portions.
            tv_num.setVisibility(entity.getNo() == 0 ? View.INVISIBLE : View.VISIBLE);
            tv_jian.setVisibility(entity.getNo() == 0 ? View.INVISIBLE : View.VISIBLE);
            // Listeners are set on every bind so that a recycled row acts on the dish it now
            // shows.
            tv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jiajian(entity, 1);
                }
            });
            tv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jiajian(entity, -1);
                }
            });
            return convertView;
        }
    }
}
