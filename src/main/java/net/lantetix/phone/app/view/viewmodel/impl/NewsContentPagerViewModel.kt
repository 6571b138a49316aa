/*
 * Holds per-pager helpers for news content: a mood cache and a GA4 page helper, each created fresh
 * for every view model instance, plus a top-news mood count repository that Koin resolves lazily
 * on first access.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.view.viewmodel.INewsContentPagerViewModel
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NewsContentPagerViewModel(
) : ViewModel(), INewsContentPagerViewModel, KoinComponent {

    override val newsMoodCachedModel: INewsMoodCachedModel = NewsMoodCachedModel()

    override val topNewsMoodCountRepo: ITopNewsMoodCountRepository
            by inject<ITopNewsMoodCountRepository>()

    override val ga4NewsPageHelper: Ga4NewsPageHelper = Ga4NewsPageHelper()
}
