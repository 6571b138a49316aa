/*
 * Declares what the news content pager and its pages share: a cached mood model, a repository of
 * top news mood counts and a GA4 news page helper.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper

/**
 * Shared by the news content pager and its pages.
 */
interface INewsContentPagerViewModel {
    val newsMoodCachedModel: INewsMoodCachedModel
    val topNewsMoodCountRepo: ITopNewsMoodCountRepository
    val ga4NewsPageHelper: Ga4NewsPageHelper
}
