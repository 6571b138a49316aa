/*
 * Supplies the app-constant endpoint. The develop preference flag devJdevApiList selects the first
 * fixed string, and otherwise the second one is returned.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel

class LauncherAppConstantUrlProvider(private val viewModel: LauncherViewModel) :
    Function0<String> {

    override fun invoke()
        = if (viewModel.preference.develop().devJdevApiList) {
            "https://beta-api.newsapp.example/jdev/api/apilist/get_app_constant.php"
        } else {
            "https://api.newsapp.example/star/v2/apilist/get_app_constant.php"
    }
}
