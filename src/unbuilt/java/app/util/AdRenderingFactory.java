/*
 * Holds process-wide static state and builds MediaCacheLoader instances. createRenderer wraps the
 * given cache manager in a ConstantProvider and pairs it with a scope whose context joins the
 * defaults, a new root job and the shared pool dispatcher, plus CachePolicy.DEFAULT.
 */
package app.util;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingAdapter$a;
import io.bidmachine.z1_2;

import java.util.concurrent.atomic.AtomicBoolean;

import app.image.MediaCacheLoader;
import app.render.CachePolicy;
import app.rendering.PermissionMapper;

import async.context.TaskContext;
import async.dispatch.ThreadPools;
import async.scope.RootJobs;
import async.scope.Scopes;

import media.cache.MediaFileCacheManager;

import org.jetbrains.annotations.NotNull;

public final class AdRenderingFactory {

    /**
     * Starts false and is shared by every thread, since it is static.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * volatile makes a write from one thread visible to reads on the others.
     */
    public static volatile AdaptiveRenderingAdapter$a adapter;

    public static PermissionMapper loader;

    public static z1_2.c_2 mediaClock;

    /**
     * Each call makes its own scope with a fresh root job rather than reusing one.
     */
    @NotNull
    public static MediaCacheLoader createRenderer(@NotNull MediaFileCacheManager cacheManager) {
        return new MediaCacheLoader(
                new ConstantProvider(cacheManager),
                Scopes.create(TaskContext.Element.Defaults.plus(RootJobs.create(), ThreadPools.shared.dispatcher())),
                CachePolicy.DEFAULT);
    }
}
