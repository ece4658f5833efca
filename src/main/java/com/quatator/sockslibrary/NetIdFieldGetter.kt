/*
 * Supplies, via reflection, the declared netId field of android.net.Network.
 */
package com.quatator.sockslibrary

import android.net.Network
import java.lang.reflect.Field

val NetIdFieldGetter: () -> Field = { Network::class.java.getDeclaredField("netId") }
