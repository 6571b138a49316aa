/*
 * Sink that splits parsed phone metadata between two indexes. Entries whose region id counts as a
 * geographical entity go into the id index. All others go into the country-code index, keyed by
 * calling code.
 */
package phone.metadata;

import io.michaelrocks.libphonenumber.android.Phonemetadata;
import io.michaelrocks.libphonenumber.android.internal.GeoEntityUtility;

public final class GeoMetadataSink implements MetadataSink {

    public final MetadataIndex idIndex;
    public final MetadataIndex countryCodeIndex;

    public GeoMetadataSink() {
        this.countryCodeIndex = new MetadataIndex(new CountryCodeKeyExtractor());
        this.idIndex = new MetadataIndex(new IdKeyExtractor());
    }

    // Geographical entities are indexed by region id, the rest by calling code
    @Override
    public final void addMetadata(Phonemetadata.PhoneMetadata metadata) {
        // The region id is taken first because the geographical-entity test is made on that id.
        final String id = (String) idIndex.keyExtractor.extractKey(metadata);
        if (GeoEntityUtility.isGeoEntity(id)) {
            idIndex.addMetadata(metadata);
        } else {
            countryCodeIndex.addMetadata(metadata);
        }
    }
}
