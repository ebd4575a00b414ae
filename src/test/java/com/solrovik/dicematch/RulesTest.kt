/*
 * Checks the game's rules below the screens: the high score and fewest-moves tables, daily and
 * overall stats, and the saved game. Each test writes through the app's own classes and then reads
 * back through a fresh instance or the shared preferences, so what is checked is what was stored.
 * The classes put what they load into top-level holders such as highScores, moves, dailyStats and
 * gameStats. The saved-game test rolls and places one die on a real MainActivity, then pauses it
 * so the game is written.
 */
package com.solrovik.dicematch

import android.widget.ImageView
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules under the screens: high score places and cuts, daily stats roll-over and totals, the saved game. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The store the app classes read and write, so tests can seed it or compare its JSON directly.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun `scores rank highest first, equal ones below, top 10 per mode, deletes saved`() {
        val hs = HighScores(app)
        // Returns the place the new score took in the mode's list, counting from 0, or -1 when it
        // falls outside the top 10.
        fun add(score: Int, mode: Int = 2, name: String = "P$score") = hs.checkScores(HighScore(name, 0, score), mode)
        // 50 takes place 0, 80 goes above it to place 0, and the second 50 lands at 2, below the
        // equal one already held.
        assertEquals(listOf(0, 0, 2), listOf(add(50, name = "A"), add(80), add(50, name = "C")))
        repeat(7) { add(60) }
        assertEquals(-1, add(10))
        // With ten entries ending 50, 50, another 50 goes below both and is cut; 70 then takes
        // place 1 and pushes the last 50, C's, out.
        assertEquals(-1, add(50))
        assertEquals(1, add(70))
        assertEquals(0, add(5, mode = 0))
        // A new instance reading the list back shows the cut list was saved.
        HighScores(app).loadScores(2)
        assertEquals(listOf(80, 70) + List(7) { 60 } + 50, highScores.map { it.score })
        assertEquals("A", highScores.last().name)
        hs.deleteScore(2, highScores[1])
        HighScores(app).loadScores(2)
        assertEquals(9, highScores.size)
        assertTrue(highScores.none { it.score == 70 })
        hs.deleteAllScores(2)
        hs.loadScores(2)
        assertTrue(highScores.isEmpty())
        // Deleting all of mode 2 leaves mode 0's list untouched.
        hs.loadScores(0)
        assertEquals(listOf(5), highScores.map { it.score })
    }

    @Test
    fun `moves rank fewest first, equal ones below, top 10, deletes saved`() {
        val hs = HighScores(app)
        // Same contract as scores, but fewer moves rank higher.
        fun add(n: Int, name: String = "P$n") = hs.checkMoves(Move(name, 0, n))
        assertEquals(listOf(0, 0, 2), listOf(add(30, "A"), add(20), add(30, "C")))
        repeat(7) { add(25) }
        assertEquals(-1, add(90))
        assertEquals(-1, add(30))
        // 21 sits between 20 and the seven 25s, so the later 30, C's, is cut.
        assertEquals(1, add(21))
        // Constructing HighScores alone reloads moves, while scores needed loadScores.
        HighScores(app)
        assertEquals(listOf(20, 21) + List(7) { 25 } + 30, moves.map { it.moves })
        assertEquals("A", moves.last().name)
        hs.deleteMove(moves[0])
        HighScores(app)
        assertEquals(21, moves.first().moves)
        hs.deleteAllMoves()
        HighScores(app)
        assertTrue(moves.isEmpty())
    }

    @Test
    fun `daily stats of another day are reset when loaded or when a game ends`() {
        val today = DateTime.now().toLocalDate()
        fun store(day: DateTime) = prefs.edit().putString("dailystats", Gson().toJson(DailyStats(day.millis, 3, 5000))).commit()
        store(DateTime.now())
        // A record dated today is kept as stored.
        GameStats(app)
        assertEquals(3, dailyStats!!.gamesPlayed)
        store(DateTime.now().minusDays(1))
        // Yesterday's record is reset on load to zero games and zero time, dated today, and
        // written back at once.
        val stats = GameStats(app)
        assertEquals(listOf(0, 0L, today), dailyStats!!.run { listOf(gamesPlayed, timeToday, DateTime(date).toLocalDate()) })
        assertEquals(Gson().toJson(dailyStats), prefs.getString("dailystats", null))
        // A game running over midnight: yesterday's counts are still held when it ends.
        dailyStats = DailyStats(DateTime.now().minusDays(1).millis, 3, 5000)
        stats.incrementStarted()
        stats.incrementGameCompleted()
        // The game end resets before counting, so one game, not 3 + 1.
        assertEquals(1, dailyStats!!.gamesPlayed)
        assertEquals(today, DateTime(dailyStats!!.date).toLocalDate())
    }

    @Test
    fun `game stats keep totals and extremes, zero meaning unset`() {
        val stats = GameStats(app)
        // Lowest 25, highest 60, and score total 40 + 25 + 60 = 125.
        listOf(40, 25, 60).forEach { stats.updateHighLow(it) }
        repeat(2) { stats.incrementStarted(); stats.incrementGameCompleted() }
        stats.incrementCompletions()
        GameStats(app)
        val s = gameStats!!
        // Game lengths depend on real time, so they are copied from the loaded record and only
        // checked for order below.
        assertEquals(Stats(2, 2, 25, 60, s.shortestGame, s.longestGame, 1, s.totalTime, 125), s)
        // Zero means unset, so shortest may be 0, but never above longest, which never exceeds
        // total time.
        assertTrue(s.shortestGame in 0..s.longestGame && s.longestGame <= s.totalTime)
        // Daily stats count the same games, and with no earlier time today's time equals the
        // overall total.
        assertEquals(2, dailyStats!!.gamesPlayed)
        assertEquals(s.totalTime, dailyStats!!.timeToday)
    }

    @Test
    fun `a running game saved on pause loads back field for field`() {
        // setup() creates, starts and resumes the screen, and settle waits out its startup
        // threads.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        settle()
        main.binding.btnRoll.performClick()
        settle()
        main.gameDice.first { it.match }.dieView.performClick()
        // Pausing the screen is what writes the game, and SaveGame then reads it back.
        controller.pause()
        val sg = SaveGame(main)
        val saved = sg.loadSavedGame()!!
        val g = main.game
        // Board dice are compared through their saved shape, field by field.
        val board = main.gameDice.map { SaveGame.GameDieData(it.row, it.col, it.value, it.selected, it.locked, it.match, it.won) }
        assertEquals(SaveGame.SavedGame(g.mode, g.boardsWon, g.winStreak, g.boardComplete, saved.rolledDice, board,
            g.totalScore, g.thisRoll, g.prevRoll, g.thisTurn, g.turnOver, g.diceLeft, g.maxTurns, g.turnsLeft,
            g.rowWon.toList(), g.colWon.toList(), g.ltoRWon, g.rtoLWon), saved)
        // One die placed on the board leaves 35.
        assertEquals(35, saved.diceLeft)
        // The rolled dice are private: their views show each saved value and used state.
        val faces = listOf(R.drawable.die_1_transparent, R.drawable.die_2_transparent, R.drawable.die_3_transparent,
            R.drawable.die_4_transparent, R.drawable.die_5_transparent, R.drawable.die_6_transparent)
        val views = main.binding.run { listOf(imgDie1, imgDie2, imgDie3, imgDie4, imgDie5, imgDie6) }
        assertEquals(1, saved.rolledDice.count { it.used })
        saved.rolledDice.zip(views).forEach { (d, v: ImageView) ->
            assertEquals(faces[d.value - 1], shadowOf(v.drawable).createdFromResId)
            assertEquals(app.getColor(if (d.used) R.color.used_color else R.color.rolled_color), fill(v))
        }
        // After delete, loading gives null rather than an empty game.
        sg.deleteSavedGame()
        assertNull(sg.loadSavedGame())
    }
}
