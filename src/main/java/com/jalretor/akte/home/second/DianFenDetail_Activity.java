/*
 * Fills a ListView with ten Brick items built in memory, with nothing loaded from the server.
 * Items at even indexes are titled 点菜 plus the index and odd ones 订座 plus the index, for example
 * 点菜0 then 订座1, and all are handed to ShopComment_Adapter.
 */
package com.jalretor.akte.home.second;

import android.os.Bundle;
import android.widget.ListView;

import com.jalretor.akte.R;
import com.jalretor.akte.entity.Brick;
import com.jalretor.akte.father.Activity_Father;
import com.jalretor.akte.home.h_adapter.ShopComment_Adapter;

import java.util.ArrayList;
import java.util.List;

//点粉详情
public class DianFenDetail_Activity extends Activity_Father {

    public List<Brick> lb;
    private ShopComment_Adapter shopComment_adapter;
    private ListView lv_pt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianfendetail);
        houtui("店粉XXX");
        init();
        date();
    }

    private void init() {
        lv_pt = (ListView) findViewById(R.id.lv_pt);

    }

    /**
     * init must run before this method so that lv_pt is bound before the adapter is set.
     */
    private void date() {
        shopComment_adapter = new ShopComment_Adapter(this);
        lb = new ArrayList<Brick>();
        for (int i = 0; i < 10; i++) {
            Brick b = new Brick();
            if (i % 2 == 0) {
                b.setTitle("点菜"+i);
            } else {
                b.setTitle("订座"+i);
            }
            lb.add(b);
        }
        shopComment_adapter.setLb(lb);
        lv_pt.setAdapter(shopComment_adapter);
    }
}
