/*
 * Packs several no-argument callbacks for an AdapterView into one function type, and kind chooses
 * the body on each invoke.
 */
package app.ui.flowbinding

import android.widget.AdapterView
import reactivecircus.flowbinding.android.widget.AdapterViewSelectionEvent

// kinds 0-4 and 6 clear a listener, 5 yields the selected position, any other kind the current selection event
internal class AdapterViewCallbackLambda<T : AdapterView<*>>(private val receiver: T,
    private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // The listener-clearing branches return Unit explicitly because the function returns
            // Any and every when branch must give a value.
            0, 1 -> {
                receiver.setOnItemClickListener(null)
                Unit
            }
            2, 3 -> {
                receiver.setOnItemLongClickListener(null)
                Unit
            }
            4, 6 -> {
                receiver.setOnItemSelectedListener(null)
                Unit
            }
            // Returns AdapterView.INVALID_POSITION when nothing is selected.
            5 -> receiver.selectedItemPosition
            else -> {
                // The position is read once so the check and the event use the same value. An
                // invalid position gives NothingSelected, and any other position gives
                // ItemSelected with the selected view and id.
                val position = receiver.selectedItemPosition
                if (position == AdapterView.INVALID_POSITION) {
                    AdapterViewSelectionEvent.NothingSelected(receiver)
                } else {
                    AdapterViewSelectionEvent.ItemSelected(receiver, receiver.selectedView,
                            position, receiver.selectedItemId)
                }
            }
        }
    }
}
