/*
 * Combines the daily horoscope list with member info in a zip: the list passes through unchanged,
 * and full member info also refreshes the view model's current horoscope status.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.utils.HoroscopeUtils

internal class HoroscopeZipCombiner(val viewModel: WidgetViewModel) : BiFunction<List<HoroscopeBean>, MemberXInfoBean, List<HoroscopeBean>> {
   override fun apply(list: List<HoroscopeBean>, memberInfoBean: MemberXInfoBean): List<HoroscopeBean> {
      // Member info that is not full leaves the current status as it was.
      if (memberInfoBean.isFullInfo) {
         viewModel.currentHoroscopeStatus = HoroscopeUtils.getHoroscopeStatus()
      }

      return list
   }
}
