package net.lantetix.phone.app.model.repository.repositories

/**
 * The news list that the news content pager pages through.
 */
interface INewsPagerRepository : IPagedNewsRepositoryBase
