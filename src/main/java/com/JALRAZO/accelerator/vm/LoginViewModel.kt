package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.mode.AppointmentGameReq
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.user.bookGameListData
import com.JALRAZO.accelerator.util.logD

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun refreshBookGamesList() {
    // Each call starts in a new MainScope, and exceptions from the request are swallowed.
    val job = MainScope().launch {
        try {
            logD("refreshBookGamesList ")
            processBookGames(
                UserRepository().getAppointmentList(AppointmentGameReq(page = 1))
            )
        } catch (e: Exception) {

        }
    }
    job.invokeOnCompletion {
        job.cancel()
    }
}

/**
 * Only a Success with items changes state; errors, null and other results do not.
 */
private fun processBookGames(rs: AAAResult<Any>?){
    try {
        when (rs) {
            is AAAResult.Success -> {
                val l = rs.data as List<ServerData>?
                if (!l.isNullOrEmpty()) {
                    // A null or empty list keeps the previous bookGameListData; otherwise a copy
                    // replaces it.
                    val temp = ArrayList<ServerData>()
                    temp.addAll(l)
                    bookGameListData.value = temp
                }
            }

            is AAAResult.Error -> {
                val errorMsg = rs.exception.message
            }

            else -> {

            }
        }
    }catch (e:Exception){

    }

}
