/*
 * Drives a sectioned list in which each Entity in leftStr is a section, its getLe1 children are
 * the item rows, and the section's own name is its header. SectionedBaseAdapter calls
 * getSectionCount, getCountForSection and the two view methods, so setLeftStr must run first. Item
 * rows show name, id, quantity, discount price and a struck-through original price, plus minus and
 * plus controls whose clicks toast the section and position. In getItemView, later visibility
 * checks override earlier ones, so their order decides what a row finally shows.
 */
package com.jalretor.akte.love_william.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.love_william.utils.Entity;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;

public class TanShuoSectionedAdapter extends SectionedBaseAdapter {
    ViewHolder_item holder=null;
    private Context mContext;
    private List<Entity> leftStr;

    public void setLeftStr(List<Entity> leftStr) {
        this.leftStr = leftStr;
    }

    public TanShuoSectionedAdapter(Context c) {
        mContext = c;
    }

    /**
     * Returns the child's name rather than the Entity, given a section and a position inside that
     * section.
     */
    public Object getItem(final int section, int position) {
        return leftStr.get(section).getLe1().get(position).getName();
    }

    public long getItemId(int section, int position) {
        return position;
    }

    public int getSectionCount() {
        return leftStr.size();
    }

    /**
     * E.g. sections with 3 and 2 children report 3 and 2, giving five item rows under two headers.
     */
    public int getCountForSection(int section) {
        return leftStr.get(section).getLe1().size();
    }

    /**
     * Inflates a fresh shang row on every call and ignores convertView, so the shared holder field
     * always refers to the row just built.
     */
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        Entity entity= leftStr.get(section).getLe1().get(position);
            holder=new ViewHolder_item();
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.shang, null);
            holder.name = (TextView) convertView.findViewById(R.id.textItem);
            holder.tv_jian = (LinearLayout) convertView.findViewById(R.id.tv_jian);
            holder.tv_jia = (LinearLayout) convertView.findViewById(R.id.tv_jia);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.tv_discount_price = (TextView) convertView.findViewById(R.id.discount_price);
            holder.tv_price = (TextView) convertView.findViewById(R.id.price);
            // Set once at inflation, so the original price always appears struck through when it
            // is visible.
            holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.is_youhui=(TextView)convertView.findViewById(R.id.is_youhui);
            holder.tv_qianfuhao=(TextView)convertView.findViewById(R.id.textView2);
            holder.name.setText(entity.getName());
            holder.tv_id.setText(entity.getId());
            // Appending "" turns the quantity into text rather than a resource id for setText.
            holder.tv_num.setText(entity.getNo()+"");
            holder.tv_discount_price.setText(entity.getDiscount_price());
            holder.tv_price.setText(entity.getPrice()+"元");
        // The listeners capture the final section and position, so each toast names its own row.
        // E.g. the fourth child of the second section toasts "1--------------3".
        holder.tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zSugar.toast(mContext,section+"--------------"+position);
            }
        });
        holder.tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zSugar.toast(mContext,section+"+++++++++++++++++++"+position);
            }
        });
        // A discount price of "-1" hides the currency sign, the plus control and the original
        // price, and the discount field shows a notice in 12sp text. Any other value shows them
        // and uses 20sp text. getDiscount_price must be non-null here.
        if(entity.getDiscount_price().equals("-1")){
            holder.tv_qianfuhao.setVisibility(View.INVISIBLE);
            holder.tv_jia.setVisibility(View.INVISIBLE);
            holder.tv_price.setVisibility(View.INVISIBLE);
            holder.tv_discount_price.setText("时价菜请到店选购");
            holder.tv_discount_price.setTextSize(12);
        }else {
            holder.tv_qianfuhao.setVisibility(View.VISIBLE);
            holder.tv_jia.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_discount_price.setTextSize(20);
        }
        // Runs after the block above and overrides its tv_price visibility. The original price
        // shows whenever it differs from the discount price, except when the discount price is
        // "-1".
        if(entity.getDiscount_price().equals(entity.getPrice())){
            holder.tv_price.setVisibility(View.INVISIBLE);
        }else if(!entity.getDiscount_price().equals("-1")){
            holder.tv_price.setVisibility(View.VISIBLE);
        }
        // The recommend check below runs last. A discount without a recommendation keeps the
        // "优惠" badge visible.
        if(entity.is_discount()){
            holder.is_youhui.setVisibility(View.VISIBLE);
            holder.is_youhui.setText("优惠");
        }else {
            holder.is_youhui.setVisibility(View.GONE);
        }
        if(entity.is_recommend()){
            holder.is_youhui.setVisibility(View.VISIBLE);
            holder.is_youhui.setText("推荐");
        }else if(!entity.is_discount()){
            holder.is_youhui.setVisibility(View.GONE);
        }
        // A quantity of 0 hides both the count and the minus control; any other value shows them.
        // Combined with the "-1" case, such a row shows neither control.
        if(entity.getNo()==0){
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.tv_jian.setVisibility(View.INVISIBLE);
        }else {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_jian.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {

            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);

        } else {
            // Header views are reused when given, with only the section's text replaced.
            layout = (LinearLayout) convertView;
        }
        layout.setClickable(false);
        TextView headerText=(TextView)layout.findViewById(R.id.textItem);
        // The header uses the section Entity's own name, while item rows use the names of its
        // getLe1 children.
        headerText.setText(leftStr.get(section).getName());
        return layout;
    }
    private class ViewHolder_item{
        public TextView name;
        public LinearLayout tv_jian;
        public LinearLayout tv_jia;
        public TextView tv_num;
        public TextView tv_id;
        public TextView tv_discount_price;
        public TextView tv_price;
        public TextView is_youhui;
        public TextView tv_qianfuhao;
    }
}
