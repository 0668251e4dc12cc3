package com.tormefen.proceed.entities

import android.graphics.drawable.Drawable

/**
 * One booklet spread: RIGHT is the cover alone (drawable2), LEFT a last page alone (drawable1),
 * NORMAL two pages. The original indexes are the PDF's 0-based page indexes; index1 and index2 are
 * the 1-based page numbers shown.
 */
class FactsAndFiguresPdfData(
        val drawable1: Drawable?,
        val drawable2: Drawable?,
        val type: ImageType,
        val index1Original: Int,
        val index2Original: Int) {

    val index1: Int
        get() = index1Original + 1

    val index2: Int
        get() = index2Original + 1

    enum class ImageType {
        RIGHT, LEFT, NORMAL
    }
}
