package com.JALRAZO.accelerator.util

/**
 * Callbacks of one file download. Every method has an empty body, so a listener overrides only
 * the steps it needs and may still call super.
 */
open class DownloadListener {
    /**
     * The download is about to write its first bytes.
     */
    open fun onStart() {}

    /**
     * progress is the percentage of the whole file (0..100); currentLength is the number of bytes
     * now in the file.
     */
    open fun onProgress(progress: Int, currentLength: Long) {}

    /**
     * The whole body is in the file at path.
     */
    open fun onFinish(path: String) {}

    /**
     * The request or the write failed; nothing is reported after this.
     */
    open fun onFail(e: Throwable) {}
}
