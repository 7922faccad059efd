// Stand-in for the BottomNavigationBar library (com.ashokvarma.bottomnavigation): a working bottom bar, a horizontal
// LinearLayout with one tappable child (icon above title) per item; taps and selectTab fire the OnTabSelectedListener.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out equal-width icon-over-title tabs in every mode, without the shifting or ripple looks of
 * the library's bar; each initialise() rebuilds the tabs from the added items.
 */
public class BottomNavigationBar extends LinearLayout {

    public static final int MODE_SHIFTING = 2;
    public static final int BACKGROUND_STYLE_STATIC = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomNavigationItem> items = new ArrayList<BottomNavigationItem>();
    private final List<LinearLayout> tabs = new ArrayList<LinearLayout>();
    private OnTabSelectedListener listener;
    /**
     * Mode and background style are stored but never read, so they do not change the layout or
     * colours.
     */
    private int mode = MODE_SHIFTING;
    private int backgroundStyle = BACKGROUND_STYLE_STATIC;
    private boolean autoHideEnabled;
    // colour resource ids as the callers pass them; 0 means not set
    private int barBackgroundColorRes;
    private int activeColorRes;
    private int inActiveColorRes;
    private int selectedPosition = -1;

    public BottomNavigationBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Kept only; this stand-in does not hide on scroll. */
    public BottomNavigationBar setAutoHideEnabled(boolean autoHideEnabled) {
        this.autoHideEnabled = autoHideEnabled;
        return this;
    }

    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(int colorRes) {
        this.barBackgroundColorRes = colorRes;
        return this;
    }

    public BottomNavigationBar setActiveColor(int colorRes) {
        this.activeColorRes = colorRes;
        return this;
    }

    public BottomNavigationBar setInActiveColor(int colorRes) {
        this.inActiveColorRes = colorRes;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds one child per added item and marks the first one selected, without calling the listener. */
    public void initialise() {
        removeAllViews();
        tabs.clear();
        setBackgroundColor(color(barBackgroundColorRes, Color.WHITE));
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setClickable(true);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.iconResource);
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
        selectedPosition = -1;
        if (!tabs.isEmpty()) {
            selectInternal(0, false);
        }
    }

    /** Selects a tab as a tap on it does: onTabReselected for the current tab, else onTabUnselected(old) and onTabSelected(new). */
    public void selectTab(int position) {
        selectInternal(position, true);
    }

    private void selectInternal(int position, boolean callListener) {
        int old = selectedPosition;
        selectedPosition = position;
        // An unset active colour falls back to black here, whereas the library takes the theme's
        // accent colour.
        int active = color(activeColorRes, Color.BLACK);
        int inactive = color(inActiveColorRes, Color.GRAY);
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = tabs.get(i);
            boolean on = i == position;
            tab.setSelected(on);
            ((TextView) tab.getChildAt(1)).setTextColor(on ? active : inactive);
            ((ImageView) tab.getChildAt(0)).setColorFilter(on ? active : inactive);
        }
        if (callListener && listener != null) {
            if (old == position) {
                listener.onTabReselected(position);
            } else {
                if (old != -1) {
                    listener.onTabUnselected(old);
                }
                listener.onTabSelected(position);
            }
        }
    }

    private int color(int colorRes, int fallback) {
        return colorRes == 0 ? fallback : ContextCompat.getColor(getContext(), colorRes);
    }
}
