package net.lantetix.module.common.extensions

import android.os.Build
import android.view.View
import android.widget.EditText

/**
 * Drops the autofill hints of this field and keeps the autofill service away from it, so no
 * saved value is offered (API 26 and up; nothing to do below).
 */
fun EditText.clearAutofillHints() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setAutofillHints(*emptyArray<String>())
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }
}
