/*
 * Models the twelve zodiac signs plus a fallback as Parcelable singletons, each pairing a drawable
 * resource id with a display name. Each sign's name is read from string resources through
 * EtProvider when Kotlin first initializes that object, and the val keeps it from then on. The
 * companion lists the real signs so callers can iterate them without the fallback.
 */
package net.lantetix.phone.app.model.state

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

/**
 * Because the class is sealed, a when over Zodiac can be exhaustive once all thirteen objects,
 * Unknown included, are covered.
 */
sealed class Zodiac(
    val icon: Int,
    val name: String
) : Parcelable {
    /**
     * Parcelize on an object gives back this same singleton when unparcelled, so identity checks
     * and when branches still match after a Bundle round trip.
     */
    @Parcelize
    object Aries : Zodiac(
        R.drawable.main_ic_horoscope_aries,
        EtProvider.stringRes.toString(R.string.horoscope_aries)
    )

    @Parcelize
    object Taurus : Zodiac(
        R.drawable.main_ic_horoscope_taurus,
        EtProvider.stringRes.toString(R.string.horoscope_taurus)
    )

    @Parcelize
    object Gemini : Zodiac(
        R.drawable.main_ic_horoscope_gemini,
        EtProvider.stringRes.toString(R.string.horoscope_gemini)
    )

    @Parcelize
    object Cancer : Zodiac(
        R.drawable.main_ic_horoscope_cancer,
        EtProvider.stringRes.toString(R.string.horoscope_cancer)
    )

    @Parcelize
    object Leo : Zodiac(
        R.drawable.main_ic_horoscope_leo,
        EtProvider.stringRes.toString(R.string.horoscope_leo)
    )

    @Parcelize
    object Virgo : Zodiac(
        R.drawable.main_ic_horoscope_virgo,
        EtProvider.stringRes.toString(R.string.horoscope_virgo)
    )

    @Parcelize
    object Libra : Zodiac(
        R.drawable.main_ic_horoscope_libra,
        EtProvider.stringRes.toString(R.string.horoscope_libra)
    )

    @Parcelize
    object Scorpio : Zodiac(
        R.drawable.main_ic_horoscope_scorpio,
        EtProvider.stringRes.toString(R.string.horoscope_scorpio)
    )

    @Parcelize
    object Sagittarius : Zodiac(
        R.drawable.main_ic_horoscope_sagittarius,
        EtProvider.stringRes.toString(R.string.horoscope_sagittarius)
    )

    @Parcelize
    object Capricorn : Zodiac(
        R.drawable.main_ic_horoscope_capricorn,
        EtProvider.stringRes.toString(R.string.horoscope_capricorn)
    )

    @Parcelize
    object Aquarius : Zodiac(
        R.drawable.main_ic_horoscope_aquarius,
        EtProvider.stringRes.toString(R.string.horoscope_aquarius)
    )

    @Parcelize
    object Pisces : Zodiac(
        R.drawable.main_ic_horoscope_pisces,
        EtProvider.stringRes.toString(R.string.horoscope_pisces)
    )

    /**
     * The fixed "-" means this object needs no EtProvider lookup to be built.
     */
    @Parcelize
    object Unknown : Zodiac(
        R.drawable.main_ic_horoscope_error,
        "-"
    )

    /**
     * values() builds a fresh array on each call, so a caller that sorts or changes it leaves
     * other callers unaffected.
     */
    companion object {
        /** The twelve signs in calendar order, Aries first; the fallback [Unknown] is not one of them. */
        fun values(): Array<Zodiac> = arrayOf(
            Aries, Taurus, Gemini, Cancer, Leo, Virgo,
            Libra, Scorpio, Sagittarius, Capricorn, Aquarius, Pisces
        )
    }
}
