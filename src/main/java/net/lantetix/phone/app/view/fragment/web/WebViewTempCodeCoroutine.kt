package net.lantetix.phone.app.view.fragment.web

import androidx.activity.TaggedFlowCollector
import app.gesture.drag.ErrorHandlerLambda
import kotlinx.coroutines.flow.catch

// Collects the member temp code flow, routing failures to the error handler.
internal suspend fun WebViewFragmentBase.collectTempCode() =
    petMemberModel.tempCode
        .catch(ErrorHandlerLambda(5, this, null))
        .collect(TaggedFlowCollector(this, 15))
