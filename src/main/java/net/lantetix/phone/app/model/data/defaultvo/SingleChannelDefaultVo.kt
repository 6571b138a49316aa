/*
 * Holds single-channel fields whose getters never return null: each field starts at 0 or an empty
 * string, and setting one to null makes its getter fall back to that default.
 */
package net.lantetix.phone.app.model.data.defaultvo

class SingleChannelDefaultVo {

    /**
     * For example, after id = null, reading id returns 0L, not null.
     */
    var id: Long? = 0L
        get() = if (field == null) DEFAULT_LONG else field

    var title: String? = ""
        get() = if (field == null) DEFAULT_STRING else field

    var url: String? = ""
        get() = if (field == null) DEFAULT_STRING else field

    var ad2Code: String? = ""
        get() = if (field == null) DEFAULT_STRING else field

    var ad2Time: Long? = 0L
        get() = if (field == null) DEFAULT_LONG else field

    var ad3Code: String? = ""
        get() = if (field == null) DEFAULT_STRING else field

    private companion object {
        private const val DEFAULT_LONG = 0L
        private const val DEFAULT_STRING = ""
    }
}
