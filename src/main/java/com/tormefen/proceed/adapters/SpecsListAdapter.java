/*
 * Feeds a ListView from a list of Specs, one row per entry, each inflated from specs_list_item and
 * showing only the title. The adapter keeps the list it is given, so its row count and rows follow
 * that list. Item ids are simply the row positions.
 */
package com.tormefen.proceed.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormefen.proceed.R;
import com.tormefen.proceed.entities.Specs;

import java.util.ArrayList;

/**
 * Rows of the specs list, each showing a spec's title.
 */
public class SpecsListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Specs> mList;

    public SpecsListAdapter(Context context, ArrayList<Specs> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled row is offered; a recycled row is reused and
        // only its title is overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.specs_list_item, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvSpecTitle);
        tvTitle.setText(mList.get(position).getTitle());
        return convertView;
    }
}
