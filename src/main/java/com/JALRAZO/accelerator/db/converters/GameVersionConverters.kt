/*
 * Lets Room keep a GameVersion in one text column, with Gson writing it as JSON and parsing it
 * back.
 */
package com.JALRAZO.accelerator.db.converters

import androidx.room.TypeConverter
import com.JALRAZO.accelerator.mode.GameVersion
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class GameVersionConverters {
    @TypeConverter
    fun stringToObject(value: String): GameVersion? {
        val listType: Type = object : TypeToken<GameVersion>() {}.type
        return Gson().fromJson(value, listType)
    }
    @TypeConverter
    fun objectToString(list: GameVersion?): String {
        // Gson writes a null object as the text null, and that text reads back as null.
        return Gson().toJson(list)
    }
}
