/*
 * Shows the expected delivery or pickup time with an icon and an explanation, and posts true under
 * REQUEST_KEY/RESULT_KEY when confirmed. newInstance stores the type ordinal, date, time and
 * display time zone as arguments. onViewCreated turns them back into a DeliveryTimeInfo, which
 * builds the text and icon. The description comes from that object's InfoType. No path posts
 * false.
 */
package ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResult
import base.BaseModal
import base.viewBinding
import databinding.ModalDeliveryTimeBinding
import delivery.DeliveryTimeInfo
import model.DeliveryInformation
import ru.lifemart.android.R
import java.util.Date

class DeliveryTimeModal : BaseModal() {

    companion object Factory {
        const val REQUEST_KEY = "ru.goulash.rockyrolls.DeliveryTimeModal.REQUEST_KEY"
        const val RESULT_KEY = "ru.goulash.rockyrolls.DeliveryTimeModal.RESULT_KEY"
        private const val ARG_INFO_TYPE = "ru.goulash.rockyrolls.DeliveryTimeModal.INFO_TYPE"
        private const val ARG_DELIVERY_DATE = "ru.goulash.rockyrolls.DeliveryTimeModal.DELIVERY_DATE"
        private const val ARG_DELIVERY_TIME = "ru.goulash.rockyrolls.DeliveryTimeModal.DELIVERY_TIME"

        /**
         * deliveryTypeOrdinal must be a valid index into
         * DeliveryInformation.DeliveryType.values(); any other value throws when the view is
         * created.
         */
        fun newInstance(deliveryTypeOrdinal: Int, deliveryDate: Date?, deliveryTime: Int?, displayTimeZone: String?): DeliveryTimeModal {
            return DeliveryTimeModal().apply {
                // The capacity of 4 matches the four entries put below.
                arguments = Bundle(4).apply {
                    putInt(ARG_INFO_TYPE, deliveryTypeOrdinal)
                    putSerializable(ARG_DELIVERY_DATE, deliveryDate)
                    // A null time is stored as 0, so the reader cannot tell null from 0.
                    putInt(ARG_DELIVERY_TIME, deliveryTime ?: 0)
                    // Stored under a literal key rather than a constant; the read in onViewCreated
                    // must use the same string.
                    putString("display_time_zone", displayTimeZone)
                }
            }
        }
    }

    override fun layoutId() = R.layout.modal_delivery_time

    private val binding by viewBinding(ModalDeliveryTimeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val infoTypeValue = requireArguments().getInt(ARG_INFO_TYPE)
        // The type is rebuilt by position in declaration order, so an ordinal of 1 gives the
        // second declared constant.
        val infoType = DeliveryInformation.DeliveryType.values()[infoTypeValue]

        // A missing date comes back null, which leaves deliveryTimeInfo null below.
        val deliveryDate = requireArguments().getSerializable(ARG_DELIVERY_DATE) as? Date
        val deliveryTime = requireArguments().getInt(ARG_DELIVERY_TIME)

        val deliveryTimeZone = requireArguments()
            .getString("display_time_zone")

        // With no date, the time text is set to null, no icon is drawn, and the description keeps
        // its layout text.
        val deliveryTimeInfo = deliveryDate?.let {
            DeliveryTimeInfo(infoType, it, deliveryTime, deliveryTimeZone)
        }

        binding.deliveryTimeText.text = deliveryTimeInfo?.buildText(requireContext())
        // Icon goes before the text
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.deliveryTimeText, deliveryTimeInfo?.getIcon(requireContext()), null, null, null)


        deliveryTimeInfo?.let {
            // The description comes from DeliveryTimeInfo.InfoType, not from the DeliveryType
            // passed in.
            binding.descriptionText.setText(getDeliveryText(deliveryTimeInfo.infoType))
        }

        binding.confirmButton.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun getDeliveryText(deliveryType: DeliveryTimeInfo.InfoType): String {
        // As an expression with no else branch, this when must list every InfoType value, so
        // adding a constant fails compilation until a branch is added here.
        return when (deliveryType) {
            DeliveryTimeInfo.InfoType.DELIVERY_REGULAR -> {
                getString(R.string.modal_delivery_time_spend_like_other_delivery)
            }
            DeliveryTimeInfo.InfoType.DELIVERY_HIGH_LOAD -> {
                getString(R.string.modal_delivery_time_spend_risen)
            }
            DeliveryTimeInfo.InfoType.SELF_REGULAR -> {
                val selfPrefix = getString(R.string.modal_after_can_be_picked_up_label)

                val selfSuffix = getString(R.string.modal_delivery_time_spend_like_other_delivery)

                // The pickup note and the shared delivery text are joined by a blank line.
                selfPrefix + "\n\n" + selfSuffix
            }
            DeliveryTimeInfo.InfoType.DELIVERY_CLOSED -> {
                getString(R.string.modal_delivery_closed_for_this_time)
            }
            DeliveryTimeInfo.InfoType.UNKNOWN -> ""
        }
    }

    private fun onConfirmClick(view: View) {
        val result = Bundle().apply { putBoolean(RESULT_KEY, true) }
        setFragmentResult(REQUEST_KEY, result)
        dismiss()
    }
}
