package com.tormefen.proceed.entities

import java.io.Serializable

/**
 * One detail of a spec: a drawable name, a title and the asset name of its PDF without ".pdf".
 */
class SpecsDetail : Serializable {
    var image: String? = null
    var title: String? = null
    var pdf: String? = null
}
