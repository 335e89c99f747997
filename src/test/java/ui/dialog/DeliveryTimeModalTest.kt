/*
 * Checks DeliveryTimeModal's time text, icon, description and confirm answer for each delivery
 * type, built through DeliveryTimeInfo.
 */
package ui.dialog

import android.view.View
import android.widget.TextView
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.lifemart.android.R
import ru.lifemart.android.idle
import ru.lifemart.android.launch

@RunWith(RobolectricTestRunner::class)
class DeliveryTimeModalTest {

    private var answer: Boolean? = null

    /**
     * type is a DeliveryType ordinal; date and minutes may be null.
     */
    private fun show(type: Int, date: Date?, minutes: Int?): View {
        val activity = launch().get()
        activity.supportFragmentManager.setFragmentResultListener(DeliveryTimeModal.REQUEST_KEY, activity) { _, result ->
            answer = result.getBoolean(DeliveryTimeModal.RESULT_KEY)
        }
        // A fixed zone keeps the clock text independent of the machine's zone: Date(0), midnight
        // UTC, reads 09:00 in Asia/Tokyo, nine hours ahead.
        val modal = DeliveryTimeModal.newInstance(type, date, minutes, "Asia/Tokyo")
        modal.show(activity.supportFragmentManager, null)
        idle()
        return modal.requireView()
    }

    private fun View.textView(id: Int) = requireViewById<TextView>(id)

    @Test
    fun showsTimeIconAndDescriptionByType() {
        val regular = "Заказ приедет как обычно."
        // Pickup puts its own paragraph before the regular text.
        val pickup = "Заказ можно будет забрать после указанного времени.\n\n$regular"
        // Type ordinal, minutes, time text, description, icon shown.
        listOf(
            listOf(1, 40, "09:00 ~40 мин", regular, true),
            listOf(2, 0, "09:00", "Сейчас много заказов, время доставки увеличено.", true),
            listOf(3, null, "09:00", pickup, true),
            listOf(4, 5, "09:00 ~5 мин", "Доставка на это время закрыта.", true),
            listOf(0, 5, "09:00 ~5 мин", "", false),
        ).forEach { (type, minutes, time, description, icon) ->
            val view = show(type as Int, Date(0), minutes as Int?)
            // Type 0, unknown, gets no icon and no description; zero or null minutes drop the
            // minutes part.
            val timeText = view.textView(R.id.delivery_time_text)
            assertEquals(time, timeText.text.toString())
            assertEquals(icon, timeText.compoundDrawablesRelative[0] != null)
            assertEquals(description, view.textView(R.id.description_text).text.toString())
        }
    }

    @Test
    fun withoutDateKeepsLayoutDescriptionAndConfirmAnswersTrue() {
        // With no date the time text is empty and has no icon, and even the closed type shows the
        // regular description.
        val view = show(4, null, 5)
        assertEquals("", view.textView(R.id.delivery_time_text).text.toString())
        assertEquals(null, view.textView(R.id.delivery_time_text).compoundDrawablesRelative[0])
        assertEquals("Заказ приедет как обычно.", view.textView(R.id.description_text).text.toString())
        // The answer is posted during the click, so no idle is needed.
        view.requireViewById<View>(R.id.confirm_button).performClick()
        assertEquals(true, answer)
    }
}
