/*
 * Builds Screen factories; each one creates a new fragment, with the arguments captured at the
 * call, when the navigator runs it. Main, delivery and banners differ only in the title resource.
 */
package ru.lifemart.android

import login.LoginFragment
import login.SmsFragment
import navigation.Screen

object Screens {
    fun smsScreen(screen: String, showNavBar: Boolean, canSkip: Boolean, sourceScreen: String) =
        Screen { SmsFragment.newInstance(screen, showNavBar, canSkip, sourceScreen) }

    /** This app has no nav bar, so [showNavBar] changes nothing. */
    fun loginScreen(showNavBar: Boolean, canSkip: Boolean) = Screen { LoginFragment.newInstance(canSkip) }

    fun mainScreen() = Screen { TitleFragment.newInstance(R.string.main_title) }

    fun deliveryScreen() = Screen { TitleFragment.newInstance(R.string.delivery_title) }

    fun bannersScreen() = Screen { TitleFragment.newInstance(R.string.banners_title) }
}
