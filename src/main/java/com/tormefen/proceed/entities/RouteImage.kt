package com.tormefen.proceed.entities

import java.io.Serializable

/**
 * One image of a route: image is a drawable name (or a URL when loaded through Glide).
 */
class RouteImage : Serializable {
    var image: String? = null
    var title: String? = null
}
