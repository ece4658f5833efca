/*
 * Sets both the status bar and the navigation bar to Colors.trans with light icons through the
 * given SystemUiController. Because the class is a () -> Unit, calling an instance like a function
 * applies these colors.
 */
package com.JALRAZO.accelerator

import com.JALRAZO.accelerator.ui.theme.Colors
import com.google.accompanist.systemuicontroller.SystemUiController

internal class TransparentSystemBars(
    val systemUiController: SystemUiController
) : () -> Unit {


    override fun invoke() {
        setBarColors()

    }

    fun setBarColors(){
        systemUiController.setStatusBarColor(
            color = Colors.trans,
            darkIcons = false
        )
        systemUiController.setNavigationBarColor(
            color = Colors.trans,
            darkIcons = false
        )
    }
}
