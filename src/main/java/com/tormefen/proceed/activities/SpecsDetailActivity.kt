/*
 * Shows the detail items of one Specs entry as an expanded two-column grid whose tiles each open
 * their own PDF. onCreate reads the Specs from the launching intent's extras, and initView builds
 * the grid only when that entry is present. LoadGrid hands the entry's details list to
 * SpecsDetailsGridAdapter, sends item taps to PDFViewerActivity, sizes the tiles once the grid has
 * been laid out, and fades the grid container in.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewTreeObserver

import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.SpecsDetailsGridAdapter
import com.tormefen.proceed.callbacks.GridItemClickListener
import com.tormefen.proceed.entities.Specs
import com.tormefen.proceed.entities.SpecsDetail

import kotlinx.android.synthetic.main.activity_specs_detail.*

class SpecsDetailActivity : AppCompatActivity() {

    var mContext: Context? = null
    var specs_content: Specs? = null
    internal var isTablet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specs_detail)
        mContext = this
        // The extras bundle must exist and hold a Specs under this key, or this line throws.
        specs_content = intent.extras!!.get("specs_content") as Specs
        initView()
    }


    private fun initView() {
        isTablet = resources.getBoolean(R.bool.isTablet)
        registerClickListeners()
        if (specs_content != null) {
            LoadGrid()
        }
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener { v -> finish() }
    }

    private var mList: ArrayList<SpecsDetail>? = ArrayList()
    var mSpecsDetailsGridAdapter: SpecsDetailsGridAdapter? = null

    fun LoadGrid() {
        mList = specs_content!!.details
        mSpecsDetailsGridAdapter = SpecsDetailsGridAdapter(this, mList)
        items_grid?.adapter = mSpecsDetailsGridAdapter

        items_grid?.isExpanded = true
        mSpecsDetailsGridAdapter?.mGridItemClickListener = object : GridItemClickListener {
            override fun OnGridItemClick(item: Int) {

            }
        }

        items_grid?.setOnItemClickListener { parent, view, position, id ->
            if (mList != null && mList!!.size > 0) {

                val intent = Intent(this@SpecsDetailActivity, PDFViewerActivity::class.java)
                // The item's pdf name gets the extension added, so a pdf value of "frame" opens
                // "frame.pdf", always at page 0.
                intent.putExtra("pdf_link", mList!![position].pdf + ".pdf")
                intent.putExtra("pageNumber", 0)
                startActivity(intent)
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out)
            }
        }

        items_grid?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // Global layout can fire many times, so sizing runs only while the adapter still
                // reports 0 columns, which setNumColumns then changes; by then the grid's width is
                // known.
                if (mSpecsDetailsGridAdapter != null && mSpecsDetailsGridAdapter?.getNumColumns() == 0) {
                    val numColumns = 2
                    // Tile width is half the grid: a 720 px grid gives w = 360, so setItemHeight
                    // receives 540 and 360.
                    val w = items_grid?.width!! / numColumns
                    mSpecsDetailsGridAdapter?.setNumColumns(numColumns)
                    if (isTablet)
                        mSpecsDetailsGridAdapter?.setItemHeight(w / 2 + w, w)
                    else
                        mSpecsDetailsGridAdapter?.setItemHeight(w / 2 + w, w)

                }
            }
        })

        // The container starts transparent and is then made visible, so the grid fades in over 600
        // ms instead of appearing at once.
        ln_grid_view.alpha = 0.0f
        ln_grid_view.visibility = View.VISIBLE
        ln_grid_view.animate()
                .alpha(1.0f)
                .setDuration(600)
                .setListener(null)
    }

}
