/*
 * Declares the profile view model contract. It exposes member info and profile item lists per
 * section, alerts, toasts, the avatar resize result and the status bar height. Most of these
 * fields are MutableLiveData, so any holder of the interface can also write them. Avatar editing
 * runs through resizeAvatarImage, then ResizeAvatarResult, then the filePath argument of
 * updateMemberInfo.
 */
package net.lantetix.phone.app.view.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.AlertBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean

interface IProfileViewModel : IBaseViewModel, ILoadingStateViewModel {
    /**
     * MutableLiveData here lets callers set values directly as well as observe them.
     */
    val memberInfo: MutableLiveData<MemberXInfoBean>
    val personalItems: MutableLiveData<List<ProfileItem>>
    val contactItems: MutableLiveData<List<ProfileItem>>
    val termsItems: MutableLiveData<List<ProfileItem>>
    val accountItems: MutableLiveData<List<ProfileItem>>
    val districtInfo: MutableLiveData<AddressItemBean>
    val backToPrevious: LiveData<Boolean>
    val alert: LiveData<AlertBean>
    val toast: LiveData<String>
    val resizeAvatarResult: LiveData<ResizeAvatarResult>
    /**
     * Writable both directly and through setStatusBarHeight.
     */
    val statusBarHeight: MutableLiveData<Int>
    val memberTasksIdle: LiveData<Boolean>

    fun requestMemberInfo()
    /**
     * Each refresh call takes the member bean explicitly instead of reading memberInfo.
     */
    fun refreshPersonalItems(memberInfoBean: MemberXInfoBean)
    fun refreshContactItems(memberInfoBean: MemberXInfoBean)
    fun refreshAccountItems(memberInfoBean: MemberXInfoBean)
    /**
     * filePath is nullable and is a String, the same type as ResizeAvatarResult.Success.filePath.
     */
    fun updateMemberInfo(isExitAfterUpload: Boolean, oriInfo: MemberXInfoBean, modifiedInfo: MemberXInfoBean, filePath: String?)
    fun resizeAvatarImage(context: Context, uri: Uri, centerCrop: Boolean, avatarSize: Int)
    fun setStatusBarHeight(size: Int)
    fun getMemberTaskState()

    /**
     * Success carries the file path, and Error carries no data.
     */
    sealed class ResizeAvatarResult {
        data class Success(val filePath: String) : ResizeAvatarResult()
        object Error : ResizeAvatarResult()
    }
}
