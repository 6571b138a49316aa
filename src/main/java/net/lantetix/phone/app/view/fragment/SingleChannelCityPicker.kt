/*
 * Opens a number picker over the city map's values and hands the user's choice to
 * WeatherCityNumberSetListener, which also receives the map and the starting index.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.PickerDialogFactory.NumberPickerDialog.PickerConfig

/**
 * Shows the weather city picker, preselecting the last chosen city or the first one.
 */
class SingleChannelCityPicker(
    val activity: FragmentActivity,
    val fragment: SingleChannelFragment
) : (Map<String, String>, String?) -> Unit {
    override fun invoke(cityMap: Map<String, String>, selectedCityName: String?) {
        // indexOf follows the map's key order. A null or unknown name gives -1, which falls back
        // to the first city.
        var selectedIndex = cityMap.keys.indexOf(selectedCityName)
        if (selectedIndex == -1) selectedIndex = 0
        val pickerConfig = PickerConfig(0, cityMap.size - 1, selectedIndex, cityMap.values)
        val cityPickerDialog = PickerDialogFactory.createNumberDialog(activity, config1 = pickerConfig)
        with(cityPickerDialog) {
            onNumberSetListener = WeatherCityNumberSetListener(selectedIndex, cityMap, fragment)
            show()
        }
    }
}
