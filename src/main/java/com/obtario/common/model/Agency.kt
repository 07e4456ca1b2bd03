/*
 * Serializable agency record holding admin contact, location and social links, with a companion
 * function that decodes a JSON array of them through the shared parser.
 */
package com.obtario.common.model

import com.obtario.common.util.getJsonParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

/**
 * Nullable fields without defaults stay required keys unless the parser config relaxes that; only
 * agents may be omitted.
 */
@Serializable
data class Agency (

        val id : String,
        val address : String,
        val adminName: String,
        val adminEmail: String,
        val adminPhone: String,
        val adminTitle: String,
        val country: String,
        val notes : String,

        val appId : Int,    //identifier for app

        val agencyName: String,
        val isTopLevel : Boolean,

        val city: String?,
        val websiteURL : String?,
        val facebookURL : String?,
        val twitterURL : String?,
        val instagramURL : String?,
        val linkedinURL : String?,
        val dialingCode: String?,

        val agents : List<Agent>? = null,

        ){

    companion object {
        /**
         * Expects a top-level JSON array: "[]" yields an empty array, while malformed input or
         * missing required fields throw.
         */
        fun fromJSON(json: String) : Array<out Agency>{
            return getJsonParser().decodeFromString<Array<Agency>>(json)
        }
    }

}
