/*
 * Screen states: loading, loaded list (nullable), error text, or empty.
 */
package com.dalvevan.didi.base

// 辅助类：定义视图状态
sealed class ViewState {
    object Loading : ViewState()
    data class Success(val data:  List<Any>?) : ViewState()
    data class Error(val exception: String) : ViewState()
    object Empty : ViewState()
}
