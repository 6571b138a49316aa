package net.lantetix.phone.app.model.repository.models.impl

import android.text.format.DateUtils
import java.util.Calendar
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.module.DateTimeManager

/**
 * Default implementation of [IDayPeriodModel]
 */
class DayPeriodModel(logTag: String) : BaseModel(logTag), IDayPeriodModel {

  override fun getDayPeriod(): Long {

    // Now period = 10 * (the date since 1970 Jan 1) + {period}
    val daysSince1970Jan1 = DateTimeManager.parseTodayTimeInMillis() / DateUtils.DAY_IN_MILLIS
    // The result is the day count times 10 plus the period digit. For example, day 19000 at night
    // gives 190001. Integer division drops the partial day.
    return daysSince1970Jan1 * 10 + getPeriod()
  }

  override fun getPeriod(): Long {

    // Get the hour of day
    val hourOfDay = DateTimeManager.createCalendar().get(Calendar.HOUR_OF_DAY)
    // The range is inclusive, so 05:00 through 17:59 counts as daytime.
    return if (hourOfDay in 5..17) PERIOD_DAYTIME else PERIOD_NIGHTTIME
  }

  /**
   * This works only because both periods are single digits.
   */
  override fun isDayTimePeriod(period: Long): Boolean {

    // Refer to getDayPeriod() for extracting the last digit (=0 means daytime)
    return period % 10 == 0L

  }

  companion object {

    const val PERIOD_DAYTIME = 0L
    const val PERIOD_NIGHTTIME = 1L

  }

}
