package com.tormefen.proceed.entities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * A press kit category: its title and the addresses of its photos.
 */
class PressKit : Serializable {
    var title: String? = null
    var photos: ArrayList<String>? = null

    companion object {
        /**
         * Maps the JSON array of categories to a list of press kits.
         */
        fun mapInfo(json: String): ArrayList<PressKit> {
            return Gson().fromJson(json, object : TypeToken<ArrayList<PressKit>>() {}.type)
        }
    }
}
