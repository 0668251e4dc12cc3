package com.tormefen.proceed.entities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * One cell of the Discover the event grid, as discover.json gives it. A "detail" item opens a text
 * page; a "spot" item opens a map with its points, polyline and a list of distances.
 */
class DiscoverItem : Serializable {
    var type: String? = null
    var title: String? = null
    var subTitle: String? = null
    /** Name of the drawable shown in the grid cell and on the detail page. */
    var image: String? = null
    var description: String? = null
    var points: ArrayList<MapPoint>? = null
    var details: ArrayList<Detail>? = null
    var polyLine: ArrayList<MapPoint>? = null

    /**
     * A row of the distances list on the spot screen.
     */
    class Detail : Serializable {
        var title: String? = null
        var distance: String? = null
    }

    companion object {
        const val TYPE_DETAIL = "detail"
        const val TYPE_SPOT = "spot"

        /**
         * Parses a JSON array of items.
         */
        fun mapInfo(json: String): ArrayList<DiscoverItem> {
            return Gson().fromJson(json, object : TypeToken<ArrayList<DiscoverItem>>() {}.type)
        }
    }
}
