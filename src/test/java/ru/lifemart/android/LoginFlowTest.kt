package ru.lifemart.android

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import login.LoginFragment
import login.SmsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.lifemart.android.view.component.design_system.GoulashCheckableView

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private fun MainActivity.flow() = supportFragmentManager.fragments.single() as SmsFragment

    private fun MainActivity.rows(): List<GoulashCheckableView> {
        val login = flow().childFragmentManager.fragments.single() as LoginFragment
        val list = login.requireView().requireViewById<RecyclerView>(R.id.login_types)
        return (0 until list.childCount).map { list.getChildAt(it) as GoulashCheckableView }
    }

    private fun MainActivity.shownTitle() = (supportFragmentManager.fragments.single().view as TextView).text.toString()

    @Test
    fun startShowsLoginScreenInsideFlow() {
        val activity = launch()
        val rows = activity.rows()
        assertEquals(listOf("СМС", "Звонок", "WhatsApp", "Telegram"), rows.map { it.text.toString() })
        assertTrue(rows.all { !it.isChecked && it.compoundDrawablesRelative[0] != null })
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.skip_button).visibility)
    }
}
