/*
 * Shows one string resource as its whole view; the id is kept in the arguments, so it survives
 * recreation.
 */
package ru.lifemart.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The main, delivery and banners screens: their content is not part of this app, only their title. */
class TitleFragment : Fragment() {
    companion object {
        private const val ARG_TITLE = "ru.lifemart.android.TitleFragment.ARG_TITLE"

        fun newInstance(titleRes: Int) = TitleFragment().apply { arguments = bundleOf(ARG_TITLE to titleRes) }
    }

    /**
     * A missing argument reads 0, which setText rejects with Resources.NotFoundException, so
     * create this fragment through newInstance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { setText(requireArguments().getInt(ARG_TITLE)) }
}
