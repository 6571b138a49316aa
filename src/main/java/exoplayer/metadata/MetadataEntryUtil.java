/*
 * Static fallbacks for any Metadata.Entry that ignore their arguments: both getters return null
 * and populateMediaMetadata leaves the builder untouched, so callers must accept a null format and
 * null data.
 */
package exoplayer.metadata;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Default no-op helpers for {@link Metadata.Entry} instances.
 */
public abstract class MetadataEntryUtil {

  public static Format getFormat(Metadata.Entry entry) {
    return null;
  }

  public static byte[] getRawData(Metadata.Entry entry) {
    return null;
  }

  public static void populateMediaMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
  }
}
