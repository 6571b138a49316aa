/*
 * Hands a tapped flow bar entry to the controller's item click listener; with no listener, the
 * `!!` check on the data is never evaluated.
 */
package net.lantetix.phone.widget

internal class FlowBarClickHandler(
    private val controller: FlowBar.FlowBarController
) : Function1<FlowBar.IFlowBarData?, Unit> {
    override fun invoke(data: FlowBar.IFlowBarData?) {
        this.controller.itemClickListener?.onItemClick(data!!)
    }
}
