/*
 * Converts a list of ToolData to and from a JSON string, so Room can keep the whole list in a
 * single column.
 */
package com.JALRAZO.accelerator.db.converters

import androidx.room.TypeConverter
import com.JALRAZO.accelerator.mode.ToolData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ToolDataConverters {
    @TypeConverter
    fun stringToObject(value: String): List<ToolData>? {
        val listType: Type = object : TypeToken<List<ToolData>>() {}.type
        // Malformed JSON makes Gson throw instead of returning null.
        return Gson().fromJson(value, listType)
    }
    @TypeConverter
    fun objectToString(list: List<ToolData>?): String {
        return Gson().toJson(list)
    }
}
