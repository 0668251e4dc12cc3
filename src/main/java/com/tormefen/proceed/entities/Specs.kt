package com.tormefen.proceed.entities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * One entry of assets/spec.json: its title and the details SpecsDetailActivity shows in its grid.
 */
class Specs : Serializable {
    var title: String? = null
    var details: ArrayList<SpecsDetail>? = null

    companion object {
        // spec.json is a JSON array of specs.
        fun mapInfo(json: String): ArrayList<Specs> =
                Gson().fromJson(json, object : TypeToken<ArrayList<Specs>>() {}.type)
    }
}
