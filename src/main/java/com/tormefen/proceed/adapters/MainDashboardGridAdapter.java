/*
 * Shows dashboard menu entries in a grid, each cell holding an image loaded by Glide and a title.
 * The adapter keeps its own list mItems, which every count, lookup and bind reads, and the add and
 * remove methods change that list and then refresh the grid. setItemHeight fixes the cell height,
 * and getView derives the image container size from it, using a wider fixed size on tablets.
 */
package com.tormefen.proceed.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tormefen.proceed.R;
import com.tormefen.proceed.callbacks.GridItemClickListener;
import com.tormefen.proceed.entities.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom GridView contains elements oncustom template + text
 *
 */
public class MainDashboardGridAdapter extends ArrayAdapter<Menu> {

    /**
     * Stored by setGridItemClickListener or assigned directly; getView never reads it.
     */
    public GridItemClickListener mGridItemClickListener;
    private Context _context;
    private int mItemHeight = 0;
    private int mNumColumns = 0;
    boolean isTablet = false;
    private LinearLayout.LayoutParams mItemLayoutParams;
    private RelativeLayout.LayoutParams mImageLayoutParams;
    /**
     * Filled with a copy of the constructor's items, so the add and remove methods change this
     * list rather than the caller's.
     */
    ArrayList<Menu> mItems = new ArrayList<>();

    static class RecordHolder {
        ImageView imageItem;
        TextView tv_title;
        RelativeLayout item;
        RelativeLayout image_rl;
    }

    public MainDashboardGridAdapter(Context context, ArrayList<Menu> items) {
        super(context, R.layout.dashboard_gridview_item, items);
        mItems.addAll(items);
        mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Read once from resources here; getView uses it to choose between a fixed-width and a
        // full-width image container.
        isTablet = context.getResources().getBoolean(R.bool.isTablet);
        _context = context;
    }

    public void setGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.mGridItemClickListener = gridItemClickListener;
    }

    public ArrayList<Menu> GetDataList() {
        return mItems;
    }

    /**
     * Replaces the list reference outright, so later add or remove calls change the caller's list.
     */
    public void setDataList(ArrayList<Menu> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Menu getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the cell through its RecordHolder tag, then resizes the cell and the image container
     * from mItemHeight on every bind.
     */
    @NonNull
    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        RecordHolder holder;
        final Menu mMenu = mItems.get(position);
        if (row == null) {
            // Casts the constructor's context to Activity, so the adapter must be built with an
            // Activity.
            LayoutInflater mLayoutInflater = ((Activity) _context).getLayoutInflater();
            row = mLayoutInflater.inflate(R.layout.dashboard_gridview_item, parent, false);
            holder = new RecordHolder();
            holder.imageItem = row.findViewById(R.id.item_image);
            holder.item = row.findViewById(R.id.item);
            holder.image_rl = row.findViewById(R.id.image_rl);
            holder.tv_title = row.findViewById(R.id.tv_title);
            row.setTag(holder);
        } else {
            holder = ((RecordHolder) row.getTag());
        }
        holder.item.setLayoutParams(mItemLayoutParams);
        RelativeLayout.LayoutParams imageRLParams = ((RelativeLayout.LayoutParams) holder.image_rl.getLayoutParams());
        imageRLParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The container is two thirds of the cell height. For example, a 300 px cell gives a 200
        // px tall container and, on tablets, a width of 214 px (300 / 1.4, truncated).
        imageRLParams.height = (int) (mItemHeight / 1.5);
        if (isTablet) {
            imageRLParams.width = (int) (mItemHeight / 1.4);
            imageRLParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            imageRLParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        holder.image_rl.setLayoutParams(imageRLParams);
        holder.imageItem.setLayoutParams(mImageLayoutParams);
        if (holder.item.getLayoutParams().height != mItemHeight) {
            holder.item.setLayoutParams(mItemLayoutParams);
        }
        holder.tv_title.setText(mMenu.getName());

        // The image is made non-clickable so touches reach the grid cell.
        holder.imageItem.setClickable(false);
        Glide.with(_context).load(mMenu.getImage()).into(holder.imageItem);
        return row;
    }

    public void setNumColumns(int numColumns) {
        this.mNumColumns = numColumns;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /**
     * An unchanged height returns early, and no refresh happens. Otherwise both layout params are
     * rebuilt, the image being half the height square (300 gives 150 by 150), and the grid is
     * refreshed.
     */
    public void setItemHeight(int height) {
        if (height == mItemHeight) {
            return;
        }
        mItemHeight = height;
        mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        mImageLayoutParams = new RelativeLayout.LayoutParams((int) (mItemHeight / 2.0), (int) (mItemHeight / 2.0));
        mImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        notifyDataSetChanged();
    }

    public void addMoreItems(List<Menu> newItems){
        mItems.addAll(newItems);
        this.notifyDataSetChanged();
    }

    /**
     * Inserts at the given index; an index outside 0 to size throws IndexOutOfBoundsException.
     */
    public void addMoreItems(int position, List<Menu> newItems){
        mItems.addAll(position, newItems);
        this.notifyDataSetChanged();
    }

    public void removeAllItems() {
        mItems.clear();
        this.notifyDataSetChanged();
    }

    public void addItem(Menu menu) {
        mItems.add(menu);
        this.notifyDataSetChanged();
    }
}
