/*
 * Callbacks for a coverage list: one gets the list with the tapped news item, the other only the
 * list for its see-all action.
 */
package net.lantetix.phone.widget.recyclerview.viewholder.interfaces

import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean

interface ICoverageClickListener {
    fun onNewsClick(coverageListBean: CoverageListBean, coverageNewsBean: CoverageNewsBean)
    fun onSeeAllClick(coverageListBean: CoverageListBean)
}
