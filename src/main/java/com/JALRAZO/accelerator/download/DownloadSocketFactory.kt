/*
 * Creates sockets for downloads, each with a receive buffer of 2,048,000 bytes. Every overload
 * builds its socket through the no-argument createSocket, so the buffer size is set before any
 * bind or connect. The connecting overloads close the socket when bind or connect throws and
 * rethrow the exception, so a failed socket is never returned or left open.
 */
package com.JALRAZO.accelerator.download

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory

class DownloadSocketFactory : SocketFactory() {


    override fun createSocket(): Socket {
        return Socket().apply {
            // 2048 * 1000 = 2,048,000 bytes; this is a request the operating system may adjust.
            receiveBufferSize = 2048 * 1000
        }
    }

    override fun createSocket(host: String, port: Int): Socket {
        return createSocket().apply {
            try {
                connect(InetSocketAddress(host, port))
            } catch (e: Exception) {
                // The socket is closed before rethrowing, so a failed connect leaves no open
                // socket behind.
                close()
                throw e
            }
        }
    }

    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int,
    ): Socket {
        return createSocket().apply {
            try {
                // Binding first fixes the local address and port before the connection is made.
                bind(InetSocketAddress(localHost, localPort))
                connect(InetSocketAddress(host, port))
            } catch (e: Exception) {
                close()
                throw e
            }
        }
    }

    override fun createSocket(host: InetAddress, port: Int): Socket {
        return createSocket().apply {
            try {
                connect(InetSocketAddress(host, port))
            } catch (e: Exception) {
                close()
                throw e
            }
        }
    }

    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int,
    ): Socket {
        return createSocket().apply {
            try {
                bind(InetSocketAddress(localAddress, localPort))
                // The same order as the host-name overload: bind locally, then connect to the
                // remote address.
                connect(InetSocketAddress(address, port))
            } catch (e: Exception) {
                close()
                throw e
            }
        }
    }
}
