/*
 * Key extractor that indexes phone metadata by its country calling code, boxed as the key.
 */
package phone.metadata;

import io.michaelrocks.libphonenumber.android.Phonemetadata;

public final class CountryCodeKeyExtractor implements KeyExtractor {

    @Override
    public final Object extractKey(Phonemetadata.PhoneMetadata metadata) {
        return metadata.getCountryCode();
    }
}
