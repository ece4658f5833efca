package com.quatator.sockslibrary

object SafeRunner {
     /**
      * Catches every Throwable, Errors included; failures are only logged, never rethrown.
      */
     fun runSafely(run: () -> Unit) {
        try {
            run()
        } catch (e: Throwable) {
            e.message?.let { DeviceInfo.logMessage(it,"quatator") }
        }
    }
}
