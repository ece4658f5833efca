/*
 * Times one UDP round trip to a node and appends the milliseconds, or 1000 on any exception, to
 * the shared list; returns the result of that add.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.mode.NodesData
import com.JALRAZO.accelerator.util.logD

import java.net.DatagramPacket
import java.net.DatagramSocket

private fun pingNodeOnce(
    socket: DatagramSocket,
    packet: DatagramPacket,
    data: NodesData.NodeInfo,
    tempDelayList: MutableList<Long>,
): Boolean {
    return try {
        val startTime = System.currentTimeMillis()
        socket.send(packet)
        // Sets the packet length back to its whole data array before the packet is used again.
        packet.length = packet.data.size
        val info = DatagramPacket(ByteArray(1024), 1024)
        socket.receive(info)
        // Example: sent at 5000 ms and answered at 5042 ms records 42.
        val endTime = System.currentTimeMillis()
        "ip : ${data.ip} , PingTime  ${(endTime - startTime)} ".logD()
        //将这个ip的ping值放入到临时列表中
        tempDelayList.add(endTime - startTime)
    } catch (e: Exception) {
        "catch errot :${e.message}".logD()
        "ip : ${data.ip}  ping timeout".logD()
        //当前ip值ping超时，放入最大结果
        tempDelayList.add(1000L)
    }
}
