/*
 * Fetches activity 7 from the user repository. On success with a non-null list, it publishes the
 * list to accListBannerList and then logs the data. Null results, error results and exceptions
 * leave accListBannerList untouched.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.user.accListBannerList
import com.JALRAZO.accelerator.util.logD

class GetBanner7(private val viewModel: MainViewModel){

    suspend fun run() {
        try {
            viewModel.userRepository.activityGet(7)
                ?.let { result ->
                    when (result) {
                        is AAAResult.Success -> {
                            result.data?.let { data ->
                                data.list?.let {
                                    accListBannerList.value = it
                                }
                            }
                            // This is written for every success result, including when data or its
                            // list is null.
                            logD("x" + result.data)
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
