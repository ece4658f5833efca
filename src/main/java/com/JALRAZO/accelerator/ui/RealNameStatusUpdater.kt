/*
 * Suspend callback that sets realNameState to verified only when status is 0; any other status,
 * for example 1, gives unverified, and extra is ignored.
 */
package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class RealNameStatusUpdater(private val realNameState: MutableState<String>) :
    suspend (CoroutineScope, Int, Int) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        status: Int,
        extra: Int
    ) {
        realNameState.value = if (status == 0) "已实名" else "未实名"
    }
}
