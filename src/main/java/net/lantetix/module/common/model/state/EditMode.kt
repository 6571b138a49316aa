package net.lantetix.module.common.model.state

/** How a profile row is edited. */
enum class EditMode {
    /** Read only. */
    NONE,

    /** Typed in place. */
    EDIT_TEXT,

    /** Typed in a dialog. */
    EDIT_TEXT_DIALOG,

    /** Picked with the date dialog. */
    DATE,

    /** Picked with the sex dialog. */
    SEX,

    /** Picked with the country dialog. */
    ADDRESS_COUNTRY,

    /** Picked with the city and district dialog. */
    ADDRESS_CITY
}
