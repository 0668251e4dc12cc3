package com.tormefen.proceed.entities

/**
 * What a map marker is built from. Latitude and longitude are decimal strings such as "41.3684256".
 */
class MapMarkerInfoData(var id: String?, var title: String?, var subTitle: String?,
                        var latitude: String?, var longitude: String?, var distance: String?,
                        var image: String?)
