/*
 * Shows a grid of group-deal cards and opens the detail screen when any card is tapped. The inner
 * adapter fills its list once, in its constructor, with twelve identical hard-coded model entries.
 * Its getView builds or reuses each cell through a ViewHolder kept in the view's tag. The model
 * class only carries seven display strings, which the adapter copies into the cell's text views.
 */
package com.jalretor.akte.love_william.activity.KaiTuanQingke;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.SugarConfig;

import java.util.ArrayList;
import java.util.List;

public class View_KTQK_Activity extends Activity_Father {
    private GridView view_ktqk;
    private View_KTQK_Adapter mView_KTQK_Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_ktqk);

        // The adapter is created and attached before the click listener is set, so the grid has
        // its data by the time the activity first lays out.
        view_ktqk = (GridView) findViewById(R.id.gv_view_ktqk);
        mView_KTQK_Adapter = new View_KTQK_Adapter();
        view_ktqk.setAdapter(mView_KTQK_Adapter);

        // The listener ignores position and id, so every cell starts the same detail screen with
        // an Intent that carries no extras.
        view_ktqk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent();
                i.setClass(View_KTQK_Activity.this, KaiTQK_detailActivity.class);
                View_KTQK_Activity.this.startActivity(i);

                // overridePendingTransition must follow startActivity directly; getOne() is passed
                // as the enter animation and getTwo() as the exit animation.
                SugarConfig.animEntity anim2 = SugarConfig.getAnim(0);
                View_KTQK_Activity.this.overridePendingTransition(anim2.getOne(), anim2.getTwo());
            }
        });
    }

    public class View_KTQK_Adapter extends BaseAdapter {
        /**
         * The list is built once and never changes afterwards, so the adapter never needs
         * notifyDataSetChanged.
         */
        List<View_KTQK_Model> mList = new ArrayList<>();

        /**
         * The holder is kept as a field but is reassigned at the start of every getView call
         * before it is read, so it carries nothing from one cell to the next.
         */
        ViewHolder holder = null;

        /**
         * Every entry has an empty image string, a sale price of "25元" and a remaining count of
         * "2"; getCount therefore reports twelve cells.
         */
        public View_KTQK_Adapter() {
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
            mList.add(new View_KTQK_Model("", "萌萌炭火自助烤肉", "道里区 | 中央大街", "25元", "原价：50元", "4人开团", "2"));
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
            // The position doubles as the row id, so the id passed to onItemClick is the same as
            // the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means the grid has no recycled cell to offer. The layout is
            // inflated with attachToRoot false so that the GridView attaches the cell itself.
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
                convertView = mInflater.inflate(R.layout.listitem_ktqk, parent, false);
                holder.img_dian = (ImageView) convertView.findViewById(R.id.img_dian);
                holder.ktqk_dain_name = (TextView) convertView.findViewById(R.id.ktqk_dain_name);
                holder.ktqk_dain_add = (TextView) convertView.findViewById(R.id.ktqk_dain_add);
                holder.ktqk_dain_sale_price = (TextView) convertView.findViewById(R.id.ktqk_dain_sale_price);
                holder.ktqk_dain_origin_price = (TextView) convertView.findViewById(R.id.ktqk_dain_origin_price);
                holder.total_human_num = (TextView) convertView.findViewById(R.id.total_human_num);
                holder.left_human_num = (TextView) convertView.findViewById(R.id.left_human_num);

                // Storing the holder in the tag lets a recycled cell skip all seven findViewById
                // lookups in the else branch.
                convertView.setTag(holder);
            } else {
                holder= (ViewHolder) convertView.getTag();
            }

            // Text is bound on both paths, because a recycled cell still shows the data of
            // whatever position it held before.
            View_KTQK_Model mmm = mList.get(position);

            holder.ktqk_dain_name.setText(mmm.getKtqk_dain_name());
            holder.ktqk_dain_add.setText(mmm.getKtqk_dain_add());
            holder.ktqk_dain_sale_price.setText(mmm.getKtqk_dain_sale_price());
            holder.ktqk_dain_origin_price.setText(mmm.getKtqk_dain_origin_price());
            // Both counts are Strings, so the CharSequence form of setText is used and "2" appears
            // literally; an int here would be treated as a resource id instead.
            holder.total_human_num.setText(mmm.getTotal_human_num());
            holder.left_human_num.setText(mmm.getLeft_human_num());


            return convertView;
        }

        /**
         * Caches the seven child views of one cell so they are looked up only once per inflated
         * view.
         */
        private class ViewHolder {
            ImageView img_dian;
            TextView ktqk_dain_name;
            TextView ktqk_dain_add;
            TextView ktqk_dain_sale_price;
            TextView ktqk_dain_origin_price;
            TextView total_human_num;
            TextView left_human_num;
        }
    }

    /**
     * Plain holder of display strings with no validation; as a non-static inner class, each
     * instance is tied to the enclosing activity.
     */
    public class View_KTQK_Model {
        //饭店图标
        private String img_dian;
        //饭店名称
        private String ktqk_dain_name;
        // 相对位置
        private String ktqk_dain_add;
        //优惠价格
        private String ktqk_dain_sale_price;
        //原价
        private String ktqk_dain_origin_price;
        //几人团
        private String total_human_num;
        //剩余人数
        private String left_human_num;

        /**
         * Arguments are positional and all are Strings, so the compiler cannot catch a swapped
         * order; the seventh argument is the remaining count shown in left_human_num.
         */
        public View_KTQK_Model(String img_dian, String ktqk_dain_name, String ktqk_dain_add, String ktqk_dain_sale_price, String ktqk_dain_origin_price, String total_human_num, String left_human_num) {
            this.img_dian = img_dian;
            this.ktqk_dain_name = ktqk_dain_name;
            this.ktqk_dain_add = ktqk_dain_add;
            this.ktqk_dain_sale_price = ktqk_dain_sale_price;
            this.ktqk_dain_origin_price = ktqk_dain_origin_price;
            this.total_human_num = total_human_num;
            this.left_human_num = left_human_num;
        }

        public String getImg_dian() {
            return img_dian;
        }

        public void setImg_dian(String img_dian) {
            this.img_dian = img_dian;
        }

        public String getKtqk_dain_name() {
            return ktqk_dain_name;
        }

        public void setKtqk_dain_name(String ktqk_dain_name) {
            this.ktqk_dain_name = ktqk_dain_name;
        }

        public String getKtqk_dain_add() {
            return ktqk_dain_add;
        }

        public void setKtqk_dain_add(String ktqk_dain_add) {
            this.ktqk_dain_add = ktqk_dain_add;
        }

        public String getKtqk_dain_sale_price() {
            return ktqk_dain_sale_price;
        }

        public void setKtqk_dain_sale_price(String ktqk_dain_sale_price) {
            this.ktqk_dain_sale_price = ktqk_dain_sale_price;
        }

        public String getKtqk_dain_origin_price() {
            return ktqk_dain_origin_price;
        }

        public void setKtqk_dain_origin_price(String ktqk_dain_origin_price) {
            this.ktqk_dain_origin_price = ktqk_dain_origin_price;
        }

        public String getTotal_human_num() {
            return total_human_num;
        }

        public void setTotal_human_num(String total_human_num) {
            this.total_human_num = total_human_num;
        }

        public String getLeft_human_num() {
            return left_human_num;
        }

        public void setLeft_human_num(String left_human_num) {
            this.left_human_num = left_human_num;
        }
    }

}
