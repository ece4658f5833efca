package com.JALRAZO.accelerator.vm

import com.JALRAZO.accelerator.user.UserRepository

/**
 * Each invoke builds a new UserRepository; nothing is cached between calls.
 */
internal object UserRepositoryFactory : () -> UserRepository {
    override fun invoke() = UserRepository()
}
