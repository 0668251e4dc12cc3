package com.tormefen.proceed.entities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * A route as assets/routes.json gives it: its colour ("#rrggbb"), the details the panel shows,
 * its images and the points of its polyline.
 */
class Route : Serializable {
    var id: Int = 0
    var title: String? = null
    var routeColor: String? = null
    var distance: String? = null
    var duration: String? = null
    var description: String? = null
    var images: ArrayList<RouteImage>? = null
    var polyLine: ArrayList<MapPoint>? = null

    companion object {
        // The JSON is a top-level array of routes.
        fun mapInfo(json: String): ArrayList<Route> {
            return Gson().fromJson(json, object : TypeToken<ArrayList<Route>>() {}.type)
        }
    }
}
