/*
 * Routes clicks on the find-password screen by the click type fixed at construction. Type 0 sends
 * analytics and submits the typed email to the fragment's view model, and any other type pops back
 * to the login destination.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker

/**
 * A Click Listener for FindEmailPasswordFragment View Click Events
 */
class FindEmailPasswordClickListener(
    private val fragment: FindEmailPasswordFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            CLICK_TYPE_ENTER_BTN -> {
                GATracker.easySend(fragment.getString(R.string.ga_member_find_password))
                fragment.ga4Helper.logEventRetrievePW()
                fragment.viewModel.onEnterButtonClick(fragment.emailEditText.text.toString())
            }
            else -> {
                // Passing false keeps memberLoginFragment itself on the back stack, so the login
                // screen becomes the visible page.
                fragment.navController.popBackStack(R.id.memberLoginFragment, false)
            }
        }
    }

    companion object {
        const val CLICK_TYPE_ENTER_BTN = 0
    }
}
