/*
 * Declares the pet member's stored fields as read-write properties on the base preference
 * contract. memberLevel is the only Int.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.module.common.interfaces.IEtBasePreference

/**
 * interface for pet member's preference
 */
interface IEtPetMemberPref : IEtBasePreference.IBasePref {
    var userId: String
    var account: String
    var name: String
    var phone: String
    var taskState: String
    var memberLevel: Int
    var accountToken: String
    var cardNumber: String
}
