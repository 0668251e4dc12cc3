package com.tormefen.proceed.adapters

import android.content.Context
import com.tormefen.proceed.entities.RouteImage

/**
 * The route images slider: a page per route image, shown as the press kit slider shows its photos.
 */
class RouteImageSliderAdapter(context: Context, images: ArrayList<RouteImage>, loadFromGlide: Boolean)
    : PressKitSliderAdapter(context, images.mapTo(ArrayList()) { it.image!! }, loadFromGlide)
