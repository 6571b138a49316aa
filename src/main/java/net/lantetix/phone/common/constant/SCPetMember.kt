/*
 * Pet member showcase: shown-flag preference key and image resource.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

object SCPetMember : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_pet_member"
    override val imageResId: Int = R.drawable.main_bg_showcase_pet_member
}
