/*
 * Lists specification entries parsed from a bundled JSON asset and opens a PDF viewer for a tapped
 * row. onCreate stores the context and calls initView, which wires the back button and then loads
 * the asset. The list adapter, overscroll effect and click handler are only set up when the asset
 * text is not null. Every row opens the same PDF, and the row's position picks the page.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.SpecsListAdapter
import com.tormefen.proceed.entities.Specs
import com.tormefen.proceed.utils.Commons

import kotlinx.android.synthetic.main.activity_specs.*

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class SpecsActivity : AppCompatActivity() {

    var mContext: Context? = null
    var specsList = ArrayList<Specs>()
    var adapter: SpecsListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specs)
        mContext = this
        initView()
    }

    private fun initView() {
        registerClickListeners()
        loadSpecsFromAssets()
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener { v -> finish() }
    }

    private fun loadSpecsFromAssets() {
        val jsonString = Commons.loadJsonFromAsset(mContext, "spec.json")
        if (jsonString != null) {
            specsList = Specs.mapInfo(jsonString)
            listViewSpecs.adapter = SpecsListAdapter(mContext!!, specsList)
            OverScrollDecoratorHelper.setUpOverScroll(listViewSpecs)
            listViewSpecs.setOnItemClickListener { parent, view, position, id ->
                if (specsList.size > 0) {
                    val intent = Intent(mContext, PDFViewerActivity::class.java)
                    intent.putExtra("pdf_link", "proceed_spec1.pdf")
                    // The row index becomes the page number, so tapping the third row (position 2)
                    // sends page 2.
                    intent.putExtra("pageNumber", position)
                    intent.putExtra("enable_scrolling", false)
                    startActivity(intent)
                    overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out)
                }
            }
        }
    }
}
