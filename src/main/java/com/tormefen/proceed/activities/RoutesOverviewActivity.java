/*
 * Shows every route loaded from routes.json as a polyline on a map under a sliding panel with a
 * grid of routes, and switches between that overview and one route's detail. onCreate wires the
 * views and the panel listeners, requests the map asynchronously and loads the routes; onMapReady
 * then hands the markers queued by addAllPoints to the map and draws all routes. Tapping a grid
 * item collapses the panel, then after a short delay fills the RoutesActivity helper, slides the
 * grid away and draws only that route. Collapsing the panel again slides the grid back and redraws
 * every route. The routes field is shared by the grid, the map drawing and the detail helper.
 */
package com.tormefen.proceed.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.tormefen.proceed.R;
import com.tormefen.proceed.adapters.RoutesGridAdapter;
import com.tormefen.proceed.adapters.RoutesTwoWayListAdapter;
import com.tormefen.proceed.entities.MapMarkerInfoData;
import com.tormefen.proceed.entities.Route;
import com.tormefen.proceed.entities.RoutesHorizontalList;
import com.tormefen.proceed.map.CustomMarker;
import com.tormefen.proceed.utils.Commons;
import com.sothree.slidinguppanel.OnBackButtonClickListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RoutesOverviewActivity extends BaseMapActivity
        implements View.OnClickListener, OnMapReadyCallback {

    private final static String TAG = "RoutesOverviewActivity";

    RelativeLayout panel_top;
    ImageView imgBack, imgBackHidden;
    Toolbar main_toolbar;
    private GoogleMap googleMap;
    SupportMapFragment mapFragment;
    FrameLayout map_frame;
    LinearLayout llGridView;

    private HashMap<CustomMarker, Marker> markersHashMap;
    private Iterator<Map.Entry<CustomMarker, Marker>> iter;
    private HashMap<Marker, Integer> MarkerMap;
    private CameraUpdate cu;
    Context mContext;
    ArrayList<Route> routes = new ArrayList<>();

    private SlidingUpPanelLayout mLayout;
    private boolean mMapViewExpanded = false;
    /**
     * Screen position of imgBack as x then y, filled by the layout listener in onCreate and passed
     * to mLayout.setXYValue; the y slot holds the adjusted value, not the raw screen y.
     */
    public int[] backBtnLoc = new int[2];
    RoutesActivity detailController;

    ImageView iv_slide_up, iv_slide_down;


    RoutesGridAdapter adapter;
    GridView gridView;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes_overview_update);

        mContext = this;

        main_toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(main_toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        addAllPoints();

        map_frame = findViewById(R.id.map_frame);
        map_frame.setBackgroundColor(getResources().getColor(R.color.map_bg));
        imgBackHidden = findViewById(R.id.imgBackHidden);
        panel_top = findViewById(R.id.panel_top);
        imgBack = findViewById(R.id.imgBack);
        gridView = findViewById(R.id.gridView);
        llGridView = findViewById(R.id.llGridView);


        iv_slide_up = findViewById(R.id.iv_slide_up);
        iv_slide_down = findViewById(R.id.iv_slide_down);

        // detailController is created with new and driven by hand rather than started through an
        // Intent: its onCreate gets this activity's context and the first child of the content
        // view, so it works inside this activity's layout.
        detailController = new RoutesActivity();

        ViewGroup viewGroup = ((ViewGroup) ((ViewGroup) this
                .findViewById(android.R.id.content)).getChildAt(0));
        detailController.onCreate(mContext, viewGroup);
        imgBack.setOnClickListener(this);
        imgBackHidden.setOnClickListener(this);
        imgBackHidden.setVisibility(View.INVISIBLE);

        // imgBack has no screen position until layout has run, so it is read in the first
        // global-layout pass; the listener removes itself first so the work happens once.
        imgBack.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imgBack.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                imgBack.getLocationOnScreen(backBtnLoc);
                // Stores half the on-screen y plus Commons.dpToPixel of 4.0f. For example, a y of
                // 200 becomes 100 plus that offset.
                backBtnLoc[1] = (backBtnLoc[1] / 2) + (int) Commons
                        .dpToPixel(RoutesOverviewActivity.this, 4.0f);

                // mLayout is assigned further down in onCreate, but this callback runs after
                // layout, so by then it is set and receives the measured position that replaces
                // the zeros sent below.
                if (mLayout != null && backBtnLoc.length > 0) {
                    mLayout.setDrawBackButton(true);
                    mLayout.setXYValue(backBtnLoc[0], backBtnLoc[1]);
                }
            }
        });

        // get the supportmapfragment and load the map with marker on specified location.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);

        mLayout = findViewById(R.id.sliding_layout);
        mLayout.setSetExpandOnDragView(true);
        mLayout.setShaddowOffSet(0.48f);
        mLayout.setAnchorPoint(0.48f);
        mLayout.setCoveredFadeColor(
                RoutesOverviewActivity.this.getResources().getColor(R.color.routes_panel_bg));
        // backBtnLoc still holds its initial zeros here because layout has not happened yet; the
        // layout listener above sends the real position later.
        if (mLayout != null && backBtnLoc.length > 0) {
            mLayout.setDrawBackButton(true);
            mLayout.setXYValue(backBtnLoc[0], backBtnLoc[1]);
        }

        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                // The top bar darkens only near full expansion. With #222222 (alpha 255) and an
                // offset of 0.95, the alpha is (int)(255 * 0.855) = 218; at 1.0 it is 229, so the
                // bar never becomes fully opaque. Below the threshold it is reset to transparent.
                if (slideOffset > 0.92) {

                    int endColor = Color.parseColor("#222222");
                    // scale the alpha channel, keep the rgb part
                    int curColor = (int) (Color.alpha(endColor) * (slideOffset * 0.9)) << 24
                            | (endColor & 0xffffff);


                    panel_top.setBackgroundColor(curColor);
                } else {
                    panel_top.setBackgroundColor(
                            RoutesOverviewActivity.this.getResources().getColor(R.color.transparent));
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
                // The up and down arrows swap with the state, and the hidden back button shows
                // only while EXPANDED; other states such as DRAGGING leave the views as they are.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    iv_slide_up.setVisibility(View.GONE);
                    iv_slide_down.setVisibility(View.VISIBLE);
                    imgBackHidden.setVisibility(View.VISIBLE);
                } else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    iv_slide_down.setVisibility(View.GONE);
                    iv_slide_up.setVisibility(View.VISIBLE);
                    imgBackHidden.setVisibility(View.INVISIBLE);

                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    iv_slide_down.setVisibility(View.GONE);
                    iv_slide_up.setVisibility(View.VISIBLE);
                    imgBackHidden.setVisibility(View.INVISIBLE);
                    // Reaching COLLAPSED, for example through back or a tap on the faded area
                    // while a route is shown, redraws all routes with animation and slides the
                    // grid back in.
                    showGridViewLayout();
                }
            }
        });

        // A tap on the faded area collapses the panel, which in turn triggers the COLLAPSED branch
        // above.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        mLayout.setOnBackButtonClickListener(new OnBackButtonClickListener() {
            @Override
            public void OnBackClick(boolean isClicked) {

                // Only ANCHORED and COLLAPSED close the activity; the panel's back button does
                // nothing while EXPANDED.
                if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    finish();
                } else if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    finish();
                }
            }
        });

        // Runs after gridView has been found, since the adapter and item listener are attached to
        // it.
        loadJsonFromAssets();
    }

    /**
     * Lets the detail helper's horizontal list switch routes: the tapped entry is matched to a
     * Route by id, and on a match the detail and the map show that route. It is called from
     * drawPolyLineForRoute, so it is attached only once a route has been opened.
     */
    private void handleTwoWayButtonClickListener() {
        detailController.mRoutesTwoWayListAdapter.setOnRouteClickListener(new RoutesTwoWayListAdapter.OnRouteClickListener() {
            @Override
            public void onRouteClick(RoutesHorizontalList routesHorizontalList) {
                for (Route route : routes) {
                    if (routesHorizontalList.getId() == route.getId()) {
                        detailController.loadRouteData(route, routes);
                        drawPolyLineForRoute(route);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Queues markers in the base class list before the map exists; onMapReady later passes that
     * list to setCustomMarkers.
     */
    private void addAllPoints() {
        getMMarkersList().add(
                new MapMarkerInfoData("1", "W Hotel", "", "41.3684256", "2.1879737", "", ""));
        getMMarkersList().add(
                new MapMarkerInfoData("1", "Dynamic Area", "", "41.5915284", "1.6852467", "", ""));
        getMMarkersList().add(
                new MapMarkerInfoData("1", "Airport", "", "41.288158", "2.071472", "", ""));
    }

    /**
     * Slides the grid up from one grid height below its place to its place over 500 ms; it is made
     * visible at the start because hideGridLayout leaves it GONE, and fillAfter keeps the final
     * position.
     */
    private void showGridViewLayout() {
        drawAllPolyLines(true);
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, llGridView.getHeight(),
                0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

                llGridView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        llGridView.startAnimation(animation);
    }

    /**
     * If the asset cannot be read, routes stays the empty list and no adapter is set, so the grid
     * stays empty and no polylines are drawn.
     */
    private void loadJsonFromAssets() {
        String json = Commons.loadJsonFromAsset(mContext, "routes.json");
        if (json != null) {
            routes = Route.Companion.mapInfo(json);
            adapter = new RoutesGridAdapter(mContext, routes);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Collapsing first puts the panel in a known state; OpenRoutesDetails then
                    // anchors it once the grid has slid away.
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    OpenRoutesDetails(routes.get(position));
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // Back first folds an open panel down; only from COLLAPSED or another state does it leave
        // the activity through the overridden finish.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }




    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The base class state (padding, map height, marker icon) is set before setUpMap, and
        // googleMap is stored before drawing, because drawAllPolyLines does nothing while
        // googleMap is null.
        setPaddingMap(Commons.convertDIPToPixel(mContext, 60));
        setMapHeight(map_frame.getHeight());
        this.googleMap = googleMap;
        setMarkerID(R.drawable.map_marker_white);

        this.googleMap.setPadding(0, 0, 0,
                Commons.convertDIPToPixel(mContext, 70));
        setUpMap(this.googleMap, map_frame);
        setUpMarkersHashMap();
        setCustomMarkers(getMMarkersList(), this.googleMap);
        // false draws the first overview without animation; the COLLAPSED listener passes true.
        drawAllPolyLines(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgBackHidden:
                finish();
                break;

            default:
                break;
        }

    }


    /**
     * The Timer task runs on a background thread, so the view and map work is posted back to the
     * UI thread. It happens 200 ms after the tap. Each call starts a new Timer, which its task
     * cancels so that its thread ends.
     */
    public void OpenRoutesDetails(Route route) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The detail is filled before the grid slides away, and the panel anchors
                        // only at the end of that slide.
                        detailController.loadRouteData(route, routes);
                        hideGridLayout();
                        drawPolyLineForRoute(route);
                    }
                });
            }
        }, 200);
    }

    private void drawPolyLineForRoute(Route route) {
        // Clearing first leaves only the chosen route on the map.
        clearAllPolyLines();
        drawPolyLineWithBounds(route.getPolyLine(),
                Color.parseColor(route.getRouteColor()), googleMap);
        handleTwoWayButtonClickListener();
    }

    private void hideGridLayout() {
        // Mirror of showGridViewLayout: the grid moves down by its own height over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                llGridView.getHeight());
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // After the slide the panel anchors to show the detail, and GONE takes the grid
                // out of layout, since fillAfter alone would only keep it drawn off-screen.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                llGridView.setVisibility(View.GONE);
            }
        });
        llGridView.startAnimation(animation);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, from the back buttons or onBackPressed, uses this slide transition.
        overridePendingTransition(R.anim.right_slide_in,
                R.anim.right_slide_out);
    }


    /**
     * Draws each route in its own colour, then sets zoom, padding and animation in the base class
     * and calls HandleMapZoom. Before the map is ready the call is skipped entirely.
     */
    public void drawAllPolyLines(boolean isAnimate) {
        if (googleMap != null) {
            for (Route route : routes) {
                drawPolyLine(route.getPolyLine(),
                        Color.parseColor(route.getRouteColor()), googleMap);
            }
            setAnimate(isAnimate);
            setZoomLevel(0.0f);
            setPaddingMap(Commons.convertDIPToPixel(mContext, 80));
            HandleMapZoom(true, googleMap);
        }
    }

}
