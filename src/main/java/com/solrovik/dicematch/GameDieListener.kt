package com.solrovik.dicematch

/**
 * Implemented by the activity that shows the board; each GameDie casts its context to it.
 */
interface GameDieListener {
    fun dieTapped(die: GameDie, isSelected: Boolean)
    fun dieLongTapped(die: GameDie)
}
