/*
 * Resolves, for a given video, its subcategory, which may be absent, and a program name that is
 * never null.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

interface ISubcategoryCallback {

    fun findSubcategory(bean: VideoBean): SubcategoryBean?

    fun getProgramName(bean: VideoBean): String
}
