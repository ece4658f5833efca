/*
 * Loads the activities for one game by passing its id as a one-element list to getGamesActivities.
 * It writes the outcome into the reference box the caller supplied.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.ToolDataResult
import com.JALRAZO.accelerator.util.logD
import kotlin.jvm.internal.Ref

class GetGameDetailActivities(private val viewModel: MainViewModel,private val id: Int,private val gameActivitiesList: Ref.ObjectRef<List<ToolDataResult>?>) {

    suspend fun run() {
        try {
            viewModel.userRepository.getGamesActivities(listOf(id))
                ?.let { result ->
                    when (result) {
                        is AAAResult.Success -> {
                            result.data?.let {
                                // A null or empty response leaves the box's previous element in
                                // place rather than writing an empty list.
                                if (it.isNotEmpty()) {
                                    // Only tools that have items are kept; for example, three
                                    // tools where one has an empty items list store a two-element
                                    // list.
                                    gameActivitiesList.element = it.filter { it.items.isNotEmpty() }
                                }
                            }
                        }

                        is AAAResult.Error -> {
                            result.exception.message?.let {
                            }
                        }
                    }
                }
        } catch (e: Exception) {
            // Exceptions are logged and not rethrown, so run returns normally.
            logD("err : ${e.message}")
        }
    }
}
