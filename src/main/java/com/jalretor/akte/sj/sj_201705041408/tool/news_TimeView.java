/*
 * Builds a date-and-time picker inside a supplied layout: a horizontal list of days from
 * Times_Tool, three section labels for the forenoon, afternoon and night lists, and a grid of time
 * slots for the day and section on show. Tapping a day or a section label swaps the grid's list.
 * Tapping a slot writes "Y-M-D time" to the button stored by OnClick_newtime and hides the layout.
 * The saved pick is kept as text in tv_riqi (day index), tv_shiduan (section 0, 1 or 2) and
 * tv_shifen (slot position), and is read back with Integer.valueOf. The constructor runs init and
 * load_Date, so the views are filled before OnClick_newtime opens the panel.
 */
package com.jalretor.akte.sj.sj_201705041408.tool;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.config.Time_Config;
import com.jalretor.akte.sj.sj_201705041408.adapter.Entity_newDate;
import com.jalretor.akte.sj.sj_201705041408.adapter.GalleryAdapter;
import com.jalretor.akte.sj.sj_201705041408.adapter.ZiEntity;
import com.jalretor.akte.sj.sj_201705041408.adapter.gv_newAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lbtime.tool.com.v8_date.Utils.V8;

public class news_TimeView {
    GalleryAdapter adapter;
    private LinearLayout new_timeLayout;
    private RecyclerView recyclerView;
    List<Entity_newDate> lv8;
    private LinearLayout kongbai, ll_sw, ll_xw, ll_ws;
    private TextView sw, xw, ws;
    private TextView tv_riqi, tv_shiduan, tv_shifen;
    private Context context;
    GridView gv_new_times;
    private Button btn_sj;
    gv_newAdapter gv_newAdapter;
    private TextView test111111;
    /**
     * Index 0 is the background of the highlighted section label and index 1 the background of the
     * other labels, as applied in yh_shiduanqiehuan.
     */
    private int shijianfenduan[] = {R.drawable.wql_submit_bg, R.drawable.wql_submit_bg1};
    Times_Tool times_tool;

