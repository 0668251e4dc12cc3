package com.tormefen.proceed.map

/**
 * Key of a placed marker. Ids are not unique (the routes screen gives every marker the id "1"),
 * so equality covers the position too.
 */
data class CustomMarker(var id: String?, var latitude: Double, var longitude: Double)
