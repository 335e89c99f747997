/*
 * Checks SortAdapter's labels, that the row of the selected sort passed to submitSorted is
 * checked, and that clicks report the row's SortModel.
 */
package ui.sort

import android.view.ViewGroup
import android.widget.RadioButton
import model.SortModel
import model.SortModel.Direction.ASK
import model.SortModel.Direction.DESC
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.lifemart.android.idle
import ru.lifemart.android.showList

@RunWith(RobolectricTestRunner::class)
class SortAdapterTest {

    @Test
    fun rowsAreLabelledDefaultCheckedAndClicksReportItem() {
        val sorts = listOf(
            SortModel(SortModel.Type.PRICE, ASK),
            SortModel(SortModel.Type.PRICE, DESC),
            SortModel(SortModel.Type.RATING, DESC),
            SortModel(SortModel.Type.TOP, DESC),
        )
        val clicked = mutableListOf<SortModel>()
        val adapter = SortAdapter { clicked += it }
        val list = showList(adapter)
        adapter.submitSorted(sorts, SortModel(SortModel.Type.RATING, DESC))
        idle()
        // Each row is a group whose first child is its radio button.
        val options = (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).getChildAt(0) as RadioButton }
        assertEquals(listOf("Сначала дешевле", "Сначала дороже", "По рейтингу", "Популярные"), options.map { it.text.toString() })
        assertEquals(listOf(false, false, true, false), options.map { it.isChecked })

        list.getChildAt(3).performClick()
        // A click on the row and a click on its radio button both report the item, in click order.
        options[1].performClick()
        assertEquals(listOf(sorts[3], sorts[1]), clicked)

        // Resubmitting with another selection moves the check.
        adapter.submitSorted(sorts, sorts[0])
        idle()
        // Looks the rows up by adapter position rather than by child index.
        val rows = (0 until 4).map { list.findViewHolderForAdapterPosition(it)!!.itemView as ViewGroup }
        assertEquals(listOf(true, false, false, false), rows.map { (it.getChildAt(0) as RadioButton).isChecked })
    }
}
