package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.lantetix.phone.R
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView

/**
 * A pager page with nothing to show (no tab, or a web tab without URL): only the empty warning page.
 */
class WarningPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WarningPageView(inflater.context).apply {
            setPageStyle(PageStyle.Empty(R.string.news_empty_text))
            showEmpty()
        }
    }
}
