/*
 * Closes the soft keyboard through the input method service, using the window token of the given
 * text field.
 */
package com.calnovex.paotuan.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtils {
    @JvmStatic
    fun hiddenSoftInput(editText: EditText) {
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
