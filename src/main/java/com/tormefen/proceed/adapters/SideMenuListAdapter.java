/*
 * ArrayAdapter over SideMenuItemData that inflates the given row layout itself and sets only the
 * tvMenuName text from each item's name.
 */
package com.tormefen.proceed.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tormefen.proceed.R;
import com.tormefen.proceed.entities.SideMenuItemData;

import java.util.ArrayList;

/**
 * One row per side menu entry, showing its name.
 */
public class SideMenuListAdapter extends ArrayAdapter<SideMenuItemData> {

    /**
     * The layout inflated for new rows. It must contain a TextView with id tvMenuName; otherwise
     * findViewById returns null and setText throws.
     */
    private int resource;

    public SideMenuListAdapter(Context context, int resource, ArrayList<SideMenuItemData> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        TextView tvMenuName = convertView.findViewById(R.id.tvMenuName);
        tvMenuName.setText(getItem(position).getName());
        return convertView;
    }
}
