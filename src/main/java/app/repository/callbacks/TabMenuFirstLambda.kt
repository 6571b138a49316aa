/*
 * Maps a tab menu to the first entry of its sub-menu. It throws NoSuchElementException when the
 * sub-menu is empty.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean

object TabMenuFirstLambda : (TabMenuBean) -> TabBean {
     override fun invoke(menu: TabMenuBean): TabBean {
        return menu.subMenu.first()
    }
}
