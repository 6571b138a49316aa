package net.lantetix.module.common.constants

object EtMemberConst {
    /**
     * The member sex codes the server uses, in the order of the sex picker's options (R.array.sex):
     * male, female, not given. "n" is also the fallback for an unknown pick.
     */
    @JvmField
    val SEX_KEYS: List<String> = listOf("m", "f", "n")

    /** JPEG quality (0-100) of a resized profile picture before upload. */
    const val IMAGE_JPEG_QUALITY = 90
}
