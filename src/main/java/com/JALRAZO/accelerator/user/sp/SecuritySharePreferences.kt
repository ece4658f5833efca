package com.JALRAZO.accelerator.user.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preference file, as Preference2 opens it: SecuritySharePreferences(ctx, "3A", 0) is the
 * SharedPreferences file "3A" in mode 0, read and written as it is (Preference2 hashes the keys).
 */
class SecuritySharePreferences(context: Context, name: String, mode: Int) :
    SharedPreferences by context.getSharedPreferences(name, mode)
