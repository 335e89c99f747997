// Written like the view bindings that Android's build generates: one class per layout, a field
// per view id that the code reads.
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import ru.lifemart.android.R
import ru.lifemart.android.view.component.design_system.GoulashCheckableView

/**
 * Inflates with the parent only for layout params and never attached, then adds the view when
 * asked; attachToParent with a null parent throws.
 */
private fun inflate(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attachToParent: Boolean) =
    inflater.inflate(layout, parent, false).also { if (attachToParent) parent!!.addView(it) }

/**
 * Each requireViewById throws at construction when its id is missing, so a binding fails as soon
 * as it is created.
 */
class BonusSheetBinding(val root: CoordinatorLayout) {
    val bottomSheet = ViewCompat.requireViewById<LinearLayout>(root, R.id.bottom_sheet)
    val descriptionText = ViewCompat.requireViewById<TextView>(root, R.id.description_text)
    val bonusesText = ViewCompat.requireViewById<TextView>(root, R.id.bonuses_text)
    val animationView = ViewCompat.requireViewById<LottieAnimationView>(root, R.id.animation_view)

    companion object {
        // Four arguments match only the file-level inflate, so this calls that one, not itself;
        // the cast needs the layout root to be a CoordinatorLayout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BonusSheetBinding(inflate(inflater, R.layout.bonus_sheet, parent, attachToParent) as CoordinatorLayout)
    }
}

/**
 * Bind-style bindings only wrap a view that is already inflated, such as a modal's or a list
 * row's, and inflate nothing.
 */
class ModalCheckAddressBinding(val root: View) {
    val addressLabel = ViewCompat.requireViewById<TextView>(root, R.id.address_label)
    val deliveryLabel = ViewCompat.requireViewById<TextView>(root, R.id.delivery_label)
    val confirmButton = ViewCompat.requireViewById<Button>(root, R.id.confirm_button)
    val declineButton = ViewCompat.requireViewById<Button>(root, R.id.decline_button)

    companion object {
        fun bind(view: View) = ModalCheckAddressBinding(view)
    }
}

class ModalDeliveryTimeBinding(val root: View) {
    val deliveryTimeText = ViewCompat.requireViewById<TextView>(root, R.id.delivery_time_text)
    val descriptionText = ViewCompat.requireViewById<TextView>(root, R.id.description_text)
    val confirmButton = ViewCompat.requireViewById<Button>(root, R.id.confirm_button)

    companion object {
        fun bind(view: View) = ModalDeliveryTimeBinding(view)
    }
}

class ItemSortBinding(val root: View) {
    /**
     * The sort tests read this button as the first child of each row.
     */
    val sortOption = ViewCompat.requireViewById<RadioButton>(root, R.id.sort_option)

    companion object {
        fun bind(view: View) = ItemSortBinding(view)
    }
}

class LoginTypeItemBinding(val root: GoulashCheckableView) {
    /**
     * The row layout's root is the checkable view itself, so both fields are one object.
     */
    val checkableView = root

    companion object {
        /**
         * The cast needs login_type_item's root to be a GoulashCheckableView.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LoginTypeItemBinding(inflate(inflater, R.layout.login_type_item, parent, attachToParent) as GoulashCheckableView)
    }
}

class FragmentLoginBinding(val root: View) {
    /**
     * The list of login methods and the skip button that LoginFragment wires up.
     */
    val loginTypes = ViewCompat.requireViewById<RecyclerView>(root, R.id.login_types)
    val skipButton = ViewCompat.requireViewById<Button>(root, R.id.skip_button)

    companion object {
        fun bind(view: View) = FragmentLoginBinding(view)
    }
}
