/*
 * Renders every page of the named PDF asset to a bitmap with PdfPages, all in onCreate, then pages
 * through them with PdfPagesAdapter. Each page becomes its own ImageView in the pager.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.tormefen.proceed.R
import com.tormefen.proceed.utils.PdfPages

import kotlinx.android.synthetic.main.activity_pdf_viewer.*

/**
 * Shows page "pageNumber" of the PDF asset "pdf_link". With "enable_scrolling" the user can swipe
 * to the other pages; without it only that page is shown.
 */
class PDFViewerActivity : AppCompatActivity() {

    var mContext: Context? = null
    var pdfLink: String? = null
    var pageNumber: Int = 0
    var enableScrolling: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        mContext = this
        pdfLink = intent.getStringExtra("pdf_link")
        // When the extra is absent, the viewer opens on the first page.
        pageNumber = intent.getIntExtra("pageNumber", 0)
        enableScrolling = intent.getBooleanExtra("enable_scrolling", true)
        initView()
    }

    private fun initView() {
        registerClickListeners()
        // The asset name has no default, so without the pdf_link extra the pdfLink!! throws.
        val pages = PdfPages.render(mContext!!, pdfLink!!)
        if (enableScrolling) {
            pdfPager.adapter = PdfPagesAdapter(pages)
            pdfPager.currentItem = pageNumber
        } else {
            // Here the adapter holds only the requested page, so the pager has a single item at
            // index 0 and currentItem is left alone. A pageNumber outside the rendered pages
            // throws at this index.
            pdfPager.adapter = PdfPagesAdapter(arrayListOf(pages[pageNumber]))
        }
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener { v -> finish() }
    }

    class PdfPagesAdapter(private val pages: List<Bitmap>) : PagerAdapter() {

        override fun getCount(): Int = pages.size

        /**
         * Each page's key object is its ImageView itself, which is why destroyItem can cast the
         * key to a View and remove it.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.setImageBitmap(pages[position])
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
