/*
 * Adapts a geocoding response into the address lookup: locale and coordinates are fixed when the
 * object is built, and each call forwards the response with them to the repository.
 */
package app.repository.callbacks

import java.util.Locale

import net.lantetix.phone.app.model.data.responsevo.GeoCodeRespVo
import net.lantetix.phone.app.model.repository.repositories.impl.AddressRepository

/**
 * 將 [GeoCodeRespVo] 轉換為地址.
 *
 * @see [AddressRepository.changeToAddress]
 */
class AddressChangeLambda (
	private val repository: AddressRepository,
	private val locale: Locale,
	private val latitude: Double,
	private val longitude: Double
) : (GeoCodeRespVo) -> Any? {

	/**
	 * Returns the repository's result typed as Any?, so this object fits a generic one-argument
	 * callback.
	 */
	override operator fun invoke(resp: GeoCodeRespVo): Any? =
		repository.changeToAddress(resp, locale, latitude, longitude)
}
