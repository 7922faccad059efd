/*
 * Binds a list of Brick items to rows of dingzuo2_items_layout and styles each row by its flag. It
 * can also show a centered popup that dims the hosting activity. The list arrives through setLb
 * and is read by getCount, getItem and getView. getView inflates a row only when none is recycled
 * and keeps its views in a ViewHolder stored as the row's tag. On reuse, getView fills those
 * cached views again. The popup is built on first use, then reused, and needs the context to be an
 * Activity.
 */
package com.jalretor.akte.home.h_adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;

/**
 * Version 基于Adapter的模板
 */
public class DingZuo2_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * Starts out null, so setLb has to run before the list view asks for getCount.
     */
    public List<Brick> lb;
    /**
     * Reassigned on each getView call to the holder of the row being bound; it carries nothing
     * between calls.
     */
    ViewHolder holder = null;
    private PopupWindow popuWindow1;
    private View contentView1;

    /**
     * Fun 常量数据初始化
     */
    public DingZuo2_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setLb(List<Brick> lb) {
        this.lb = lb;
    }

    @Override
    public int getCount() {
        return lb.size();
    }

    @Override
    public Object getItem(int position) {
        return lb.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root ignores the layout parameters of the item's root element;
            // the list itself attaches the returned view.
            convertView = LayoutInflater.from(context).inflate(R.layout.dingzuo2_items_layout, null);
            holder.pl_name = (TextView) convertView.findViewById(R.id.tv_indent_item);
            holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.btn_tj = (TextView) convertView.findViewById(R.id.btn_tj);
            holder.tv_jibie = (TextView) convertView.findViewById(R.id.tv_jibie);
            holder.tv_weizhiid = (TextView) convertView.findViewById(R.id.tv_weizhiid);
            holder.tv_weizhiname = (TextView) convertView.findViewById(R.id.tv_weizhiname);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups
            // above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        zSugar.log(lb.get(position).getFlag() + "");
        zSugar.log(lb.get(position).getTitle() + "");
        // Flag 1 shows btn_tj with a 20sp title. Flag 2 uses an 18sp title, hides btn_tj and fills
        // the two location fields from b_bfid and b_bfname. Any other flag changes none of these,
        // so a reused row keeps what it last showed.
        switch (lb.get(position).getFlag()) {
            case 1:
                holder.btn_tj.setVisibility(View.VISIBLE);
                holder.pl_name.setTextSize(20);
                break;
            case 2:
                holder.pl_name.setTextSize(18);
                holder.btn_tj.setVisibility(View.GONE);
                holder.tv_weizhiid.setText(lb.get(position).getB_bfid());
                holder.tv_weizhiname.setText(lb.get(position).getB_bfname());
                break;
        }
        holder.tv_id.setText(lb.get(position).getId());
        // Two ideographic spaces are put before the title to indent it.
        holder.pl_name.setText("　　" + lb.get(position).getTitle());
        // The flag is also written as text, e.g. flag 2 becomes "2".
        holder.tv_jibie.setText(lb.get(position).getFlag() + "");
        return convertView;
    }


    /**
     * Fun 缓存VIew容器
     */
    private class ViewHolder {
        public TextView pl_name;
        public TextView tv_id;
        public TextView btn_tj;
        public TextView tv_jibie;
        public TextView tv_weizhiid,tv_weizhiname;

    }

    private void initPopuWindow1(View parent) {
        // The popup and its content view are created only on the first call; later calls reuse
        // both.
        if (popuWindow1 == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            contentView1 = mLayoutInflater.inflate(R.layout.popupwindow1, null);
            popuWindow1 = new PopupWindow(contentView1, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // A transparent background drawable lets the popup react to touches outside it, which
        // dismisses it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popuWindow1.setBackgroundDrawable(dw);
        // Lowers the activity window's alpha to 0.4 while the popup is up. The cast throws if
        // context is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
        popuWindow1.setOutsideTouchable(true);
        popuWindow1.setFocusable(true);
        // Shown centered over the parent's parent, which must itself be a View.
        popuWindow1.showAtLocation((View) parent.getParent(),
                Gravity.CENTER, 0, 0);
        popuWindow1.update();
        // Restores full opacity on dismiss; setting the listener on each call replaces the earlier
        // one.
        popuWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }
}
