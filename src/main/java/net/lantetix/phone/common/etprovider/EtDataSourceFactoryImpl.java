/*
 * Builds ExoPlayer data-source factories at three levels. HTTP factories carry the app's user
 * agent and report transfers to a bandwidth meter. A default factory wraps the HTTP one. Caching
 * factories read from and fill an on-disk cache before going upstream. One SimpleCache per
 * directory is kept in caches, and it lives on until the same directory is requested again.
 */
package net.lantetix.phone.common.etprovider;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;

public class EtDataSourceFactoryImpl implements IEtDataSourceFactory {

  public final Context context;
  public final String userAgent;
  public final HashMap<String, SimpleCache> caches = new HashMap<>();

  public EtDataSourceFactoryImpl(Context context) {
    this.context = context;
    this.userAgent = Util.getUserAgent(context, "net.lantetix.ETstar");
  }

  @Override
  public CacheDataSource.Factory buildCacheDataSourceFactory(String etCacheDir, int maxCacheSize,
      DefaultBandwidthMeter bandwidthMeter, CacheDataSource.EventListener listener) {
    // SimpleCache locks its folder, so any existing cache for the same directory is released
    // before a new one is made there. A factory built earlier on that directory is then left
    // holding a released cache.
    SimpleCache oldCache = caches.get(etCacheDir);
    if (oldCache != null) {
      oldCache.release();
    }
    File cacheFolder = new File(etCacheDir);
    // maxCacheSize is a byte limit; once the cache passes it, the least recently used content is
    // evicted.
    SimpleCache cache = new SimpleCache(cacheFolder, new LeastRecentlyUsedCacheEvictor(maxCacheSize));
    caches.put(etCacheDir, cache);

    DataSource.Factory upstreamFactory = buildDataSourceFactory(bandwidthMeter);
    DataSource.Factory cacheReadDataSourceFactory = new FileDataSource.Factory();
    DataSink.Factory cacheWriteDataSinkFactory = new CacheDataSink.Factory().setCache(cache);
    // Reads of cached spans go through FileDataSource. Misses go upstream, and the data is written
    // back into the same cache through CacheDataSink.
    return new CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(upstreamFactory)
        .setCacheReadDataSourceFactory(cacheReadDataSourceFactory)
        .setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory)
        .setEventListener(listener);
  }

  @Override
  public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
    // The default factory serves local URIs such as files and assets itself, and hands HTTP
    // requests to the factory built below.
    return new DefaultDataSourceFactory(context, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
  }

  @Override
  public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
    DefaultHttpDataSource.Factory f = new DefaultHttpDataSource.Factory();
    f.setUserAgent(userAgent);
    f.setTransferListener(bandwidthMeter);
    return f;
  }
}
