/*
 * Fetches activity 3 from the view model's user repository. When a non-empty list comes back, it
 * hands the first item to setMainAdData and then shows the main ad dialog if the user is logged
 * in. Null results, error results and thrown exceptions end the call with nothing set or shown.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.ui.setMainAdData
import com.JALRAZO.accelerator.ui.showMainAdDialog
import com.JALRAZO.accelerator.user.UserInfo
import com.JALRAZO.accelerator.util.logD

class GetBanner3(private val viewModel: MainViewModel){

    suspend fun run() {
        try {
            viewModel.userRepository.activityGet(3)
                ?.let { result ->
                    when (result) {
                        is AAAResult.Success -> {
                            result.data?.let { ac ->
                                ac.list?.let {
                                    if (it.isNotEmpty()) {
                                        setMainAdData(it.first())
                                        // The ad data is stored even for logged-out users; only
                                        // the dialog depends on UserInfo.isLogin.
                                        if(UserInfo.isLogin){
                                            showMainAdDialog()
                                        }
                                    }
                                }
                            }
                            logD("banner  3: ${result.data}")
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
