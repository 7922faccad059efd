/*
 * Fragment that inflates a layout holding two list views and fills both with the same fixed string
 * array through one-line-text ArrayAdapters. The lists are looked up in onActivityCreated because
 * init and weilong read getView(), which is set only after onCreateView has returned.
 */
package com.jalretor.akte.love_william.fragment.menu_cai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalretor.akte.R;

public class Yh_All_menu_Fragment extends Fragment {
     /**
      * Shared by both adapters; entries repeat, so one label shows up several times in each list.
      */
     private static final String[] strs = new String[]{
    	 "first", "second", "third","fourth", "fifth", "second", "third","fourth", "fifth",
    	 "second", "third","fourth", "fifth", "second", "third","fourth", "fifth", "second", "third","fourth", "fifth"
	 };
     ListView listView_zuo;
     ListView listView_you;
	 @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // attachToRoot is false because the fragment manager adds the returned view to
	        // container itself.
	        View view=inflater.inflate(R.layout.yh_all_menu, container,false);
	        return view;
	    }
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        init();
	        weilong();
	        
	    }
	    
	  //初始化
		private void init(){
			listView_zuo=(ListView)getView().findViewById(R.id.listView_zuo);
			listView_you=(ListView)getView().findViewById(R.id.listView_you);

		}
		
		private void weilong(){
			listView_zuo.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strs));
			listView_you.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, strs));
		}
}
