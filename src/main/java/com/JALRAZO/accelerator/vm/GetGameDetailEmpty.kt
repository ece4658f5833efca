/*
 * Declares a class whose run method takes no arguments and does nothing.
 */
package com.JALRAZO.accelerator.vm

class GetGameDetailEmpty{

    fun run() {

    }
}
