/*
 * Steps along one row of the 6-wide grid, posting a UI-thread runnable for each of its six cells
 * and sleeping 100 ms between them. Row 2 covers cells 12 to 17.
 */
package com.solrovik.dicematch

import kotlin.coroutines.Continuation

class WonRowWorker(private val row: Int, private val activity: MainActivity, private val continuation: Continuation<Boolean>) : Function0<Unit> {
    override fun invoke() {
        for (cell in row * 6 until row * 6 + 6) {
            activity.runOnUiThread(
                WonRowCellRunnable(
                    activity,
                    cell,
                    row,
                    continuation
                )
            )
            Thread.sleep(100)
        }
    }
}
