/*
 * Shows the available login methods as checkable rows, each with an icon and title chosen from the
 * item's type, and passes taps to the callback given at construction. Rows are diffed by id for
 * identity and by full equality for contents, so a newly submitted list rebinds only rows whose
 * data changed. The adapter keeps no selection state of its own: a row's checked state comes from
 * the item's isSelected on a full bind, or from the private unselect payload that deselect posts,
 * which unchecks one row without rebinding it.
 */
package login

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.LoginTypeItemBinding
import ru.lifemart.android.R
import ru.lifemart.android.view.component.design_system.GoulashCheckableView
import user.LoginType

class LoginTypeAdapter(
    private val selectLoginType: (LoginTypeItem) -> Unit,
) : ListAdapter<LoginTypeItem, LoginTypeAdapter.LoginTypeViewHolder>(
    DIFF_CALLBACK
) {
    override fun onBindViewHolder(holder: LoginTypeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: LoginTypeViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Only the first payload is read, so a non-empty list whose first entry is some other
        // payload leaves the row untouched. With no payloads, super falls through to the
        // two-argument bind for a full rebind.
        if (payloads.isNotEmpty()) {
            val payload = payloads.first()
            if (payload == LOGIN_ADAPTER_PAYLOAD_UNSELECT) {
                holder.setSelected(false)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LoginTypeViewHolder {
        val binding =
            LoginTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoginTypeViewHolder(
            binding = binding,
            selectLoginType = selectLoginType,
        )
    }

    /**
     * The row is found with indexOf, which compares items with equals, so the argument must equal
     * an item in currentList as it now stands.
     */
    fun deselect(loginType: LoginTypeItem?) {
        val position = currentList.indexOf(loginType)
        notifyItemChanged(position, LOGIN_ADAPTER_PAYLOAD_UNSELECT)
    }

    class LoginTypeViewHolder(
        private val binding: LoginTypeItemBinding,
        private val selectLoginType: (LoginTypeItem) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every type not listed here maps to 0, which means no icon resource.
         */
        private fun getIconRes(loginType: LoginTypeItem): Int {
            return when (loginType.type) {
                LoginType.SMS -> R.drawable.ic_receive_sms
                LoginType.Call -> R.drawable.ic_incoming_call
                LoginType.WhatsApp, LoginType.WhatsAppSms -> R.drawable.ic_whatsapp_2
                LoginType.Telegram -> R.drawable.ic_telegram
                else -> 0
            }
        }

        /**
         * Both WhatsApp variants share one title, just as they share one icon above.
         */
        private fun getTitleRes(loginType: LoginTypeItem): Int {
            return when (loginType.type) {
                LoginType.SMS -> R.string.login_type_short_sms
                LoginType.Call -> R.string.login_type_call
                LoginType.WhatsApp, LoginType.WhatsAppSms -> R.string.login_type_whatsapp
                LoginType.Telegram -> R.string.login_type_telegram
                else -> 0
            }
        }

        fun bind(loginType: LoginTypeItem) {
            val checkableView: GoulashCheckableView = binding.checkableView
            val context: Context = binding.root.context

            checkableView.setText(context.getString(getTitleRes(loginType)))
            checkableView.setIconId(getIconRes(loginType))
            // The checked state is set on every bind because views are recycled and may still show
            // the previous item's state.
            setSelected(loginType.isSelected)

            // The listener is replaced on each bind and captures the item being bound, so a
            // recycled view reports the item it now shows and not an older one.
            checkableView.setOnClickListener {
                selectLoginType(loginType)
            }
        }

        fun setSelected(value: Boolean) {
            binding.checkableView.setChecked(value)
        }
    }

    companion object {
        private const val LOGIN_ADAPTER_PAYLOAD_UNSELECT =
            "LoginAdapterPayload_unselect"
        /**
         * Matching ids mean the same row. Full equality then decides whether that row needs
         * rebinding, so a change in isSelected alone counts as a content change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LoginTypeItem>() {
            override fun areItemsTheSame(oldItem: LoginTypeItem, newItem: LoginTypeItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: LoginTypeItem,
                newItem: LoginTypeItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
