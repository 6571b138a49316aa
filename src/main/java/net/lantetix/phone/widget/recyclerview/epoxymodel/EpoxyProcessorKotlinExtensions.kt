package net.lantetix.phone.widget.recyclerview.epoxymodel

import androidx.lifecycle.LifecycleCoroutineScope

import com.airbnb.epoxy.ModelCollector

import net.lantetix.phone.module.imageloader.EtImageLoader

/** Provides a builder function for [CommentModel]. */
fun ModelCollector.comment(
  imageLoader: EtImageLoader,
  lifecycleCoroutineScope: LifecycleCoroutineScope,
  modelInitializer: CommentModelBuilder.() -> Unit
) {
  // The initializer runs on the generated model after its constructor, so every attribute it sets
  // is in place before the model is added to the collector.
  add(
    CommentModel_(
      imageLoader,
      lifecycleCoroutineScope,
    ).apply(modelInitializer)
  )
}

/** Provides a builder function for [CommentReplyCountModel]. */
fun ModelCollector.commentReplyCount(
  lifecycleCoroutineScope: LifecycleCoroutineScope,
  modelInitializer: CommentReplyCountModelBuilder.() -> Unit
) {
  add(
    CommentReplyCountModel_(
      lifecycleCoroutineScope,
    ).apply(modelInitializer)
  )
}

/** Provides a builder function for [CommentSectionHeaderModel]. */
fun ModelCollector.commentSectionHeader(
  modelInitializer: CommentSectionHeaderModelBuilder.() -> Unit
) {
  // Models whose constructors take no dependencies get only the initializer.
  add(
    CommentSectionHeaderModel_(
    ).apply(modelInitializer)
  )
}

/** Provides a builder function for [FlowBarItemModel]. */
fun ModelCollector.flowBarItem(
  imageLoader: EtImageLoader,
  modelInitializer: FlowBarItemModelBuilder.() -> Unit
) {
  add(
    FlowBarItemModel_(
      imageLoader,
    ).apply(modelInitializer)
  )
}

/** Provides a builder function for [MoodItemModel]. */
fun ModelCollector.moodItem(
  imageLoader: EtImageLoader,
  modelInitializer: MoodItemModelBuilder.() -> Unit
) {
  add(
    MoodItemModel_(
      imageLoader,
    ).apply(modelInitializer)
  )
}

/** Provides a builder function for [TextItemModel]. */
fun ModelCollector.textItem(
  modelInitializer: TextItemModelBuilder.() -> Unit
) {
  add(
    TextItemModel_(
    ).apply(modelInitializer)
  )
}

/** Provides a builder function for [VoiceNewsItemModel]. */
fun ModelCollector.voiceNewsItem(
  modelInitializer: VoiceNewsItemModelBuilder.() -> Unit
) {
  add(
    VoiceNewsItemModel_(
    ).apply(modelInitializer)
  )
}
