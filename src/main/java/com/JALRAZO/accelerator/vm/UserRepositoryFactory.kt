/*
 * A singleton function object whose every call builds a new UserRepository.
 */
package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.UserRepository

object UserRepositoryFactory : () -> UserRepository {
    override fun invoke(): UserRepository = UserRepository()
}
