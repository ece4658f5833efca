/*
 * Holds one node's fixed id and IP, plus mutable usability and retry state.
 */
package com.quatator.sockslibrary

data class ChildNode(val nodeId: Int, val ip: String, var canUse: Boolean, var retryTime: Int)
