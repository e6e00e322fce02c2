// Stand-in for Anko's view property extensions (org.jetbrains.anko): textColor, textAppearance, backgroundColor.
// Written in Kotlin, as extension properties can only be declared there.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Set only: a TextView does not tell which appearance style it was given. */
var TextView.textAppearance: Int
    get() = throw UnsupportedOperationException("textAppearance has no getter")
    set(value) = setTextAppearance(value)

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)
