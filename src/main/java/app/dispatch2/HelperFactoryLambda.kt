/*
 * Provides thirty zero-argument functions from one class: each companion field is an instance
 * fixed to an integer id, and invoke switches on that id to pick what to return. Some ids return
 * null, some run runLaunchTask and return Unit, and the rest build a value or a new Ga4 helper on
 * every call, so nothing is cached between invocations.
 */
package app.dispatch2

import kotlin.text.CharDirectionality


import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CommentHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4EventMainHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ExtLauncherHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FeatureTutorialHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainPageHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsLayoutPickerHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PointTaskListHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PushChannelHelper
import net.lantetix.phone.utils.EtAppController

internal class HelperFactoryLambda(private val id: Int) : () -> Any? {

    /**
     * Ids 0 to 29 each get exactly one instance here, and no state besides the id is stored in it.
     */
    companion object {
        @JvmField val launchTaskA = HelperFactoryLambda(0)
        @JvmField val nullProviderA = HelperFactoryLambda(1)
        @JvmField val launchTaskB = HelperFactoryLambda(2)
        @JvmField val mapBuilder = HelperFactoryLambda(3)
        @JvmField val launchTaskC = HelperFactoryLambda(4)
        @JvmField val launchTaskD = HelperFactoryLambda(5)
        @JvmField val nullProviderB = HelperFactoryLambda(6)
        @JvmField val launchTaskE = HelperFactoryLambda(7)
        @JvmField val launchTaskF = HelperFactoryLambda(8)
        @JvmField val launchTaskG = HelperFactoryLambda(9)
        @JvmField val launchTaskH = HelperFactoryLambda(10)
        @JvmField val reqTagProvider = HelperFactoryLambda(11)
        @JvmField val nullProviderC = HelperFactoryLambda(12)
        @JvmField val nullProviderD = HelperFactoryLambda(13)
        @JvmField val nullProviderE = HelperFactoryLambda(14)
        @JvmField val nullProviderF = HelperFactoryLambda(15)
        @JvmField val nullProviderG = HelperFactoryLambda(16)
        @JvmField val subcategorySupportProvider = HelperFactoryLambda(17)
        @JvmField val launchTaskI = HelperFactoryLambda(18)
        @JvmField val commentHelperFactory = HelperFactoryLambda(19)
        @JvmField val eventMainHelperFactory = HelperFactoryLambda(20)
        @JvmField val extLauncherHelperFactory = HelperFactoryLambda(21)
        @JvmField val featureTutorialHelperFactory = HelperFactoryLambda(22)
        @JvmField val mainHelperFactory = HelperFactoryLambda(23)
        @JvmField val mainPageHelperFactory = HelperFactoryLambda(24)
        @JvmField val newsPageHelperFactory = HelperFactoryLambda(25)
        @JvmField val newsLayoutPickerHelperFactory = HelperFactoryLambda(26)
        @JvmField val newsPageHelperFactoryAlt = HelperFactoryLambda(27)
        @JvmField val pointTaskListHelperFactory = HelperFactoryLambda(28)
        @JvmField val pushChannelHelperFactory = HelperFactoryLambda(29)
    }

    override fun invoke(): Any? {
        // Ids outside 0 to 29 are not rejected: they reach the else branch and yield a
        // Ga4PushChannelHelper, just like id 29.
        when (id) {
            // These ids return Unit after runLaunchTask.
            0, 2, 4, 5, 7, 8, 9, 10, 18 -> { runLaunchTask(); return Unit }
            1, 6, 12, 13, 14, 15, 16 -> return null
            // Builds a new map keyed by each CharDirectionality's Int value, so key 0 gives
            // LEFT_TO_RIGHT and key -1 gives UNDEFINED; if two entries shared a value, associateBy
            // would keep the later one.
            3 -> return CharDirectionality.entries.associateBy { it.value }
            // The request tag is built anew on each call from the fixed key get_point_tasks.
            11 -> return EtStringUtils.buildReqTag("get_point_tasks")
            // Queried on every invoke, so the result follows the controller's current answer
            // rather than one read at construction.
            17 -> return EtAppController.isGetAllSubcategoriesSupported()
            // Ids 19 to 29 each return a new helper per call; ids 25 and 27 both construct
            // Ga4NewsPageHelper.
            19 -> return Ga4CommentHelper()
            20 -> return Ga4EventMainHelper()
            21 -> return Ga4ExtLauncherHelper()
            22 -> return Ga4FeatureTutorialHelper()
            23 -> return Ga4MainHelper()
            24 -> return Ga4MainPageHelper()
            25 -> return Ga4NewsPageHelper()
            26 -> return Ga4NewsLayoutPickerHelper()
            27 -> return Ga4NewsPageHelper()
            28 -> return Ga4PointTaskListHelper()
            else -> return Ga4PushChannelHelper()
        }
    }

    // The Unit-returning ids are no-ops. Id 5 was the weak-reference cleaning loop of the
    // coroutine debug probes, which the probes run on their own thread once installed; the app
    // never installs them.
    fun runLaunchTask() {
        // Only id 5 has a branch, and it does nothing; every other id matches no branch, so the
        // call never has an effect.
        when (id) {
            5 -> Unit
        }
    }
}
