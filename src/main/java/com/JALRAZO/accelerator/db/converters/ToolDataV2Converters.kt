/*
 * Converts a list of ToolDataV2 to and from JSON text, so Room can keep it in one column, with
 * Gson doing both directions.
 */
package com.JALRAZO.accelerator.db.converters

import androidx.room.TypeConverter
import com.JALRAZO.accelerator.mode.ToolDataV2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ToolDataV2Converters {
    @TypeConverter
    fun stringToObject(value: String): List<ToolDataV2>? {
        val listType: Type = object : TypeToken<List<ToolDataV2>>() {}.type
        // An empty string parses to null, not to an empty list.
        return Gson().fromJson(value, listType)
    }
    @TypeConverter
    fun objectToString(list: List<ToolDataV2>?): String {
        return Gson().toJson(list)
    }
}
