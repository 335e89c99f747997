/*
 * Shows the street and build number plus a delivery or self-delivery label, and reports the user's
 * choice as a Boolean under REQUEST_KEY/RESULT_KEY. newInstance packs the values into arguments,
 * onCreate reads them into fields, and onViewCreated renders them and wires the buttons. Decline
 * marks the modal as declined and posts false. Confirm posts true, and any other dismissal posts
 * true from onDismiss.
 */
package ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import base.BaseModal
import base.viewBinding
import databinding.ModalCheckAddressBinding
import ru.lifemart.android.R

class CheckAddressModal : BaseModal() {

    private val binding by viewBinding(ModalCheckAddressBinding::bind)
    override fun layoutId() = R.layout.modal_check_address

    private var street: String? = null
    private var buildNumber: String? = null
    private var selfDelivery = false
    /**
     * Only onCancelClick sets this; it stops onDismiss from posting true over the false result.
     */
    private var declined = false

    companion object Factory {
        const val REQUEST_KEY = "ru.goulash.rockyrolls.CheckAddressModal.REQUEST_KEY"
        const val RESULT_KEY = "ru.goulash.rockyrolls.CheckAddressModal.RESULT_KEY"
        private const val ARG_ADDRESS_STREET = "ru.goulash.rockyrolls.CheckAddressModal.ADDRESS_STREET"
        private const val ARG_ADDRESS_NUMBER_BUILD = "ru.goulash.rockyrolls.CheckAddressModal.ADDRESS_BUILD_NUMBER"
        private const val ARG_SELF_DELIVERY = "ru.goulash.rockyrolls.CheckAddressModal.IS_SELF_DELIVERY"

        /**
         * The values go into fragment arguments rather than fields so that they survive the
         * fragment being recreated.
         */
        fun newInstance(addressStreet: String, addressNumberBuild: String, isSelfDelivery: Boolean): CheckAddressModal {
            return CheckAddressModal().apply {
                arguments = Bundle().apply {
                    putString(ARG_ADDRESS_STREET, addressStreet)
                    putString(ARG_ADDRESS_NUMBER_BUILD, addressNumberBuild)
                    putBoolean(ARG_SELF_DELIVERY, isSelfDelivery)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, street and buildNumber stay null and selfDelivery stays false, so no
        // address is shown and the delivery label is used.
        arguments?.let {
            street = it.getString(ARG_ADDRESS_STREET)
            buildNumber = it.getString(ARG_ADDRESS_NUMBER_BUILD)
            selfDelivery = it.getBoolean(ARG_SELF_DELIVERY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label is set only for a non-null street. "Main" with "5" shows "Main 5", while
        // "Main" with an empty or null number shows just "Main".
        street?.let {
            val addressText = buildString {
                append(it)
                if (!buildNumber.isNullOrEmpty()) {
                    append(" ")
                    append(buildNumber)
                }
            }
            binding.addressLabel.text = addressText
        }

        updateDeliveryLabel(selfDelivery)

        binding.confirmButton.setOnClickListener(::onConfirmClick)
        binding.declineButton.setOnClickListener(::onCancelClick)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal but Decline, including back press or a touch outside, posts true under REQUEST_KEY.
        if (declined) return
        val result = Bundle().apply { putBoolean(RESULT_KEY, true) }
        setFragmentResult(REQUEST_KEY, result)
    }

    private fun onCancelClick(view: View) {
        // Set before the modal closes so that onDismiss, if closing triggers it, returns without
        // posting true.
        declined = true
        val result = Bundle().apply { putBoolean(RESULT_KEY, false) }
        setFragmentResult(REQUEST_KEY, result)
        closeModal()

    }

    private fun onConfirmClick(view: View) {
        // dismiss() then runs onDismiss with declined still false, which posts true under the same
        // key again.
        val result = Bundle().apply { putBoolean(RESULT_KEY, true) }
        setFragmentResult(REQUEST_KEY, result)
        dismiss()
    }

    private fun updateDeliveryLabel(selfDelivery: Boolean) {
        // True picks the self-delivery string; false picks the delivery string.
        val textRes = if(selfDelivery) R.string.check_modal_self_delivery_label else R.string.check_modal_delivery_label
        binding.deliveryLabel.setText(textRes)
    }
}
