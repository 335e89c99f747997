/*
 * Checks BonusSheet, which puts its view into the parent it is given: it starts hidden, fills in
 * the bonus texts, blocks touches while its animation plays on expand, and removes itself and
 * calls back once when hidden.
 */
package ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.lifemart.android.R
import ru.lifemart.android.idle
import ru.lifemart.android.launch

@RunWith(RobolectricTestRunner::class)
class BonusSheetTest {

    init {
        // The animation loads on the calling thread, so it is there before the sheet expands.
        LottieTask.EXECUTOR = Executor(Runnable::run)
    }

    /**
     * A bare FrameLayout is the activity content, so the sheet's view is its only child.
     */
    private val parent = launch().get().let { activity -> FrameLayout(activity).also { activity.setContentView(it) } }
    private val sheet = BonusSheet(parent)
    private val root = parent.getChildAt(0) as ViewGroup
    private val behavior = BottomSheetBehavior.from(root.requireViewById<ViewGroup>(R.id.bottom_sheet))
    private val animation = root.requireViewById<LottieAnimationView>(R.id.animation_view)

    /**
     * Moves the looper clock forward, running delayed work such as sheet settling and animation
     * frames.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    @Config(qualifiers = "ru")
    fun startsHiddenAndShowsBonusTexts() {
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)
        // No idle is needed, because the call sets the texts.
        sheet.showBonuses(5, 3)
        assertEquals("Вернём 5% бонусами", root.requireViewById<TextView>(R.id.description_text).text.toString())
        assertEquals("+ 3 бонуса", root.requireViewById<TextView>(R.id.bonuses_text).text.toString())
    }

    @Test
    fun expandPlaysAnimationSwallowingTouchesUntilItEnds() {
        val touchesSwallowedAtStart = mutableListOf<Boolean>()
        animation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                // Records whether the root's touch listener, if any, consumes a touch at the
                // moment the animation starts.
                touchesSwallowedAtStart += shadowOf(root).onTouchListener?.onTouch(root, null) == true
            }
        })
        sheet.showBonuses(5, 3)
        idle()
        sheet.expand()
        // 3000 ms covers the expansion and the whole animation.
        advance(3000)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertEquals(listOf(true), touchesSwallowedAtStart)
        // The touch listener is gone once the animation ends.
        assertNull(shadowOf(root).onTouchListener)

        // Clicking the bonuses text plays the animation again, now with no listener blocking
        // touches.
        root.requireViewById<TextView>(R.id.bonuses_text).performClick()
        assertEquals(listOf(true, false), touchesSwallowedAtStart)
    }

    @Test
    fun hidingRemovesSheetAndCallsBackOnce() {
        var dismissals = 0
        sheet.setCallback(object : BonusSheet.DismissCallback {
            override fun onDismissed() {
                dismissals++
            }
        })
        idle()
        sheet.expand()
        advance(500)
        // Hidden through the behavior, as a swipe down would do.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        advance(500)
        assertEquals(0, parent.childCount)
        // Hiding removes the sheet from the parent and calls back exactly once.
        assertEquals(1, dismissals)
        // Once the sheet is removed, expand leaves it hidden.
        sheet.expand()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)
    }
}
