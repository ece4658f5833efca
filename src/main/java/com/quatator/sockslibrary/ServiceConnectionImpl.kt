package com.quatator.sockslibrary

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import com.quatator.sockslibrary.SocksClient.SocksListener

class ServiceConnectionImpl(private val listener:SocksListener): ServiceConnection{
    /**
     * Reports the same 30 status as DeathWatcher and clears the same shared references.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        listener.onStatus(30)
        SocksClient.serviceConnection = null
        SocksClient.serviceMessenger = null
        SocksClient.listener = null
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        SafeRunner.runSafely {
            // The inner runSafely keeps a failed send from skipping linkToDeath below.
            SocksClient.serviceMessenger = Messenger( service)
            SafeRunner.runSafely {
                // Registers incomingMessenger as replyTo. ReplyBridge's empty check ignores the
                // empty payload.
                SocksClient.serviceMessenger?.send(  SocksClient.buildMessage(1,"")
                    .apply { replyTo = SocksClient.incomingMessenger })
            }
            if (service != null) {
                service.linkToDeath( DeathWatcher(listener, service), 0)
            }
        }
    }

}
