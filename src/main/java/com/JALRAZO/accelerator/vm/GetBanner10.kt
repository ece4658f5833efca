/*
 * Asks the view model's user repository for activity 10. On success with a list, it publishes the
 * first item to gameMarket and logs the data. A null result, an error result or a thrown exception
 * leaves gameMarket as it was.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.user.gameMarket
import com.JALRAZO.accelerator.util.logD

class GetBanner10(private val viewModel: MainViewModel) {

    suspend fun run() {
        try {
            viewModel.userRepository.activityGet(10)
                ?.let { result ->
                    when (result) {
                        is AAAResult.Success -> {
                            result.data?.let { ac ->
                                ac.list?.let {
                                    // An empty list makes first() throw, and the surrounding catch
                                    // absorbs it, so gameMarket keeps its old value and nothing is
                                    // logged.
                                    gameMarket.value = it.first()
                                }
                            }
                            logD("banner 10: ${result.data}")
                        }

                        is AAAResult.Error -> {
                            result.exception.message?.let {
                            }
                        }
                    }
                }
        } catch (e: Exception) {
        }
    }
}
