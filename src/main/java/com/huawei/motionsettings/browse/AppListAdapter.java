/*
 * Adapts a list of AppListItem objects to the picker's ListView, inflating rows that show an icon,
 * a label and a radio button. The activity and the search listener swap the backing list through
 * setItems; getView recycles rows through the view holder stored in each row's tag.
 */
package com.huawei.motionsettings.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.motionservice.R;

import motion.util.MotionLog;

import java.util.ArrayList;
import java.util.List;

/**
 * motion app list adapter
 */

public final class AppListAdapter extends BaseAdapter {
    /**
     * Raw List; entries that are not AppListItem are still counted but are rendered without data
     * in getView.
     */
    private List items = new ArrayList<>(10);
    private LayoutInflater inflater;

    public AppListAdapter(Context context) {
        MotionLog.info("ApplicationListAdapter", "ApplicationListAdapter");
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * set app search item result
     *
     * @param items app search item list
     */
    public void setItems(List items) {
        MotionLog.info("ApplicationListAdapter", "ApplicationListAdapter setAdapterData");
        // The given list is kept by reference, not copied, so later changes the owner makes show
        // up after the next notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        AppItemViewHolder holder = null;
        // A fresh row gets a new holder stored as its tag; a recycled row reuses the holder from
        // its tag.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.item_single_icon_with_right_radio_button, parent,
                    false);
            holder = new AppItemViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            Object tagObject = itemView.getTag();
            if (tagObject instanceof AppItemViewHolder) {
                holder = (AppItemViewHolder) tagObject;
            }
        }
        // A recycled view whose tag is not a holder is returned unchanged, so it shows stale
        // content.
        if (holder == null) {
            return itemView;
        }

        Object obj = getItem(position);
        // Non-AppListItem entries leave the row as it is.
        AppListItem item = (obj instanceof AppListItem) ? (AppListItem) obj : null;
        if (item == null) {
            return itemView;
        }
        holder.icon.setImageDrawable(item.getIcon());
        holder.title.setText(item.getLabel());
        // The radio state mirrors the item's selected flag; a tap does not toggle it here.
        holder.radioButton.setChecked(item.isSelected());
        return itemView;
    }


}
