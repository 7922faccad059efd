/*
 * Lets the user pick a delivery point on a Baidu map and returns it to the caller. The first
 * location fix centres the map, and each time the map stops moving its centre is reverse geocoded
 * into an address. That address is then geocoded forward to get the longitude and latitude, and
 * the results land in the two geocoder callbacks. The OK button returns longitude, latitude and
 * the address plus the typed detail through setResult. The back arrow and back key return the same
 * keys with empty strings. The map view, location client and geocoder are created in init and
 * released in onDestroy.
 */
package com.jalretor.akte.waimai.activity.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;
import com.selvovel.sugar.tool.zSugar;

public class Add_Map_Activity extends Activity_Father implements OnGetGeoCoderResultListener {

    private LinearLayout wushiyi;
    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView tv_addr;
    private EditText tv_addr_detail;
    private Button btn_ok;
    /**
     * Holds the last fixed or centred map point.
     */
    private LatLng point;
    private GeoCoder geoCoder;
    /**
     * Filled only by forward geocoding; both stay at 0 until a lookup succeeds, and OK treats that
     * as no position.
     */
    private double str_lon,str_lat;
    /**
     * Holds the address text from the latest reverse geocode, not only a city name.
     */
    private String currentCity;
    @Override
    protected  void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_map);
        houtui("确认收货地址");
        // The back arrow returns RESULT_OK with three empty extras, so the caller must treat empty
        // strings as no selection.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(Add_Map_Activity.this, Create_new_add_Activity.class);
                intent.putExtra("lon", "");
                intent.putExtra("lat", "");
                intent.putExtra("addr_detail", "");
                Add_Map_Activity.this.setResult(RESULT_OK, intent);
                finish();

            }
        });
        init();
        onClick();

    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first fix moves the map; later fixes every 500 ms are ignored so they do
            // not pull the map away from where the user dragged it.
            if (IsFirstLoc) {
                IsFirstLoc = false;
                point = new LatLng(location.getLatitude(), location.getLongitude());
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
                MapStatus.Builder builder = new MapStatus.Builder();
                // A zoom level of 20 shows the fix at close street detail.
                builder.target(point).zoom(20.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

        }
    }
    private LocationClient mLocClient;
    private boolean IsFirstLoc=true;
    @Override
    public void onStart() {
        super.onStart();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = false;
        // The GPS check runs only on API level 24 and above; older versions never see the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!ok) {//未开定位服务
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("请打开GPS定位！");
                dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);//此为设置完成后返回到获取界面
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys get the default handling with no result set.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Builds the same empty result as the back arrow before finishing.
        Intent intent=new Intent();
        intent.setClass(Add_Map_Activity.this, Create_new_add_Activity.class);
        intent.putExtra("lon", "");
        intent.putExtra("lat", "");
        intent.putExtra("addr_detail", "");
        Add_Map_Activity.this.setResult(RESULT_OK, intent);
        Add_Map_Activity.this.finish();
        // The back key ends the activity with the empty result.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 确认地址，把坐标和详细地址返回
     */
    private void onClick(){
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a non-zero coordinate and an address; after a failed forward geocode both
                // coordinates are 0, so the toast shows instead.
                if((str_lon != 0 || str_lat != 0) && currentCity != null) {
                    Intent intent = new Intent();
                    intent.setClass(Add_Map_Activity.this, Create_new_add_Activity.class);
                    intent.putExtra("lon", str_lon + "");
                    intent.putExtra("lat", str_lat + "");
                    // The detail is joined straight onto the address with no separator, so an
                    // address "A路1号" and detail "3楼" give "A路1号3楼".
                    intent.putExtra("addr_detail", currentCity + tv_addr_detail.getText().toString());
                    Add_Map_Activity.this.setResult(RESULT_OK, intent);
                    finish();
                }else {
                    zSugar.toast(Add_Map_Activity.this,"定位失败，请稍后再试");
                }

            }
        });
    }
    private void init(){
        wushiyi = (LinearLayout) findViewById(R.id.wushiyi);
        // Setting a click listener makes the view clickable, so taps on it are consumed and do not
        // reach the map beneath.
        wushiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_addr_detail = (EditText) findViewById(R.id.tv_addr_detail);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        geoCoder = GeoCoder.newInstance();
        // Routes both geocoder results to this activity's two callbacks.
        geoCoder.setOnGetGeoCodeResultListener(this);
        mapView = (MapView) findViewById(R.id.address_MapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);

        mLocClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        // bd09ll gives coordinates in Baidu's own latitude and longitude system, the one the map's
        // LatLng uses.
        option.setCoorType("bd09ll");
        // Asks for a new fix every 500 ms; only the first one is used.
        option.setScanSpan(500);
        mLocClient.setLocOption(option);
        mLocClient.start();
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override //地图状态开始改变
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Read after each drag or zoom ends, so the address follows the map centre.
                LatLng ptCenter = baiduMap.getMapStatus().target;
                //获取中心点坐标
                point=ptCenter;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
                //发送地图中心点变化的广播
                Intent intent=new Intent("com.map.status.changed");
                //向广播接收器传递数据
                intent.putExtra("Position",point);
                //发送广播
                getApplicationContext().sendBroadcast(intent);
            }
        });
    }



    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
            // No point for the new address: drop the previous one so OK does not pair them.
            str_lon = 0;
            str_lat = 0;
            return;
        }
        String.format("纬度：%f 经度：%f", geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
        // Stored for the OK button, paired with the address that started this lookup.
        str_lon =geoCodeResult.getLocation().longitude;
        str_lat=geoCodeResult.getLocation().latitude;

   }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result keeps the previous address and coordinates.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddress() == null) {
            return;
        }
        currentCity=reverseGeoCodeResult.getAddress();

        //动态获取所处的街道
        if(!currentCity.equals("")){
            // Hidden only once a non-empty address arrives.
            wushiyi.setVisibility(View.GONE);
            tv_addr.setText(currentCity);
        }
        if(currentCity.length()!=0){
            // The address is passed as both city and address; the result arrives in
            // onGetGeoCodeResult, and until then the stored coordinates belong to the previous
            // address.
            geoCoder.geocode(new GeoCodeOption().city(currentCity).address(currentCity));
        }



    }
    @Override
    protected void onDestroy() {
        //退出时销毁定位
        mLocClient.stop();
        geoCoder.destroy();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView. onPause ()，实现地图生命周期管理
        mapView.onPause();

    }
}
