/*
 * Each call wraps the host's petMember() value in EtPreference.PetPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class PetPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.PetPref(preference.host.petMember())
}
