package observer

import androidx.lifecycle.Observer
import net.lantetix.phone.app.view.fragment.member.MemberInfoFragment
import net.lantetix.phone.kotlin.extension.setLoadingState

/**
 * Shows the loading state of the member info screen ([kind] 5) in its progress dialog, as the
 * other member screens do with `progressDialog.setLoadingState`.
 */
class VisibleHintObserver(
    private val fragment: MemberInfoFragment,
    private val kind: Int
) : Observer<Int> {

    override fun onChanged(value: Int) {
        fragment.progressDialog.setLoadingState(value)
    }
}
