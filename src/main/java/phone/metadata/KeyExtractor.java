/*
 * Strategy for deriving the key under which metadata is stored in an index.
 */
package phone.metadata;

import io.michaelrocks.libphonenumber.android.Phonemetadata;

public interface KeyExtractor {
    Object extractKey(Phonemetadata.PhoneMetadata phoneMetadata);
}
