/*
 * Decides whether the weather view should show by comparing the day period stored in app
 * preferences with the current one from the injected day-period model. The show flag lives in the
 * companion, so all instances share it. Once set, it stays true until the companion's reset clears
 * it.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IWeatherControl
import net.lantetix.phone.common.etprovider.IEtPreference

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implement of [IWeatherControl]
 */

class WeatherControl(logTag: String) : IWeatherControl, KoinComponent {

    companion object{
        fun reset(){
            needShowFlag = false
        }
        /**
         * resetPeriod does not clear this latch; only the companion's reset does.
         */
        private var needShowFlag: Boolean = false
    }

    private val preference: IEtPreference by inject()
    private val dayPeriodModel: IDayPeriodModel by inject { parametersOf(logTag) }


    override val isNeedShow: Boolean
        get() {
            if (!needShowFlag && preference.app().appWeatherLastDayPeriod != dayPeriodModel.dayPeriod) {
                needShowFlag = true
            }
            return needShowFlag
        }

    override fun resetPeriod() {
        val dayPeriod = dayPeriodModel.dayPeriod
        // Storing the current period makes later checks compare against it, although a flag that
        // is already set stays true.
        preference.app().appWeatherLastDayPeriod = dayPeriod
    }

}
