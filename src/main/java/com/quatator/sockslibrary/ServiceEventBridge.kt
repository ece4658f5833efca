/*
 * Translates the integer statuses, codes and events reported through SocksClient.SocksListener
 * into calls on the caller's StatusCallback, skipping any hook left null. Status 11 maps to
 * onConnecting and 14 maps to onConnected. Statuses 20 to 24, 30 and 40 all map to onStopped,
 * while 10, 12 and 13 are only logged.
 */
package com.quatator.sockslibrary

import com.JALRAZO.accelerator.util.logD

class ServiceEventBridge(private val callback: Client.StatusCallback) :
    SocksClient.SocksListener {
    override fun onStatus(status: Int) {

        // There is no else branch, so a status outside the listed values is ignored with no log
        // line and no callback.
        when (status) {
            10 -> {
                "SERVICE_STATUS_START ".logD("quatator")
            }

            11 -> {
                callback.onConnecting?.invoke();
                "SERVICE_STATUS_MASTER_CONNECTING ".logD("quatator")
            }

            12 -> {
                "SERVICE_STATUS_MASTER_HANDSHAKE ".logD("quatator")
            }

            13 -> {
                "SERVICE_STATUS_PROXY_START ".logD("quatator")
            }

            14 -> {
                "SERVICE_STATUS_SUCCESS ".logD("quatator")
                callback.onConnected?.invoke()
            }

            // Stop, exception, close, kick-off and auth-failure statuses all reach the same
            // onStopped hook, so the caller cannot tell the reasons apart; only the log text
            // differs.
            30 -> {
                "SERVICE_STATUS_SERVICE_STOP ".logD("quatator")
                callback.onStopped?.invoke()
            }

            40 -> {
                "SERVICE_STATUS_SERVICE_EXCEPTION ".logD("quatator")
                callback.onStopped?.invoke()
            }

            20 -> {
                "SERVICE_STATUS_MASTER_CLOSE ".logD("quatator")
                callback.onStopped?.invoke()
            }

            21 -> {
                "SERVICE_STATUS_MASTER_KICK_OFF_USER ".logD("quatator")
                callback.onStopped?.invoke()
            }

            22 -> {
                "SERVICE_STATUS_MASTER_KICK_OFF_ADMIN ".logD("quatator")
                callback.onStopped?.invoke()
            }

            23 -> {
                "SERVICE_STATUS_MASTER_KICK_OFF_OTHER ".logD("quatator")
                callback.onStopped?.invoke()
            }

            24 -> {
                "SERVICE_STATUS_MASTER_AUTH_FAILED ".logD("quatator")
                callback.onStopped?.invoke()
            }
        }
    }

    /**
     * The code is passed to onTimeChange unchanged.
     */
    override fun onCode(code: Int) {
        callback.onTimeChange?.invoke(code)
    }

    override fun onEvent(action: String, ex1: String, ex2: String, ex3: String) {
        callback.onGetEvent?.invoke(action, ex1, ex2, ex3)
    }
}
