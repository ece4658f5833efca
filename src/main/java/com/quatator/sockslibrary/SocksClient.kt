package com.quatator.sockslibrary

import android.app.Application
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import android.os.RemoteException
import java.io.Serializable
import kotlin.properties.Delegates

/**
 * 客户端，通过 Messenger 与 Socks5VpnService 通信
 */
object SocksClient  {
    var application: Application? = null
    /**
     * Reading this before it has been assigned throws IllegalStateException.
     */
    var CONTEXT: Context by Delegates.notNull<Context>()
    fun getContext(): Context = CONTEXT

    fun init(app: Application) {
        application = app
        CONTEXT = app
    }
    // 服务端的Messenger
    var serviceMessenger: Messenger? = null
    var serviceConnection: ServiceConnection? = null
    // 客户端监听器
    var listener: SocksListener? = null
    // 客户端自己的Messenger
    val incomingMessenger = Messenger(
        object : Handler() {
            // Codes: 1 status, 2 code, 3 event. The no-arg Handler binds to the looper of the
            // thread that first touches SocksClient, so that thread needs a Looper.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // 服务端回调的结果
                when (msg.what) {
                    1 -> {
                        // 状态更新
                        val status = extractData(msg)
                        DeviceInfo.logMessage("status ： $status","quatator")
                        // Empty payloads are skipped. Anything else must be numeric text, e.g. Int
                        // 20 gives "20" and then 20; otherwise toInt() throws.
                        if (status != null && status.toString().isNotEmpty()) {
                            listener?.onStatus(status.toString().toInt())
                        }
                    }

                    2 -> {
                        val code = extractData(msg)
                        DeviceInfo.logMessage("2 -- $code","quatator")
                        if (code != null && code.toString().isNotEmpty()) {
                            listener?.onCode(code.toString().toInt())
                        }
                    }

                    3 -> {
                        DeviceInfo.logMessage("3 -- ${extractData(msg)}","quatator")
                        // The payload must be a BpEventData or absent; any other type makes this
                        // cast throw.
                        val event = extractData(msg) as BpEventData?
                        event?.let {
                            listener?.onEvent(it.action, it.ex1, it.ex2, it.ex3)
                        }
                    }
                }
            }
        }
    )
    private const val dataKey = "key_data"

    @Suppress("DEPRECATION")
    fun buildMessage(msg: Int, data: Any?): Message {
        // Message.obtain takes a Message from the shared pool instead of allocating one.
        val message = Message.obtain(null, msg)
        if (data != null) {
            message.data = Bundle().apply {
                // Order matters: Bundle is tested before Parcelable and String before
                // Serializable, because each is also the later type. A value of any other type is
                // dropped, leaving an empty Bundle.
                when (data) {
                    is Byte -> putByte(dataKey, data)
                    is Char -> putChar(dataKey, data)
                    is Short -> putShort(dataKey, data)
                    is Int -> putInt(dataKey, data)
                    is Long -> putLong(dataKey, data)
                    is Float -> putFloat(dataKey, data)
                    is Double -> putDouble(dataKey, data)
                    is Boolean -> putBoolean(dataKey, data)
                    is String -> putString(dataKey, data)
                    is Bundle -> putBundle(dataKey, data)
                    is Parcelable -> putParcelable(dataKey, data)
                    is Serializable -> putSerializable(dataKey, data)
                }
            }
        }
        return message
    }

    /**
     * Returns null when there is no data. Any exception while reading the value is logged and also
     * reported as null.
     */
    fun extractData(msg: Message): Any? {
        return if (msg.data != null) {
            try {
                msg.data.get(dataKey)
            } catch (e: Exception) {
                e.message?.let { DeviceInfo.logMessage(it,"quatator") }
                null
            }
        } else null
    }
    class ProxyConfig() {
        var host: String = ""
        var port: Int = 9999
        var localPort = 8001
        var username  = ""
        var password = ""
        var name:String = ""
    }

    enum class ConnectionState{
        CONNECTING,HANDSHAKE_1,HANDSHAKE_2,HANDSHAKE_3,SUCCESS,DISCONNECT,KICK_OFF_USER,KICK_OFF_ADMIN,KICK_OFF_OTHER,AUTH_FAILED
    }

    data class Params(
        val ip: String,
        val port: Int,
        val username: String,
        val password: String,
        val callback: (ConnectionState) -> Unit
    )

    /**
     * Runs on the service side. Replies go to the replyTo of the last message received, so send()
     * does nothing until a client has written.
     */
    class ReplyBridge{
         // 服务回调的Messenger
         private var replyMessenger: Messenger? = null
         /**
          * Starts at 10 until updateStatus() changes it; each update is also pushed to the client
          * as what=1.
          */
         private var status:Int = 10

         fun updateStatus(status:Int){
            this.status = status
            send(1,status)
        }
        fun send(msg: Int, data: Any?) {
            DeviceInfo.logMessage("replyMessenger=$replyMessenger, msg=$msg, data=$data","quatator")
            try {
                // Only RemoteException is caught, and the message is then lost. Other exceptions
                // reach the caller.
                replyMessenger?.send(buildMessage(msg, data))
            } catch (e: RemoteException) {
                e.message?.let { DeviceInfo.logMessage(it,"quatator") }
            }
        }

        /**
         * An empty action is dropped and never sent.
         */
        fun sendEvent(action: String, ex1: String = "", ex2: String = "", ex3: String = "") {
            if (action.isNotEmpty()) {
                send(3, BpEventData(action, ex1, ex2,ex3))
            }
        }

        // 接收客户端消息的Messenger
        val incomingMessenger = Messenger(
            object : Handler() {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    DeviceInfo.logMessage("message ： $msg","quatator")
                    // Every incoming message overwrites this, so one sent without replyTo stops
                    // further replies.
                    replyMessenger = msg.replyTo
                    when (msg.what) {
                        1 -> {
                            // 状态更新
                            val status = extractData(msg)
                            DeviceInfo.logMessage("status ： $status","quatator")
                            // This uses SocksClient.listener. The registration message carries an
                            // empty payload, so it stops here instead of reaching toInt().
                            if (status != null && status.toString().isNotEmpty()) {
                                listener?.onStatus(status.toString().toInt())
                            }
                        }

                        3 -> {
                            // 事件回调
                            val event = extractData(msg) as BpEventData?
                            DeviceInfo.logMessage("data ： $event","quatator")
                            if (event != null && event.toString().isNotEmpty()) {
                                listener?.onEvent(event.action, event.ex1, event.ex2, event.ex3)
                            }
                        }

                        else -> {
                            // Code 2 has no case here and ends up in this log.
                            DeviceInfo.logMessage("error msg, what=${msg.what}","quatator")
                        }
                    }
                }
            }
        )
    }

    interface SocksListener {
        fun onStatus(status: Int)
        fun onEvent(action: String, extra1: String, extra2: String, extra3: String)
        fun onCode(code: Int)
    }

    data class BpEventData(
        val action: String = "",
        val ex1: String = "",
        val ex2: String = "",
        val ex3: String = ""
    ) : Serializable

}
