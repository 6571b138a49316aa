/*
 * Comment entry bar that inflates its layout into itself and holds an optional reply target, whose
 * setter toggles the reply banner, opens the keyboard and notifies onReplyTargetSet. Input is
 * capped at 300 characters, and each edit refreshes the character counter and enables send only
 * when the text is non-empty. Sending saves the reply target before clear() resets it, then passes
 * the text and that target to onCommentSend. loadAvatar fetches an image through the given loader
 * into the avatar switcher at a fixed pixel size.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import net.lantetix.module.common.extensions.showSoftKeyboard
import net.lantetix.phone.R
import net.lantetix.phone.databinding.ViewEnterCommentBinding
import net.lantetix.phone.module.imageloader.EtImageLoader

class EnterCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so its root becomes this layout's child only through the addView
     * call here.
     */
    internal val binding = ViewEnterCommentBinding.inflate(LayoutInflater.from(context)).also { binding ->
        addView(binding.root)
    }

    /**
     * Called on every assignment to replyTarget, including the nulls set by cancel, clear and
     * send, and it receives only the comment id.
     */
    var onReplyTargetSet: ((targetCommentId: String?) -> Unit)? = null
    var onCommentSend: ((content: String, replyTarget: ReplyTarget?) -> Unit)? = null

    /**
     * A null value hides the banner and empties its text. A non-null value shows a reply line
     * built from the target's name and opens the keyboard. Every assignment notifies the listener,
     * even when the value has not changed.
     */
    var replyTarget: ReplyTarget? = null
        set(value) {
            field = value
            if (value == null) {
                binding.replyTargetGroup.isGone = true
                binding.replyTargetText.text = null
            } else {
                binding.replyTargetGroup.isVisible = true
                binding.replyTargetText.text = resources.getString(R.string.enter_comment_view_reply, value.name)
                binding.inputText.showSoftKeyboard()
            }

            onReplyTargetSet?.invoke(value?.commentId)
        }

    init {
        binding.cancelReplyTargetText.setOnClickListener {
            replyTarget = null
        }

        binding.sendBtn.setOnClickListener {
            val input = binding.inputText.text?.toString()
            // Blank input returns here, before clear(), so the text and the reply target are both
            // kept.
            if (input.isNullOrEmpty()) return@setOnClickListener

            // The target is read before clear(), because clear() sets replyTarget to null and the
            // callback would otherwise always receive null.
            val target = replyTarget
            clear()

            onCommentSend?.invoke(input, target)
        }

        // This 300 must match the maximum shown by updateCharCount, so change the two together.
        binding.inputText.filters = arrayOf(
            InputFilter.LengthFilter(300)
        )
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateCharCount()
                updateSendButton()
            }
        })
        binding.inputText.setOnFocusChangeListener { _, focus ->
            if (focus) {
                // The action group is shown on first focus and never hidden here.
                // The binding has no field for the group, so it is looked up by its id.
                binding.root.findViewById<View>(R.id.action_group).visibility = View.VISIBLE
            }
        }

        // Sets the initial disabled state of send; the counter text is first set only after an
        // edit.
        updateSendButton()
    }

    private fun updateCharCount() {
        val length = binding.inputText.length()
        // For example, 12 typed characters format the counter string with 12 and 300.
        binding.countCharText.text = resources.getString(R.string.enter_comment_view_counter, length, 300)
    }

    private fun updateSendButton() {
        val originalContent = binding.inputText.text
        val hasContent = !originalContent.isNullOrEmpty()
        binding.sendBtn.isEnabled = hasContent
    }

    fun clear() {
        replyTarget = null
        // Setting the text to null fires afterTextChanged, which resets the counter and disables
        // send.
        binding.inputText.text = null
    }

    fun loadAvatar(
        imageLoader: EtImageLoader,
        avatarUrl: String?
    ) {
        // Shows the loaded avatar (or its placeholder) in the switcher view
        val avatarTarget = object : CustomViewTarget<CircleImageViewSwitcher, Drawable>(binding.avatar) {
            // Failure and clear show Glide's error or placeholder drawable, and either may be
            // null.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                view.setImageDrawable(errorDrawable)
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                view.setImageDrawable(placeholder)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.setImageDrawable(resource)
            }
        }
        val avatarSize = resources.getDimensionPixelSize(R.dimen.enter_comment_view_avatar_size)
        // The image is decoded at the avatar's pixel size. Disk caching is off and the memory
        // cache is allowed.
        val requestOptions = RequestOptions()
            .override(avatarSize, avatarSize)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        imageLoader.load(avatarUrl)
            .apply(requestOptions)
            .into(avatarTarget)
    }

    companion object

    /**
     * commentId is passed to onReplyTargetSet and name goes into the banner text. position is not
     * read in this class.
     */
    data class ReplyTarget(
        val commentId: String,
        val name: String,
        val position: Int
    )
}
