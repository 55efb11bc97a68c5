/*
 * Checks that StabilityPlugin reads the data directory's free space from StatFs on every call,
 * with nothing cached. Registering 250 available blocks gives 250 × BLOCK_SIZE, and registering
 * 100 changes the very next result.
 */
package com.lorrafen.stability.unity

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StabilityPluginTest {
    @Test
    fun availableDiskMemoryIsTheDataDirectorysFreeSpaceReadAnewEachTime() {
        // The arguments are the total, free and available block counts. The expected value uses
        // the available blocks (250), not the free ones (300).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250)
        assertEquals(250L * ShadowStatFs.BLOCK_SIZE, StabilityPlugin.GetAvailableDiskMemoryBytes())

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 100)
        assertEquals(100L * ShadowStatFs.BLOCK_SIZE, StabilityPlugin.GetAvailableDiskMemoryBytes())
    }
}
