/*
 * Builds a two-level picker inside a given LinearLayout and records the chosen entry in a hidden
 * TextView. hello stores four parallel lists and an initial value, then builds the views and wires
 * the buttons, so it must run before response. The views form one vertical RadioGroup in which
 * each first-level button is followed by its own radio buttons, and clicking a button shows or
 * hides those radios. Checking a radio looks up its entry in mkedaya by view id and writes the
 * first-level id and second-level id, joined by an underscore, into the hidden TextView that
 * response reads.
 */
package com.jalretor.akte.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.view.entity.KeDaYa;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class View_ZhangQi {


    private LinearLayout ll_zhangqi;
    /**
     * erji.get(i) holds the comma-separated labels under first-level entry i, and idser.get(i)
     * holds the matching comma-separated ids in the same order.
     */
    private List<String> erji;
    private List<String> idser;
    private List<String> idsyi;
    /**
     * yiji.get(i) is the label of button i and idsyi.get(i) its id; all four lists are indexed by
     * the same i.
     */
    private List<String> yiji;
    /**
     * llr.get(i) holds the radios created under lb.get(i), so one index links a button to its
     * radios.
     */
    private List<List<RadioButton>> llr;
    private List<Button> lb;
    private TextView tvRG;

    private RadioGroup rg_zhangqi;

    /**
     * Keyed by a radio's view id written as a decimal string.
     */
    private Map<String, KeDaYa> mkedaya;
    private Context c_zhangqi;
    private String checked;
    ZhangZhen_ zhangZhen=new ZhangZhen_Impl();
    public View_ZhangQi(Context c_zhangqi,LinearLayout ll_zhangqi){
        this.c_zhangqi=c_zhangqi;
        this.ll_zhangqi=ll_zhangqi;
    }

    /**
     * Each call builds a new group and a new TextView and appends both to ll_zhangqi.
     */
    public void hello(List<String>idsyi,List<String> idser,List<String> yiji,List<String> erji,String checked) {
        this.idsyi=idsyi;
        this.idser=idser;
        this.yiji=yiji;
        this.erji=erji;
        this.checked=checked;
        buju();
        onClick();

    }
    private void buju(){

        llr= new ArrayList<>();
        mkedaya=new HashMap<>();
        // Each radio row spans the full width and is 120 pixels tall.
        LinearLayout.LayoutParams params_RadioButton = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 120);
        int[] wh=zhangZhen.sugar_get_width_height_zz1(c_zhangqi);
        // Each button is a third as wide as the first element of the array from
        // sugar_get_width_height_zz1.
        LinearLayout.LayoutParams paramsW = new LinearLayout.LayoutParams(wh[0]/3, LinearLayout.LayoutParams.WRAP_CONTENT);
        rg_zhangqi=new RadioGroup(c_zhangqi);
        rg_zhangqi.setOrientation(RadioGroup.VERTICAL);
        // Id 1000 goes to the group and 1001 to the hidden TextView, buttons take 100 upward, and
        // radios take 1002 upward.
        rg_zhangqi.setId(1000);
        lb= new ArrayList<>();
        for(int i=0;i<yiji.size();i++){
            int btnId=100+i;
            Button btn=new Button(c_zhangqi);
            btn.setId(btnId);
            btn.setLayoutParams(paramsW);
            btn.setBottom(560);
            btn.setBackgroundResource(R.drawable.qiguai);
            // 设置字体颜色为白色
            btn.setTextColor(Color.WHITE);
            btn.setText(yiji.get(i));
            // Buttons sit in the RadioGroup as plain children, so they are never checked, but they
            // still count in getChildCount for radio ids.
            rg_zhangqi.addView(btn);
            lb.add(btn);
            String[]ser=erji.get(i).split(",");
            // The id list must split into at least as many parts as the label list, or idy[j] goes
            // out of bounds.
            String[]idy=idser.get(i).split(",");
            List<RadioButton> lrb=new ArrayList<>();
            for(int j=0;j<ser.length;j++){
                KeDaYa keDaYa_item=new KeDaYa();
                RadioButton rb1 = (RadioButton) (LayoutInflater.from(c_zhangqi).inflate(R.layout.rb,null));
                rb1.setLayoutParams(params_RadioButton);
                // Each radio gets an id above the group and TextView ids, unique within the group.
                // The id string keys mkedaya so a checked id can be mapped back to its entry.
                int rbId=1002+rg_zhangqi.getChildCount();
                // For example, if the first button has labels "A,B", the group holds one child
                // when A is made, so A gets 1003 and B gets 1004; the next button becomes the
                // fourth child, so its first radio gets 1006.
                rb1.setId(rbId);
                keDaYa_item.setId(idy[j]);
                keDaYa_item.setName(ser[j]);
                // key and key_p store the view ids of the radio and its button, and id_p stores
                // the first-level id.
                keDaYa_item.setKey(""+rbId);
                keDaYa_item.setKey_p(""+btnId);
                keDaYa_item.setId_p(idsyi.get(i));
                mkedaya.put(""+rbId,keDaYa_item);

                lrb.add(rb1);
                rb1.setText(ser[j]);
                rg_zhangqi.addView(rb1);
            }
            llr.add(lrb);

        }

        ll_zhangqi.addView(rg_zhangqi);

        // Starts with the caller's value, so response returns it until the user checks a radio.
        tvRG=new TextView(c_zhangqi);
        tvRG.setId(1001);
        tvRG.setVisibility(View.GONE);
        tvRG.setText(checked);
        ll_zhangqi.addView(tvRG);
        // Attached only after every radio is added and registered in mkedaya.
        rg_zhangqi.setOnCheckedChangeListener(mChangeRadio);



    }


    private void onClick(){

        for(int i=0;i<lb.size();i++){
            int finalI=i;
            // A button click affects only the radios stored under its own index.
            lb.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int k=0;k<llr.get(finalI).size();k++){
                        // Each click toggles this group's radios between shown and gone.
                        llr.get(finalI).get(k).setVisibility(llr.get(finalI).get(k).getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                    }
                }
            });
        }






    }
    private RadioGroup.OnCheckedChangeListener mChangeRadio =

            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Every checkable child is a radio registered above, so the id maps to its
                    // entry; with id_p 7 and id 42 the text becomes "7_42".
                    KeDaYa keDaYa=mkedaya.get(""+checkedId);
                    tvRG.setText(keDaYa.getId_p()+"_"+keDaYa.getId());
                }

            };
    /**
     * Returns the initial value or the last first-level and second-level ids joined by an
     * underscore; requires hello to have built tvRG.
     */
    public String response(){


        return tvRG.getText().toString();

    }




}
