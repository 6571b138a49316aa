package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * A reverse-geocoding response: status "OK" and the places found at a coordinate, the most precise
 * first.
 */
class GeoCodeRespVo {

    var status: String? = null
        get() = field ?: ""

    var results: List<Result> = emptyList()

    class Result {

        @SerializedName("formatted_address")
        var formattedAddress: String? = null
            get() = field ?: ""

        @SerializedName("address_components")
        var addressComponents: List<AddressComponent>? = null
            get() = field ?: emptyList()
    }

    /**
     * One part of an address; types says which part it is (postal_code, country,
     * administrative_area_level_1, …).
     */
    class AddressComponent {

        @SerializedName("long_name")
        var longName: String? = null
            get() = field ?: ""

        @SerializedName("short_name")
        var shortName: String? = null
            get() = field ?: ""

        var types: List<String>? = null
            get() = field ?: emptyList()
    }
}
