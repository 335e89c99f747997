/*
 * Checks that LoginTypeAdapter reports clicks and that only its deselect update unchecks a row.
 */
package login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.lifemart.android.idle
import ru.lifemart.android.showList
import ru.lifemart.android.view.component.design_system.GoulashCheckableView
import user.LoginType

@RunWith(RobolectricTestRunner::class)
class LoginTypeAdapterTest {

    @Test
    fun clickReportsItemAndOnlyDeselectPayloadUnchecks() {
        var clicked: LoginTypeItem? = null
        val adapter = LoginTypeAdapter { clicked = it }
        val list = showList(adapter)
        val items = listOf(LoginTypeItem(0, LoginType.Telegram, true), LoginTypeItem(1, LoginType.SMS, true))
        adapter.submitList(items)
        idle()
        val row = list.getChildAt(0) as GoulashCheckableView
        row.performClick()
        // The click checks the row and hands its item to the callback.
        assertEquals(items[0], clicked)

        // A full bind would check the row again from the item.
        row.isChecked = false
        // A change with an unrecognized payload leaves the row as it is.
        adapter.notifyItemChanged(0, "other")
        idle()
        assertFalse(row.isChecked)

        row.isChecked = true
        // deselect unchecks only the matching row and keeps its text and icon; row 1 stays checked
        // from its item.
        adapter.deselect(items[0])
        idle()
        assertFalse(row.isChecked)
        assertEquals("Telegram", row.text.toString())
        assertNotNull(row.compoundDrawablesRelative[0])
        assertTrue((list.getChildAt(1) as GoulashCheckableView).isChecked)
    }
}
