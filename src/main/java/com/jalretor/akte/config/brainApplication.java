/*
 * Application class set up once at process start. attachBaseContext installs MultiDex. onCreate
 * then publishes the instance in inss, stamps the start time and installs a crash handler in
 * non-debuggable builds. It then sets up the map SDK, a shared location client, the database
 * manager, push registration, the global image loader and the WXAPI handle, in that order.
 * sLocationClient is shared state: faqidingwei reuses it for ongoing updates and swaps its
 * listener, while locateOnce replaces it with a one-shot client whose Monkey listener stops and
 * clears it after the first fix.
 */
package com.jalretor.akte.config;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.jalretor.akte.R;
import com.jalretor.akte.cockroach.Cockroach;
import com.jalretor.akte.cockroach.DeBug_Release;
import com.jalretor.akte.db.DBManager;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.List;

public class brainApplication extends Application {
    /**
     * Wall-clock milliseconds captured at the start of onCreate.
     */
    public long zhi = 0;
    public String namr_f = "temp";//文件名
    public String JPG_ZZ = ".jpg";//后缀
    public String jindu = "x";
    public String weidu = "y";
    /**
     * Set to this instance in onCreate and null before then; it gives static code access to the
     * application.
     */
    public static brainApplication inss = null;
    private static final String TAG = "EE";
    public static IWXAPI mWxApi;
    /**
     * Shared by onCreate, faqidingwei and locateOnce. locateOnce swaps in a fresh client, and a
     * Monkey that gets a fix sets this field back to null if it still holds that client.
     */
    private LocationClient sLocationClient;
    /**
     * The listener most recently registered by faqidingwei, kept so that the next call can remove
     * it first.
     */
    private BDLocationListener lastListener;
    //sql
    private DBManager mgr;
    //百度定位销毁
    Monkey monkey;

    /*****
     * 定位
     */
    public void faqidingwei(BDLocationListener locationListener) {
        // onCreate already built a client, so the else branch runs unless a Monkey fix has cleared
        // it. Each call replaces the listener registered by the previous call.
        if (sLocationClient == null) {
            sLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.setCoorType("bd09ll"); //可选,默认为国测局加密
            option.setScanSpan(12); //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
            option.setIsNeedAddress(true); //获取详细地址信息
            option.setNeedDeviceDirect(false); //获取手机方向，默认false，设置是否需要手机方向，true表示获取，false表示不获取
            sLocationClient.setLocOption(option);
            sLocationClient.registerLocationListener(locationListener);
            sLocationClient.start();
        } else {
            if (lastListener != null) sLocationClient.unRegisterLocationListener(lastListener);
            sLocationClient.registerLocationListener(locationListener);
            sLocationClient.start();
        }
        // Recorded on both branches so the next call knows which listener to remove.
        lastListener = locationListener;
    }


    /**
     * Replaces the shared client with a fresh one, registers a new Monkey and starts it. The
     * callback then runs once, with the first non-null fix.
     */
    public void locateOnce(final RRRun rrRun) {
        sLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll"); //可选,默认为国测局加密
        option.setScanSpan(999); //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true); //获取详细地址信息
        option.setNeedDeviceDirect(false); //获取手机方向，默认false，设置是否需要手机方向，true表示获取，false表示不获取
        sLocationClient.setLocOption(option);
        // The Monkey is built after sLocationClient is reassigned above, so it captures and later
        // stops this new client, not an older one.
        sLocationClient.registerLocationListener(monkey = new Monkey(rrRun));
        sLocationClient.start();
    }

    public class Monkey implements BDLocationListener {
        private RRRun rrRun;
        private LocationClient client;

