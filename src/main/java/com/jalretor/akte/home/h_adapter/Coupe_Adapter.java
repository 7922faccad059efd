/*
 * Binds Brick rows to coupe_items_layout, where rows with flag 1 are main orders with an add
 * button and rows with flag 2 are sub-orders with refund and edit buttons. Each getView call wires
 * three click listeners. Add opens one shared, centered popup that dims the host window until it
 * is dismissed. Refund passes the sub-order id to zSugar.tiaoShi, and edit opens
 * CanWeiGuanLi_Activity with a transition. setLb must run before the list asks for getCount, and
 * the context must be an Activity because the popup and edit paths cast it.
 */
package com.jalretor.akte.home.h_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.home.second.CanWeiGuanLi_Activity;
import com.selvovel.sugar.SugarConfig;
import com.selvovel.sugar.tool.zSugar;

import java.util.List;

/**
 * 订单的适配器类
 */
public class Coupe_Adapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    /**
     * This field is shared across getView calls and holds the holder of whichever row was bound
     * last, so it is only meaningful inside the current getView.
     */
    ViewHolder holder = null;

    public Coupe_Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    //数据集合
    public List<Brick> lb;

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller
     * refreshes the list itself. lb stays null until this runs, and getCount would throw before
     * then.
     */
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The click listeners created below capture index, so each one acts on the row it was
        // bound with.
        final int index = position;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coupe_items_layout, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are looked up again on every bind, whether or not convertView was recycled, which
        // keeps the holder in step with the view it tags.
        holder.pl_name = (TextView) convertView.findViewById(R.id.tv_indent_item);
        //主订单和子订单中的添加、退单、修改按钮
        holder.btn_tj = (Button) convertView.findViewById(R.id.btn_tj);
        holder.btn_td = (Button) convertView.findViewById(R.id.btn_td);
        holder.btn_xg = (Button) convertView.findViewById(R.id.btn_xg);

        zSugar.log(lb.get(position).getFlag() + "");
        zSugar.log(lb.get(position).getTitle() + "");
        //主订单只显示添加按钮，子订单显示退单和修改按钮
        switch (lb.get(position).getFlag()) {
            case 1:    //主订单
                holder.btn_tj.setVisibility(View.VISIBLE);
                holder.btn_td.setVisibility(View.GONE);
                holder.btn_xg.setVisibility(View.GONE);
                holder.pl_name.setTextSize(20);
                // One leading full-width space indents a flag 1 title. Flag 2 titles get two
                // spaces and size 18, so they sit visually beneath their main order.
                holder.pl_name.setText("　" + lb.get(position).getTitle());
                break;
            case 2:    //子订单
                holder.pl_name.setTextSize(18);
                holder.btn_tj.setVisibility(View.GONE);
                holder.btn_td.setVisibility(View.VISIBLE);
                holder.btn_xg.setVisibility(View.VISIBLE);
                holder.pl_name.setText("　　" + lb.get(position).getTitle());
                break;
        }
        //给三个Button绑定事件
        //给添加按钮加事件
        holder.btn_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is shown before the id is read. The add path uses getDg_a_id, while
                // the refund and edit paths use getDg_b_id.
                initPopuWindow1(view);  //添加订单的时候弹出窗体
                String id = lb.get(index).getDg_a_id();
                zSugar.tiaoShi(context, "添加" + id);
            }
        });

        //给退单按钮加事件
        holder.btn_td.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = lb.get(index).getDg_b_id();
                zSugar.tiaoShi(context, "退单" + id);
            }
        });

        //修改按钮加事件
        holder.btn_xg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, CanWeiGuanLi_Activity.class);
                context.startActivity(intent);
                // Animation pair 0 from SugarConfig supplies the enter and exit animations.
                // overridePendingTransition has to follow startActivity to apply to this
                // transition.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);   //启动动画
                ((Activity) context).overridePendingTransition(animEntity.getOne(), animEntity.getTwo());   //设置动画
                String id = lb.get(index).getDg_b_id();
                zSugar.tiaoShi(context, "修改" + id);
            }
        });
        return convertView;
    }

    /********************************************popuwindow*************************************************/
    //全局的变量
    private PopupWindow popuWindow1;    //弹出一个Window
    private View contentView1;

    /**
     * Inflates popupwindow1 on first use and reuses that PopupWindow afterwards. Each call dims
     * the Activity window to alpha 0.4, shows the popup centered over the clicked button's parent
     * view, and restores alpha 1 when the popup is dismissed.
     */
    private void initPopuWindow1(View parent) {
        if (popuWindow1 == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            contentView1 = mLayoutInflater.inflate(R.layout.popupwindow1, null);
            popuWindow1 = new PopupWindow(contentView1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popuWindow1.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
        //设置点击外部可以消失
        popuWindow1.setOutsideTouchable(true);
        //设置获取焦点
        popuWindow1.setFocusable(true);
        // The popup is focusable and touchable outside, so a tap outside it closes it and fires
        // the dismiss listener below.
        popuWindow1.showAtLocation((View) parent.getParent(), Gravity.CENTER, 0, 0);
        popuWindow1.update();

        // This listener is set on every show and replaces the previous one. It is the only place
        // where the 0.4 dim is undone.
        popuWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Caches the row title and its add, refund and edit buttons, and is stored as the convertView
     * tag.
     */
    private class ViewHolder {
        public TextView pl_name;
        public Button btn_tj;
        public Button btn_td;
        public Button btn_xg;
    }

}
