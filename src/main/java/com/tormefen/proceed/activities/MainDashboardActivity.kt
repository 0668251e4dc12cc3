/*
 * Builds the dashboard grid from the names in R.array.side_menu_array, giving each the same icon.
 * Tapping a cell opens the activity at the same index in menuScreens. The menu image opens
 * SideMenuListActivity. The column count and cell height are set on the first layout pass that
 * reports a non-zero width.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.ViewTreeObserver

import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.MainDashboardGridAdapter
import com.tormefen.proceed.entities.Menu

import kotlinx.android.synthetic.main.activity_main_dashboard.*

class MainDashboardActivity : AppCompatActivity() {

    var mContext: Context? = null
    var adapter: MainDashboardGridAdapter? = null

    // The screens in the order of R.array.side_menu_array, as the side menu opens them.
    private val menuScreens = arrayOf(DiscoverTheEventActivity::class.java, RoutesOverviewActivity::class.java,
            AgendaOverviewActivity::class.java, WeatherActivity::class.java, MusicPlayerActivity::class.java,
            FactsAndFiguresActivity::class.java, PressKitActivity::class.java, SpecsActivity::class.java,
            BookPhotoAndVideoTeamActivity::class.java, SurveyQuestionsListActivity::class.java,
            ContactActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_dashboard)
        mContext = this
        initView()
    }

    private fun initView() {
        registerClickListeners()
        loadGridView()
    }

    private fun registerClickListeners() {
        imgMenu.setOnClickListener { startActivity(Intent(mContext, SideMenuListActivity::class.java)) }
    }

    private fun loadGridView() {
        val menuItems = ArrayList<Menu>()
        // A tap indexes menuScreens by position, so this array must keep the same order. A name
        // past the eleventh would have no screen, and tapping it would throw.
        for (name in resources.getStringArray(R.array.side_menu_array)) {
            menuItems.add(Menu(name, R.drawable.dashboard_menu_icon))
        }
        adapter = MainDashboardGridAdapter(this, menuItems)
        gridViewDashboard.adapter = adapter
        gridViewDashboard.setOnItemClickListener { parent, view, position, id ->
            startActivity(Intent(mContext, menuScreens[position]))
        }
        // The adapter shows nothing until it knows its column count and item height.
        gridViewDashboard.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Requiring a non-zero width keeps the cell height from being computed as 0. The
                // setup runs only while the adapter's numColumns is still 0.
                if (adapter?.numColumns == 0 && gridViewDashboard.width > 0) {
                    // Example: a phone grid 900 px wide gets 2 columns and cells 450 px high; a
                    // tablet grid of the same width gets 3 columns and cells 300 px high.
                    val numColumns = if (resources.getBoolean(R.bool.isTablet)) 3 else 2
                    gridViewDashboard.numColumns = numColumns
                    adapter?.numColumns = numColumns
                    adapter?.setItemHeight(gridViewDashboard.width / numColumns)
                }
            }
        })
    }
}
