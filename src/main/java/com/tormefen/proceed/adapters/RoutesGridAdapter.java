/*
 * BaseAdapter over routes whose getItem returns the Route itself, so callers can read the tapped
 * route without a cast. Each cell is inflated once, and its title view is kept in a ViewHolder
 * tag. Each bind then sets the title text and the route's colour.
 */
package com.tormefen.proceed.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormefen.proceed.R;
import com.tormefen.proceed.entities.Route;

import java.util.ArrayList;

/**
 * Grid of routes under the map, one cell per route showing its title in the route's colour.
 */
public class RoutesGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Route> mList;

    public RoutesGridAdapter(Context context, ArrayList<Route> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Route getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.routes_grid_item, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.grid_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Route route = mList.get(position);
        holder.title.setText(route.getTitle());
        // routeColor must be a string Color.parseColor accepts, such as "#FF0000"; any other value
        // throws IllegalArgumentException during binding.
        holder.title.setTextColor(Color.parseColor(route.getRouteColor()));
        return convertView;
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its adapter.
     */
    class ViewHolder {
        TextView title;
    }
}
