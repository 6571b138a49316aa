package net.lantetix.phone.app.model.data.responsevo

/**
 * A value object representing the data structure of FrCommon001 component. The fields of this
 * class are declared as nullable and their getters fall back to default values. Use
 * [toAddressItem] to get the NON NULL bean.
 */
class FrCommon001RespVo : BaseRespVo() {

    /**
     * The getter substitutes an empty list, so readers never see null even when the field was
     * never set.
     */
    var cities: List<CityVo>? = null
        get() = field ?: emptyList()

    var foreignAreas: List<ForeignAreaVo>? = null
        get() = field ?: emptyList()

    var countries: List<CountryVo>? = null
        get() = field ?: emptyList()

    /**
     * Being inner, each instance is bound to an enclosing FrCommon001RespVo.
     */
    inner class CityAreasVo {

        var name: String? = null
            get() = field ?: ""

        var zipCode: String? = null
            get() = field ?: ""
    }

    inner class CityVo {

        var name: String? = null
            get() = field ?: ""

        var cityAreas: List<CityAreasVo>? = null
            get() = field ?: emptyList()
    }

    inner class CountryVo {

        /**
         * A missing id reads as 0, indistinguishable from a real id of 0.
         */
        var id: Int? = null
            get() = field ?: 0

        var name: String? = null
            get() = field ?: ""
    }

    inner class ForeignAreaVo {

        var id: Int? = null
            get() = field ?: 0

        var name: String? = null
            get() = field ?: ""
    }

    override fun toString(): String {
        // The parent's text comes first, followed by this class's lists.
        return "${super.toString()}FrCommon001RespVo{" +
                "cities=" + cities +
                ", foreignAreas=" + foreignAreas +
                ", countries=" + countries +
                "}"
    }
}
