/*
 * Shows a list of menu entries taken from the side_menu_array string resource and opens a
 * different activity for each list position. The list is built in onCreate, and a staggered Spruce
 * animation is created on the first layout pass and replayed on every later resume. The back image
 * and finish close the screen with a fade transition.
 */
package com.tormefen.proceed.activities;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tormefen.proceed.R;
import com.tormefen.proceed.adapters.SideMenuListAdapter;
import com.tormefen.proceed.entities.SideMenuItemData;
import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.animation.DefaultAnimations;
import com.willowtreeapps.spruce.sort.LinearSort;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SideMenuListActivity extends AppCompatActivity implements View.OnClickListener {

    Context mContext;

    ImageView imgBack;
    ListView listView;
    ArrayList<SideMenuItemData> mListData = new ArrayList<>();
    String[] mMenuItemsArray;
    SideMenuListAdapter mSideMenuListAdapter;
    /**
     * Stays null until initSpruce has run on the first layout pass.
     */
    private Animator spruceAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_menu_list);

        mContext = this;

        // Must be read before getListData, which loops over this array.
        mMenuItemsArray = getResources().getStringArray(R.array.side_menu_array);

        mListData.addAll(getListData());

        initView();


    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume happens before layout, so the animator is still null and only later
        // resumes replay it.
        if(spruceAnimator != null) {
            spruceAnimator.start();
        }
    }

    void initView() {
        listView = findViewById(R.id.listView);
        // The listener removes itself, so only the first layout pass runs initSpruce.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initSpruce();

            }
        });
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);

        mSideMenuListAdapter = new SideMenuListAdapter(mContext, R.layout.side_menu_list_item, mListData);
        listView.setAdapter(mSideMenuListAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Positions are tied to the order of side_menu_array: position 0 opens the first
                // entry's screen, up to position 10. Reordering the resource changes which screen
                // each entry opens.
                switch (position) {

                    case 0:
                        startActivity(new Intent(mContext, DiscoverTheEventActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(mContext, RoutesOverviewActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mContext, AgendaOverviewActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(mContext, WeatherActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(mContext, MusicPlayerActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(mContext, FactsAndFiguresActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(mContext, PressKitActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(mContext, SpecsActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(mContext, BookPhotoAndVideoTeamActivity.class));
                        break;
                    case 9:
                        startActivity(new Intent(mContext, SurveyQuestionsListActivity.class));
                        break;
                    case 10:
                        startActivity(new Intent(mContext, ContactActivity.class));
                        break;
                    // Any position past 10 is ignored, so extra entries in the array show up but
                    // open nothing.
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Rows shrink into view one after another from top to bottom, 50 ms apart, each over 400 ms;
     * start() runs the animation immediately and also stores the animator so that onResume can
     * play it again.
     */
    private void initSpruce() {
        spruceAnimator = new Spruce.SpruceBuilder(listView)
                .sortWith(new LinearSort(50L, false, LinearSort.Direction.TOP_TO_BOTTOM))
                .animateWith(
                        DefaultAnimations.shrinkAnimator(listView, 400L)
                )
                .start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Fade transition for every exit, whether from the back image or the system back key.
        overridePendingTransition(R.anim.act_fade_in, R.anim.act_fade_out);
    }


    /**
     * Each entry uses its array index as its id, so ids match the positions handled in
     * onItemClick.
     */
    public ArrayList<SideMenuItemData> getListData() {
        ArrayList<SideMenuItemData> listData = new ArrayList<>();
        for (int i = 0; i < mMenuItemsArray.length; i++) {
            listData.add(new SideMenuItemData(i, mMenuItemsArray[i]));
        }
        return listData;
    }
}
