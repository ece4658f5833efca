/*
 * Lets Room keep a list of ServerData.Server in one text column, with a new Gson instance per call
 * writing and reading the JSON.
 */
package com.JALRAZO.accelerator.db.converters

import androidx.room.TypeConverter
import com.JALRAZO.accelerator.mode.ServerData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ServerConverters {
    @TypeConverter
    fun stringToObject(value: String): List<ServerData.Server>? {
        // The anonymous TypeToken subclass keeps the element type, which generics would otherwise
        // erase, so Gson builds Server objects instead of plain maps.
        val listType: Type = object : TypeToken<List<ServerData.Server>>() {}.type
        return Gson().fromJson(value, listType)
    }
    @TypeConverter
    fun objectToString(list: List<ServerData.Server>?): String {
        return Gson().toJson(list)
    }
}
