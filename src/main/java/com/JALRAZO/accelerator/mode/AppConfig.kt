/*
 * Holds an immutable list of key strings, compared as a whole by equality.
 */
package com.JALRAZO.accelerator.mode

data class AppConfig(val keys:List<String>)