    public news_TimeView(Context context, LinearLayout new_timeLayout, String start_time, String end_time) {
        this.context = context;
        this.new_timeLayout = new_timeLayout;
        this.start_time = start_time;
        this.end_time = end_time;
        // Both times are parsed as HH:mm only to compare them; if either fails to parse, the trace
        // is printed and both values stay as given.
        SimpleDateFormat sfhm = new SimpleDateFormat("HH:mm");
        try {
            Date datestart = sfhm.parse(start_time);
            Date datesend = sfhm.parse(end_time);
            // Date.compareTo gives -1 when the end is before the start. For example, start "22:00"
            // and end "06:00" give -1, so the end becomes "23:59"; equal times give 0 and are
            // kept.
            int isEqual = datesend.compareTo(datestart);
            if (isEqual == -1) { // datesend比datestart早
                this.end_time = "23:59";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // init needs start_time and end_time already set, because Times_Tool is built from them.
        init();
    }

    /**
     * Only the strings change; times_tool and the day list built in init keep the values from
     * construction.
     */
    public void set_time(String start_time, String end_time) {
        this.start_time = start_time;
        this.end_time = end_time;
    }

    private void init() {
        times_tool = new Times_Tool(start_time, end_time);
        recyclerView = (RecyclerView) new_timeLayout.findViewById(R.id.id_recyclerview_horizontal);
        gv_new_times = (GridView) new_timeLayout.findViewById(R.id.gv_new_times);
        kongbai = (LinearLayout) new_timeLayout.findViewById(R.id.kongbai);
        sw = (TextView) new_timeLayout.findViewById(R.id.sw);
        xw = (TextView) new_timeLayout.findViewById(R.id.xw);
        ws = (TextView) new_timeLayout.findViewById(R.id.ws);
        ll_sw = (LinearLayout) new_timeLayout.findViewById(R.id.ll_sw);
        ll_xw = (LinearLayout) new_timeLayout.findViewById(R.id.ll_xw);
        ll_ws = (LinearLayout) new_timeLayout.findViewById(R.id.ll_ws);
        tv_riqi = (TextView) new_timeLayout.findViewById(R.id.tv_riqi);
        tv_shiduan = (TextView) new_timeLayout.findViewById(R.id.tv_shiduan);
        tv_shifen = (TextView) new_timeLayout.findViewById(R.id.tv_shifen);
        // These three texts hold the saved pick and are parsed with Integer.valueOf later, so they
        // must start as numbers; all three start at 0.
        tv_riqi.setText("0");
        tv_shiduan.setText("0");
        tv_shifen.setText("0");
        test111111 = (TextView) new_timeLayout.findViewById(R.id.test111111);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        load_Date();
    }

    private void load_Date() {
        try {

            // Every later lv8.get(index) depends on this list. If it is empty, get(0) below
            // throws, the outer catch prints it, and neither adapter is attached.
            lv8 = times_tool.get7day(Time_Config.days_);
            adapter = new GalleryAdapter(context);
            adapter.setmDatas(lv8);
            String nyrsj1 = times_tool.getDangqianshijian(lv8.get(0).getV8().to_String(true));
            test111111.setText(nyrsj1);
            gv_newAdapter = new gv_newAdapter(context);
            // swxwws(0) fills the grid adapter's list for the first day before the adapter is
            // attached to the grid.
            swxwws(0);
            gv_new_times.setAdapter(gv_newAdapter);
            adapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only the tapped day is flagged as checked. The loop reuses the same
                    // entities, so temp holds the same objects with new flags.
                    List<Entity_newDate> temp = new ArrayList<>();
                    for (int i = 0; i < lv8.size(); i++) {
                        Entity_newDate entity_newDate = lv8.get(i);
                        if (i == position) {
                            entity_newDate.setChecked_v8(true);
                        } else {
                            entity_newDate.setChecked_v8(false);
                        }
                        temp.add(entity_newDate);
                    }
                    lv8 = temp;
                    adapter.setmDatas(lv8);
                    adapter.notifyDataSetChanged();
                    try {
                        // swxwws1 takes position directly; diyige is set after it, so section taps
                        // and slot taps then act on the new day.
                        swxwws1(position);
                        diyige = position;
                        gv_newAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnClick_newtime(Button startDateTime) {
        btn_sj = startDateTime;
        new_timeLayout.setVisibility(View.VISIBLE);

        // A tap on the outer layout closes the picker.
        new_timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_timeLayout.setVisibility(View.GONE);
            }
        });
        // The empty listener makes kongbai clickable, so taps inside it are handled there and do
        // not reach new_timeLayout's close listener.
        kongbai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * diyige is the day index on show and nihao the section on show (0, 1 or 2). Unlike tv_riqi
     * and tv_shiduan, they change on every day or section tap, not only when a slot is picked.
     */
    private int diyige = 0;
    private int nihao = 0;

    /**
     * Shows the first non-empty section of the day. If all three are empty, the night list is
     * shown with nihao 2. The listeners below act on diyige, the day on show when tapped.
     */
    private void swxwws(final int weizhi) {
        if (lv8.get(weizhi).getLs_forenoon().size() == 0) {
            sw.setVisibility(View.GONE);
        } else {
            sw.setVisibility(View.VISIBLE);

        }
        if (lv8.get(weizhi).getLs_afternoon().size() == 0) {
            xw.setVisibility(View.GONE);
        } else {
            xw.setVisibility(View.VISIBLE);
        }
        if (lv8.get(weizhi).getLs_night().size() == 0) {
            ws.setVisibility(View.GONE);
        } else {
            ws.setVisibility(View.VISIBLE);
        }
        if (lv8.get(weizhi).getLs_forenoon().size() != 0) {
            gv_newAdapter.setLv8(lv8.get(weizhi).getLs_forenoon());
            nihao = 0;
            yh_shiduanqiehuan(nihao);
        } else {
            if (lv8.get(weizhi).getLs_afternoon().size() != 0) {
                gv_newAdapter.setLv8(lv8.get(weizhi).getLs_afternoon());
                nihao = 1;
                yh_shiduanqiehuan(nihao);
            } else {
                gv_newAdapter.setLv8(lv8.get(weizhi).getLs_night());
                nihao = 2;
                yh_shiduanqiehuan(nihao);
            }
        }
        // When the day shown is the saved day, tv_shiduan is overwritten with the section just
        // chosen, so the saved section follows what is on show.
        if (weizhi == Integer.valueOf(tv_riqi.getText().toString())) {
            tv_shiduan.setText("" + nihao);
        }
        // Each setOnClickListener call replaces the listener from an earlier swxwws call, so
        // repeated calls leave one listener per view.
        ll_sw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectForenoon(diyige);
            }
        });
        ll_xw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAfternoon(diyige);
            }
        });
        ll_ws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNight(diyige);
            }
        });
        gv_new_times.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a slot saves it. For example, day 2, afternoon, slot 3 stores "2", "1"
                // and "3" in tv_riqi, tv_shiduan and tv_shifen, and the same position is passed as
                // the highlight.
                tv_shifen.setText("" + position);
                tv_shiduan.setText("" + nihao);
                tv_riqi.setText(diyige + "");
                gv_newAdapter.setS_weizhi(tv_shifen.getText().toString());
                gv_newAdapter.notifyDataSetChanged();
                // position indexes the list of the section in nihao, which is the list the grid is
                // showing, so get(position) finds the tapped entry.
                V8 v8 = lv8.get(diyige).getV8();
                String aa;
                if (nihao == 0) {
                    ZiEntity ziEntity = lv8.get(diyige).getLs_forenoon().get(position);
                    aa = ziEntity.getShijian();
                } else {
                    if (nihao == 1) {
                        aa = lv8.get(diyige).getLs_afternoon().get(position).getShijian();
                    } else {
                        aa = lv8.get(diyige).getLs_night().get(position).getShijian();
                    }
                }
                // The result joins the day's year, month and day with "-" and adds the slot's time
                // after a space; the same text goes to test111111 and to btn_sj.
                String nyrsj1 = v8.getY() + "-" + v8.getM() + "-" + v8.getD() + " " + aa;
                test111111.setText(nyrsj1);

                new_timeLayout.setVisibility(View.GONE);
                // btn_sj is set only in OnClick_newtime, so that call must come before any slot
                // tap.
                btn_sj.setText(v8.getY() + "-" + v8.getM() + "-" + v8.getD() + " " + aa);
            }
        });
    }

    /**
     * Restores the saved slot highlight only when the saved section is forenoon (0) and the saved
     * day is this day; in any other case it passes "-1" instead of a slot position.
     */
    private void selectForenoon(int weizhi) {
        gv_newAdapter.setLv8(lv8.get(weizhi).getLs_forenoon());
        if (Integer.valueOf(tv_shiduan.getText().toString()) == 0 && weizhi == Integer.valueOf(tv_riqi.getText().toString())) {
            gv_newAdapter.setS_weizhi(tv_shifen.getText().toString());
        } else {
            gv_newAdapter.setS_weizhi("-1");
        }
        gv_newAdapter.notifyDataSetChanged();
        nihao = 0;
        yh_shiduanqiehuan(nihao);
    }

    /**
     * Follows the same highlight rule as selectForenoon, for section 1 (afternoon).
     */
    private void selectAfternoon(int weizhi) {
        gv_newAdapter.setLv8(lv8.get(weizhi).getLs_afternoon());
        gv_newAdapter.notifyDataSetChanged();
        nihao = 1;
        yh_shiduanqiehuan(nihao);
        if (Integer.valueOf(tv_shiduan.getText().toString()) == 1 && weizhi == Integer.valueOf(tv_riqi.getText().toString())) {
            gv_newAdapter.setS_weizhi(tv_shifen.getText().toString());
        } else {
            gv_newAdapter.setS_weizhi("-1");
        }
    }

    /**
     * Follows the same highlight rule as selectForenoon, for section 2 (night).
     */
    private void selectNight(int weizhi) {
        gv_newAdapter.setLv8(lv8.get(weizhi).getLs_night());
        gv_newAdapter.notifyDataSetChanged();
        nihao = 2;
        yh_shiduanqiehuan(nihao);
        if (Integer.valueOf(tv_shiduan.getText().toString()) == 2 && weizhi == Integer.valueOf(tv_riqi.getText().toString())) {
            gv_newAdapter.setS_weizhi(tv_shifen.getText().toString());
        } else {
            gv_newAdapter.setS_weizhi("-1");
        }
    }

    /**
     * Called when a day is tapped. If it is the saved day, label visibility is refreshed and the
     * saved section is reopened through selectForenoon, selectAfternoon or selectNight, which also
     * restore the slot highlight. For example, with day 2 saved in the afternoon, tapping day 2
     * shows the afternoon list with the saved slot marked.
     */
    private void swxwws1(int weizhi) {
        if (weizhi == Integer.valueOf(tv_riqi.getText().toString())) {
            if (lv8.get(weizhi).getLs_forenoon().size() == 0) {
                sw.setVisibility(View.GONE);
            } else {
                sw.setVisibility(View.VISIBLE);
            }
            if (lv8.get(weizhi).getLs_afternoon().size() == 0) {
                xw.setVisibility(View.GONE);
            } else {
                xw.setVisibility(View.VISIBLE);
            }
            if (lv8.get(weizhi).getLs_night().size() == 0) {
                ws.setVisibility(View.GONE);
            } else {
                ws.setVisibility(View.VISIBLE);
            }
            if (Integer.valueOf(tv_shiduan.getText().toString()) == 0) {
                selectForenoon(weizhi);
            } else if (Integer.valueOf(tv_shiduan.getText().toString()) == 1) {
                selectAfternoon(weizhi);
            } else if (Integer.valueOf(tv_shiduan.getText().toString()) == 2) {
                selectNight(weizhi);
            }
        } else {
            // For any other day the highlight is cleared and swxwws shows that day's first
            // non-empty section. The tv_riqi check inside swxwws is false here, so the saved
            // section is left alone.
            gv_newAdapter.setS_weizhi("-1");
            swxwws(weizhi);
        }
    }

    /**
     * The given section gets background 0 and white text (ARGB 0xffffffff); the other two get
     * background 1 and black text (0xff000000).
     */
    private void yh_shiduanqiehuan(int section) {
        ll_sw.setBackgroundResource(section == 0 ? shijianfenduan[0] : shijianfenduan[1]);
        ll_xw.setBackgroundResource(section == 1 ? shijianfenduan[0] : shijianfenduan[1]);
        ll_ws.setBackgroundResource(section == 2 ? shijianfenduan[0] : shijianfenduan[1]);
        sw.setTextColor(section == 0 ? 0xffffffff : 0xff000000);
        xw.setTextColor(section == 1 ? 0xffffffff : 0xff000000);
        ws.setTextColor(section == 2 ? 0xffffffff : 0xff000000);
    }

    /**
     * These defaults are assigned before the constructor body runs, and the constructor arguments
     * then replace them.
     */
    public String start_time = "08:00";
    public String end_time = "20:00";

}
