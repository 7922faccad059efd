package com.jalretor.akte.uploadpic.duo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretor.akte.R;
import com.jalretor.akte.uploadpic.duo.util.ImageBucket;
import com.jalretor.akte.uploadpic.duo.util.ImageItem;
import com.selvovel.sugar.tool.zSugar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Album grid of the picture picker: reads the phone's pictures from MediaStore once, groups them
 * by album (bucket), and shows one cell per album with its newest picture, name and count.
 */
public class FolderAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageBucket> contentList = new ArrayList<ImageBucket>();
    // Path of each album's newest picture, at the same index as its bucket in contentList.
    private List<String> coverList = new ArrayList<String>();
    ViewHolder holder = null;

    public FolderAdapter(Context c) {
        mContext = c;
        loadBuckets();
    }

    private void loadBuckets() {
        String[] columns = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query answers null when no media provider is there: the grid then stays empty.
        if (cursor == null) {
            return;
        }
        Map<String, Integer> indexOf = new LinkedHashMap<String, Integer>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String path = cursor.getString(1);
            Integer index = indexOf.get(name);
            if (index == null) {
                ImageBucket bucket = new ImageBucket();
                bucket.bucketName = name;
                bucket.imageList = new ArrayList<ImageItem>();
                indexOf.put(name, contentList.size());
                contentList.add(bucket);
                // Rows come newest first, so an album's first row is its cover.
                coverList.add(path);
                index = contentList.size() - 1;
            }
            contentList.get(index).count++;
        }
        cursor.close();
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_folder, parent, false);
            holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_folder_cover);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_folder_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_folder_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket bucket = contentList.get(position);
        holder.tv_name.setText(bucket.bucketName);
        holder.tv_num.setText(bucket.count + "张");
        zSugar.loadImage("file://" + coverList.get(position), holder.iv_cover,
                R.drawable.n_logo, R.drawable.n_logo, 250, 250);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_cover;
        public TextView tv_name, tv_num;
    }
}
