/*
 * Hosts PetMemberCenterFragment in its container, sliding in from the right on open and out to the
 * right on every finish. Up navigation returns to the main page with ACTION_SHOW_PRIMARY_PAGE and
 * entry index 4.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.PetMemberCenterFragment
import net.lantetix.phone.utils.EtIntent

/**
 * 寵物帳號中心
 */
class PetMemberCenterActivity : BaseActivity() {

    companion object {
        /**
         * 抓取 intent
         *
         * @param context Context
         *
         * @return Intent
         */
        fun newIntent(context: Context): Intent {
            // Takes no extras; onCreate reads nothing from the intent.
            return Intent(context, PetMemberCenterActivity::class.java)
        }
    }

    /**
     * 創建
     *
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 變更內容
        setContentView(R.layout.activity_pet_member_center)

        // 變更轉場動畫
        overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)

        // 變更標題
        initActionBar()

        // replace means a recreated activity still shows only one fragment in the container.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, PetMemberCenterFragment())
            commit()
        }
    }

    /**
     * 離開並變更轉場動畫
     */
    override fun finish() {
        super.finish()
        // Putting the animation here covers every way the activity closes, including the back key.
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }

    /**
     * 變更父層 Intent
     *
     * @return Intent?
     */
    override fun getParentActivityIntent(): Intent? {
        // Null when no parent activity is declared; in that case null is returned and no extras
        // are added.
        val parentIntent = super.getParentActivityIntent()
        parentIntent?.apply {
            action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
            MainPageActivity.EntryBuilder.with(4).into(this)
        }
        return parentIntent
    }

    /**
     * 初始化 App Bar
     */
    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(getString(R.string.pet_cloud))
        }
    }

}
