/*
 * Requests activity 5 from the view model's user repository and logs the returned data when the
 * call succeeds. Null results, error results and exceptions end the call silently, with nothing
 * logged or stored.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.util.logD

class GetBanner5(private val viewModel: MainViewModel) {

    suspend fun run() {
        try {
            viewModel.userRepository.activityGet(5)
                ?.let { result ->
                    when (result) {
                        is AAAResult.Success -> {
                            result.data?.let { ac ->
                                ac.list?.let {
                                }
                            }
                            // This runs for every success, even when result.data is null, because
                            // it sits outside the null check.
                            logD("banner 5: ${result.data}")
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
