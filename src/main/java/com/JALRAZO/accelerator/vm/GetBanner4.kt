/*
 * Loads activity 4 from the user repository. On success it replaces homeBannerList's value with
 * the returned list and then logs the data. A null result, a null list, an error result or a
 * thrown exception leaves homeBannerList unchanged.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.user.homeBannerList
import com.JALRAZO.accelerator.util.logD

class GetBanner4(private val viewModel: MainViewModel) {

    suspend fun run() {
        try {
            viewModel.userRepository.activityGet(4)
                ?.let { result ->
                    when (result) {
                        is AAAResult.Success -> {
                            result.data?.let { ac ->
                                ac.list?.let {
                                    // The whole list is published as-is, an empty one included,
                                    // unlike the first-item handling used for activity 10.
                                    homeBannerList.value = it
                                }
                            }
                            logD("banner 4: ${result.data}")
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
