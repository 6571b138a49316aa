/*
 * Runs the pet member login screen. onCreate reads the entry args, onViewCreated binds the views,
 * builds the clickable hint and wires the clicks, and onActivityCreated subscribes to the view
 * model's loading, success, error and toast streams. One text watcher on both fields enables the
 * login button only when both fields have non-blank text. A click then sends the trimmed account
 * and the untouched password to the view model, and a returned member closes the host activity.
 * Listeners set in onViewCreated are removed in onDestroyView, and autofill hints set in onStart
 * are cleared in onStop.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Objects
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.clearAutofillHints
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.utils.GATracker
import org.koin.androidx.viewmodel.ext.android.viewModel

class PetMemberLoginFragment : PetFragmentBase() {

    /**
     * Stored in the arguments bundle by applyArgs and read back with getEntryArgs in onCreate; a
     * non-null phone prefills the account field.
     */
    @Parcelize
    class EntryArgs(
        val phone: String? = null
    ) : Parcelable

    companion object {
        /**
         * With the default args the phone is null, so the account field starts empty.
         */
        fun newInstance(args: EntryArgs = EntryArgs()): PetMemberLoginFragment =
            PetMemberLoginFragment().applyArgs(args)
    }

    /**
     * Koin builds the concrete PetMemberLoginViewModel, but the fragment uses it only through the
     * interface.
     */
    private val viewModel: IPetMemberLoginViewModel by viewModel<PetMemberLoginViewModel>()
    /**
     * This and the other view fields are assigned in onViewCreated; any use before that throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginBtn: Button
    private lateinit var registerText: TextView
    private lateinit var forgetPwdText: TextView
    private lateinit var accountEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var skipLoginText: TextView

    /**
     * Assigned in onCreate, which runs before onViewCreated reads the phone from it.
     */
    private lateinit var entryArgs: EntryArgs

    /**
     * Both edit texts share this watcher, so a change in either field checks the two fields
     * together.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // isBlank also counts whitespace-only text, so account "0912" with password "   "
            // gives false and the button stays disabled.
            loginBtn.isEnabled = !accountEditText.text.toString().isBlank() &&
                !passwordEditText.text.toString().isBlank()
        }
    }

    /**
     * The cast throws if another activity hosts this fragment. The observers are tied to
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity() as PetMemberLoginActivity
        activity.changeUiMode()
        viewModel.run {
            isLoading.observeNonNull(viewLifecycleOwner) {
                showLoadingDialog(it)
            }
            // A null member is ignored, so only a real member triggers handleLoginSuccess.
            loginSuccess.observeNonNull(viewLifecycleOwner) { member ->
                member?.let { handleLoginSuccess(it) }
            }
            errorState.observeNonNull(viewLifecycleOwner) {
                showErrorDialog(it.message)
            }
            toast.observeNonNull(viewLifecycleOwner) {
                this@PetMemberLoginFragment.activity?.showToast(it)
            }
        }
    }

    /**
     * The visible effect here is closing the host activity.
     */
    private fun handleLoginSuccess(bean: PetMemberBean) {
        logTag
        Objects.toString(bean)
        activity?.finish()
    }

    /**
     * Reached only from the clickable span that onViewCreated builds on the apply_password hint.
     */
    private fun onApplyPwdClick() {
        GATracker.easySend(getString(R.string.ga_pet_login_page_apply_password))
        navigateToFragment(PetPhoneInputFragment.newInstance())
    }

    @SuppressLint("AlwaysShowAction")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment receives no onOptionsItemSelected callbacks.
        setHasOptionsMenu(true)
        entryArgs = arguments.getEntryArgs()
        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_login))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_member_login, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        loginBtn.setOnClickListener(null)

        registerText.setOnClickListener(null)
        forgetPwdText.setOnClickListener(null)
        skipLoginText.setOnClickListener(null)

        accountEditText.removeTextChangedListener(textWatcher)
        passwordEditText.removeTextChangedListener(textWatcher)
    }

    /**
     * An item whose id is login_btn calls quickLoginForDev and consumes the event; every other
     * item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.login_btn -> {
                viewModel.quickLoginForDev()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // setAutofillHints exists only from API level 26, hence the version check.
        if (EtEnvironment.isAtLeastVersionO) {
            accountEditText.setAutofillHints(View.AUTOFILL_HINT_PHONE)
            passwordEditText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }
    }

    /**
     * The hints are cleared before super.onStop, while the views are still bound.
     */
    override fun onStop() {
        accountEditText.clearAutofillHints()
        passwordEditText.clearAutofillHints()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loginBtn = view.findViewById(R.id.login_btn)

        registerText = view.findViewById(R.id.register_now)
        forgetPwdText = view.findViewById(R.id.forget_password)
        accountEditText = view.findViewById(R.id.account_edit_text)
        passwordEditText = view.findViewById(R.id.password_edit_text)
        skipLoginText = view.findViewById(R.id.skip_login)

        // If the context is null, the hint view keeps its layout text and stays as the layout left
        // it.
        view.context?.apply {
            val hintText = getString(R.string.pet_member_login_hint)
            val textLength = hintText.length
            val spannableStringBuilder = SpannableString(hintText)
            // the last six characters of the hint form the clickable part
            val clickText = hintText.substring(textLength - 6)

            // indexOf returns the first match, so if the same six characters also appear earlier,
            // the span starts there. For a 20-character hint with no repeat, clickStart is 14 and
            // clickEnd is 20. A hint shorter than six characters makes substring throw before this
            // line.
            val clickStart = spannableStringBuilder.indexOf(clickText)
            if (clickStart != -1) {
                val clickEnd = clickStart + clickText.length

                // 設定申請密碼字體顏色
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.common_secondary_3rd
                        )
                    ),
                    clickStart,
                    clickEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // The empty updateDrawState replaces ClickableSpan's default underline and link
                // colour, so the text keeps the colour from the span above.
                spannableStringBuilder.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onApplyPwdClick()
                        }

                        override fun updateDrawState(ds: TextPaint) {}
                    },
                    clickStart,
                    clickEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // The hint is shown on the pet login alone; the span is clicked only through
            // LinkMovementMethod.
            view.findViewById<TextView>(R.id.apply_password).run {
                text = spannableStringBuilder
                movementMethod = LinkMovementMethod.getInstance()
                setVisible(true)
            }
        }

        view.findViewById<TextView>(R.id.region_code).setText(R.string.pet_member_region_code_text)
        val hideDownArrow = view.findViewById<View>(R.id.down_arrow)
        hideDownArrow.setVisible(false, View.GONE)
        view.findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.main_ic_member_pet_logo)

        loginBtn.setOnClickListener {
            // Only the account is trimmed; the password is sent exactly as typed, spaces included.
            viewModel.login(accountEditText.text.toString().trim(), passwordEditText.text.toString())
        }
        registerText.setOnClickListener {
            GATracker.easySend(getString(R.string.ga_pets_easy_register_cell_phone_number_pet_register_now))
            val newFragment = PetMemberRegisterFragment.newInstance()
            navigateToFragment(newFragment)
        }
        forgetPwdText.setOnClickListener {
            GATracker.easySend(getString(R.string.ga_pets_easy_logion_cell_phone_number_forget_password))
            // Passes the trimmed current account text so the phone input screen can start with it;
            // an untouched field passes an empty string.
            val phone = accountEditText.text.toString().trim()
            val arg = PetPhoneInputFragment.EntryArgs(phone = phone)
            navigateToFragment(PetPhoneInputFragment.newInstance(arg))
        }
        // Replaces whatever text the layout gives this view.
        forgetPwdText.text = getString(R.string.member_forget_password_or_apply)
        // Unlike a successful login, this finish call is reached without asking the view model
        // anything.
        skipLoginText.setOnClickListener {
            GATracker.easySend(
                getString(R.string.ga_screen_pet_login),
                getString(R.string.ga_action_click),
                getString(R.string.ga_label_pet_login_page_guest_account)
            )
            // Skipping leaves the pet login as a guest, as the member login's skip does.
            activity?.finish()
        }

        accountEditText.run {
            setHint(R.string.pet_member_phone_number)
            // A null phone leaves the field empty.
            setText(entryArgs.phone)
            // The watcher is added after setText, so a prefilled phone does not change the button
            // state until the next edit in either field.
            addTextChangedListener(textWatcher)
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.main_ic_pet_phone,
                0,
                0,
                0
            )
        }
        // Both fields need the watcher, because the button depends on both of them.
        passwordEditText.run {
            addTextChangedListener(textWatcher)
        }
    }
}
