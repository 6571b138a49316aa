package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.PetBarcodeItem
import net.lantetix.phone.app.model.state.PetLoginItem
import net.lantetix.phone.app.model.state.PetRegisterItem
import net.lantetix.phone.app.model.state.PetReloadItem
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean

/**
 * The pet member card: logged out it offers login and register, logged in it shows the member's
 * name, points and card number, opens the barcode and, when the points failed to load, reloads
 * them.
 */
class PetMemberCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * What the card shows.
     */
    sealed class Status {

        object NotLogin : Status()

        /**
         * @param cardNumber the title: the member's name, or the card number when it is blank
         * @param serialNumber the card number
         * @param largeClick true when a tap anywhere on the card opens the barcode
         */
        data class Login(
            val loginType: LoginType,
            val points: Int,
            val cardNumber: String,
            val phone: String,
            val serialNumber: String,
            val largeClick: Boolean
        ) : Status()
    }

    enum class LoginType {
        TYPE_SUCCESS,
        TYPE_TASK_INACTIVE,
        TYPE_POINT_LOADING,
        TYPE_POINT_ERROR
    }

    /**
     * Told which member center item a tap on the card asks for.
     */
    fun interface OnCardClickListener {
        fun onClick(item: MemberCenterClickEvent)
    }

    private val titleText = TextView(context).apply { id = View.generateViewId() }
    private val pointsText = TextView(context).apply { id = View.generateViewId() }
    private val serialText = TextView(context).apply { id = View.generateViewId() }
    private val pointsProgress = ProgressBar(context).apply { id = View.generateViewId() }
    private val loginButton = Button(context).apply {
        id = R.id.pet_member_card_login
        setText(R.string.pet_member_go_to_login)
    }
    private val registerButton = Button(context).apply {
        id = R.id.pet_member_card_register
        setText(R.string.pet_member_go_to_register)
    }
    private val barcodeButton = View(context).apply { id = R.id.pet_member_card_barcode }
    private val refreshButton = ImageView(context).apply {
        id = R.id.pet_member_card_refresh
        setImageResource(android.R.drawable.ic_popup_sync)
    }

    /** The view id a tap on the login button reports. */
    val firstStatusValue: Int? get() = loginButton.id

    /** The view id a tap on the register button reports. */
    val secondStatusValue: Int? get() = registerButton.id

    /** The view id a tap on the barcode area reports. */
    val thirdStatusValue: Int? get() = barcodeButton.id

    /** The view id a tap on the refresh button reports. */
    val fourthStatusValue: Int? get() = refreshButton.id

    private val marginLarge: Int by lazy { PetMemberCardLambda(this, 0).invoke() as Int }

    private val notLoginSet: ConstraintSet by lazy { PetMemberCardLambda(this, 2).createConstraintSet() }

    private val largeClickSet: ConstraintSet by lazy { PetMemberCardLambda(this, 3).createConstraintSet() }

    private val smallClickSet: ConstraintSet by lazy { PetMemberCardLambda(this, 4).createConstraintSet() }

    init {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        for (child in listOf(
            titleText, pointsText, serialText, pointsProgress,
            loginButton, registerButton, barcodeButton, refreshButton
        )) {
            addView(child, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        setPadding(marginLarge, marginLarge, marginLarge, marginLarge)
        setStatus(Status.NotLogin, null)
    }

    /**
     * Shows [status]. A tap on one of its buttons calls [listener] with the status and the view id
     * of the button.
     */
    fun setStatus(status: Status, listener: ((Status, Int?) -> Unit)?) {
        loginButton.setOnClickListener { PetFirstStatusCallback(listener, status, this).invoke() }
        registerButton.setOnClickListener { PetSecondStatusCallback(listener, status, this).invoke() }
        refreshButton.setOnClickListener { PetFourthStatusCallback(listener, status, this).invoke() }
        val barcodeClick = OnClickListener { PetThirdStatusCallback(listener, status, this).invoke() }
        barcodeButton.setOnClickListener(barcodeClick)

        when (status) {
            Status.NotLogin -> {
                notLoginSet.applyTo(this)
                setOnClickListener(null)
                isClickable = false
            }
            is Status.Login -> {
                (if (status.largeClick) largeClickSet else smallClickSet).applyTo(this)
                titleText.text = status.cardNumber
                serialText.text = context.getString(R.string.pet_member_card_card_number, status.serialNumber)
                pointsText.text = status.points.toString()
                pointsText.visibility = if (status.loginType == LoginType.TYPE_SUCCESS) VISIBLE else GONE
                pointsProgress.visibility = if (status.loginType == LoginType.TYPE_POINT_LOADING) VISIBLE else GONE
                refreshButton.visibility = if (status.loginType == LoginType.TYPE_POINT_ERROR) VISIBLE else GONE
                if (status.largeClick) {
                    setOnClickListener(barcodeClick)
                } else {
                    setOnClickListener(null)
                    isClickable = false
                }
            }
        }
    }

    /**
     * Shows the header row's status; taps become the member center items they ask for.
     */
    fun bind(data: PetMemberCenterHeaderBean, listener: OnCardClickListener?) {
        setStatus(data.status) { status, viewId ->
            val item: MemberCenterClickEvent? = when {
                status == Status.NotLogin && viewId == R.id.pet_member_card_login -> PetLoginItem
                status == Status.NotLogin && viewId == R.id.pet_member_card_register -> PetRegisterItem
                status is Status.Login && viewId == R.id.pet_member_card_barcode -> PetBarcodeItem(status.serialNumber)
                status is Status.Login && viewId == R.id.pet_member_card_refresh -> PetReloadItem
                else -> null
            }
            item?.let { listener?.onClick(it) }
        }
    }

    /**
     * Drops the listeners of the last status, so the card holds no caller after its row is gone.
     */
    fun release() {
        setStatus(Status.NotLogin, null)
    }

    companion object {

        /**
         * Login and register side by side under the card's top, everything else gone.
         */
        fun createNotLoginConstraintSet(cardView: PetMemberCardView): ConstraintSet = with(cardView) {
            ConstraintSet().apply {
                clone(cardView)
                for (view in listOf(titleText, pointsText, serialText, pointsProgress, barcodeButton, refreshButton)) {
                    setVisibility(view.id, GONE)
                }
                setVisibility(loginButton.id, VISIBLE)
                setVisibility(registerButton.id, VISIBLE)
                connect(loginButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(loginButton.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(registerButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(registerButton.id, ConstraintSet.START, loginButton.id, ConstraintSet.END, marginLarge)
            }
        }

        /**
         * Title and points on the first line, the card number under them. With [largeClick] the
         * barcode area covers the whole card, otherwise only the card number.
         */
        fun createConstraintSet(cardView: PetMemberCardView, largeClick: Boolean): ConstraintSet = with(cardView) {
            val margin = PetMemberCardLambda(cardView, 1).invoke() as Int
            ConstraintSet().apply {
                clone(cardView)
                setVisibility(loginButton.id, GONE)
                setVisibility(registerButton.id, GONE)
                for (view in listOf(titleText, serialText, barcodeButton)) {
                    setVisibility(view.id, VISIBLE)
                }
                connect(titleText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(titleText.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(pointsText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(pointsText.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(pointsProgress.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(pointsProgress.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(refreshButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(refreshButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(serialText.id, ConstraintSet.TOP, titleText.id, ConstraintSet.BOTTOM, margin)
                connect(serialText.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                val anchor = if (largeClick) ConstraintSet.PARENT_ID else serialText.id
                constrainWidth(barcodeButton.id, ConstraintSet.MATCH_CONSTRAINT)
                constrainHeight(barcodeButton.id, ConstraintSet.MATCH_CONSTRAINT)
                connect(barcodeButton.id, ConstraintSet.TOP, anchor, ConstraintSet.TOP)
                connect(barcodeButton.id, ConstraintSet.BOTTOM, anchor, ConstraintSet.BOTTOM)
                connect(barcodeButton.id, ConstraintSet.START, anchor, ConstraintSet.START)
                connect(barcodeButton.id, ConstraintSet.END, anchor, ConstraintSet.END)
            }
        }
    }
}
