/*
 * Mutable value holder for one day's date, game count and time.
 */
package com.solrovik.dicematch

data class DailyStats(var date: Long, var gamesPlayed: Int, var timeToday: Long) {}
