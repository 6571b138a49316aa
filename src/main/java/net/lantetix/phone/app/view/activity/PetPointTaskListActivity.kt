/*
 * Shows the pet-member version of the task list screen by filling in the hooks of
 * PointTaskListBaseActivity. The member comes from Koin, task ids are mapped by a pet-specific
 * rule, and a PetMemberTaskMonitor and PetPointTaskListViewModel are built from Koin with
 * parameters. Click analytics are mostly suppressed, page views go to the pet member page, and
 * login goes through PetMemberLoginActivity.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.TaskItem
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.utils.EtPointUtils
import net.lantetix.phone.utils.GATracker
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 寵物成員任務清單頁面
 *
 */
class PetPointTaskListActivity : PointTaskListBaseActivity() {

    /**
     * Resolved lazily from Koin on first access, so the member is not read until the base class
     * first uses it.
     */
    override val member: IEtPetMember by inject()

    /**
     * Uses EtPointUtils.petTaskIdToIndex instead of parsing the id as a number, unlike
     * PointTaskListActivity.
     */
    override fun taskIdToIndex(taskId: String): Int {
        return EtPointUtils.petTaskIdToIndex(taskId)
    }

    override fun createTaskMonitor(): ITaskMonitor {
        // The monitor and the view model get the same parameter holder built with different second
        // arguments, 0 here and 1 below.
        return get<PetMemberTaskMonitor>(parameters = PetPointTaskParamsLambda(this, 0))
    }

    override fun createViewModel(): IPointTaskListViewModel {
        return getViewModel<PetPointTaskListViewModel>(parameters = PetPointTaskParamsLambda(this, 1))
    }

    /**
     * Type 0 sends nothing, and any other type only writes a debug log, so login clicks on pet
     * tasks never reach GA.
     */
    override fun TaskItem.sendGaClickToLogin() {
        when (taskType) {
            0 -> {
                // 不送 GA 事件
            }
            else -> {
                Log.d(logTag, "[sendGaClickToLogin] TaskItem -> unknown task type $taskType")
            }
        }
    }

    override fun TaskItem.sendGaClickToEvent() {
        // 寵物任務不送點擊事件
    }

    override fun hitPv() {
        hitPvApiModel.hitPetMemberPage()
        GATracker.setCurrentScreen(this, getString(R.string.ga_screen_pet_new_task_list))
    }

    /**
     * Uses the pet login request code, so the result can be told apart from an ordinary member
     * login.
     */
    override fun enterLoginPage() {
        val launchIntent = PetMemberLoginActivity.newIntent(this)
        startActivityForResultWithoutException(logTag, launchIntent, EtConst.REQUEST_CODE_PET_LOGIN_MEMBER)
    }

    companion object {

        /**
         * 建立 [PetPointTaskListActivity] 的 Intent
         *
         * @param context Context
         * @param args EntryArgs 參數
         */
        fun newIntent(context: Context, args: EntryArgs): Intent {
            val intent = Intent(context, PetPointTaskListActivity::class.java)
            // EntryArgs travel under the same key that PointTaskListActivity.newIntent uses.
            intent.putExtra("net.lantetix.ETstar.EntryArgs", args)
            return intent
        }
    }
}
