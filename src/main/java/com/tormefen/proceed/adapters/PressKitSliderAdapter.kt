/*
 * PagerAdapter that creates a full-size, fit-centred ImageView for a page when the pager asks and
 * removes it again in destroyItem. The view itself is the page key, and isViewFromObject compares
 * keys by identity. RouteImageSliderAdapter reuses all of this by passing its route image names as
 * the photo strings.
 */
package com.tormefen.proceed.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/**
 * A page per photo. With loadFromGlide the photo is an address loaded by Glide, otherwise it is
 * the name of a drawable resource.
 */
open class PressKitSliderAdapter(var mContext: Context, var photos: ArrayList<String>, var loadFromGlide: Boolean) : PagerAdapter() {

    override fun getCount(): Int {
        return photos.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(mContext)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        if (loadFromGlide) {
            Glide.with(mContext).load(photos[position]).into(imageView)
        } else {
            // getIdentifier returns 0 when no drawable has that name.
            val resId = mContext.resources.getIdentifier(photos[position], "drawable", mContext.packageName)
            imageView.setImageResource(resId)
        }

        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
