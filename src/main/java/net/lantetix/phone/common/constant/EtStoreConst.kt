/*
 * Exposes a discount-type to resource map, built lazily from
 * KoinDefinitionFactory.benefitStoreImages() on first access and cast unchecked to HashMap<Int,
 * Int?>.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.app.view.activity.KoinDefinitionFactory

object EtStoreConst {
    const val BENEFIT_TYPE_UNKNOWN_DISCOUNT = -1

    @Suppress("UNCHECKED_CAST")
    private val discountTypeResMap by lazy { KoinDefinitionFactory.benefitStoreImages() as HashMap<Int, Int?> }

    val DISCOUNT_TYPE_RES_MAP: HashMap<Int, Int?> get() = discountTypeResMap
}
