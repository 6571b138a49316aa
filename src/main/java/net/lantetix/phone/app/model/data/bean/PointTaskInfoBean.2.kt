package net.lantetix.phone.app.model.data.bean

/**
 * Keeps list order and duplicate ids; an empty list gives an empty list.
 */
fun List<PointTaskInfoBean>.toTaskId(): List<String> = map { it.id }
