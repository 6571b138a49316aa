/*
 * Key extractor that indexes phone metadata by its region id string.
 */
package phone.metadata;

import io.michaelrocks.libphonenumber.android.Phonemetadata;

public final class IdKeyExtractor implements KeyExtractor {

    @Override
    public final Object extractKey(Phonemetadata.PhoneMetadata metadata) {
        return metadata.getId();
    }
}
