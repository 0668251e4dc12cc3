/*
 * BaseAdapter over DiscoverItem.Detail entries. getView inflates a row or reuses one, then writes
 * the detail's title and its distance string into it exactly as stored.
 */
package com.tormefen.proceed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.tormefen.proceed.R
import com.tormefen.proceed.entities.DiscoverItem

/**
 * Rows of a spot's distances: a place and how far it is.
 */
class LocationAndDistancesListAdapter(var mContext: Context, var details: ArrayList<DiscoverItem.Detail>) : BaseAdapter() {

    override fun getCount(): Int {
        return details.size
    }

    override fun getItem(position: Int): Any {
        return details[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Both text fields are set on every call, so a reused row shows only the current detail.
        val view = convertView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.location_and_distances_list_item, parent, false)
        val detail = details[position]
        view.findViewById<TextView>(R.id.tvTitle).text = detail.title
        view.findViewById<TextView>(R.id.tvDistance).text = detail.distance
        return view
    }
}
