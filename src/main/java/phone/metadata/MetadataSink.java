/*
 * Receiver for parsed phone metadata, called once per entry.
 */
package phone.metadata;

import io.michaelrocks.libphonenumber.android.Phonemetadata;

public interface MetadataSink {
    void addMetadata(Phonemetadata.PhoneMetadata phoneMetadata);
}
