/*
 * A click handler that opens the customer service help page through CustomerServiceHelper.
 */
package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.util.CustomerServiceHelper

private object CustomerServiceHelpAction : () -> Unit {
    override fun invoke() {
        CustomerServiceHelper.startHelperPage()
    }
}
