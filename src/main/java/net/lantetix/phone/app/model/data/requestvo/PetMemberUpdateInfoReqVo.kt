/*
 * Member profile update request built on the get-info base, with every profile field nullable and
 * set after construction. The nested Address compares and hashes all five of its fields.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName
import java.util.Objects

class PetMemberUpdateInfoReqVo(method: String, partnerId: String, partnerHash: String, account: String) :
        MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

    var name: String? = null
    var sex: String? = null
    var email: String? = null
    var year: String? = null
    /**
     * Serialized under "mon"; year and day keep their property names as keys.
     */
    @SerializedName("mon")
    var month: String? = null
    var day: String? = null
    var address: Address? = null
    @SerializedName("identity_no")
    var identityNumber: String? = null
    var pets: List<String>? = null

    /**
     * Leaves out pets and the inherited constructor fields, so two requests differing only there
     * compare equal; addresses compare through Address.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PetMemberUpdateInfoReqVo) return false
        return email == other.email && name == other.name && year == other.year && month == other.month && day == other.day && sex == other.sex && address == other.address && identityNumber == other.identityNumber
    }

    override fun hashCode(): Int {
        // Hashes the same eight fields equals compares, so equal objects get equal hashes.
        return Objects.hash(name, sex, email, year, month, day, address, identityNumber)
    }

    class Address {
        @SerializedName("county")
        var city: String? = null

        /**
         * Sent as an Int under "region".
         */
        @SerializedName("region")
        var country: Int? = null
        var district: String? = null

        @SerializedName("zipcode")
        var zipCode: String? = null

        @SerializedName("addr")
        var address: String? = null
        override fun equals(other: Any?): Boolean {
            if (other !is Address) return false
            return country == other.country && city == other.city && district == other.district && zipCode == other.zipCode && address == other.address
        }

        override fun hashCode(): Int {
            return Objects.hash(country, city, district, zipCode, address)
        }
    }
}
