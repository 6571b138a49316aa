/*
 * Contract for building ExoPlayer data-source factories at three levels (cached, default and plain
 * HTTP), each given a bandwidth meter to report transfers to.
 */
package net.lantetix.phone.common.etprovider;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public interface IEtDataSourceFactory {
  /**
   * cacheSize is an int byte limit, and cacheDir names the on-disk folder the cache occupies.
   */
  CacheDataSource.Factory buildCacheDataSourceFactory(String cacheDir, int cacheSize,
      DefaultBandwidthMeter bandwidthMeter, CacheDataSource.EventListener listener);
  DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter);
  HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter);
}
