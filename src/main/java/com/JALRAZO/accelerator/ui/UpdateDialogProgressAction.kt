package com.JALRAZO.accelerator.ui

import com.JALRAZO.accelerator.mode.UpdateV2Data
import com.JALRAZO.accelerator.vm.DownloadViewModel

internal class UpdateDialogProgressAction(
    private val downloadViewModel: DownloadViewModel,
    private val updateData: UpdateV2Data?,
) : () -> Unit {
    /**
     * Taps while a download is in progress or marked 200 do nothing.
     */
    override fun invoke() {
        val progress = downloadViewModel.downloadProgressState.value.toInt()
        // Start the APK update only when the progress is neither 200 nor inside DOWNLOAD_PROGRESS
        if (progress != 200 && progress !in DownloadViewModel.DOWNLOAD_PROGRESS) {
            // A null updateData passes a null URL to updateApk.
            downloadViewModel.updateApk(updateData?.download_url)
        }
    }
}
