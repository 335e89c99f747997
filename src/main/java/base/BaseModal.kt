/*
 * Base for bottom sheet dialogs whose view is inflated from the subclass's layout id without being
 * attached to the container; closeModal just dismisses the dialog.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseModal : BottomSheetDialogFragment() {

    abstract fun layoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    fun closeModal() = dismiss()
}
