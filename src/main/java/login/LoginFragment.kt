// Stands in for the sign-in service, which is not part of this app: choosing a login method here
// posts it to the login flow as a finished login.
package login

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import databinding.FragmentLoginBinding
import ru.lifemart.android.R
import user.LoginType

class LoginFragment : Fragment(R.layout.fragment_login) {

    companion object {
        /**
         * The argument and result keys all come from SmsFragment, so both sides read the same
         * names.
         */
        fun newInstance(canSkip: Boolean) = LoginFragment().apply {
            arguments = bundleOf(SmsFragment.ARG_CAN_SKIP to canSkip)
        }
    }

    /**
     * Row clicks go to select; as a field, the adapter is reused if the view is recreated.
     */
    private val adapter = LoginTypeAdapter(::select)
    private var selected: LoginTypeItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentLoginBinding.bind(view)
        binding.loginTypes.adapter = adapter
        // Each row's id is its position, and every row starts unchecked.
        adapter.submitList(
            listOf(LoginType.SMS, LoginType.Call, LoginType.WhatsApp, LoginType.Telegram)
                .mapIndexed { id, type -> LoginTypeItem(id, type, false) }
        )
        // A missing argument reads as false and hides the button.
        binding.skipButton.isVisible = requireArguments().getBoolean(SmsFragment.ARG_CAN_SKIP)
        binding.skipButton.setOnClickListener {
            // The skip result carries only the flag and no login type.
            setFragmentResult(SmsFragment.REQUEST_KEY, bundleOf(SmsFragment.RESULT_IS_SKIPPED to true))
        }
    }

    private fun select(item: LoginTypeItem) {
        // The row checks itself on the click; the one chosen before is unchecked here.
        if (selected != item) selected?.let(adapter::deselect)
        selected = item
        // Posted on every click, a repeat click on the chosen row included; the LoginType enum
        // goes into the bundle as a Serializable.
        setFragmentResult(
            SmsFragment.REQUEST_KEY,
            bundleOf(SmsFragment.RESULT_IS_SKIPPED to false, SmsFragment.RESULT_LOGIN_TYPE to item.type)
        )
    }
}
