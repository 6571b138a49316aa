package net.lantetix.phone.app.model.repository.repositories

/**
 * A single channel page (weather, horoscope…): its paged news list with the extra items.
 */
interface ISingleChannelRepository : IPagedNewsRepositoryBase, IExtraDataRepository
