/*
 * Binds the header row of a member-centre list: a circular avatar, a nickname line, and a points
 * area whose look depends on the bean's activate flag and point value. onPreBind stores the
 * MemberCenterHeaderBean, onBind draws from it, and the payload overload redraws only the points
 * area when PLPointChanged arrives. Avatar images go through EtImageLoader into a custom target
 * that reads the same bean, so a load that completes after logout or unbind shows nothing.
 * onUnbind clears the bean, stops the loading animation, cancels the image request and detaches
 * the child click listeners that onBind attached; onClick maps each of those children to a header
 * event.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.HeaderAvatar
import net.lantetix.phone.app.model.state.HeaderNickname
import net.lantetix.phone.app.model.state.HeaderPoint
import net.lantetix.phone.app.model.state.HeaderPointIcon
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CircleImageViewSwitcher
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.utils.PLPointChanged

class MemberCenterHeaderViewHolder(itemView: View, val imageLoader: EtImageLoader)
  : EtRecyclerViewHolder(itemView) {

  companion object {
    /**
     * Inflates list_item_member_center_avatar without attaching it to the parent, as a
     * RecyclerView holder needs, and passes the shared image loader to the holder.
     */
    fun create(parent: ViewGroup, imageLoader: EtImageLoader): MemberCenterHeaderViewHolder {
      return LayoutInflater.from(parent.context).inflate(R.layout.list_item_member_center_avatar, parent, false).let { v ->
        MemberCenterHeaderViewHolder(v, imageLoader)
      }
    }
  }

  private val avatarBg: View = itemView.findViewById(R.id.avatar_bg)
  private val avatar: CircleImageViewSwitcher = itemView.findViewById(R.id.avatar)
  private val nickname: TextView = itemView.findViewById(R.id.nickname)
  private val inactivateText: TextView = itemView.findViewById(R.id.inactivate_text)
  private val activateBody: View = itemView.findViewById(R.id.activate_body)

  private val logo: ImageView = itemView.findViewById(R.id.logo)

  /**
   * pointText, description and the loading animation are looked up inside activateBody, so hiding
   * that container hides all three at once.
   */
  private val pointText: TextView = activateBody.findViewById(R.id.pointText)
  private val description: TextView = activateBody.findViewById(R.id.description)

  private val pointLoadingView : LottieAnimationView = activateBody.findViewById(R.id.point_loading)

  init {
    setClickOnItemView(false)

    // RelativeCornerSize(0.5F) makes every corner half of the shape's own size, so the white fill
    // behind the avatar is a circle when avatar_bg is square and a pill otherwise.
    val shapeAppearanceModel = ShapeAppearanceModel.Builder()
        .setAllCornerSizes(RelativeCornerSize(0.5F))
        .build()

    MaterialShapeDrawable(shapeAppearanceModel).apply {
      val colorStateList = ContextCompat.getColorStateList(itemView.context, R.color.common_wh)
      fillColor = colorStateList
    }.let { d ->
      avatarBg.background = d
    }

  }

  /**
   * Filters every delivered drawable through the current bean. It is passed on only when hadLogin
   * is true; otherwise the switcher gets null, including after onUnbind has set bean to null.
   */
  private val avatarTarget = object : CircleImageViewSwitcher.SwitcherImageViewTarget(avatar) {
    override fun setResource(resource: Drawable?) {
      val drawable = if (bean?.hadLogin == true) {
        resource
      } else {
        null
      }
      super.setResource(drawable)
    }
  }

  var eventClickListener: IMemberCenterClickEventListener? = null
  private var bean: MemberCenterHeaderBean? = null

  override fun onPreBind(data: IAdapterData?) {
    super.onPreBind(data)
    // Only data of type 110 replaces the bean, and its payload must then be a
    // MemberCenterHeaderBean or the cast throws; data of any other type leaves the previous bean
    // in place.
    if (data?.adapterDataType == 110) {
      this.bean = data.bean as MemberCenterHeaderBean
    }
  }

  override fun onBind() {

    // Nothing is drawn or wired when no bean is stored; listeners are attached on every bind
    // because onUnbind removes them.
    this.bean?.run bean@{

      avatar.setOnClickListener(this@MemberCenterHeaderViewHolder)
      this@MemberCenterHeaderViewHolder.nickname.setOnClickListener(this@MemberCenterHeaderViewHolder)
      logo.setOnClickListener(this@MemberCenterHeaderViewHolder)
      pointText.setOnClickListener(this@MemberCenterHeaderViewHolder)
      description.setOnClickListener(this@MemberCenterHeaderViewHolder)

      // An activated member sees the points body; otherwise the body is hidden and the inactivate
      // text shown. bindPoint runs in both cases, and it starts the loading animation only when
      // activate is true.
      activate.run {
        if (this) {
          activateBody.setVisible(true)
          inactivateText.setVisible(false)
        } else {
          activateBody.setVisible(false, View.INVISIBLE)
          inactivateText.setVisible(true)
        }
        bindPoint(activate = this)
      }


      hadLogin.run {
        if (this) {
          // The request is sized to the avatar circle dimension in pixels, may use the memory
          // cache and writes nothing to the disk cache.
          val options = RequestOptions()
              .run {
                val widthAndHeight = avatar.foregroundImageView.context.resources.let {
                  it.getDimensionPixelSize(R.dimen.member_center_avatar_circle_width_height)
                }
                override(widthAndHeight, widthAndHeight)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
              }
          imageLoader
              .load(this@bean.avatarUrl)
              .apply(options)
              .into(avatarTarget)

          this@MemberCenterHeaderViewHolder.nickname.text = this@bean.nickname
        } else {
          // When logged out, any pending or shown avatar request is cleared, the switcher falls
          // back to its background and the nickname shows the login prompt string.
          imageLoader.clear(avatarTarget)
          avatar.showBackground()

          this@MemberCenterHeaderViewHolder.nickname.setText(R.string.member_login_now)
        }
      }

    }

  }

  override fun onUnbind() {
    super.onUnbind()
    // bean is cleared first so that a late avatar delivery through avatarTarget resolves to null.
    bean = null
    showPointLoading(false)
    imageLoader.clear(avatarTarget)

    avatar.setOnClickListener(null)
    nickname.setOnClickListener(null)
    logo.setOnClickListener(null)
    pointText.setOnClickListener(null)
    description.setOnClickListener(null)
  }

  /**
   * payloads optimize
   */
  override fun onBind(payloads: MutableList<Any>) {
    // Only PLPointChanged is handled and other payload objects are ignored. The point area is
    // redrawn with the stored activate flag, which counts as false when no bean is bound.
    payloads.forEach {
      when (it) {
        PLPointChanged -> {
          bindPoint(activate = bean?.activate ?: false)
        }
      }
    }
  }

  /**
   * The listener is read once into a local, so the null check and the call use the same instance.
   * Point text and description raise the same HeaderPoint event with the raw point, which may be
   * one of the negative values bindPoint treats as special, or 0 when no bean is bound.
   */
  override fun onClick(view: View?) {
    val eventClickListener = this.eventClickListener
    if (eventClickListener != null) {
      when (view) {
        avatar -> {
          eventClickListener.onClick(HeaderAvatar)
        }
        nickname -> {
          eventClickListener.onClick(HeaderNickname)
        }
        logo -> {
          eventClickListener.onClick(HeaderPointIcon)
        }
        pointText, description -> {
          eventClickListener.onClick(HeaderPoint(bean?.point ?: 0))
        }
      }
    }
  }

  /**
   * Hiding cancels the animation and drops its drawable, so a recycled row does not keep a stale
   * frame; showing reloads ui_point_loading each time before playing it.
   */
  private fun showPointLoading(show:Boolean){
    pointLoadingView.apply {
      setVisible(show, View.INVISIBLE)
      if(show) {
        setAnimation(R.raw.ui_point_loading)
        playAnimation()
      } else{
        cancelAnimation()
        clearAnimation()

        setImageDrawable(null)
      }
    }
  }

  private fun bindPointText(textAppearance:Int, topMargin: Int, text:String?) {
    pointText.run {
      // With null text the style and margin arguments are ignored; isInvisible keeps the view's
      // layout space, so the header height does not change while loading.
      if (text != null) {
        isVisible = true
        setText(text)
        TextViewCompat.setTextAppearance(this, textAppearance)

        // The cast requires a parent that uses margin layout params. The margin is changed in
        // place, and the params are reassigned so that the view lays out again with the new value.
        layoutParams =
            (layoutParams as ViewGroup.MarginLayoutParams).apply { this.topMargin = topMargin }
      } else { //invalid or loading point
        isInvisible = true
      }
    }
  }

  private fun bindDescription(background:Int,rightDrawable:Int,textAppearance:Int,text:String?) {
    description.run {
      // Background and right drawable are set together with the text; passing 0 for either leaves
      // the description without that resource.
      if (text != null) {
        isVisible = true
        setText(text)
        setBackgroundResource(background)
        setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0)
        TextViewCompat.setTextAppearance(this, textAppearance)

      } else { //invalid or loading point
        isInvisible = true
      }
    }
  }

  /**
   * 顯示點數相關UI
   */
  @SuppressLint("SwitchIntDef")
  private fun bindPoint(activate: Boolean) {
    val resource = itemView.context.resources

    // A missing bean counts as -2, the loading case. -3 shows the bound-code message with a
    // contact-support label, and -1 shows "-" with a reload label. Any other value, for example
    // 1500, falls to the else branch: StringFormatUtil formats it, it appears in the bold large
    // style, and main_bg_point_light_more sits on the right of the coin label.
    val point = bean?.point ?: -2
    when (point) {

      //無綁定
      -3 -> {
        val text = resource.getString(R.string.member_center_invalid_etmall_bound_code)
        bindPointText(R.style.main_regular_brand_xs, resource.getDimensionPixelSize(R.dimen.common_m2), text)
        bindDescription(R.drawable.main_bg_border_button_primary_light_xs, 0,R.style.main_regular_brand_xs, resource.getString(R.string.member_center_contact_support))
        //loading
        showPointLoading(show = false)
      }

      //無效
      -1 -> {
        bindPointText(R.style.main_regular_brand_l, resource.getDimensionPixelSize(R.dimen.common_m1), "-")
        bindDescription(R.drawable.main_bg_border_button_primary_light_xs, 0, R.style.main_regular_brand_xs, resource.getString(R.string.member_center_etmall_coin_reload))
        //loading
        showPointLoading(show = false)
      }

      //loading
      -2 -> {
        // Both texts are hidden. The animation plays only for an activated member, because for
        // other members activateBody is already hidden.
        bindPointText(0, resource.getDimensionPixelSize(R.dimen.common_m1), null)
        bindDescription(0, 0,0, null)
        showPointLoading(show = activate)
      }

      else -> {
        StringFormatUtil.toNumberFormatWithThousandSeparator(point).let { amountString ->
          //顯示點數
          bindPointText(R.style.main_bold_brand_l, resource.getDimensionPixelSize(R.dimen.common_m1), amountString)
          bindDescription(0, R.drawable.main_bg_point_light_more,R.style.main_regular_brand_s, resource.getString(R.string.member_center_etmall_coin))
        }
        //loading
        showPointLoading(show = false)
      }
    }
  }
}
