/*
 * Shows a read-only summary of a pet member account that is about to be merged. newIntent puts a
 * PetMemberAccountInfoBean into the intent, and onCreate reads it and fills a ProfileItemView with
 * five non-editable rows. The rows are name, card number, issue date, points and issuing store.
 * onCreate then records a page hit through HitPvApiModel and reports the analytics screen.
 * onDestroy releases the profile view.
 */
package net.lantetix.phone.app.view.activity.pet

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.lantetix.module.common.model.state.EditMode
import net.lantetix.module.common.model.state.ProfileItem.InputItem
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.ProfileItemView

class PetMemberMergeAccountDetailActivity : BaseActivity() {
    companion object {
        fun newIntent(context: Context, bean: PetMemberAccountInfoBean): Intent =
                Intent(context, PetMemberMergeAccountDetailActivity::class.java)
                        .apply { putExtra("net.lantetix.ETstar.PetMemberAccountInfoBean", bean) }
    }

    /**
     * Passed to HitPvApiModel as its tag.
     */
    private val logTag: String = "PetMemberMergeAccountDetailActivity"
    /**
     * Formats the card's issue date with the "yyyy-MM-dd" pattern for the issue-date row.
     */
    private val dateTimeManager: DateTimeManager = DateTimeManager("yyyy-MM-dd")

    /**
     * Assigned in onCreate after setContentView; onDestroy relies on it being set.
     */
    private lateinit var profileItemView: ProfileItemView

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            // The title comes from a string resource and stays the same for every account.
            setTitle(resources.getString(R.string.pet_member_center_member_merge_account))
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pet_member_merge_account_detail)

        initActionBar()

        profileItemView = findViewById(R.id.profile_item_view)

        // If the intent or the extra is missing, no rows are set and the view stays empty, but the
        // page hit and screen report below still run. Points appear with thousand separators
        // followed by the point_character suffix, and every row uses EditMode.NONE, so nothing can
        // be edited here.
        intent?.extras?.getParcelable<PetMemberAccountInfoBean>("net.lantetix.ETstar.PetMemberAccountInfoBean")?.let {
            // Each item's id is its label's string resource id
            profileItemView.setItems(listOf(
                    InputItem(
                            id = R.string.module_common_member_name.toLong(),
                            title = getString(R.string.module_common_member_name),
                            value = it.name,
                            editMode = EditMode.NONE
                    ),
                    InputItem(
                            id = R.string.module_common_issue_card_number.toLong(),
                            title = getString(R.string.module_common_issue_card_number),
                            value = it.cardNumber,
                            editMode = EditMode.NONE
                    ),
                    InputItem(
                            id = R.string.module_common_issue_date.toLong(),
                            title = getString(R.string.module_common_issue_date),
                            value = dateTimeManager.parseTimeFormat(it.cardIssuedDate),
                            editMode = EditMode.NONE
                    ),
                    InputItem(
                            id = R.string.pet_member_point.toLong(),
                            title = getString(R.string.pet_member_point),
                            value = "${StringFormatUtil.toNumberFormatWithThousandSeparator(it.point)}${getString(R.string.point_character)}",
                            editMode = EditMode.NONE
                    ),
                    InputItem(
                            id = R.string.module_common_issue_shop.toLong(),
                            title = getString(R.string.module_common_issue_shop),
                            value = it.storeName,
                            editMode = EditMode.NONE
                    )
            ))
        }

        // Runs on every onCreate, so recreating the activity, as after a rotation, records another
        // hit.
        HitPvApiModel(logTag).hitPetMemberPage()

        GATracker.setCurrentScreen(this, getString(R.string.ga_screen_pet_account_merge_with_details))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view's resources once the activity is finished with it.
        profileItemView.release()
    }
}
