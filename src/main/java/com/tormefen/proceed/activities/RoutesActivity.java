package com.tormefen.proceed.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormefen.proceed.R;
import com.tormefen.proceed.adapters.RoutesTwoWayListAdapter;
import com.tormefen.proceed.entities.Route;
import com.tormefen.proceed.entities.RoutesHorizontalList;

import org.lucasr.twowayview.TwoWayView;

import java.util.ArrayList;

/**
 * Not an Activity: the controller of the route detail panel of RoutesOverviewActivity. It is
 * created with new, and onCreate binds it to the views of the overview's root content view.
 */
public class RoutesActivity {

    public RoutesTwoWayListAdapter mRoutesTwoWayListAdapter;

    private Context mContext;
    private TextView tv_route_title, tv_route_distance, tv_route_duration, tv_route_description;
    private ImageView iv_route_image;
    private TwoWayView routes_twoway_list;
    private Route mRoute;

    public void onCreate(Context context, ViewGroup root) {
        mContext = context;
        tv_route_title = root.findViewById(R.id.tv_route_title);
        tv_route_distance = root.findViewById(R.id.tv_route_distance);
        tv_route_duration = root.findViewById(R.id.tv_route_duration);
        tv_route_description = root.findViewById(R.id.tv_route_description);
        iv_route_image = root.findViewById(R.id.iv_route_image);
        routes_twoway_list = root.findViewById(R.id.routes_twoway_list);

        // Opens the images of the route loaded last, from the first one.
        iv_route_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RoutesImageSliderActivity.class);
                intent.putExtra(RoutesImageSliderActivity.Companion.getKEY_PHOTOS(), mRoute.getImages());
                intent.putExtra(RoutesImageSliderActivity.Companion.getKEY_SELECTED_POSITION(), 0);
                intent.putExtra(RoutesImageSliderActivity.Companion.getKEY_LOAD_FROM_GLIDE(), false);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows the route's details and first image, and rebuilds the row of route buttons with this
     * route active. The caller sets the click listener on the new mRoutesTwoWayListAdapter.
     */
    public void loadRouteData(Route route, ArrayList<Route> routes) {
        mRoute = route;
        tv_route_title.setText(route.getTitle());
        tv_route_title.setTextColor(Color.parseColor(route.getRouteColor()));
        tv_route_distance.setText(mContext.getString(R.string.route_distance, route.getDistance()));
        tv_route_duration.setText(mContext.getString(R.string.route_duration, route.getDuration()));
        tv_route_description.setText(route.getDescription());
        iv_route_image.setImageResource(mContext.getResources().getIdentifier(
                route.getImages().get(0).getImage(), "drawable", mContext.getPackageName()));

        ArrayList<RoutesHorizontalList> list = new ArrayList<>();
        for (Route item : routes) {
            list.add(new RoutesHorizontalList(item.getId(), item.getTitle(), item.getRouteColor(),
                    item.getId() == route.getId()));
        }
        mRoutesTwoWayListAdapter = new RoutesTwoWayListAdapter(mContext, list);
        routes_twoway_list.setAdapter(mRoutesTwoWayListAdapter);
    }
}
