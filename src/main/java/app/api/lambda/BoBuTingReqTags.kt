/*
 * Picks the request tag for one BoBuTing call from an integer type. The model builds each tag from
 * a fixed API name.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.BoBuTingApiModel

private class BoBuTingReqTags(
    private val type: Int,
    private val model: BoBuTingApiModel
) : Function0<String?> {

    /**
     * Types 0 to 6 map to distinct API names. Any other value falls through to hola_thumb_info:
     * for example, 7 and -1 both give that tag.
     */
    override fun invoke() = when (type) {
        0 -> {
            tag("bobuting_002")
        }
        1 -> {
            tag("bobuting_003")
        }
        2 -> {
            tag("bobuting_005")
        }
        3 -> {
            tag("bobuting_009")
        }
        4 -> {
            tag("get_cevent_channel")
        }
        5 -> {
            tag("get_cevent_sub_channel_list")
        }
        6 -> {
            tag("get_cevent_tab_list")
        }
        else -> {
            tag("hola_thumb_info")
        }
    }

    /**
     * All branches share this one builder, so the tag format is decided in the model.
     */
    private fun tag(apiName: String) = model.buildReqTag(apiName)
}
