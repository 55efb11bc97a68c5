/*
 * Builds a new MediaCacheLoader on each call that shares the controller state's scope and
 * dispatchers and takes its sources from the shared AdaptiveRenderingLookup.
 */
package jaldanex

import app.image.MediaCacheLoader

class RendererFactory(val adController: AdController) : () -> MediaCacheLoader {
    override fun invoke(): MediaCacheLoader = adController.state.let { state ->
        MediaCacheLoader(
            adaptiveRenderingLookup = AdaptiveRenderingLookup.instance,
            loaderCoroutineScope = state.scope,
            dispatchers = state.coroutineDispatchers
        )
    }
}
