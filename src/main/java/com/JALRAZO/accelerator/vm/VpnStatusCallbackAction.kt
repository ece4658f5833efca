/*
 * Attaches the acceleration handlers to each slot of a Client.StatusCallback.
 */
package com.JALRAZO.accelerator.vm

import com.quatator.sockslibrary.Client

class VpnStatusCallbackAction(private val ip: String, private val name: String, private val pass: String) : (Client.StatusCallback) -> Unit {
    /**
     * The connected and stopped handlers are new instances carrying ip (and name and pass for
     * connected). The other three slots get shared singleton objects.
     */
    override fun invoke(callback: Client.StatusCallback) {
        callback.onConnected = VpnConnectedCallback(ip, name, pass)
        callback.onConnecting = VpnConnectingAction
        callback.onStopped = VpnStoppedAction(ip)
        callback.onTimeChange = VpnTimeChangeAction
        callback.onGetEvent = VpnEventAction
    }
}
