/*
 * Fills a grid with booklet-style page thumbnails taken from a map of FactsAndFiguresPdfData keyed
 * by grid position. Each cell shows a left page, a right page or a two-page spread, chosen from
 * which of its two drawables is set and the entry's ImageType. The hosting code calls
 * setItemHeight with the measured cell height and column width, and the adapter stores them for
 * getView to use when sizing the cell and indenting a lone right page's label. A tap on either
 * page overlay goes to mGridItemClickListener with that page's original index, which getView reads
 * from the bound entry.
 */
package com.tormefen.proceed.adapters;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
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
import com.tormefen.proceed.entities.FactsAndFiguresPdfData;
import com.tormefen.proceed.utils.Commons;

import java.util.HashMap;

public class FactsAndFiguresGridAdapter extends BaseAdapter {
    /**
     * Public so the host can assign it directly; getView checks it for null at click time, so it
     * may be set or cleared after the cells are built.
     */
    public GridItemClickListener mGridItemClickListener;
    private Context context;
    /**
     * Stays 0 until setItemHeight is called; getView compares each cell's current height with it
     * before applying mItemLayoutParams.
     */
    private int mItemHeight = 0;
    private int mNumColumns = 0;
    /**
     * getCount returns the map size, so the grid asks for positions 0 to size-1, and each position
     * is looked up as a key.
     */
    private HashMap<Integer, FactsAndFiguresPdfData> bitmapList;
    private GridView gridView;
    /**
     * Keeps -1 until setItemHeight supplies the real width; getView uses it to indent the page
     * label of a lone right page.
     */
    int columnWidth = -1;
    /**
     * Holds MATCH_PARENT in both directions until setItemHeight replaces it with a fixed height.
     */
    private LinearLayout.LayoutParams mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    private RelativeLayout.LayoutParams mImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    public FactsAndFiguresGridAdapter(Context context, HashMap<Integer, FactsAndFiguresPdfData> bitmapList) {
        this.context = context;
        this.bitmapList = bitmapList;
    }

