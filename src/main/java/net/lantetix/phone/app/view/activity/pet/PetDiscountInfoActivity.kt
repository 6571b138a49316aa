/*
 * Shows one pet-member discount on its own page. newIntent stores a PetMemberCenterDiscountBean
 * under a string extra key, and onCreate reads it back from that key. onCreate then loads the
 * bean's img into the banner through EtImageLoader and puts its content into the text view.
 * onDestroy cancels that image load and empties the banner. onCreate sets the layout before it
 * configures the action bar and looks up views, because both steps need the inflated content.
 */
package net.lantetix.phone.app.view.activity.pet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean

class PetDiscountInfoActivity : BaseActivity() {
    companion object {
        /**
         * The extra key must match the one onCreate reads; if they differ, onCreate finds no bean
         * and leaves both views unfilled.
         */
        fun newIntent(context: Context, data: PetMemberCenterDiscountBean): Intent {
            return Intent(context, PetDiscountInfoActivity::class.java)
                    .apply { putExtra("net.lantetix.ETstar.DiscountInfo", data) }
        }
    }

    private var bannerImage: ImageView? = null
    private var contentText: TextView? = null
    /**
     * Set only when a bean with a non-empty img arrives and the banner view exists; otherwise it
     * stays null and onDestroy skips the clear.
     */
    private var imageLoader: EtImageLoader? = null

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setCustomHomeIndicatorResId(R.drawable.main_ic_menu_dark_close)
        }
        // Uses the activity's title property, after the action bar has been given the close-style
        // home indicator.
        title = resources.getString(R.string.pet_member_center_discount_info)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.pet_discount_info)
        initActionBar()

        bannerImage = findViewById(R.id.discount_banner)
        contentText = findViewById(R.id.discount_content)

        (intent.getParcelableExtra<Parcelable>("net.lantetix.ETstar.DiscountInfo") as? PetMemberCenterDiscountBean)?.let { discountInfo ->
            if (discountInfo.img.isNotEmpty()) {
                // A missing extra, or one that is not a PetMemberCenterDiscountBean, becomes null
                // through the safe cast, so the whole block is skipped; an empty img skips only
                // the banner load.
                bannerImage?.let {
                    imageLoader = EtImageLoader.with(this)
                    // Placeholder and error share the default image, so a failed load looks like a
                    // pending one; with disk caching off, each visit fetches the image again.
                    val imageOption = RequestOptions()
                            .placeholder(R.drawable.main_bg_default_image)
                            .error(R.drawable.main_bg_default_image)
                            .centerCrop()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    imageLoader?.load(discountInfo.img)?.apply(imageOption)?.into(it)
                }
            }
            contentText?.text = discountInfo.content
        }

        GATracker.setCurrentScreen(this, getString(R.string.ga_screen_pet_discount_info))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears this view's request through the same loader and drops the drawable so the view
        // stops holding the bitmap.
        bannerImage?.let {
            imageLoader?.clear(it)
            it.setImageDrawable(null)
        }
    }
}
