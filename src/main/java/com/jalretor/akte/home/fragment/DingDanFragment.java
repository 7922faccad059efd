/*
 * Shows a fixed list of placeholder orders. After the host activity is created, init finds the
 * list view in the inflated layout. data then fills the list with twenty Brick items that share
 * one title and opens a detail screen with a custom transition when any row is tapped. init must
 * run before data, because data uses the list view that init assigns.
 */
package com.jalretor.akte.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.home.h_adapter.DianFen_Adapter;
import com.jalretor.akte.home.second.DianFenDetail_Activity;
import com.selvovel.sugar.SugarConfig;

import java.util.ArrayList;
import java.util.List;

public class DingDanFragment extends Fragment {

    private ListView lv_dianfen;
    private DianFen_Adapter dingDan_adapter;
    private List<Brick> brickList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dianfener, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here because onCreateView has already returned the inflated layout.
        init();
        data();
    }

    private void init(){
        lv_dianfen = (ListView) getView().findViewById(R.id.lv_dianfen);
    }

    private void data(){
        brickList = new ArrayList<>();
        // Items are built locally rather than loaded, so the list always shows exactly 20
        // identical rows.
        for (int i = 0; i < 20; i++) {
            Brick b = new Brick();
            b.setTitle("陈伟霆");
            brickList.add(b);
        }
        dingDan_adapter = new DianFen_Adapter(getActivity());
        dingDan_adapter.setLb(brickList);
        lv_dianfen.setAdapter(dingDan_adapter);
        lv_dianfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Neither the tapped position nor its item is put into the intent, so every row
                // opens the same detail screen.
                Intent intent = new Intent();
                intent.setClass(getActivity(),DianFenDetail_Activity.class);
                startActivity(intent);
                // overridePendingTransition is called right after startActivity, so the enter and
                // exit animations from getAnim(0) apply to this transition.
                SugarConfig.animEntity animEntity = SugarConfig.getAnim(0);
                getActivity().overridePendingTransition(animEntity.getOne(),animEntity.getTwo());
            }
        });
    }
}
