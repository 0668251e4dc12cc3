/*
 * BaseAdapter over a list of DiscoverItem. getView inflates a cell or reuses one, then sets the
 * drawable named by the item and its title. Taps are forwarded to onItemClickListener with the
 * cell's position. The list is public and mutable; after replacing it, the owner must call
 * notifyDataSetChanged for the grid to redraw.
 */
package com.tormefen.proceed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.tormefen.proceed.R
import com.tormefen.proceed.entities.DiscoverItem

/**
 * Grid of discover items: each cell shows the item's drawable (looked up by name) and its title.
 */
class DiscoverTheEventGridAdapter(var mContext: Context, var items: ArrayList<DiscoverItem>) : BaseAdapter() {

    /**
     * Optional; while it is null, taps on cells do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell has its image, title and click listener all set again below, so nothing
        // of its previous item stays visible.
        val view = convertView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.discover_the_event_grid_item, parent, false)
        val item = items[position]
        view.findViewById<ImageView>(R.id.imgItem).setImageResource(
                mContext.resources.getIdentifier(item.image, "drawable", mContext.packageName))
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Replaced on every bind, so a recycled cell reports its current position.
        view.setOnClickListener { onItemClickListener?.onItemClick(position) }
        return view
    }
}
