/*
 * Hosts the login flow. On first creation it opens the login screen through its own router, using
 * the nav bar and skip flags from its arguments. It then waits for a result under REQUEST_KEY.
 * When that result arrives, it routes the parent router by the screen argument, and afterwards it
 * reports a completed login to analytics unless the result marks the login as skipped. The Dagger
 * component must be built and injected in onCreate before anything else runs, because getComponent
 * throws while component is still null.
 */
package login

import analytics.AnalyticsUtility
import analytics.AuthMethod
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import base.BaseFragment
import components.DaggerSmsComponent
import components.SmsComponent
import di.HasComponent
import javax.inject.Inject
import modules.SmsModule
import navigation.NavigationHolder
import navigation.Router
import ru.lifemart.android.Screens
import user.LoginType

class SmsFragment : BaseFragment(), HasComponent<SmsComponent> {

    companion object {
        /**
         * Builds the fragment with its four arguments in a Bundle, which onCreate and the result
         * listener read back later.
         */
        fun newInstance(
            screen: String,
            showNavBar: Boolean,
            canSkip: Boolean,
            sourceScreen: String,
        ): SmsFragment {
            val bundle = Bundle().apply {
                putString(ARG_SCREEN, screen)
                putBoolean(ARG_SHOW_NAV_BAR, showNavBar)
                putBoolean(ARG_CAN_SKIP, canSkip)
                putString(ARG_SOURCE_SCREEN, sourceScreen)
            }
            return SmsFragment().apply {
                arguments = bundle
            }
        }

        private const val ARG_SCREEN = "ru.goulash.rockyrolls.LoginFlowFragment.ARG_SCREEN"
        private const val LOGIN_FLOW_REQUEST_KEY =
            "ru.goulash.rockyrolls.LoginFlowFragment.REQUEST_KEY"

        const val ARG_SHOW_NAV_BAR = "ru.goulash.rockyrolls.extra.ARG_SHOW_NAV_BAR"
        const val ARG_CAN_SKIP = "ru.goulash.rockyrolls.extra.ARG_CAN_SKIP"
        const val ARG_SOURCE_SCREEN = "ru.goulash.rockyrolls.extra.ARG_SOURCE_SCREEN"

        const val REQUEST_KEY = "ru.goulash.rockyrolls.SmsFragment.REQUEST_KEY"
        const val RESULT_IS_SKIPPED =
            "ru.goulash.rockyrolls.SmsFragment.RESULT_IS_SKIPPED"
        const val RESULT_LOGIN_TYPE =
            "ru.goulash.rockyrolls.SmsFragment.RESULT_LOGIN_TYPE"
    }

    @Inject
    override lateinit var router: Router

    @Inject
    override lateinit var holder: NavigationHolder
    /**
     * Stays null until initComponent runs in onCreate.
     */
    private var component: SmsComponent? = null

    @Inject
    lateinit var analyticsUtility: AnalyticsUtility

    override fun getComponent(): SmsComponent {
        return component!!
    }

    private fun initComponent() {
        component = DaggerSmsComponent.builder()
            .appComponent(getAppComponent())
            .activityComponent(getActivityComponent())
            .smsModule(SmsModule(this))
            .build()

        component!!.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This fills the injected router, holder and analyticsUtility before super.onCreate and
        // before router is used below.
        initComponent()
        super.onCreate(savedInstanceState)

        // Only on a fresh start, so a recreated fragment does not navigate to the login screen
        // again.
        if (savedInstanceState == null) {
            // When an argument is missing, the nav bar defaults to shown and skipping defaults to
            // off.
            val showNavBar = requireArguments().getBoolean(ARG_SHOW_NAV_BAR, true)
            val canSkip = requireArguments().getBoolean(ARG_CAN_SKIP, false)

            router.navigateTo(Screens.loginScreen(showNavBar = showNavBar, canSkip = canSkip))
        }

        // The listener is tied to this fragment's lifecycle and is registered on every creation,
        // including recreation.
        getResultFragmentManager().setFragmentResultListener(
            REQUEST_KEY,
            this
        ) { _, bundle ->
            println("setFragmentResultListener SmsFragment")
            // A missing screen argument gives an empty string, which takes the else branch.
            val screen = requireArguments().getString(ARG_SCREEN, "")
            when (screen) {
                "main" -> getParentRouter().newRootScreen(Screens.mainScreen())
                "delivery" -> getParentRouter().navigateTo(Screens.deliveryScreen())
                "banners" -> getParentRouter().newRootScreen(Screens.bannersScreen())
                else -> {
                    // For example, a screen of "profile" sends a result holding ARG_SCREEN =
                    // "profile" under the private key, and then the parent router exits.
                    setFragmentResult(
                        LOGIN_FLOW_REQUEST_KEY, bundleOf(
                            ARG_SCREEN to screen,
                        )
                    )
                    getParentRouter().exit()
                }
            }
            // This runs after navigation in every branch and reads the same result bundle.
            handleSmsResult(
                result = bundle,
            )
        }
    }

    private fun handleSmsResult(result: Bundle) {
        // A missing flag counts as skipped, so a result without RESULT_IS_SKIPPED tracks nothing.
        val isSkipped = result.getBoolean(
            RESULT_IS_SKIPPED,
            true
        )

        if (isSkipped) {
            return
        }

        // Falls back to an empty string when the argument is absent.
        val sourceScreen = requireArguments().getString(
            ARG_SOURCE_SCREEN,
            ""
        )

        // From API 33 the typed overload is used; older versions use the deprecated untyped call
        // with a cast.
        val loginType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.getSerializable(RESULT_LOGIN_TYPE, LoginType::class.java)
        } else {
            @Suppress("DEPRECATION")
            result.getSerializable(RESULT_LOGIN_TYPE) as LoginType
        }

        analyticsUtility.trackLogin(
            authMethod = loginType.mapLoginType(),
            sourceScreen = sourceScreen!!,
        )
    }

    override fun onTouchEvent(event: MotionEvent) {
        // not implemented
    }

    /**
     * Null and every unlisted type, Call among them, map to PHONE. For example, LoginType.Call
     * gives AuthMethod.PHONE.
     */
    private fun LoginType?.mapLoginType(): AuthMethod {
        return when (this) {
            LoginType.SMS -> AuthMethod.SMS
            LoginType.WhatsApp -> AuthMethod.WHATSAPP
            LoginType.WhatsAppSms -> AuthMethod.WHATSAPP_SMS
            LoginType.Telegram -> AuthMethod.TELEGRAM
            else -> AuthMethod.PHONE
        }
    }
}
