package com.quatator.sockslibrary.base

/**
 * The failure carried by YResult.Error.
 */
class YException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
