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
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val cityMap = p1 as Map<String?, String?>
        val selectedCityName: String = p2 as String
        // The selected name is matched against the map keys, and an unknown name falls back to the
        // first city.
        var selectedIndex = cityMap.keys.indexOf(selectedCityName)
        if (selectedIndex == -1) selectedIndex = 0
        // The range covers indexes into the values in map iteration order, so 3 cities give 0 to
        // 2. An empty map gives a maximum of -1.
        val pickerConfig = PickerConfig(0, cityMap.size - 1, selectedIndex, cityMap.values)
        val cityPickerDialog = PickerDialogFactory.createNumberDialog(activity, config = pickerConfig)
        with(cityPickerDialog) {
            setOnNumberSetListener(
                WeatherCityPickerListener(selectedIndex, cityMap, fragment)
            )
            show()
        }
        return Unit
    }
}
