package app.api.lambda

import net.lantetix.phone.app.model.repository.api.EntryApiModel

/**
 * Provides the request tag for each request kind.
 */
fun reqTagProvider(model: EntryApiModel, kind: Int) = when (kind) {
    // Kinds 0 to 3 map to fixed tags; any other value, negatives included, gives "tab_message".
    0 -> model.buildReqTag("sub_menu")
    1 -> model.buildReqTag("get_api_list")
    2 -> model.buildReqTag("config")
    3 -> model.buildReqTag("menu")
    else -> model.buildReqTag("tab_message")
}
