/*
 * Keeps Main's renew preference in step with a check box. Checking it stores the current config
 * version, and unchecking it removes the renew_pref key through the app preference editor.
 */
package net.lantetix.phone.app.view.activity

import android.widget.CompoundButton
import net.lantetix.phone.app.model.data.bean.ConfigBean

class MainRenewCheckListener(
    private val main: Main,
    private val configBean: ConfigBean
) : CompoundButton.OnCheckedChangeListener {

    /**
     * The group argument is not used; only the checked flag decides the branch.
     */
    override fun onCheckedChanged(group: CompoundButton, checked: Boolean) {
        if (checked) {
            main.preference.app().renewPref = configBean.version
        } else {
            main.preference.app().editor.remove("renew_pref")
        }
    }
}
