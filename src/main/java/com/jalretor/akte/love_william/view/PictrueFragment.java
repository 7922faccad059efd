/*
 * Shows one full-screen image loaded from URLPicRoot plus "/" plus the path given as an argument.
 * One touch listener feeds every event to both a pinch-zoom detector and a tap detector. Zoom
 * multiplies the current scale and clamps it to 1–4. A confirmed single tap is forwarded to the
 * nearest clickable ancestor.
 */
package com.jalretor.akte.love_william.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.jalretor.akte.config.sourceConfig;
import com.selvovel.sugar.tool.zSugar;

/**
 * 看大图的一页：显示 URLPicRoot/图片路径，双指缩放（1 到 4 倍）
 */
public class PictrueFragment extends Fragment {

    /**
     * The Bundle key under which the image path is stored in the arguments.
     */
    private static final String KEY_IMG = "img_path";

    public PictrueFragment() {
    }

    /**
     * The path goes into the arguments rather than a field, because when the system recreates the
     * fragment it uses the no-argument constructor and restores only the arguments.
     */
    public PictrueFragment(String imgPath) {
        Bundle args = new Bundle();
        args.putString(KEY_IMG, imgPath);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // With no arguments the path is empty, and the URL becomes URLPicRoot followed by "/".
        String imgPath = getArguments() == null ? "" : getArguments().getString(KEY_IMG);
        zSugar.displayImage(sourceConfig.URLPicRoot + "/" + imgPath, imageView);

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getActivity(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The new scale is the current scale times the gesture's factor: 2.0 × 1.5
                        // gives 3.0, while 3.5 × 1.5 = 5.25 is clamped to 4 and 1.0 × 0.5 is
                        // clamped to 1.
                        float scale = imageView.getScaleX() * detector.getScaleFactor();
                        scale = Math.max(1f, Math.min(scale, 4f));
                        imageView.setScaleX(scale);
                        // X and Y are always set to the same value, so the image keeps its aspect
                        // ratio.
                        imageView.setScaleY(scale);
                        return true;
                    }
                });
        // 单击交给外层可点击的 View（看大图页点一下就关闭）
        final GestureDetector tapDetector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Walks up the ancestors until the first clickable view, clicks it and
                        // stops; if no ancestor is clickable the tap does nothing.
                        ViewParent parent = imageView.getParent();
                        while (parent instanceof View) {
                            View p = (View) parent;
                            if (p.isClickable()) {
                                p.performClick();
                                break;
                            }
                            parent = p.getParent();
                        }
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both detectors see every event, so a pinch and a tap are each recognised from
                // the same stream.
                scaleDetector.onTouchEvent(event);
                tapDetector.onTouchEvent(event);
                // Returning true claims the whole gesture, so the MOVE and UP events after DOWN
                // keep reaching both detectors.
                return true;
            }
        });
        return imageView;
    }
}
