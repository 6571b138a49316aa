package net.lantetix.phone.app.model.repository.repositories

/**
 * A news channel: its paged news list with the extra items (ads, weather, live…) placed in it.
 */
interface INewsChannelRepository : IPagedNewsRepositoryBase, IExtraDataRepository