    @Override
    public int getCount() {
        return bitmapList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycles the cell through its ViewHolder tag, redraws the overlay state drawables, shows one
     * of three page layouts, then attaches fresh click listeners tied to the entry being bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.facts_and_figures_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.item = convertView.findViewById(R.id.item);
            holder.iv_page1 = convertView.findViewById(R.id.iv_page1);
            holder.iv_page2 = convertView.findViewById(R.id.iv_page2);
            holder.iv_effect_bg1 = convertView.findViewById(R.id.iv_effect_bg1);
            holder.iv_effect_bg2 = convertView.findViewById(R.id.iv_effect_bg2);
            holder.iv_booklet_effect_bg1 = convertView.findViewById(R.id.iv_booklet_effect_bg1);
            holder.iv_booklet_effect_bg2 = convertView.findViewById(R.id.iv_booklet_effect_bg2);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, so each cell, new or recycled, gets newly built press-state
        // drawables on both overlays.
        setButtonStates(holder.iv_booklet_effect_bg1, holder.iv_booklet_effect_bg2);
        FactsAndFiguresPdfData mData = bitmapList.get(position);
        if (mData != null) {
            // Lone right page: only the second page and its overlays are shown, and the label is
            // the second index.
            if (mData.getDrawable1() == null && mData.getDrawable2()!= null && mData.getType() == FactsAndFiguresPdfData.ImageType.RIGHT) {
                holder.iv_page2.setImageDrawable(mData.getDrawable2());
                holder.iv_effect_bg1.setVisibility(View.GONE);
                holder.iv_effect_bg2.setVisibility(View.VISIBLE);
                holder.iv_page1.setVisibility(View.GONE);
                holder.iv_page2.setVisibility(View.VISIBLE);
                holder.iv_booklet_effect_bg1.setVisibility(View.GONE);
                holder.iv_booklet_effect_bg2.setVisibility(View.VISIBLE);
                holder.title.setText(mData.getIndex2() + "");
                // The label is indented to start near the middle of the column. For example, a
                // column width of 300 gives a left padding of 150 minus the pixel value of 5 dp.
                // While columnWidth is still -1, the integer division gives 0, so the padding is
                // minus 5 dp.
                holder.title.setPadding((int) ((columnWidth / 2) - Commons.dpToPixel(context, 5f)), 0, 0, 0);
            } else if (mData.getDrawable1() != null && mData.getDrawable2() == null && mData.getType() == FactsAndFiguresPdfData.ImageType.LEFT) {
                holder.iv_page1.setImageDrawable(mData.getDrawable1());
                holder.iv_effect_bg1.setVisibility(View.VISIBLE);
                holder.iv_effect_bg2.setVisibility(View.GONE);
                holder.iv_page1.setVisibility(View.VISIBLE);
                holder.iv_page2.setVisibility(View.GONE);
                holder.iv_booklet_effect_bg1.setVisibility(View.VISIBLE);
                holder.iv_booklet_effect_bg2.setVisibility(View.GONE);
                holder.title.setText(mData.getIndex1() + "");
                holder.title.setPadding(0, 0, 0, 0);
            } else if (mData.getDrawable1() != null && mData.getDrawable2() != null && mData.getType() == FactsAndFiguresPdfData.ImageType.NORMAL) {
                holder.iv_effect_bg1.setVisibility(View.VISIBLE);
                holder.iv_effect_bg2.setVisibility(View.VISIBLE);
                holder.iv_page1.setVisibility(View.VISIBLE);
                holder.iv_page2.setVisibility(View.VISIBLE);
                holder.iv_booklet_effect_bg1.setVisibility(View.VISIBLE);
                holder.iv_booklet_effect_bg2.setVisibility(View.VISIBLE);

                holder.iv_page1.setImageDrawable(mData.getDrawable1());
                holder.iv_page2.setImageDrawable(mData.getDrawable2());
                holder.title.setText(mData.getIndex1() + "-" + mData.getIndex2());
                holder.title.setPadding(0, 0, 0, 0);
            }
        }
        // A cell inflated before setItemHeight, or recycled from an older size, is reset to the
        // current item height.
        if (holder.item.getLayoutParams().height != mItemHeight) {
            holder.item.setLayoutParams(mItemLayoutParams);
        }
        // Each overlay reports the original index of its own page, not the displayed one. The
        // listener holds the entry bound at this point, and the next bind of this cell replaces
        // it.
        holder.iv_booklet_effect_bg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridItemClickListener != null) {
                    mGridItemClickListener.OnGridItemClick(mData.getIndex1Original());
                }
            }
        });

        holder.iv_booklet_effect_bg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridItemClickListener != null) {
                    mGridItemClickListener.OnGridItemClick(mData.getIndex2Original());
                }
            }
        });

        return convertView;
    }

    /**
     * StateListDrawable picks the first entry whose states match, so the empty state set is added
     * last as the fallback. Pressed or focused shows the press image; otherwise the left or right
     * booklet edge image is shown.
     */
    public void setButtonStates(ImageView iv_booklet_effect_bg1, ImageView iv_booklet_effect_bg2) {
        StateListDrawable drawableleft = new StateListDrawable();

        drawableleft.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(R.drawable.page_001_press));
        drawableleft.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(R.drawable.page_001_press));
        drawableleft.addState(new int[]{}, context.getResources().getDrawable(R.drawable.page_001_booklet_left));
        iv_booklet_effect_bg1.setImageDrawable(drawableleft);

        StateListDrawable drawableright = new StateListDrawable();

        drawableright.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(R.drawable.page_001_press));
        drawableright.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(R.drawable.page_001_press));
        drawableright.addState(new int[]{}, context.getResources().getDrawable(R.drawable.page_001_booklet_right));
        iv_booklet_effect_bg2.setImageDrawable(drawableright);
    }

    public void setNumColumns(int numColumns) {
        this.mNumColumns = numColumns;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /**
     * The column width is stored on every call, even when the height has not changed. A new height
     * rebuilds the cell layout params and refreshes the grid so every visible cell is resized.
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

    /**
     * Cached child views of one grid cell, stored as the cell's tag so a recycled view skips the
     * findViewById calls.
     */
    class ViewHolder {
        RelativeLayout image_rl;
        public RelativeLayout item;
        ImageView iv_page1, iv_page2, iv_effect_bg1, iv_effect_bg2, iv_booklet_effect_bg1, iv_booklet_effect_bg2;
        TextView title;
    }
}
