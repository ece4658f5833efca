/*
 * Holds a private constructor reference that creates a new UserRepository on each call.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.UserRepository

private val UserRepositoryProvider = ::UserRepository
