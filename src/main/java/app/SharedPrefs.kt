package app

import android.content.Context
import android.content.SharedPreferences

/**
 * The SharedPreferences file [name] opened in [mode]; reads go straight to it. PrefsEditor is an
 * editor on that file that also exposes the wrapped one as [PrefsEditor.editor].
 */
class SharedPrefs(context: Context, name: String, mode: Int) :
    SharedPreferences by context.getSharedPreferences(name, mode) {

    inner class PrefsEditor(val editor: SharedPreferences.Editor = edit()) :
        SharedPreferences.Editor by editor
}
