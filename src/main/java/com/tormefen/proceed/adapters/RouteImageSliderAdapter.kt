package com.tormefen.proceed.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.tormefen.proceed.entities.RouteImage

/**
 * One ImageView page per route image: a drawable looked up by name, or through Glide when
 * loadFromGlide is set.
 */
class RouteImageSliderAdapter(
    private val context: Context,
    private val images: ArrayList<RouteImage>,
    private val loadFromGlide: Boolean
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.contentDescription = images[position].title
        if (loadFromGlide) {
            Glide.with(context).load(images[position].image).into(imageView)
        } else {
            imageView.setImageResource(context.resources.getIdentifier(
                    images[position].image, "drawable", context.packageName))
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
