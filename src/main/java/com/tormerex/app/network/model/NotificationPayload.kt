/*
 * Parses a notification message from JSON into a channel, a type and a map of string values. The
 * typed getters look a key up in that map and return null when the map or the key is missing.
 */
package com.tormerex.app.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class NotificationPayload {
    var channel: String? = null
    var type: String? = null
    var payload: Map<String, String>? = null

    fun dataId(): String?{
        return payload?.get("id")
    }

    fun dataInt(name: String): Int?{
        return payload?.get(name)?.toInt()
    }

    fun dataString(name: String): String?{
        return payload?.get(name)
    }

    fun dataDouble(name: String): Double?{
        return payload?.get(name)?.toDouble()
    }

    companion object {

        private val mapper = ObjectMapper()

        fun fromString(data: String?): NotificationPayload?{
            return try {
                // Any exception thrown while reading is printed and turned into a null result, so
                // callers get null instead of an exception.
                val payload = mapper.readValue(data?:"", NotificationPayload::class.java)
                payload
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
