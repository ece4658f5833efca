package com.JALRAZO.accelerator.user

import backend.BackendServer
import com.JALRAZO.accelerator.base.AAAResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private val server = BackendServer(File("../stubs/backend/data.json"))
    private val repository = UserRepository()

    @Before
    fun start() {
        server.start()
        System.setProperty("accelerator.server", server.url)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("accelerator.server")
    }

    private fun message(result: AAAResult<*>) = (result as AAAResult.Error).exception.message

    @Test
    fun loginGetsDataAndRefusalsGiveTheServersMessage() = runBlocking {
        val phone = "13800000001"
        assertEquals("请输入正确的手机号", message(repository.sendCode("12345")))
        assertTrue(repository.sendCode(phone) is AAAResult.Success)
        val code = server.smsCode(phone)!!
        assertEquals("验证码错误", message(repository.login(phone, if (code == "111111") "222222" else "111111")))

        val data = (repository.login(phone, code) as AAAResult.Success).data
        assertTrue(data.token!!.isNotEmpty())
        assertEquals(phone, data.user_info!!.user_account)
    }

    @Test
    fun anUnknownTokenLogsTheUserOut() = runBlocking {
        UserInfo.isLogin = true
        UserInfo.token = "no-such-token"
        UserInfo.phone = "13800000001"
        isLogin.value = true

        val result = repository.getHeartBeat()

        assertTrue(result is AAAResult.Error)
        assertFalse(UserInfo.isLogin)
        assertEquals("", UserInfo.token)
        assertEquals("", UserInfo.phone)
        assertFalse(isLogin.value)
    }
}
