/*
 * BaseAdapter over PressKit categories. getView inflates a row only when none is recycled and
 * keeps its title and photo strip in a ViewHolder stored as the row's tag. On every bind it fills
 * the title and builds one ImageView per photo string, loaded by Glide. Each thumbnail's click
 * starts PressKitSliderActivity with the whole photo list of that category, the thumbnail's index
 * and the Glide flag. Thumbnails are created anew on each bind rather than recycled, so a long
 * photo list costs new views every time its row scrolls into view.
 */
package com.tormefen.proceed.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tormefen.proceed.R;
import com.tormefen.proceed.activities.PressKitSliderActivity;
import com.tormefen.proceed.entities.PressKit;
import com.tormefen.proceed.utils.Commons;

import java.util.ArrayList;

/**
 * A row per press kit category: its title and a horizontal strip of its photos. Tapping a photo
 * opens the slider on that photo.
 */
public class PressKitAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PressKit> mList;

    public PressKitAdapter(Context context, ArrayList<PressKit> list) {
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
        ViewHolder holder;
        // A new row looks its views up once and stores them in the tag; recycled rows read them
        // back from the tag instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.press_kit_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.llPhotos = convertView.findViewById(R.id.llPhotos);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PressKit pressKit = mList.get(position);
        holder.tv_title.setText(pressKit.getTitle());

        // A recycled row still holds the previous category's photos, so the strip is rebuilt.
        holder.llPhotos.removeAllViews();
        // A category with null photos keeps the strip empty after the removeAllViews above.
        if (pressKit.getPhotos() != null) {
            for (int i = 0; i < pressKit.getPhotos().size(); i++) {
                // A final copy of i, because the anonymous listener can only capture effectively
                // final locals and must keep this thumbnail's index.
                final int photoIndex = i;
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Commons.convertDIPToPixel(context, 160),
                        Commons.convertDIPToPixel(context, 110));
                params.rightMargin = Commons.convertDIPToPixel(context, 8);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PressKitSliderActivity.class);
                        intent.putStringArrayListExtra(PressKitSliderActivity.Companion.getKEY_PHOTOS(), pressKit.getPhotos());
                        intent.putExtra(PressKitSliderActivity.Companion.getKEY_SELECTED_POSITION(), photoIndex);
                        // The slider receives the same strings Glide loads here, so it is told to
                        // load them through Glide too.
                        intent.putExtra(PressKitSliderActivity.Companion.getKEY_LOAD_FROM_GLIDE(), true);
                        context.startActivity(intent);
                    }
                });
                holder.llPhotos.addView(imageView);
                // The view is added to the strip before the load starts. Glide loads
                // asynchronously, so the image appears when it finishes.
                Glide.with(context).load(pressKit.getPhotos().get(i)).into(imageView);
            }
        }
        return convertView;
    }

    /**
     * A static nested class, so it holds no reference to the adapter; there is one per inflated
     * row.
     */
    static class ViewHolder {
        TextView tv_title;
        LinearLayout llPhotos;
    }
}
