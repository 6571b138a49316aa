/*
 * Routes MemberLoginViewModel callback results by a type code fixed at construction. The untyped
 * invoke casts the result according to that code. Codes 2 and 6 go to onRegionCodeLoaded as a
 * RegionCodeBean, and codes 4 and 7 are handled inline. Every other code treats the result as a
 * Throwable and passes it to the error overload, which branches on type again.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel

internal class MemberLoginCallback(private val model: MemberLoginViewModel, private val type: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                invoke(result as Throwable)
            }
            1 -> {
                invoke(result as Throwable)
            }
            2 -> {
                onRegionCodeLoaded(result as RegionCodeBean?)
            }
            3 -> {
                invoke(result as Throwable)
            }
            4 -> {
                // A result that is not a List throws a ClassCastException. Otherwise the task
                // state check runs only when args.checkTaskState is set.
                result as List<*>
                if (model.args.checkTaskState) {
                    model.checkTaskState()
                }
            }
            5 -> {
                invoke(result as Throwable)
            }
            6 -> {
                onRegionCodeLoaded(result as RegionCodeBean?)
            }
            7 -> {
                result as Int?
                model.loadingState.value = 2
                model.bookmarkSyncFinished()
            }
            else -> {
                invoke(result as Throwable)
            }
        }
    }

    fun onRegionCodeLoaded(result: RegionCodeBean?) {
        when (type) {
            2 -> {
                // A null bean throws here. For type 2, the region list and the loading state are
                // set only after regionCode is stored.
                model.regionCode = result!!
                model.regionCodeList.value = model.regionCodeRepository.cacheCountryList
                model.loadingState.value = 2
            }
            else -> {
                model.regionCode = result!!
            }
        }
    }

    /**
     * 依 type 處理錯誤
     * @param it Throwable
     */
    fun invoke(it: Throwable) {
        // On failure, type 1 still fills regionCodeList with a one-item list holding the default
        // region code.
        when (type) {
            0 -> {
                model.loginErrorState.value = it
                model.loadingState.value = 2
            }
            1 -> {
                model.regionCodeList.value = arrayListOf(model.regionCodeRepository.defaultRegionCode)
                model.loadingState.value = 2
            }
            3, 5 -> {
                // 不做處理
            }
            else -> {
                model.loadingState.value = 2
                model.bookmarkSyncFinished()

            }
        }
    }

}
