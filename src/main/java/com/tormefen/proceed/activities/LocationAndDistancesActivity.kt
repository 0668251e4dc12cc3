/*
 * Shows a chosen event's locations as a list whose header holds a title, a subtitle, a lock button
 * and a map. onCreate reads the event from the intent extras, turns each of its points into a
 * marker entry, then builds the list and its header. The map arrives later through onMapReady,
 * which sets it up, adds the markers and draws the event's polyline. HandleMapZoom is called both
 * there and after the list's first layout, with the current isMapCreated flag, since either may
 * happen first. The lock button switches the map's gestures and decides whether the list may take
 * touches that start on the map.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.LocationAndDistancesListAdapter
import com.tormefen.proceed.entities.DiscoverItem
import com.tormefen.proceed.entities.MapMarkerInfoData
import com.tormefen.proceed.utils.Commons
import com.tormefen.proceed.widgets.WorkaroundMapFragment

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class LocationAndDistancesActivity : BaseMapActivity(), OnMapReadyCallback {

    var mContext: Context? = null
    var tvTitle: TextView? = null
    var tvSubTitle: TextView? = null
    var imgLock: ImageView? = null
    /**
     * Starts true; onMapReady calls lockGoogleMap so that the map's gestures match this flag.
     */
    var isMapLock: Boolean = true

    private var mapFrame: FrameLayout? = null
    var mapFragment: SupportMapFragment? = null
    private var googleMap: GoogleMap? = null

    var selectedEvent: DiscoverItem? = null

    var adapter: LocationAndDistancesListAdapter? = null

    /**
     * Becomes true only after the list's first layout pass, and is then passed to HandleMapZoom.
     */
    internal var isMapCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_and_distances)
        mContext = this@LocationAndDistancesActivity
        if (intent.extras != null) {
            val bundle = intent.extras
            // The extra must be a DiscoverItem, because a plain as cast throws on null or on any
            // other type.
            selectedEvent = bundle?.getSerializable(DiscoverTheEventActivity.KEY_SELECTED_EVENT) as DiscoverItem
            // The points list must not be null, or the !! throws here.
            val maxIndex = selectedEvent?.points?.size!!
            for (i in 0 until maxIndex) {
                val point = selectedEvent?.points?.get(i)
                // Each marker id is the point's index as text, so the third point gets "2"; the
                // unused fields are empty strings.
                mMarkersList.add(MapMarkerInfoData(i.toString(), point?.title, ""
                        , point?.lattitude, point?.longitude, "", ""))
            }
        }
        // This runs even without extras; in that case only the back button gets wired, because
        // selectedEvent stays null.
        initView()
    }

    private fun initView() {
        registerClickListeners()
        if (selectedEvent != null) {
            addHeaderView()
            // The event's details must not be null, or the !! throws.
            adapter = LocationAndDistancesListAdapter(mContext!!, selectedEvent?.details!!)
            val listView = findViewById<ListView>(R.id.listViewLocationAndDistances)
            listView.adapter = adapter
            OverScrollDecoratorHelper.setUpOverScroll(findViewById<ListView>(R.id.listViewLocationAndDistances))
        }
    }

    private fun addHeaderView() {
        // The header is inflated with no parent, so its views are then found through the ListView.
        findViewById<ListView>(R.id.listViewLocationAndDistances).addHeaderView(
                layoutInflater.inflate(R.layout.location_and_distances_header, null))
        tvTitle = findViewById<ListView>(R.id.listViewLocationAndDistances).findViewById(R.id.tvTitle)
        tvSubTitle = findViewById<ListView>(R.id.listViewLocationAndDistances).findViewById(R.id.tvDetail)
        imgLock = findViewById<ListView>(R.id.listViewLocationAndDistances).findViewById(R.id.imgLock)
        mapFrame = findViewById<ListView>(R.id.listViewLocationAndDistances)?.findViewById(
                R.id.map_frame)
        if (mapFrame != null) {
            mapFrame!!.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.map_bg))
        }
        // The map view is a fragment, so its map only comes back later through the onMapReady
        // callback.
        mapFragment = supportFragmentManager.findFragmentById(R.id.mapView) as WorkaroundMapFragment
        if (mapFragment != null) {
            mapFragment!!.getMapAsync(this@LocationAndDistancesActivity)
        }
        if (tvTitle != null) tvTitle!!.text = selectedEvent?.title
        if (tvSubTitle != null) tvSubTitle!!.text = selectedEvent?.subTitle
        findViewById<ListView>(R.id.listViewLocationAndDistances).viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // one-shot: apply the map zoom once the list has been laid out
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            findViewById<ListView>(R.id.listViewLocationAndDistances).viewTreeObserver
                                    .removeOnGlobalLayoutListener(this)
                        } else {
                            @Suppress("DEPRECATION")
                            findViewById<ListView>(R.id.listViewLocationAndDistances).viewTreeObserver
                                    .removeGlobalOnLayoutListener(this)
                        }
                        isMapCreated = true
                        HandleMapZoom(isMapCreated, googleMap)
                    }
                }
        )
        if (imgLock != null) imgLock!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap flips between the locked and unlocked states.
                if (isMapLock) {
                    unlockGoogleMap()
                } else {
                    lockGoogleMap()
                }
            }
        })
    }

    /**
     * When locked, map gestures are off and the list may still intercept touches on the map, so a
     * drag there scrolls the list.
     */
    private fun lockGoogleMap() {
        isMapLock = true
        if (imgLock != null) imgLock!!.setImageResource(R.drawable.selector_lock_icon)
        setEnableGoogleMap(googleMap, false)
        (mapFragment as WorkaroundMapFragment).setListener(object : WorkaroundMapFragment.OnTouchListener {
            override fun onTouch() {
                findViewById<ListView>(R.id.listViewLocationAndDistances)?.requestDisallowInterceptTouchEvent(false)
            }
        })
    }

    /**
     * When unlocked, the list is told not to intercept touches on the map, so the map gets the
     * pans and zooms.
     */
    private fun unlockGoogleMap() {
        isMapLock = false
        if (imgLock != null) imgLock!!.setImageResource(R.drawable.selector_unlock_icon)
        setEnableGoogleMap(googleMap, true)
        (mapFragment as WorkaroundMapFragment).setListener(object : WorkaroundMapFragment.OnTouchListener {
            override fun onTouch() {
                findViewById<ListView>(R.id.listViewLocationAndDistances)?.requestDisallowInterceptTouchEvent(true)
            }
        })
    }

    private fun registerClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
    }

    /**
     * The settings are applied before setUpMap. googleMap is stored before lockGoogleMap and the
     * marker calls, because they read it. The marker hash map is built before setCustomMarkers.
     */
    override fun onMapReady(map: GoogleMap?) {
        setZoomLevel(0f)
        // A 20 dp padding is converted to pixels for this screen's density.
        setPaddingMap(Commons.convertDIPToPixel(mContext!!, 20))
        setMapHeight(resources.getDimension(R.dimen.map_height_discover_event_detail).toInt())
        setMarkerID(R.drawable.map_marker_white)
        googleMap = map
        lockGoogleMap()
        setUpMap(googleMap, mapFrame)
        setUpMarkersHashMap()
        setCustomMarkers(mMarkersList, googleMap)
        HandleMapZoom(isMapCreated, googleMap)
        // The event's polyLine must not be null, or the !! throws.
        drawPolyLine(selectedEvent?.polyLine!!
                , ContextCompat.getColor(mContext!!, R.color.rouge), googleMap)
    }

}
