package com.JALRAZO.accelerator.user

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.JALRAZO.accelerator.util.md5
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoTest {
    @Test
    fun valuesAreStoredInThePreferenceFileUnderHashedKeys() {
        assertTrue(UserInfo.isFirstOpen)
        UserInfo.isFirstOpen = false
        UserInfo.token = "t-123"
        UserInfo.phoneTime = 42
        UserInfo.AimSize = 1.5f

        // a new read of the file the values went to, under md5 of each key
        val file = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("3A", 0)
        assertFalse(file.getBoolean("is_first_open".md5(), true))
        assertEquals("t-123", file.getString("token".md5(), null))
        assertEquals(42, file.getInt("phone_time".md5(), 0))
        assertEquals(1.5f, file.getFloat("AimSize".md5(), 0f))
        assertFalse(UserInfo.isFirstOpen)
        assertEquals("t-123", UserInfo.token)
    }
}
