package com.solrovik.dicematch

// class for storing all the statistics
data class Stats(var gamesStarted: Int,
                 var gamesCompleted: Int,
                 var lowScore: Int,
                 var highScore: Int,
                 var shortestGame: Long,
                 var longestGame: Long,
                 var totalCompletions: Int,
                 var totalTime: Long,
                 var totalScore: Long)
