/*
 * Backs a horizontal list of route buttons, one per RoutesHorizontalList entry. Each button's
 * background and colour come from the entry through CustomDrawable, and its active look comes from
 * the entry's isMenuActive flag. Taps pass the entry to the listener registered through
 * setOnRouteClickListener.
 */
package com.tormefen.proceed.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.tormefen.proceed.R;
import com.tormefen.proceed.entities.RoutesHorizontalList;
import com.tormefen.proceed.utils.CustomDrawable;

import java.util.ArrayList;

public class RoutesTwoWayListAdapter extends BaseAdapter {

    private final Context mContext;
    ArrayList<RoutesHorizontalList> mList;
    OnRouteClickListener onRouteClickListener;
    /**
     * -1 means nothing is selected. Setting it refreshes the list, though getView takes each
     * button's active look from the entry itself.
     */
    private int selectedIndex;

    public RoutesTwoWayListAdapter(Context context, ArrayList<RoutesHorizontalList> list) {
        this.mContext = context;
        selectedIndex = -1;
        this.mList = list;
    }

    public void setSelectedIndex(int i) {
        this.selectedIndex = i;
        this.notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the position itself, not the route entry.
     */
    @Override
    public Integer getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.routes_twoway_list_item, parent, false);
            holder = new ViewHolder();
            holder.routes_btn = convertView.findViewById(R.id.routes_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RoutesHorizontalList mData = mList.get(position);
        // Colour and active state both come from the entry, so a recycled button always shows the
        // state of the route now bound to it.
        CustomDrawable.setButtonBackground(holder.routes_btn, mData.getColor(), mContext, mData.isMenuActive());
        holder.routes_btn.setText(mData.getTitle());
        // The listener is replaced on each bind and holds the bound entry, so a tap reports the
        // route the button currently shows.
        holder.routes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRouteClickListener != null) {
                    onRouteClickListener.onRouteClick(mData);
                }
            }
        });
        return convertView;
    }

    /**
     * On API 21 and below, an AppCompatButton gets its tint through the support tint call, which
     * is restricted library API and so needs the lint suppression. Other buttons and newer
     * versions use ViewCompat.
     */
    @SuppressLint("RestrictedApi")
    public static void setButtonTint(Button button, ColorStateList tintList) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tintList);
        } else {
            ViewCompat.setBackgroundTintList(button, tintList);
        }
    }

    public void setOnRouteClickListener(OnRouteClickListener onRouteClickListener) {
        this.onRouteClickListener = onRouteClickListener;
    }

    class ViewHolder {
        public Button routes_btn;
    }

    /**
     * Receives the tapped route's entry.
     */
    public interface OnRouteClickListener {
        void onRouteClick(RoutesHorizontalList routesHorizontalList);
    }
}
