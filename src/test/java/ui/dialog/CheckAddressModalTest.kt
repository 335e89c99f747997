/*
 * Checks CheckAddressModal's labels and the Boolean answer it posts under its request key to the
 * activity's fragment manager.
 */
package ui.dialog

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.lifemart.android.R
import ru.lifemart.android.idle
import ru.lifemart.android.launch

@RunWith(RobolectricTestRunner::class)
class CheckAddressModalTest {

    private val answers = mutableListOf<Boolean>()

    /**
     * Each call launches a new activity with its own listener, and every listener adds to answers.
     */
    private fun show(modal: CheckAddressModal = CheckAddressModal.newInstance("Lenina", "12", false)): View {
        val activity = launch().get()
        activity.supportFragmentManager.setFragmentResultListener(CheckAddressModal.REQUEST_KEY, activity) { _, result ->
            answers += result.getBoolean(CheckAddressModal.RESULT_KEY)
        }
        modal.show(activity.supportFragmentManager, null)
        // Runs the show transaction so that the modal's view exists.
        idle()
        return modal.requireView()
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun showsAddressAndDeliveryOrPickupLabel() {
        val delivery = show()
        // Street and house are joined by a space; an empty house gives the street alone.
        assertEquals("Lenina 12", delivery.text(R.id.address_label))
        assertEquals("Доставка по адресу", delivery.text(R.id.delivery_label))

        val pickup = show(CheckAddressModal.newInstance("Lenina", "", true))
        assertEquals("Lenina", pickup.text(R.id.address_label))
        assertEquals("Самовывоз по адресу", pickup.text(R.id.delivery_label))
    }

    @Test
    fun declineAnswersFalseConfirmAndOtherDismissalsTrue() {
        // Decline is the only action that answers false.
        show().requireViewById<View>(R.id.decline_button).performClick()
        idle()
        assertEquals(listOf(false), answers)

        answers.clear()
        show().requireViewById<View>(R.id.confirm_button).performClick()
        idle()
        assertEquals(true, answers.last())

        answers.clear()
        val modal = CheckAddressModal.newInstance("Lenina", "12", false)
        show(modal)
        // Cancelling the dialog, as back or a tap outside would, answers true.
        modal.requireDialog().cancel()
        idle()
        assertEquals(listOf(true), answers)
    }
}
