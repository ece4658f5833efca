/*
 * Backs a search screen: text pushed into searchStrChannel is debounced into repository searches,
 * and the results, the hot-game list, the history and an error flag are exposed as state flows and
 * Compose state. A successful search stores the keyword through the search-history DAO, and each
 * DAO change is followed by loadSearchHistory to republish the list. Every call runs in its own
 * launch block from the base view model, so results arrive asynchronously. Searches from the
 * debounced flow happen only while something collects it.
 */
package com.JALRAZO.accelerator.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.JALRAZO.accelerator.base.AAAResult
import com.JALRAZO.accelerator.db.SearchHistory
import com.JALRAZO.accelerator.mode.ServerData
import com.JALRAZO.accelerator.user.UserRepository
import com.JALRAZO.accelerator.util.logD
import com.JALRAZO.accelerator.util.searchHistoryDao
import com.dalvevan.didi.base.BaseGameViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

//搜索界面
class SearchViewModel : BaseGameViewModel() {
    private val userRepository by lazy { UserRepository() }
    val searchResult = MutableStateFlow<List<ServerData>>(listOf())
    val searchStrChannel = MutableStateFlow("")

    //防抖
    val searchResultMockNetWork: Flow<String> = searchStrChannel.debounce(800)
        .filter { it.isNotEmpty() && it.isNotBlank() }
        .flatMapLatest {
            // A string passes only after 800 ms with no newer value and only if it is not blank,
            // so typing "ab" then "abc" within 800 ms yields one search.
            flow {
                // The search uses the current input state, not the debounced string, so both must
                // be fed the same text for them to match.
                if (it.isNotEmpty() && it.isNotBlank()) search(input.value)
                // The debounced text is emitted right away, because search only launches work and
                // does not wait for its result.
                emit(it)
            }
        }.catch { logD("error : ${it.message}") }

    var showNetError = mutableStateOf(false)

    /**
     * 输入框顶部热搜
     */
    val hotSearchList = MutableStateFlow<List<ServerData>>(listOf())

    //历史记录
    val searchHistory = MutableStateFlow<List<String>>(listOf())

    var input = mutableStateOf("")

    fun search(keyword: String) {
        // A thrown failure or an Error result sets showNetError.
        launch(onError = {
            showNetError.value = true
        }) {
            val result = userRepository.searchGame(keyword)
            if (result is AAAResult.Success) {
                val serverList = result.data as List<ServerData>?
                showNetError.value = false
                // Only successful searches are recorded in history.
                insertSearchHistory(keyword)
                // Null data leaves the previous results in place.
                serverList?.apply {
                    searchResult.value = serverList
                }
                logD("result : $result")
            } else if (result is AAAResult.Error) {
                showNetError.value = true
                logD("error : ${result.exception.message}")
            }
        }
    }

    /**
     * 热门点击列表
     */
    fun hotGameList() {
        launch {
            val result = userRepository.hotGameList()
            if (result is AAAResult.Success) {
                val serverList = result.data as List<ServerData>?
                serverList?.apply {
                    hotSearchList.value = serverList
                }
            } else if (result is AAAResult.Error) {
                result.exception.message
            }
        }
    }

    /**
     * 加载历史记录
     */
    fun loadSearchHistory() {
        launch {
            val list = mutableListOf<String>()
            // Reverses the DAO's list and keeps at most 10 entries; null entries or texts are
            // skipped, and a null DAO publishes an empty list.
            searchHistoryDao()?.getAll()?.reversed()?.take(10)?.map { history ->
                history?.gameText?.let { list.add(it) }
            }
            searchHistory.value = list
        }
    }

    fun insertSearchHistory(gameText: String) {
        launch {
            if (gameText.isNotEmpty() && gameText.isNotBlank()) {
                searchHistoryDao()?.insertAll(SearchHistory(gameText))
                // Reloading afterwards makes searchHistory include the new keyword.
                loadSearchHistory()
            }
        }
    }

    /**
     * 删除所有搜索记录
     */
    fun deleteSearchHistory() {
        launch {
            searchHistoryDao()?.deleteAll()
            // After deleteAll, this reload publishes an empty list.
            loadSearchHistory()
        }
    }
}
