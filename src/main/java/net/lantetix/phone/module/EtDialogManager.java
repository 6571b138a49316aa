/*
 * Builds the app's dialogs as static nested classes, each configured through setters or public
 * fields and then turned into a dialog by a create call. The event vote dialogs share
 * EtVoteBaseDialog. It inflates a layout, lets the subclass bind views in setupUi, and wraps the
 * view in a non-cancelable AlertDialog that show() styles. The other classes build AlertDialogs or
 * plain Dialogs directly and route button presses to small listener interfaces or helper listener
 * classes that receive the owning instance. For every class, setters must run before create,
 * because create reads the fields at that moment.
 */
package net.lantetix.phone.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.lantetix.module.common.extensions.ContextExtensionsKt;
import net.lantetix.module.common.extensions.EtStringExtensionsKt;
import net.lantetix.module.common.helper.FormatChecker;
import net.lantetix.module.utils.EtEnvironment;
import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.NEInfoBean;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.utils.EtIntent;
import text.TextJoiner;

/**
 * Holds no state of its own; the nested classes are independent and share only safeDismissDialog.
 */
public class EtDialogManager {

    /**
     * Null-tolerant dismiss, so dismissing a vote dialog whose create was never called does
     * nothing.
     */
    public static void safeDismissDialog(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Vote stepper dialog that lets the user pick a count between 1 and maxVotes. setVoteInfo must
     * be called before create, because setupUi dereferences voteInfo for its colors and repeat
     * flag and would throw on null.
     */
    public static class EventVoteDialog extends EtVoteBaseDialog {

        /**
         * With the default of 0, every step is rejected until setVoteInfo supplies a real upper
         * bound.
         */
        private int maxVotes = 0;
        private String participantName = "";
        /**
         * Starts at 1 to match the "1" that setupUi writes into votesText.
         */
        private int currentCount = 1;
        private ImageView increaseVote;
        private ImageView decreaseVote;
        private TextView votesText;
        private EtImageLoader imageLoader;
        private NEInfoBean.NEVoteInfoBean voteInfo;
        private IEventVoteDlgClickListener clickListener = null;

        /**
         * Bound to the main looper, so anything the stepper posts through getUiHandler runs on the
         * UI thread, where votesText may be touched.
         */
        private Handler uiHandler = new Handler(Looper.getMainLooper());
        /**
         * One repeater per dialog instance, reached from outside through getRepeatRunnable.
         */
        private EventVoteRepeater runnable = new EventVoteRepeater(this, 0);

        public EventVoteDialog() {
            super(R.layout.dlg_nevent_vote);
        }

        // Accessors used by the stepper touch listener and its repeating runnable.
        public static EventVoteRepeater getRepeatRunnable(EventVoteDialog dialog) {
            return dialog.runnable;
        }

        public static Handler getUiHandler(EventVoteDialog dialog) {
            return dialog.uiHandler;
        }

        /**
         * Static bridge that lets the touch listener and repeater reach the private
         * changeVoteCount.
         */
        public static void changeCount(EventVoteDialog dialog, int changeCount) {
            dialog.changeVoteCount(changeCount);
        }

        /**
         * Silently ignores steps that leave the range 1..maxVotes. With maxVotes 5: from 5, +1
         * gives 6 and is rejected; from 1, -1 gives 0 and is rejected; from 3, +1 gives 4 and
         * updates the text. It needs votesText, so it must not run before setupUi.
         */
        private void changeVoteCount(int changeCount) {
            int newCount = currentCount + changeCount;
            if (newCount <= maxVotes && newCount > 0) {
                currentCount = newCount;
                votesText.setText(String.valueOf(currentCount));
            }
        }

        /**
         * Reports the chosen count before closing, so the listener sees the final value.
         */
        private void handlePositiveClick(View v) {
            if (clickListener != null) {
                clickListener.onClickPositive(currentCount);
            }
            dismiss();
        }

        private void handleCancelClick(View v) {
            dismiss();
        }

        /**
         * After closing the dialog, asks the image loader to clear the stepper icons. The null
         * checks cover a dismiss before setupUi, and a non-repeat vote, where no loader was
         * created.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            if (imageLoader != null && increaseVote != null) {
                imageLoader.clear(increaseVote);
            }
            if (imageLoader != null && decreaseVote != null) {
                imageLoader.clear(decreaseVote);
            }
        }

        /**
         * Returns this so it can be chained after the constructor.
         */
        public EventVoteDialog setClickListener(IEventVoteDlgClickListener inClickListener) {
            clickListener = inClickListener;
            return this;
        }

        /**
         * An empty description keeps the previous participantName, which starts as "", so the
         * title is still formatted with a string. maxVotes becomes the upper limit for
         * changeVoteCount.
         */
        public void setVoteInfo(
                String participantDescription,
                @NonNull NEInfoBean.NEVoteInfoBean voteInfo,
                int maxVotes) {

            if (!TextUtils.isEmpty(participantDescription)) {
                this.participantName = participantDescription;
            }

            this.voteInfo = voteInfo;
            this.maxVotes = maxVotes;
        }

        @Override
        public void setupUi(Context context, View rootView) {
            TextView title = rootView.findViewById(R.id.title);
            String titleText = context.getString(R.string.event_daily_vote_title);
            // The title resource is a format string whose placeholder receives participantName.
            title.setText(String.format(titleText, participantName));

            TextView description = rootView.findViewById(R.id.description);
            String descriptionText = context.getString(R.string.event_daily_vote_description,
                    maxVotes);
            description.setText(descriptionText);

            votesText = rootView.findViewById(R.id.votes);
            // Display starts at 1 regardless of the previous count text.
            votesText.setText(String.valueOf(1));

            increaseVote = rootView.findViewById(R.id.increase);
            decreaseVote = rootView.findViewById(R.id.decrease);
            Button voteButton = rootView.findViewById(R.id.vote_button);
            Button cancelButton = rootView.findViewById(R.id.cancel_button);

            // A color from voteInfo wins; when the getter returns null, getColorInt falls back to
            // the resource color.
            int backgroundColor = getColorInt(context,
                    voteInfo.getTextColor1Int(),
                    R.color.common_secondary_1st);
            voteButton.setBackgroundColor(backgroundColor);

            // One text color is applied to the title, the count, the description and both buttons.
            int textColor = getColorInt(context,
                    voteInfo.getTextColor4Int(),
                    R.color.main_event_votes_label);
            title.setTextColor(textColor);
            votesText.setTextColor(textColor);
            description.setTextColor(textColor);
            voteButton.setTextColor(textColor);
            cancelButton.setTextColor(textColor);

            voteButton.setOnClickListener(this::handlePositiveClick);
            cancelButton.setOnClickListener(this::handleCancelClick);

            // The stepper appears only for repeat votes; otherwise it is INVISIBLE, which keeps
            // its layout space, and the count stays at 1.
            boolean isRepeat = voteInfo.isRepeat();
            ViewExtensionsKt.setVisible(increaseVote, isRepeat, View.INVISIBLE);
            ViewExtensionsKt.setVisible(decreaseVote, isRepeat, View.INVISIBLE);
            if (isRepeat) {
                // Each stepper icon is loaded from its URL, with a bundled drawable shown if the
                // load fails.
                RequestOptions opt = TextJoiner.requestOptions(false).centerInside();
                imageLoader = EtImageLoader.Companion.with(context);
                imageLoader.load(voteInfo.getImgPlusUrl())
                        .apply(opt.error(R.drawable.main_ic_nevent_stepper_increase))
                        .into(increaseVote);

                imageLoader.load(voteInfo.getImgMinusUrl())
                        .apply(opt.error(R.drawable.main_ic_nevent_stepper_reduce))
                        .into(decreaseVote);

                // A single touch listener serves both icons; it gets the dialog so it can reach
                // the handler, the repeater and changeCount.
                EventVoteTouchListener touchListener = new EventVoteTouchListener(this);
                increaseVote.setOnTouchListener(touchListener);
                decreaseVote.setOnTouchListener(touchListener);
            }
        }
    }

    /**
     * Offers three actions; each one notifies the optional listener and then dismisses.
     * setVoteInfo must be called before create, because setupUi reads voteInfo.
     */
    public static class EventGetMoreVotesDialog extends EtVoteBaseDialog {

        private CharSequence message;
        private NEInfoBean.NEVoteInfoBean voteInfo;
        private IEventGetMoreVotesDlgClickListener clickListener = null;

        public EventGetMoreVotesDialog() {
            super(R.layout.dlg_nevent_get_more_votes);
        }

        private void handleImButtonClick(View v) {
            if (clickListener != null) {
                clickListener.onImButtonClicked();
            }
            dismiss();
        }

        private void handlePushButtonClick(View v) {
            if (clickListener != null) {
                clickListener.onPushButtonClicked();
            }
            dismiss();
        }

        private void handleCancelButtonClick(View v) {
            if (clickListener != null) {
                clickListener.onCancelButtonClicked();
            }
            dismiss();
        }

        public void setClickListener(IEventGetMoreVotesDlgClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setMessage(CharSequence messageStr) {
            message = messageStr;
        }

        public void setVoteInfo(@NonNull NEInfoBean.NEVoteInfoBean voteInfo) {
            this.voteInfo = voteInfo;
        }

        /**
         * Only the refer button gets the vote-colored background; all three buttons share the
         * label color.
         */
        @Override
        public void setupUi(Context context, View rootView) {
            TextView description = rootView.findViewById(R.id.description);
            TextView imButton = rootView.findViewById(R.id.ref_button);
            TextView pushButton = rootView.findViewById(R.id.push_button);
            TextView cancelButton = rootView.findViewById(R.id.cancel_button);

            int buttonsFg = getColorInt(context,
                    voteInfo.getTextColor1Int(),
                    R.color.common_secondary_1st
            );
            // SRC_IN keeps the drawable's shape but replaces its color with buttonsFg. If the
            // drawable cannot be resolved, the background is set to null.
            Drawable buttonsBg = ContextExtensionsKt.getDrawableById(context, R.drawable.btn_bottom_corner);
            if (buttonsBg != null) {
                buttonsBg.setColorFilter(buttonsFg, PorterDuff.Mode.SRC_IN);
            }
            imButton.setBackground(buttonsBg);

            // Passing null always selects the resource color here.
            int textColor = getColorInt(context,
                    null,
                    R.color.main_event_votes_label);
            imButton.setTextColor(textColor);
            pushButton.setTextColor(textColor);
            cancelButton.setTextColor(textColor);

            // An empty message or refer text leaves the text already set in the layout.
            if (!TextUtils.isEmpty(message)) {
                description.setText(message);
            }
            if (!TextUtils.isEmpty(voteInfo.getReferBtnText())) {
                imButton.setText(voteInfo.getReferBtnText());
            }

            imButton.setOnClickListener(this::handleImButtonClick);
            pushButton.setOnClickListener(this::handlePushButtonClick);
            cancelButton.setOnClickListener(this::handleCancelButtonClick);
        }
    }

    /**
     * Template for the vote dialogs: a subclass passes its layout id and implements setupUi. The
     * usual order is setters, then create, then show. show before create does nothing, and every
     * create replaces the stored dialog.
     */
    public abstract static class EtVoteBaseDialog {

        private int layoutResId = 0;
        private AlertDialog dialog = null;

        public EtVoteBaseDialog(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        /**
         * Inflates with a null parent because the AlertDialog hosts the view. setupUi runs before
         * the builder exists, so every view is bound once create returns.
         */
        private AlertDialog.Builder getBuilder(Context context) {
            View view = LayoutInflater.from(context)
                    .inflate(layoutResId, null, false);

            setupUi(context, view);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);

            // Back presses and outside touches do not close it; only the layout's own buttons call
            // dismiss.
            builder.setCancelable(false);
            return builder;
        }

        public void create(Context context) {
            dialog = getBuilder(context).create();
        }

        public void create(Activity context) {
            dialog = getBuilder(context).create();
        }

        /**
         * Uses the fragment's context, which is null when the fragment is not attached.
         */
        public void create(Fragment context) {
            dialog = getBuilder(context.getContext()).create();
        }

        public void dismiss() {

            safeDismissDialog(dialog);
        }

        /**
         * obtained is already a color int and is returned as is; when it is null, the resource id
         * is resolved. For example, null with common_secondary_1st returns that resource's color.
         */
        public int getColorInt(Context context, @Nullable @ColorInt Integer obtained, @ColorRes Integer fallbackColor) {
            return obtained != null ? obtained : ContextExtensionsKt.getColorById(context, fallbackColor);
        }

        /**
         * Silently returns when create was never called.
         */
        public void show() {
            if (dialog == null) {
                return;
            }
            dialog.show();
            if (dialog.getWindow() != null) {
                // The transparent decor lets the layout's own background shape show, and the area
                // behind the dialog is dimmed to 0.85.
                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                dialog.getWindow().setDimAmount(0.85f);
            }
        }

        public abstract void setupUi(Context context, View rootView);
    }

    /**
     * Email input dialog with live validation. Configure it through the setters; create binds
     * editText and hands this instance to the watcher and the button listeners. validateInput
     * touches editText, so it must not run before create.
     */
    public static class EmailEditTextDialog {

        public TextInputEditText editText;
        public IEmailEditTextDlgClickListener dlgClickListener;
        /**
         * Input type applied to the field; the default is the email-address variation.
         */
        public int inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        /**
         * Passed to FormatChecker.isValid as the check to run; 0 disables checking.
         */
        public int inputValidType = 4;
        public String hint = "";
        public String editTextString = "";

        public EmailEditTextDialog() {
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public void setInputValidType(int inputValidType) {
            this.inputValidType = inputValidType;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setDlgClickListener(IEmailEditTextDlgClickListener dlgClickListener) {

            this.dlgClickListener = dlgClickListener;
        }

        public void setEditTextString(String editTextString) {
            this.editTextString = editTextString;
        }

        @SuppressLint("InflateParams")
        public AlertDialog create(Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dlg_edit_text, null, false);
            TextInputLayout layType = layout.findViewById(R.id.input_container);
            layType.setHint(hint);
            editText = layout.findViewById(R.id.input);
            editText.setInputType(inputType);
            editText.setText(editTextString);
            // Focus combined with SOFT_INPUT_STATE_VISIBLE below opens the keyboard when the
            // dialog appears.
            editText.requestFocus();
            // Autofill hints exist only from API 26, hence the version gate.
            if (EtEnvironment.isAtLeastVersionO) {
                editText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
            }

            // The watcher receives this dialog and the context.
            editText.addTextChangedListener(new EmailTextWatcher(this, context));
            builder.setView(layout);
            builder.setPositiveButton(R.string.dlg_btn_confirm, new EmailDialogPositiveListener(this));
            builder.setNegativeButton(R.string.dlg_btn_cancel, new EmailDialogNegativeListener(this));

            // Validates the prefilled text immediately, so an invalid preset value is marked
            // before the user types.
            validateInput(context);
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(new EmailDialogDismissListener(this));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            return dialog;
        }

        /**
         * Empty input only clears the error. "abc" with inputValidType 0 is left unchecked; with
         * any other value, FormatChecker.isValid checks the field against that type.
         */
        public final void validateInput(Context context) {

            String input = "";
            if (editText.getText() != null) {
                input = editText.getText().toString();
            }
            if (input.equals("")) {
                FormatChecker.clearError(editText);
            } else if (inputValidType != 0) {//0的情況不用檢查
                FormatChecker.isValid(context, inputValidType, editText);
            }
        }
    }

    /**
     * Fills the CommonAlertDialog fields with phone-verification texts and then builds through the
     * parent. The neutral label is null, so only two buttons appear.
     */
    public static class PhotoVerificationDialog extends CommonAlertDialog {

        public final String TAG = PhotoVerificationDialog.class.getSimpleName();

        @Override
        public AlertDialog create(Activity context) {

            String dlgTitle = context.getString(R.string.member_mobile_phone_number_verification);
            setTitle(dlgTitle);
            // The message resource is parsed as HTML, which is why message is a CharSequence.
            setMessage(EtStringExtensionsKt.fromHtml(context.getString(R.string.member_phone_verification_dialog_message)));
            String verifyNow = context.getString(R.string.dlg_verify);
            String verifyLater = context.getString(R.string.dlg_next_time);

            setButtonTexts(verifyNow, verifyLater, null);
            // The listener receives both labels along with the dialog and activity.
            setDlgClickListener(new PhotoVerifyDialogListener(this, context, verifyNow, verifyLater));

            return super.create(context);
        }
    }

    /**
     * Login prompt whose three create overloads differ only in the positive listener. The negative
     * button uses negativeListener; with null, that button only closes the dialog.
     */
    public static class LoginRequestDialog {

        public final String TAG = LoginRequestDialog.class.getSimpleName();
        /**
         * Extras merged into the member launch intent when set.
         */
        public Bundle bundle = null;
        public DialogInterface.OnClickListener negativeListener = null;

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public LoginRequestDialog setNegativeClickListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Static and shared by all overloads; not cancelable, so the user must press a button.
         */
        public static AlertDialog.Builder createBuilder(Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(context.getString(R.string.member_title_not_login));
            builder.setMessage(context.getString(R.string.member_login_request_dialog_message));

            builder.setCancelable(false);
            return builder;
        }

        public AlertDialog create(Context context) {

            AlertDialog.Builder builder = createBuilder(context);
            builder.setPositiveButton(context.getString(R.string.dlg_btn_ok), new LoginRequestClickListener(this, context));
            builder.setNegativeButton(context.getString(R.string.dlg_btn_later), negativeListener);

            return builder.create();
        }

        /**
         * Builds the member launch intent with 0 and null, then copies in any bundle stored
         * through setBundle.
         */
        public static Intent createLaunchIntent(LoginRequestDialog ref, Context context) {
            Intent intent = EtIntent.createMemberLaunchIntent(context, 0, null);
            if (ref.bundle != null) {
                intent.putExtras(ref.bundle);
            }
            return intent;
        }

        /**
         * actionCode is handed to the activity listener along with the activity.
         */
        public AlertDialog create(Activity context, int actionCode) {

            AlertDialog.Builder builder = createBuilder(context);
            builder.setPositiveButton(context.getString(R.string.dlg_btn_ok), new LoginRequestActivityListener(this, context, actionCode));
            builder.setNegativeButton(context.getString(R.string.dlg_btn_later), negativeListener);

            return builder.create();
        }

        public AlertDialog create(Fragment context, int actionCode) {

            // A detached fragment yields a null context here.
            AlertDialog.Builder builder = createBuilder(context.getContext());
            builder.setPositiveButton(context.getString(R.string.dlg_btn_ok), new LoginRequestFragmentListener(this, context, actionCode));
            builder.setNegativeButton(context.getString(R.string.dlg_btn_later), negativeListener);

            return builder.create();
        }

    }

    /**
     * Single-button, non-cancelable dialog whose button calls the optional IDlgClickListener2
     * through OneButtonPositiveListener.
     */
    public static class OneButtonDialog {

        public String title;
        public String message;
        public String buttonText;
        public IDlgClickListener2 dlgClickListener;

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setDlgClickListener(IDlgClickListener2 clickListener) {
            this.dlgClickListener = clickListener;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public AlertDialog create(Context context) {
            // A null label defaults to the confirm string and is stored, so later create calls
            // keep it.
            if (buttonText == null) {
                buttonText = context.getResources().getString(R.string.dlg_btn_confirm);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(buttonText, new OneButtonPositiveListener(this));
            return builder.create();
        }
    }

    /**
     * Generic alert that adds a button only for each non-empty label and routes presses to
     * dlgClickListener through per-button listener classes.
     */
    public static class CommonAlertDialog {

        public String title;
        public CharSequence message;
        public String positiveLabel;
        public String negativeLabel;
        public String neutralLabel;
        public IDlgClickListener3 dlgClickListener;

        public void setButtonTexts(String positiveLabel, String negativeLabel, String neutralLabel) {
            this.positiveLabel = positiveLabel;
            this.negativeLabel = negativeLabel;
            this.neutralLabel = neutralLabel;
        }

        public void setDlgClickListener(IDlgClickListener3 clickListener) {
            this.dlgClickListener = clickListener;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public AlertDialog create(Activity context) {

            // The cast selects the Context overload instead of recursing. Subclasses such as
            // PhotoVerificationDialog override this Activity version and call super.
            return create((Context) context);
        }

        public AlertDialog create(Context context) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(message);

            // With no labels there are no buttons, so the dialog is made cancelable to leave a way
            // out. With any label it is not cancelable. Example: ("OK", null, "") gives a positive
            // button only, not cancelable.
            if (TextUtils.isEmpty(positiveLabel)
                    && TextUtils.isEmpty(negativeLabel)
                    && TextUtils.isEmpty(neutralLabel)) {
                builder.setCancelable(true);
            } else {
                builder.setCancelable(false);
                if (!TextUtils.isEmpty(positiveLabel)) {
                    builder.setPositiveButton(positiveLabel, new CommonAlertPositiveListener(this));
                }

                if (!TextUtils.isEmpty(negativeLabel)) {
                    builder.setNegativeButton(negativeLabel, new CommonAlertNegativeListener(this));
                }
                if (!TextUtils.isEmpty(neutralLabel)) {
                    builder.setNeutralButton(neutralLabel, new CommonAlertNeutralListener(this));
                }
            }
            return builder.create();
        }
    }

    /**
     * Untitled plain Dialog with a transparent window and a single close button. It keeps the
     * created dialog so dismiss can close it later.
     */
    public static class SimpleDialog {
        public View.OnClickListener clickListener;
        public CharSequence message;
        /**
         * Built once per instance and attached to the close button on every create.
         */
        public final DismissClickListener dismissClickListener = new DismissClickListener(this);
        public Dialog dialog;

        public SimpleDialog() {
        }

        public void setDlgClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        /**
         * Each call replaces the stored dialog, so dismiss only reaches the most recent one.
         */
        public Dialog create(Context context) {
            this.dialog = new Dialog(context);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.dialog.setCancelable(false);
            this.dialog.setContentView(R.layout.dlg_simple_text);
            TextView messageLabel = this.dialog.findViewById(R.id.simple_message);
            messageLabel.setText(this.message);
            Button closeButton = this.dialog.findViewById(R.id.simple_button);
            closeButton.setOnClickListener(this.dismissClickListener);
            return this.dialog;
        }

        /**
         * Clearing the field makes a second dismiss, or one before create, a no-op.
         */
        public void dismiss() {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        }
    }

    /**
     * Untitled, non-cancelable image-and-text dialog; the image gets rounded corners.
     */
    public static class InvoiceWinningDialog {
        public DialogInterface.OnDismissListener dismissListener;
        public String winningImgUrl;
        public CharSequence message;

        public InvoiceWinningDialog() {
        }

        public void setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        public void setWinningImgUrl(@Nullable String winningImgUrl) {
            this.winningImgUrl = winningImgUrl;
        }

        public Dialog create(Context context) {
            final Dialog d = new Dialog(context);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.setCancelable(false);
            d.setContentView(R.layout.dlg_simple_img_text);

            ImageView img = d.findViewById(R.id.simple_img);
            Resources res = context.getResources();
            // The radius comes from a dimension in pixels, with a margin of 0.
            int radius = res.getDimensionPixelSize(R.dimen.invoice_radius_check_price_image);
            RoundedCornersTransformation rcTransformation = new RoundedCornersTransformation(radius, 0);

            RequestOptions opt = TextJoiner.requestOptions(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(rcTransformation);
            // An empty URL shows the bundled image directly; a URL that fails to load shows the
            // same image as its error fallback.
            if (TextUtils.isEmpty(winningImgUrl)) {
                EtImageLoader.Companion.with(context)
                        .load(R.drawable.bg_invoice_won)
                        .apply(opt)
                        .into(img);
            } else {
                EtImageLoader.Companion.with(context)
                        .load(winningImgUrl)
                        .apply(opt.error(R.drawable.bg_invoice_won))
                        .into(img);
            }

            TextView messageLabel = d.findViewById(R.id.simple_message);
            messageLabel.setText(message);

            Button closeButton = d.findViewById(R.id.simple_button);
            // dismissListener is called by hand after d.dismiss() rather than registered on the
            // dialog, so it fires only for this button.
            closeButton.setOnClickListener(v -> {
                d.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss(d);
                }
            });

            return d;
        }
    }

    public interface IEventGetMoreVotesDlgClickListener {
        void onImButtonClicked();

        void onPushButtonClicked();

        void onCancelButtonClicked();
    }

    public interface IEventVoteDlgClickListener {
        void onClickPositive(int num);
    }

    public interface IEmailEditTextDlgClickListener {
        /**
         * Carries the entered text and whether it passed validation, so the receiver decides
         * whether to accept it.
         */
        void onClickPositive(DialogInterface dlg, int id, String eMail, boolean isValid);

        void onClickNegative(DialogInterface dlg, int id);
    }

    /**
     * Receives presses from CommonAlertDialog; each method matches one of its three buttons.
     */
    public interface IDlgClickListener3 {
        void onClickPositive(DialogInterface dlg, int which);

        void onClickNegative(DialogInterface dlg, int which);

        void onClickNeutral(DialogInterface dlg, int which);
    }

    public interface IDlgClickListener2 {
        void onClickPositive(DialogInterface dlg, int which);
    }

    /**
     * A dismiss listener that can be written as a lambda.
     */
    public interface DlgDismissListener extends DialogInterface.OnDismissListener {
    }

    /**
     * A view click listener for {@link SimpleDialog} that can be written as a lambda.
     */
    public interface DlgClickListener extends View.OnClickListener {
    }

    /**
     * Builds an {@link AlertDialog} with a message and up to two buttons; each button runs its
     * action and then closes the dialog.
     */
    public static class AlertDialogBuilder {
        private final AlertDialog.Builder builder;

        public AlertDialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public AlertDialogBuilder setNegative(CharSequence label, @Nullable Runnable action) {
            // A null action leaves a button that only closes the dialog.
            builder.setNegativeButton(label, (dialog, which) -> {
                if (action != null) action.run();
            });
            return this;
        }

        public AlertDialogBuilder setPositive(CharSequence label, @Nullable Runnable action) {
            builder.setPositiveButton(label, (dialog, which) -> {
                if (action != null) action.run();
            });
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }
    }

    /**
     * Two-button counterpart of IDlgClickListener3, without the neutral callback.
     */
    public interface IDlgClickListener {
        void onClickPositive(DialogInterface dlg, int which);

        void onClickNegative(DialogInterface dlg, int which);
    }
}
