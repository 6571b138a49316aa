/*
 * Collects flow values into a target whose type and handling are picked by the tag. emit casts
 * each value to the type its tag expects. Then it either acts on the target directly or passes the
 * value to a helper grouped by value type: response, temp code, Unit, Boolean, list or String.
 * Each helper switches on the same tag again. A value or target of the wrong type throws
 * ClassCastException inside emit, which fails the collection. Tags above 26 fall through to the
 * else branch of handleUnit, which invokes the target as a function.
 */
package androidx.activity

import android.app.Activity
import android.graphics.Rect
import android.app.PictureInPictureParams
import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.text2.input.TextFieldCharSequence
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.TextToolbar
import androidx.lifecycle.LiveDataScope
import io.reactivex.ObservableEmitter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import org.reactivestreams.Subscriber
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.EtApplication
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DongsenBannerBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.MemberLoginActivity
import net.lantetix.phone.app.view.activity.NewsPagerActivity
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase
import net.lantetix.phone.app.view.viewmodel.FetchCachePathResult
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.helper.EmiBannerController
import net.lantetix.phone.helper.EmiBannerRecordsType

/**
 * target is untyped; each tag assumes a different class, for example a MutableFloatState for tag 3
 * or a NewsPagerActivity for tag 14.
 */
@OptIn(ExperimentalFoundationApi::class)
class TaggedFlowCollector(@JvmField val target: Any, @JvmField val tag: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (tag) {
            // Below API 26 the rect is ignored, since PictureInPictureParams exists only from O.
            0 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The picture-in-picture window grows from the given bounds.
                (target as Activity).setPictureInPictureParams(
                    PictureInPictureParams.Builder().setSourceRectHint(value as Rect).build()
                )
            }
            1 -> {
                // Only the types are checked here. Any new text closes the text toolbar.
                value as TextFieldCharSequence
                (target as TextToolbar).hide()
            }
            2 -> handleBoolean(value as Boolean)
            // Any Number works; an Int 3, for example, is stored as 3.0f.
            3 -> (target as MutableFloatState).floatValue = (value as Number).toFloat()
            // Suspends as LiveDataScope.emit does, so the flow waits until the value has been set.
            4 -> (target as LiveDataScope<Any?>).emit(value)
            5 -> handleUnit(value as Unit)
            // The latest sessions data is kept in the datastore's reference.
            6 -> (target as AtomicReference<Any?>).set(value)
            // Whether a repeated value is kept depends on the collection; a Set, for example,
            // ignores it.
            7 -> (target as MutableCollection<Any?>).add(value)
            8 -> {
                // The subscription counts the demand itself; a cancelled collection stops the
                // flow here.
                (target as Subscriber<Any?>).onNext(value)
                currentCoroutineContext().ensureActive()
            }
            // A null value fails the cast to Any here and never reaches the emitter.
            9 -> (target as ObservableEmitter<Any>).onNext(value as Any)
            10 -> handleUnit(value as Unit)
            // Tags 11 and 26 both go to handleString, which tells them apart.
            11 -> handleString(value as String)
            12 -> handleBoolean(value as Boolean)
            13 -> handleBoolean(value as Boolean)
            14 -> (target as NewsPagerActivity).scrollToPosition(
                (value as Number).toInt(), false)
            15 -> handleTempCode(value as MemberXTempCodeBean)
            16 -> handleBoolean(value as Boolean)
            17 -> (target as MainPageViewModel).dongsenBanner.value =
                value as DongsenBannerBean
            18 -> handleTempCode(value as MemberXTempCodeBean)
            19 -> handleTempCode(value as MemberXTempCodeBean)
            20 -> handleResponse(value as MemberXResponseBean)
            21 -> (target as PetPhoneInputViewModel).petOtpBean.value =
                value as PetOtpBean
            22 -> handleResponse(value as MemberXResponseBean)
            23 -> handleList(value as List<*>)
            24 -> handleList(value as List<*>)
            25 -> (target as VideoTutorialViewModel).fetchCachePathResult.value =
                value as FetchCachePathResult
            26 -> handleString(value as String)
            else -> handleUnit(value as Unit)
        }
    }

    /**
     * Tag 20 publishes the response and also its msg as a toast value. The only other caller, tag
     * 22, stores the response as the verification bean.
     */
    fun handleResponse(response: MemberXResponseBean){
        when(tag) {
            20 -> (target as PetPasswordResetViewModel).apply {
                resetSuccess.value = response
                toast.value = response.msg
            }
            else -> (target as PetPhoneVerificationViewModel).verifyBean.value = response
        }
    }

    /**
     * Called for tags 15, 18 and 19; tag 19 is the one handled by the else branch.
     */
    fun handleTempCode(response: MemberXTempCodeBean){
        when(tag) {
            15 -> (target as WebViewFragmentBase).apply {
                // Sends the member's user id and the new temporary code as two arguments to a
                // script function in the web page.
                callJavascript(
                    "push_pets_member_code",
                    petMember.userId,
                    response.tempCode
                )
            }
            18 -> (target as NewsChannelPagerViewModel).petTempCode.value = response
            else -> (target as NewsPagerViewModel).petMemberXTempCode.value = response
        }
    }

    /**
     * Reached for tags 5 and 10 and for every tag that emit does not match. For tag 5, trySend
     * does not suspend, so a full or closed channel drops the Unit.
     */
    suspend fun handleUnit(unit: Unit){
        when(tag) {
            5 -> (target as Channel<Any?>).trySend(unit)
            10 -> (target as EtApplication).logTag
            else -> (target as () -> Unit).invoke()
        }
    }

    /**
     * Called for tags 2, 12, 13 and 16; tag 16 is the one handled by the else branch.
     */
    fun handleBoolean(boolean: Boolean) {
        when (tag) {
            // The callback is read from the State on each emission, so a replaced callback takes
            // effect from the next value.
            2 -> (target as State<(Boolean) -> Unit>).value(boolean)
            // Only true collapses the app bar, with animation; false leaves it as it is.
            12 -> if (boolean)
                (target as CommentActivity).binding.etAppBarLayout.setExpanded(false, true)
            13 -> (target as MemberLoginActivity).logTag

            else -> (target as CacheFileViewModel).apply {
                // On success the cache file list is requested again before the success message is
                // set.
                if(boolean) {
                    requestCacheFiles()
                    message.value = stringRes.toString(R.string.generic_settings_delete_file_success)
                } else {
                    message.value = stringRes.toString(R.string.generic_settings_delete_file_fail)
                }
            }
        }
    }

    /**
     * Called for tags 23 and 24; tag 24 replaces the category list and then refreshes the top bar.
     */
    fun handleList(list: List<*>){
        when(tag) {
            23 -> (target as PushChannelViewModel).apply {
                postChannelList(list as List<PushChannelBean>)
            }
            else -> (target as VideoChannelCategoryViewModel).apply{
                @Suppress("UNCHECKED_CAST")
                videoChannelCategoryList.value = list as List<VideoChannelCategoryBean>
                refreshTopBar()
            }
        }
    }

    /**
     * Tag 11 stores the value as the comment token. Any other tag parses a non-blank string as
     * JSON into banner records. A blank string leaves the records unchanged, and JSON that parses
     * to null sets an empty list.
     */
    fun handleString(string: String){
        when(tag){
            11 -> (target as FbCommentRepository).apply {
                appData.setFbCommnetToken(string)
            }
            else -> string.takeIf { !it.isBlank() }?.let{
                (target as EmiBannerController).apply {
                    records = EtGsonUtils.fromJson(
                        it, EmiBannerRecordsType().type
                    ) ?: emptyList()
                }
            }
        }
    }
}
