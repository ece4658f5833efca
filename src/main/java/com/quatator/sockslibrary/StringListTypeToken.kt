/*
 * A Gson type token that lets fromJson build an ArrayList of strings.
 */
package com.quatator.sockslibrary

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<ArrayList<String?>?>()
