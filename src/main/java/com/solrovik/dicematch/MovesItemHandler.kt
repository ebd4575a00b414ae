package com.solrovik.dicematch

/**
 * Handles a tap on a move's delete icon by asking the moves screen to confirm the delete.
 */
class MovesItemHandler(private val activity: MovesActivity) : (Move) -> Unit {
    override fun invoke(move: Move) {
        activity.confirmDelete(move)
    }
}
