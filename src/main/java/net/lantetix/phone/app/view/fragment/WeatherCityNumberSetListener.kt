/*
 * Handles a city picked in the weather number picker. An unchanged choice is ignored. Otherwise
 * the picked index selects the entry at that position in cityNames, whose key is the city number
 * and whose value is the city name. The listener logs GA and GA4 events and asks the fragment's
 * view model to switch city.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PickerDialogFactory

internal class WeatherCityNumberSetListener constructor(
        private val initialValue: Int,
        private val cityNames: Map<String, String>,
        private val fragment: SingleChannelFragment) : PickerDialogFactory.NumberPickerDialog.OnNumberSetListener {

    override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
        if (initialValue == pickerValue1) return

        val cityNumbers = cityNames.keys
        // An index outside the map is ignored, for example 5 with 3 cities. Positions follow the
        // map's iteration order.
        if (pickerValue1 >= 0 && pickerValue1 < cityNumbers.size) {
            val cityName = cityNames.values.elementAt(pickerValue1)
            val cityNumber = cityNumbers.elementAt(pickerValue1)
            val label = fragment.getString(R.string.ga_weather_large_card) + "/" + cityName
            GATracker.easySend(fragment.getString(R.string.ga_weather_location), label)
            fragment.ga4Helper.logEventWeatherArea(cityName)
            fragment.singleChannelViewModel.onWeatherCitySelect(cityNumber)
        }
    }
}
