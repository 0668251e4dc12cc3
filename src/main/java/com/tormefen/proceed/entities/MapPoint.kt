package com.tormefen.proceed.entities

import java.io.Serializable

/**
 * A point on the map, as the JSON assets give it: a title and its coordinates as strings.
 */
class MapPoint : Serializable {
    var title: String? = null
    var lattitude: String? = null
    var longitude: String? = null
}
