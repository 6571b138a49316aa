/*
 * Concurrent map from an extracted key to phone metadata. Adding replaces any earlier entry with
 * the same key.
 */
package phone.metadata;

import io.michaelrocks.libphonenumber.android.Phonemetadata;

import java.util.concurrent.ConcurrentHashMap;

public final class MetadataIndex implements MetadataSink {
    public final ConcurrentHashMap index;
    public final KeyExtractor keyExtractor;

    public MetadataIndex(KeyExtractor keyExtractor) {
        this.index = new ConcurrentHashMap<>();
        this.keyExtractor = keyExtractor;
    }

    @Override
    public final void addMetadata(Phonemetadata.PhoneMetadata metadata) {
        // extractKey must not return null here, because ConcurrentHashMap.put rejects null keys.
        index.put(keyExtractor.extractKey(metadata), metadata);
    }

    public final Phonemetadata.PhoneMetadata lookup(Object key) {
        // The guard is needed because ConcurrentHashMap.get throws NullPointerException on a null
        // key. A null key therefore yields null, like an absent key.
        return key != null ? (Phonemetadata.PhoneMetadata) index.get(key) : null;
    }
}
