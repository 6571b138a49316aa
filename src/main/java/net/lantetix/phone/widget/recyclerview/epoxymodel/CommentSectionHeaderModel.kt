/*
 * Binds a section header row: its text, plus its icon as the start drawable of the same TextView.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

@EpoxyModelClass(layout = R.layout.item_comment_section_header)
abstract class CommentSectionHeaderModel : EpoxyModelWithHolder<CommentSectionHeaderModel.ViewHolder>() {

    var row: CommentItemRow.SectionHeader? = null

    override fun bind(holder: ViewHolder) {
        val header = row ?: return
        holder.text.text = header.text
        // A resource id of 0 means no drawable, so a header with iconResId 0 shows text only; the
        // other three sides are always empty.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(header.iconResId, 0, 0, 0)
    }

    class ViewHolder : EpoxyHolderBase() {
        val text by bind<TextView>(R.id.text)
    }
}
