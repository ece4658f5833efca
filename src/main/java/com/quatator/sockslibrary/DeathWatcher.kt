package com.quatator.sockslibrary

import android.os.IBinder
import com.quatator.sockslibrary.SocksClient.SocksListener

class DeathWatcher(
    private val listener: SocksListener,
    private val binder: IBinder
) :
    IBinder.DeathRecipient {
    /**
     * Called on a binder thread when the service process dies. It reports 30 and clears the shared
     * references.
     */
    override fun binderDied() {
        DeviceInfo.logMessage("binderDied !!!","quatator")
        SafeRunner.runSafely {
            listener.onStatus(30)
            binder.unlinkToDeath(this, 0)
            SocksClient.serviceConnection = null
            SocksClient.serviceMessenger = null
            SocksClient.listener = null
        }
    }

}
