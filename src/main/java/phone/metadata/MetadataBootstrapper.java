/*
 * Loads phone metadata for a country code the first time that code is requested. The loader
 * supplies a stream, the parser turns it into metadata entries, and each entry is added to the
 * shared sink. The code is then recorded so later calls skip loading. Every call returns the same
 * sink whatever code is passed.
 */
package phone.metadata;

import io.michaelrocks.libphonenumber.android.MetadataLoader;
import io.michaelrocks.libphonenumber.android.Phonemetadata;
import io.michaelrocks.libphonenumber.android.metadata.init.MetadataParser;
import io.michaelrocks.libphonenumber.android.metadata.source.MetadataBootstrappingGuard;

import java.io.InputStream;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public final class MetadataBootstrapper implements MetadataBootstrappingGuard {

    /**
     * Used as a set: each loaded code is stored as both key and value.
     */
    public final ConcurrentHashMap loadedCodes;

    public final MetadataLoader loader;
    public final MetadataParser parser;
    public final MetadataSink sink;

    public MetadataBootstrapper(MetadataLoader loader, MetadataParser parser, MetadataSink sink) {
        this.loader = loader;
        this.parser = parser;
        this.sink = sink;
        this.loadedCodes = new ConcurrentHashMap<>();
    }

    @Override
    public final MetadataSink getOrBootstrap(String countryCode) {
        // Double-checked. The lock-free check skips locking once a code is loaded, and the second
        // check under the lock stops two threads from loading the same file twice.
        if (!loadedCodes.containsKey(countryCode)) {
            synchronized (this) {
                if (!loadedCodes.containsKey(countryCode)) {
                    Collection<Phonemetadata.PhoneMetadata> metadataCollection;
                    try {
                        final InputStream source = loader.loadMetadata(countryCode);

                        metadataCollection = this.parser.parse(source);
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        // Load or parse failures of these two types are rethrown as
                        // IllegalStateException naming the code. Because the code is not recorded,
                        // the next call tries again.
                        throw new IllegalStateException("Failed to read file " + countryCode, e);
                    }
                    for (Phonemetadata.PhoneMetadata metadata : metadataCollection) {
                        sink.addMetadata(metadata);
                    }
                    // Marking the code only after all entries are added means a caller passing the
                    // lock-free check finds the sink already filled for that code.
                    loadedCodes.put(countryCode, countryCode);
                }
            }
        }

        return sink;
    }
}
