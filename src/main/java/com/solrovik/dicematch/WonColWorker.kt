/*
 * Steps down one column of the 6-wide grid, posting one UI-thread runnable per cell, 100 ms apart.
 * For col 2 the cells are 2, 8, 14, 20, 26 and 32, and each runnable receives the shared
 * continuation.
 */
package com.solrovik.dicematch

import kotlin.coroutines.Continuation

class WonColWorker(private val col: Int, private val activity: MainActivity, private val continuation: Continuation<Boolean>) : Function0<Unit> {
    override fun invoke() {
        // Walk the cells of this column in the 6-wide grid
        for (cell in col until col + 31 step 6) {
            activity.runOnUiThread(
                WonColCellRunnable(
                    activity,
                    cell,
                    col,
                    continuation
                )
            )
            Thread.sleep(100)
        }
    }
}
