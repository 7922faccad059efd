/*
 * Flattens sections into one list. Each section takes getCountForSection(i)+1 rows, with its
 * header first, and every flat position is mapped back to a section and an index inside it by
 * walking the sections from the start. Each lookup therefore costs one pass over the sections.
 * Subclasses supply data and views per section, and the final methods route header rows to
 * getSectionHeaderView and item rows to getItemView. Two view types keep recycled headers and
 * items from being handed to the wrong builder.
 */
package com.jalretor.akte.love_william.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的基类：子类按“组 + 组内位置”给出数据和 View，这里把它们排成一列——每组先是一行组头，
 * 后面是该组的各行。和 PinnedHeaderListView 一起用时，当前组的组头固定在列表顶部。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 counts the header row; sections of 2 and 3 items give 3 + 4 = 7 rows.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header rows map to an index of -1, so they return null instead of an item.
        return inSection < 0 ? null : getItem(section, inSection);
    }

    @Override
    public final long getItemId(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header rows have no item, so their id is -1.
        return inSection < 0 ? -1 : getItemId(section, inSection);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns only 0 or 1, so two types are needed.
        return 2;
    }

    /**
     * 列表第 position 行所在的组
     */
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // With counts 2 and 3, section 0 spans rows 0 to 2 and section 1 spans rows 3 to 6, so
            // row 4 falls in section 1.
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                return i;
            }
            start = end;
        }
        // A position past the last row falls back to section 0.
        return 0;
    }

    /**
     * 列表第 position 行在组内的位置；组头行为 -1
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position >= start && position < end) {
                // The -1 skips the header: row 4 gives 4 - 3 - 1 = 0, the first item of section 1,
                // and row 3 gives -1, its header.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the last row yields index 0.
        return 0;
    }

    public final boolean isSectionHeader(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Headers sit at each section's start row; once position drops below a start, it lies
            // inside the section before it.
            if (position == start) {
                return true;
            } else if (position < start) {
                return false;
            }
            start += getCountForSection(i) + 1;
        }
        return false;
    }
}