        public Monkey(RRRun rrRun) {
            this.rrRun = rrRun;
            this.client = sLocationClient;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null location is ignored, and the listener stays registered to wait for the next
            // report.
            if (bdLocation != null) {
                try {
                    // String.valueOf turns a null province or city into the text "null"; the list
                    // holds longitude, latitude, province and city in that order.
                    String StrJingDu = String.valueOf(bdLocation.getLongitude());
                    String StrWeiDu = String.valueOf(bdLocation.getLatitude());
                    String StrSheng = String.valueOf(bdLocation.getProvince());
                    String StrShi = String.valueOf(bdLocation.getCity());
                    List<String> locationList = new ArrayList<String>();
                    locationList.add(StrJingDu);
                    locationList.add(StrWeiDu);
                    locationList.add(StrSheng);
                    locationList.add(StrShi);
                    //销毁
                    client.stop();
                    client.unRegisterLocationListener(this);
                    // These identity checks clear the shared fields only if no later locateOnce
                    // has replaced them, so an older listener that fires late cannot wipe a newer
                    // client.
                    if (monkey == this) monkey = null;
                    if (sLocationClient == client) sLocationClient = null;
                    // The callback runs after cleanup, so a locateOnce started inside it is not
                    // undone by this listener. x gets the longitude, y the latitude, and any
                    // exception it throws is caught and printed below.
                    rrRun.run(StrJingDu, StrWeiDu, bdLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callback for locateOnce: x is the longitude text, y the latitude text, and location the full
     * fix.
     */
    public interface RRRun {
        void run(String x, String y, BDLocation location);
    }


    /******
     * 在入口处调用
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so code reached from the steps below can already use inss.
        inss = this;
        zhi = System.currentTimeMillis();
        // 以下用来捕获程序崩溃异常
        if (!DeBug_Release.isApkDebugable(this)) {   //判断是否为debug
            //release版本
            setCockroach();
        }
        //百度SDK
        SDKInitializer.initialize(this);
        //定位
        sLocationClient = new LocationClient(getApplicationContext());
        // The client gets its options here but no listener and no start; faqidingwei registers a
        // listener and starts it later.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll"); //可选,默认为国测局加密
        option.setScanSpan(12); //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true); //获取详细地址信息
        option.setNeedDeviceDirect(false); //获取手机方向，默认false，设置是否需要手机方向，true表示获取，false表示不获取
        sLocationClient.setLocOption(option);
        //数据库
        db_init();
        //阿里云推送-同意接入
        initCloudChannel(this);
        // Configured once for the process; onCreate runs before any activity can request an image.
        configImageLoader();
        //wx
        regToWX();
    }

    private void regToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    /*****
     * 程序运行过程中，发生异常
     */
    private void setCockroach() {
        // Each throwable passed to the handler is reposted to the main looper and its stack trace
        // is printed there; the toast appears only if the printing itself throws.
        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                // 在主线程中处理
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            throwable.printStackTrace();
                        } catch (Throwable e) {
                            zSugar.toast(brainApplication.this, "网络环境不给力，请稍后尝试");
                        }
                    }
                });
            }
        });
    }

    private void db_init() {
        // 初始化DBManager
        mgr = new DBManager(this);
    }

    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        final ZhangZhen_ sugarApi = new ZhangZhen_Impl();
        List<String> l = new ArrayList<String>();
        // The device id is read and saved under DEVICE_ID as a one-element list before register is
        // called. The callbacks below only log the outcome with tag EE.
        l.add(pushService.getDeviceId());
        sugarApi.sugar_setSharedPreferencesEditor(getApplicationContext(), "DEVICE_ID", l);

        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * Performs the same push registration as initCloudChannel but does not save the device id.
     */
    private void initOneSDK(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * 初始化UIL控件的图片加载组件
     */
    private void initImageLoader1(Context context) {
        StorageUtils.getCacheDirectory(context);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        config.memoryCacheExtraOptions(480, 800); // max width, max height，即保存的每个缓存文件的最大长宽
        config.threadPoolSize(3); // 线程池内加载的数量
        config.threadPriority(4);
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.denyCacheImageMultipleSizesInMemory();
        config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        config.memoryCacheSize(2 * 1024 * 1024);
        config.memoryCacheSizePercentage(13);
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb sd卡(本地)缓存的最大值
        config.diskCacheFileCount(100); // 可以缓存的文件数量
        config.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());// 将保存的时候的URI名称用HASHCODE加密
        config.imageDownloader(new BaseImageDownloader(context));
        config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());//设置图片下载和显示的工具类
        config.writeDebugLogs();//打印日志
        config.build();
    }


    /**
     * Thread.NORM_PRIORITY - 2 is 5 - 2 = 3. ImageLoader ignores a second init while a
     * configuration is in place, so once configImageLoader has run in onCreate, this call changes
     * nothing unless the loader is destroyed first.
     */
    public static void initImageLoader(Context context) {
        // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制),这个可以设定在APPLACATION里面,设置为全局的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                // 设置线程池数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 设置当前线程的优先级
                .denyCacheImageMultipleSizesInMemory()
                // 设置当同样一个Uri对应着不同大小的图片，在内存缓存中只缓存一份
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                // 将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // 设置加载显示图片队列进程
                .build();
        // 全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    /**
     * n_logo is shown while loading, for empty URIs and on failure. Images decode to RGB_565 at 2
     * bytes per pixel, so a 480 by 800 image takes 768,000 bytes instead of 1,536,000 at
     * ARGB_8888.
     */
    private void configImageLoader() {
        // 初始化ImageLoader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.n_logo)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.n_logo)
                .showImageOnFail(R.drawable.n_logo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Priority 3, MD5 disk names and LIFO order are the same as in initImageLoader; LIFO
        // serves the most recent request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);//全局初始化此配置
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate runs.
        MultiDex.install(this);
    }
}
