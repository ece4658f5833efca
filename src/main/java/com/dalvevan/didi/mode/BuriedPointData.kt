/*
 * Holds an action name plus three extra strings, each defaulting to empty.
 */
package com.dalvevan.didi.mode

import java.io.Serializable

data class BuriedPointData(
    val action: String,
    val ex1: String = "",
    val ex2: String = "",
    val ex3: String = "",
) : Serializable
