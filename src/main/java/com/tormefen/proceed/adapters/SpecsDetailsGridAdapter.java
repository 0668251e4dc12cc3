/*
 * Shows a grid of spec entries, each cell holding an image named by the entry and a title.
 * getImageDrawable turns the image name into a drawable resource of the app package at bind time.
 * setItemHeight works as in the other grid adapters: it stores the cell height and column width
 * and refreshes the grid, and getView resizes each cell to that height.
 */
package com.tormefen.proceed.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormefen.proceed.R;
import com.tormefen.proceed.callbacks.GridItemClickListener;
import com.tormefen.proceed.entities.SpecsDetail;

import java.util.ArrayList;

public class SpecsDetailsGridAdapter extends BaseAdapter {
    public GridItemClickListener mGridItemClickListener;
    private Context context;
    private int mItemHeight = 0;
    private int mNumColumns = 0;
    /**
     * Read directly by getCount and getView, so changes the caller makes to this list show up
     * after the next refresh.
     */
    private ArrayList<SpecsDetail> mList;
    private GridView gridView;
    /**
     * Stored by setItemHeight; getView does not read it.
     */
    int columnWidth = -1;
    private LinearLayout.LayoutParams mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    private RelativeLayout.LayoutParams mImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    public SpecsDetailsGridAdapter(Context context, ArrayList<SpecsDetail> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.specs_details_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.item = convertView.findViewById(R.id.item);
            holder.iv_image = convertView.findViewById(R.id.iv_image);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the image and title as they were, but the cell height is still
        // updated below.
        final SpecsDetail mData = mList.get(position);
        if (mData != null) {
            // An entry without an image name shows no image, so a recycled cell drops its previous
            // one.
            if(mData.getImage() != null && !mData.getImage().equals("")) {
                holder.iv_image.setImageDrawable(getImageDrawable(mData.getImage()));
            } else {
                holder.iv_image.setImageDrawable(null);
            }
            // The empty-string concatenation shows a null title as the text "null".
            holder.title.setText(mData.getTitle() + "");
        }
        // Cells inflated before setItemHeight, or recycled from an earlier size, are reset to the
        // current height.
        if (holder.item.getLayoutParams().height != mItemHeight) {
            holder.item.setLayoutParams(mItemLayoutParams);
        }
        return convertView;
    }

    public void setNumColumns(int numColumns) {
        this.mNumColumns = numColumns;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /**
     * The column width is always stored, even when the height is unchanged and the method returns
     * early. A new height rebuilds the layout params and refreshes the grid.
     */
    public void setItemHeight(int height, int columnWidth) {
        this.columnWidth = columnWidth;
        if (height == mItemHeight) {
            return;
        }
        mItemHeight = height;
        mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        mItemLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        mImageLayoutParams = new RelativeLayout.LayoutParams(mItemHeight / 2, mItemHeight / 2);
        mImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        notifyDataSetChanged();
    }

    class ViewHolder {
        RelativeLayout image_rl;
        public RelativeLayout item;
        ImageView iv_image;
        TextView title;
    }

    /**
     * Looks the name up among the drawable resources of the app package. An unknown name gives id
     * 0, and getDrawable(0) throws Resources.NotFoundException, so every image name must match a
     * drawable resource.
     */
    public Drawable getImageDrawable(String imageName) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(imageName, "drawable", context.getPackageName());
        return res.getDrawable(resId);
    }
}
