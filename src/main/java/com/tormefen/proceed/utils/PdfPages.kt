package com.tormefen.proceed.utils

import android.content.Context
import android.graphics.Bitmap
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer

/**
 * Renders every page of a PDF asset to a Bitmap, for the PDF viewer and the facts and figures
 * booklet.
 */
object PdfPages {

    fun render(context: Context, assetName: String): ArrayList<Bitmap> {
        PDFBoxResourceLoader.init(context.applicationContext)
        val document = PDDocument.load(context.assets.open(assetName))
        val renderer = PDFRenderer(document)
        val pages = ArrayList<Bitmap>()
        for (i in 0 until document.numberOfPages) {
            pages.add(renderer.renderImage(i, 2f))
        }
        document.close()
        return pages
    }
}
