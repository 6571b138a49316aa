package app.di

import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import org.koin.core.definition.Definition

/** The [CommentCacheFactory] as a typed Koin definition. */
object CommentCacheDefinition {
    val instance: Definition<ICommentCacheModel> = CommentCacheFactory.typed()
}
