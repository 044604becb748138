// Stand-in for mParticle's Optimizely kit (com.mparticle.kits), see ../MParticle.kt: it holds the
// Optimizely client that OptimizelyHelper hands it.
package com.mparticle.kits

import com.optimizely.ab.android.sdk.OptimizelyClient

object OptimizelyKit {
    internal var client: OptimizelyClient? = null

    @JvmStatic
    fun setOptimizelyClient(client: OptimizelyClient) {
        this.client = client
    }
}
