/*
 * Checkable text row: setIconId puts a drawable at the start side, and a click checks the row
 * before click listeners run, so they see it checked; nothing in this class unchecks it.
 */
package ru.lifemart.android.view.component.design_system

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatCheckedTextView

/** A row with text, an icon at its start and a check mark; a click checks it, like a radio button. */
class GoulashCheckableView(context: Context, attrs: AttributeSet?) : AppCompatCheckedTextView(context, attrs) {

    fun setIconId(@DrawableRes iconId: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)

    override fun performClick(): Boolean {
        isChecked = true
        return super.performClick()
    }
}
