/*
 * Inflates a bonus bottom sheet into the given parent, starts it hidden, and takes it out of the
 * parent again once it is hidden. A caller sets the callback, fills the text with showBonuses,
 * then calls expand. Reaching the expanded state plays the animation. Hiding releases the views
 * and then notifies the callback. The root swallows touches while the animation runs, but the
 * listener that blocks them removes itself after the first end or cancel.
 */
package ui.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.BonusSheetBinding
import ru.lifemart.android.R

class BonusSheet(parentViewGroup: ViewGroup) {

    interface DismissCallback {
        fun onDismissed()
    }

    /**
     * Set only while the sheet is attached; release nulls it, after which every getBinding call
     * throws.
     */
    private var binding: BonusSheetBinding? = null
    private var behavior: BottomSheetBehavior<LinearLayout>? = null
    private var callback: DismissCallback? = null

    init {
        // Passing true attaches the inflated root to the parent straight away, so no separate
        // addView is needed.
        binding = BonusSheetBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, true)
        // Must follow the binding assignment, because createBehavior reads getBinding().
        behavior = createBehavior()
        attachAnimationListener()
    }

    fun setCallback(dismissCallback: DismissCallback) {
        callback = dismissCallback
    }

    fun showBonuses(bonusesPercent: Int, sizeOfBonuses: Int) {
        getBinding().apply {
            descriptionText.text = root.context.getString(R.string.bonus_sheet_description, bonusesPercent)
            // The count both picks the plural form and fills it in, so 5 gives "+ " followed by
            // the plural text for 5.
            bonusesText.text = "+ " + root.resources.getQuantityString(R.plurals.sheet_count_of_bonuses, sizeOfBonuses, sizeOfBonuses)
            bonusesText.setOnClickListener { playBonusAnimation(this, it) }
        }
    }

    fun expand() {
        // After release the behavior is null and this call does nothing.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun createBehavior() = BottomSheetBehavior.from(getBinding().bottomSheet).apply {
        state = BottomSheetBehavior.STATE_HIDDEN

        // Registered only after the hidden state is set above, so that initial hide is not passed
        // to this callback and does not release the sheet.
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when(newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        getBinding().animationView.playAnimation()
                    }
                    // Any later hide, by swipe or by code, ends the sheet for good; a new
                    // BonusSheet is needed to show it again.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // release() clears the callback, so keep it for the notification
                        val dismissCallback = callback
                        release()
                        dismissCallback?.onDismissed()
                    }
                }
            }
        })
    }

    private fun playBonusAnimation(sheetBinding: BonusSheetBinding, view: View) {
        sheetBinding.animationView.playAnimation()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachAnimationListener() {
        getBinding().animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Swallow touches while the animation runs
                getBinding().root.setOnTouchListener { _, _ -> true }
            }

            override fun onAnimationCancel(animation: Animator) {
                getBinding().root.setOnTouchListener(null)
                // Removing itself means later plays, such as a tap on the bonuses text, no longer
                // block touches.
                getBinding().animationView.removeAnimatorListener(this)
            }

            override fun onAnimationRepeat(animation: Animator) {}

            @SuppressLint("ClickableViewAccessibility")
            override fun onAnimationEnd(animation: Animator) {
                getBinding().root.setOnTouchListener(null)
                getBinding().animationView.removeAnimatorListener(this)
            }
        })
    }

    private fun release() {
        // The root is taken off whatever parent holds it now, not the ViewGroup passed to the
        // constructor.
        val parent = getBinding().root.parent as? ViewGroup
        parent?.removeView(getBinding().root)

        binding = null
        behavior = null

        if(callback != null) {
            callback = null
        }
    }

    /**
     * Throws NullPointerException once release has run.
     */
    private fun getBinding() = binding!!
}
