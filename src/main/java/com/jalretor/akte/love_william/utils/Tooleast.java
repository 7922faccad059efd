/*
 * Loads a follow count for a given id once login has run, then hands the count to a callback.
 * followAfterLogin passes a callback to Get_User_Id_Name.pblogin, and that callback starts
 * LoadTask_SecondPage. In the background the task posts the JWT, the id as restaurant_id and the
 * user id, reads "concern" out of the response's "data" field, and passes the count to GZ_HD.hou
 * on the main thread. With no network, or when an exception is caught while fetching, the count
 * stays 0.
 */
package com.jalretor.akte.love_william.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.guard.GuardServer;
import com.jalretor.akte.guard.GuardServerImpl;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Tooleast {

    /**
     * hou receives the count delivered by onPostExecute.
     */
    public interface GZ_HD{
        void qian();

        void hou(int concernCount);
    }

    /**登录之后并加载啊关注数据*/
    public static void followAfterLogin(final Context context,final String id,final GZ_HD gz_hd){

            // The task is created and executed inside runjx, so the fetch happens only when
            // pblogin invokes that callback.
            Get_User_Id_Name.pblogin(context,new Get_User_Id_Name.Login_hd() {
                @Override
                public void runjx(String userid) {

                    new LoadTask_SecondPage(context,id,gz_hd).execute();
                }
            });

    }

    /**
     * An AsyncTask instance can execute only once, which is why a fresh task is built for every
     * login callback.
     */
    static class LoadTask_SecondPage extends
            AsyncTask<Integer, Void, Integer> {

        ZhangZhen_ apiClient = new ZhangZhen_Impl();
        String id;
        public Context context;
        public GZ_HD gz_hd;

        public LoadTask_SecondPage(Context context,String id,GZ_HD gz_hd) {
            this.context=context;
            this.id = id;
            this.gz_hd=gz_hd;
        }


        /**
         * Starts at 0 and is returned on every path. It is read right after sugar_getJson_ONE
         * returns, so only a write the callback makes before that return is reported.
         */
        int concernCount = 0;

        @Override
        protected Integer doInBackground(final Integer... params) {


            int apn = apiClient
                    .sugar_getAPNType(context);
            if (apn == -1) {
                // no network: report the default count
                return concernCount;
            } else {

                try {
                    // The URL is the two sourceConfig strings joined together. An exception from
                    // the post or the parse jumps to the catch below, leaving concernCount at 0.
                    String result =apiClient.sugar_HttpPost1(sourceConfig.URLAll_User+sourceConfig.guanzhu,getDingdanMap(context,id));

                        apiClient.sugar_getJson_ONE(result, new ZhangZhen_.sugar_JsonCallback() {
                            @Override
                            public void sugar_getJSON(JSONObject json)
                                    throws JSONException {
                                // "data" is itself a JSON string that is parsed a second time. For
                                // example, data "{\"concern\":3}" yields an object whose
                                // getInt("concern") sets the count to 3. If the value is not an
                                // object, the cast throws.
                                String resultString = json.getString("data");
                                JSONTokener jsonParser = new JSONTokener(
                                        resultString);
                                JSONObject resultJsonObject = (JSONObject) jsonParser.nextValue();
                                try {
                                    // A missing or non-integer "concern" is swallowed here,
                                    // keeping the previous value of 0.
                                    concernCount = resultJsonObject.getInt("concern");//int
                                }catch (Exception e){

                                }

                            }
                        });




                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            return concernCount;
        }

        /**
         * Builds the POST parameters. If a step throws, the keys added before it stay in the map
         * and the request still goes out with it. For example, if getJwt throws, the map is empty.
         */
        public Map<String, String> getDingdanMap(Context context,String restaurant_id){
            GuardServer gs=new GuardServerImpl();
            //上传数据 设置新的请求参数
            Map<String,String> map=new HashMap<>();
            try {
                map.put("jwtstr",gs.getJwt(context));
                map.put("restaurant_id",restaurant_id);
                map.put("webuser_id", Get_User_Id_Name.get_User_ID(context));

            }catch (Exception e){
                e.printStackTrace();
            }
            return map;
        }


        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Runs on the main thread after doInBackground. gz_hd must not be null, or this call
            // throws NullPointerException.
            gz_hd.hou(integer);

        }
    }

}
