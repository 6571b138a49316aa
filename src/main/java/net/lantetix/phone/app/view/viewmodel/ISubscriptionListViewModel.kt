/*
 * Exposes add and delete bookmark calls on a SubcategoryBean. The list, the changed bean, an Int
 * loading marker, and nullable error, login and toast messages come out as LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean

interface ISubscriptionListViewModel : IBaseViewModel {
    fun addSubcategoryBookmark(bean: SubcategoryBean)
    fun deleteSubcategoryBookmark(bean: SubcategoryBean)
    val errorAlert: LiveData<String?>
    val loginAlert: LiveData<RequestActionBean?>
    val toastMessage: LiveData<String?>
    val subcategoryList: LiveData<MutableList<SubcategoryBean>>
    val updatedSubcategoryBean: LiveData<SubcategoryBean?>
    val bookmarkLoading: LiveData<Int?>
}
