/*
 * Robolectric helpers: idle runs pending main-looper work, queued fragment transactions included,
 * and launch takes MainActivity through its start lifecycle and then idles.
 */
package ru.lifemart.android

import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

/** Shows [adapter] in a list that fills the started app's activity. */
fun showList(adapter: RecyclerView.Adapter<*>): RecyclerView {
    val activity = launch().get()
    return RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        // Replaces the activity's content, so the login flow is no longer on screen.
        activity.setContentView(this)
    }
}
