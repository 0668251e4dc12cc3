/*
 * Renders each page of the bundled PDF to a bitmap through PdfPages and groups the pages into
 * spreads. The spreads go into mPdfData, keyed by row index, and that map is handed to
 * FactsAndFiguresGridAdapter. The grid gets its single column and its row height only on a layout
 * pass, once its width is known. Tapping a row opens PDFViewerActivity on the same asset, passing
 * the Int the adapter reports as pageNumber and sliding in from the right.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.ViewTreeObserver

import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.FactsAndFiguresGridAdapter
import com.tormefen.proceed.callbacks.GridItemClickListener
import com.tormefen.proceed.entities.FactsAndFiguresPdfData
import com.tormefen.proceed.entities.FactsAndFiguresPdfData.ImageType
import com.tormefen.proceed.utils.PdfPages

import kotlinx.android.synthetic.main.activity_facts_and_figures.*

/**
 * The pages of assets/facts_and_figures.pdf as a booklet: the cover alone on the right, then two
 * pages a spread, a last odd page alone on the left. A page opens the PDF viewer at that page.
 */
class FactsAndFiguresActivity : AppCompatActivity() {

    var mContext: Context? = null
    var mPdfData = HashMap<Int, FactsAndFiguresPdfData>()
    var mFactsAndFiguresGridAdapter: FactsAndFiguresGridAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facts_and_figures)
        mContext = this
        initView()
    }

    private fun initView() {
        registerClickListeners()
        loadPages()
        loadGrid()
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener { v -> finish() }
    }

    private fun loadPages() {
        val pages = PdfPages.render(mContext!!, PDF_NAME).map { BitmapDrawable(resources, it) }
        // The PDF must have at least one page, since pages[0] is read unconditionally. Keys come
        // from mPdfData.size, so rows stay numbered 0, 1, 2 and so on without gaps.
        mPdfData[0] = FactsAndFiguresPdfData(null, pages[0], ImageType.RIGHT, 0, 0)
        var i = 1
        // Example: 6 pages give rows 0 = cover, 1 = pages 1 and 2, 2 = pages 3 and 4, 3 = page 5
        // alone. With 5 pages the loop stops at i = 5, and no single-page row follows.
        while (i + 1 < pages.size) {
            mPdfData[mPdfData.size] = FactsAndFiguresPdfData(pages[i], pages[i + 1], ImageType.NORMAL, i, i + 1)
            i += 2
        }
        if (i < pages.size) {
            mPdfData[mPdfData.size] = FactsAndFiguresPdfData(pages[i], null, ImageType.LEFT, i, 0)
        }
    }

    private fun loadGrid() {
        mFactsAndFiguresGridAdapter = FactsAndFiguresGridAdapter(this, mPdfData)
        gridFacts.adapter = mFactsAndFiguresGridAdapter
        mFactsAndFiguresGridAdapter?.mGridItemClickListener = object : GridItemClickListener {
            override fun OnGridItemClick(item: Int) {
                val intent = Intent(mContext, PDFViewerActivity::class.java)
                intent.putExtra("pdf_link", PDF_NAME)
                intent.putExtra("pageNumber", item)
                startActivity(intent)
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out)
            }
        }

        // One spread per row, about 0.7 times as high as it is wide (two portrait pages).
        gridFacts.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is never removed and runs on every layout pass; the setup happens
                // only while the adapter reports zero columns.
                if (mFactsAndFiguresGridAdapter?.getNumColumns() == 0) {
                    val w = gridFacts.width
                    mFactsAndFiguresGridAdapter?.setNumColumns(1)
                    // Example: a grid 1000 px wide gets rows 700 px high.
                    mFactsAndFiguresGridAdapter?.setItemHeight((w * 0.7f).toInt(), w)
                }
            }
        })
    }

    companion object {
        /**
         * The same asset name is rendered here and passed to the viewer, so the grid and the
         * viewer show the same file.
         */
        const val PDF_NAME = "facts_and_figures.pdf"
    }
}
