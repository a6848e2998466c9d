package com.dormetix.commom.network;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.Cache;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.CacheStrategy;
import okhttp3.internal.cache.InternalCache;

/**
 * The response cache of DlbRest: OkHttp's disk cache in the given folder and size, handed to the
 * client as its internal cache.
 */
public class DlbCache implements InternalCache {
    private final Cache cache;
    private final InternalCache delegate;

    public DlbCache(File directory, long maxSize) {
        this.cache = new Cache(directory, maxSize);
        this.delegate = internalCacheOf(cache);
    }

    private static InternalCache internalCacheOf(Cache cache) {
        try {
            Field field = Cache.class.getDeclaredField("internalCache");
            field.setAccessible(true);
            return (InternalCache) field.get(cache);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("OkHttp cache not usable", e);
        }
    }

    public Cache getCache() {
        return cache;
    }

    @Override
    public Response get(Request request) throws IOException {
        return delegate.get(request);
    }

    @Override
    public CacheRequest put(Response response) throws IOException {
        return delegate.put(response);
    }

    @Override
    public void remove(Request request) throws IOException {
        delegate.remove(request);
    }

    @Override
    public void update(Response cached, Response network) {
        delegate.update(cached, network);
    }

    @Override
    public void trackConditionalCacheHit() {
        delegate.trackConditionalCacheHit();
    }

    @Override
    public void trackResponse(CacheStrategy cacheStrategy) {
        delegate.trackResponse(cacheStrategy);
    }
}
