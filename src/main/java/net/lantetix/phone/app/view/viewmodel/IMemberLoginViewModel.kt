/*
 * Describes the login screen's view model. It logs in by email or number and password, handles
 * region-code selection, requests member tasks and syncs bookmarks, and reports results through
 * LiveData. It combines IBaseViewModel with ILoadingStateViewModel, and its lifecycle overrides
 * only forward to super.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean

interface IMemberLoginViewModel : IBaseViewModel, ILoadingStateViewModel {
    /**
     * Exposed as MutableLiveData, unlike the other fields, so any holder of this interface can
     * post a login result.
     */
    val loginSuccess: MutableLiveData<MemberXLoginBean>
    /**
     * Nullable, so a null value can be emitted, one that carries no Throwable.
     */
    val loginErrorState: LiveData<Throwable?>
    val regionCode: LiveData<RegionCodeBean?>
    val regionCodeList: LiveData<List<RegionCodeBean>?>
    val bookmarkSync: LiveData<Boolean?>

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun login(emailOrNumber: String, password: String)
    fun onRegionButtonClick()
    fun onRegionCodeSelected(code: RegionCodeBean)
    fun quickLoginForDev()
    fun requestRegionCode()

    fun requestMemberTasks()

    fun syncBookmarks()
}
