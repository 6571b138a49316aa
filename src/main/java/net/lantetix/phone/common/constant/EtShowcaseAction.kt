/*
 * Groups showcase entries per screen: each object of this sealed class supplies a dataList, and
 * the shared items getter keeps only the entries whose showcaseId flag reads false (false when
 * unset) in the showcase editor of the preference resolved through Koin.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.MoodIconHelper
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

sealed class EtShowcaseAction : KoinComponent {

    val items: List<EtShowcaseData>
        @OptIn(KoinInternalApi::class)
        get() {
            // Looks the preference up in the component's own scope when it is a KoinScopeComponent
            // and otherwise in the root scope; each read of items resolves it again.
            val preference: IEtPreference = if (this is KoinScopeComponent) scope.get() else getKoin().scopeRegistry.rootScope.get()
            val showcase = preference.showcase()
            val editor = showcase.editor

            // Only showcases that have not been marked as shown yet
            return dataList
                    .mapNotNull { data ->
                        if (!editor.readBoolean(data.showcaseId, false)) data else null
                    }
        }

    abstract val dataList: List<EtShowcaseData>

    object SCWidgetSettingAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData> = listOf(SCWidgetSetting)
    }

    object SCNewsListAction : EtShowcaseAction() {
        /**
         * A getter, so the list is built anew on each read.
         */
        override val dataList: List<EtShowcaseData>
            get() = listOf(SCNewsList)
    }

    object SCNewsContentAction : EtShowcaseAction() {
        /**
         * A getter, so the check runs on every read: SCMoodVoting follows SCNewsContent only while
         * MoodIconHelper.isFuntionEnabled() returns true.
         */
        override val dataList: List<EtShowcaseData>
            get() = if (MoodIconHelper.isFuntionEnabled()) listOf(SCNewsContent, SCMoodVoting) else listOf(SCNewsContent)
    }

    object SCPetMemberAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData> = listOf(SCPetMember)
    }

    object SCPlayerAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData> = listOf(SCPlayer)
    }

    object SCEventPlayerAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData> = listOf(SCEventPlayer)
    }

    object SCFavoriteChannelAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData> = listOf(SCFavoriteChannel)
    }
}
