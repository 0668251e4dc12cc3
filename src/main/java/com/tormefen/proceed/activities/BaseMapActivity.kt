package com.tormefen.proceed.activities

import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.tormefen.proceed.entities.MapMarkerInfoData
import com.tormefen.proceed.entities.MapPoint
import com.tormefen.proceed.map.CustomMarker
import com.tormefen.proceed.utils.Commons

/**
 * Shared map handling for the screens that show a GoogleMap: markers, polylines and the camera.
 * Subclasses set the zoom level, padding, height and marker icon before calling setUpMap.
 */
open class BaseMapActivity : AppCompatActivity() {

    var mMarkersList = ArrayList<MapMarkerInfoData>()
    var markersHashMap: HashMap<CustomMarker, Marker>? = null
    var polyLines = ArrayList<Polyline>()

    private var mZoomLevel = 0f
    private var mPaddingMap = 0
    private var mMapHeight = 0
    private var mMarkerID = 0
    private var mIsAnimate = false

    /**
     * Above 0, HandleMapZoom centres on the markers at this zoom instead of fitting their bounds.
     */
    fun setZoomLevel(zoomLevel: Float) {
        mZoomLevel = zoomLevel
    }

    fun setPaddingMap(padding: Int) {
        mPaddingMap = padding
    }

    fun setMapHeight(height: Int) {
        mMapHeight = height
    }

    /**
     * Drawable resource used as the icon of every marker.
     */
    fun setMarkerID(markerID: Int) {
        mMarkerID = markerID
    }

    fun setAnimate(isAnimate: Boolean) {
        mIsAnimate = isAnimate
    }

    /**
     * Gives the frame the map height, when one was set.
     */
    fun setUpMap(map: GoogleMap?, mapFrame: FrameLayout?) {
        if (mMapHeight > 0 && mapFrame != null) {
            mapFrame.layoutParams.height = mMapHeight
            mapFrame.requestLayout()
        }
    }

    fun setUpMarkersHashMap() {
        markersHashMap = HashMap()
    }

    /**
     * Places a marker per entry and keeps it in markersHashMap, which setUpMarkersHashMap must
     * have created.
     */
    fun setCustomMarkers(markers: ArrayList<MapMarkerInfoData>, map: GoogleMap?) {
        if (map == null) return
        for (data in markers) {
            val latitude = data.latitude!!.toDouble()
            val longitude = data.longitude!!.toDouble()
            val marker = map.addMarker(MarkerOptions()
                    .position(LatLng(latitude, longitude))
                    .title(data.title)
                    .icon(BitmapDescriptorFactory.fromResource(mMarkerID)))
            markersHashMap?.put(CustomMarker(data.id, latitude, longitude), marker)
        }
    }

    /**
     * Fits the camera to the placed markers once the map is created and present.
     */
    fun HandleMapZoom(isMapCreated: Boolean, map: GoogleMap?) {
        if (!isMapCreated || map == null || markersHashMap.isNullOrEmpty()) return
        val builder = LatLngBounds.Builder()
        for (marker in markersHashMap!!.values) {
            builder.include(marker.position)
        }
        val bounds = builder.build()
        if (mZoomLevel > 0) {
            updateCamera(map, CameraUpdateFactory.newLatLngZoom(bounds.center, mZoomLevel))
        } else {
            updateCamera(map, CameraUpdateFactory.newLatLngBounds(bounds, mPaddingMap))
        }
    }

    /**
     * Draws the points as a line and keeps it in polyLines.
     */
    fun drawPolyLine(points: ArrayList<MapPoint>, color: Int, map: GoogleMap?) {
        if (map == null) return
        val options = PolylineOptions()
                .addAll(toLatLngs(points))
                .color(color)
                .width(Commons.dpToPixel(this, 4f))
        polyLines.add(map.addPolyline(options))
    }

    /**
     * Draws the line, then fits the camera to its points.
     */
    fun drawPolyLineWithBounds(points: ArrayList<MapPoint>, color: Int, map: GoogleMap?) {
        if (map == null || points.isEmpty()) return
        drawPolyLine(points, color, map)
        val builder = LatLngBounds.Builder()
        for (latLng in toLatLngs(points)) {
            builder.include(latLng)
        }
        updateCamera(map, CameraUpdateFactory.newLatLngBounds(builder.build(), mPaddingMap))
    }

    fun clearAllPolyLines() {
        for (polyLine in polyLines) {
            polyLine.remove()
        }
        polyLines.clear()
    }

    /**
     * Turns every map gesture on or off.
     */
    fun setEnableGoogleMap(map: GoogleMap?, isEnabled: Boolean) {
        map?.uiSettings?.setAllGesturesEnabled(isEnabled)
    }

    private fun updateCamera(map: GoogleMap, cameraUpdate: CameraUpdate) {
        if (mIsAnimate) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    private fun toLatLngs(points: ArrayList<MapPoint>): ArrayList<LatLng> {
        val latLngs = ArrayList<LatLng>()
        for (point in points) {
            latLngs.add(LatLng(point.lattitude!!.toDouble(), point.longitude!!.toDouble()))
        }
        return latLngs
    }
}
