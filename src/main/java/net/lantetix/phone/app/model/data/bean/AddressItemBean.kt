/*
 * Holds parcelable lists of foreign areas, cities and countries, and converts between names, ids
 * and list positions. Name lookups return the first exact match's index, or a caller-supplied
 * default when the name is empty or not found. Country lookups convert an index to an id and an id
 * to an index, using -1 when there is no match. Each city carries its own areas with the same
 * name-to-index lookup.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressItemBean(
    var foreignAreas: List<ForeignArea>,
    var cities: List<City>,
    var countries: List<Country>
) : Parcelable {

    /**
     * If cityName matches only cities[2], the result is 2. A null or empty name returns defaultPos
     * without scanning the list.
     */
    fun findCityName(cityName: String?, defaultPos: Int): Int {
        if (TextUtils.isEmpty(cityName)) {
            return defaultPos
        }
        for (i in cities.indices) {
            if (cities[i].name == cityName) {
                return i
            }
        }
        return defaultPos
    }

    /**
     * An index equal to countries.size, or any negative index, returns -1.
     */
    fun findCountryId(index: Int): Int {
        return if (index >= 0 && index < countries.size) {
            countries[index].id
        } else -1
    }

    /**
     * If two countries share an id, the lower index is returned.
     */
    fun findCountryIndex(id: Int): Int {
        for (i in countries.indices) {
            if (countries[i].id == id) {
                return i
            }
        }
        return -1
    }

    /**
     * This is rebuilt from cities on every read, so it always reflects the current list.
     */
    val cityNames: List<String>
        get() = cities.map { it.name }

    val countryName: List<String>
        get() = countries.map { it.name }

    override fun describeContents(): Int {
        return 0
    }

    @Parcelize
    data class ForeignArea(
        var id: Int,
        var name: String
    ) : Parcelable

    @Parcelize
    data class Country(
        var id: Int,
        var name: String
    ) : Parcelable

    @Parcelize
    data class City(
        var name: String,
        var cityAreas: List<CityAreas>
    ) : Parcelable {

        /**
         * This works the same way as findCityName, but searches this city's areas.
         */
        fun findCityAreaName(
            cityAreaName: String?,
            defaultPos: Int
        ): Int {
            if (TextUtils.isEmpty(cityAreaName)) {
                return defaultPos
            }
            for (i in cityAreas.indices) {
                if (cityAreas[i].name == cityAreaName) {
                    return i
                }
            }
            return defaultPos
        }

        val cityAreaNames: List<String>
            get() = cityAreas.map { it.name }

        override fun describeContents(): Int {
            return 0
        }
    }

    @Parcelize
    data class CityAreas(
        var name: String,
        var zipCode: String
    ) : Parcelable
}
