package com.JALRAZO.accelerator.ui

import androidx.compose.runtime.MutableState
import com.JALRAZO.accelerator.vm.DownloadViewModel

internal class GameUpdateDialogDownloadAction(
    private val viewModel: DownloadViewModel,
    private val closeState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Download mode 0 closes right away; any other mode fetches the CDN URL first
        if (dialogShowGame?.game_version?.download_mode == 0) {
            // A null game or version is not equal to 0, so it takes the fetch branch below.
            setGameUpdateDialogClose(closeState, true)
        } else {
            viewModel.getCdnDownloadUrl(dialogShowGame?.game_package.toString()) {
                // The dialog closes only when the URL request calls back.
                setGameUpdateDialogClose(closeState, true)
            }
        }
    }
}
