/*
 * Plays MainActivity through Robolectric by clicking the roll button and the board die views, then
 * checks Game's counters, the dice faces and fills, the labels and the stored stats. Each test
 * first calls start, which saves the mode before the activity is set up and then lets pending work
 * settle. game and board read through the current activity each time they are used. Where a test
 * needs known values, it writes them straight onto the rolled dice (reached by reflection) or onto
 * board dice, then goes on with ordinary taps and rolls. One test builds a bare Game to check
 * resetGame and resetBoard on their own.
 */
package com.solrovik.dicematch

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Playing on MainActivity (deal, roll, place, lock, wins, game over, Three Roll, timed turns) and Game's rules. */
@RunWith(RobolectricTestRunner::class)
class GamePlayTest {

    /**
     * Set by start, so each test must call start before game or board is read; the resetGame test
     * builds its own Game instead.
     */
    private lateinit var a: MainActivity
    private val game get() = a.game
    /**
     * A fresh list copy of gameDice on every read; index i is the die at row i / 6, column i % 6,
     * as the first test checks.
     */
    private val board get() = a.gameDice.toList()
    /**
     * Indexed by die value minus one, so value 4 maps to the fourth drawable.
     */
    private val faces = listOf(R.drawable.die_1_transparent, R.drawable.die_2_transparent, R.drawable.die_3_transparent,
        R.drawable.die_4_transparent, R.drawable.die_5_transparent, R.drawable.die_6_transparent)

    private fun start(mode: Int = 2) {
        // The mode is saved on the built but not yet created activity, so onCreate already reads
        // it when setup runs; the default 2 is Continuous in the modes array.
        a = Robolectric.buildActivity(MainActivity::class.java).also { savePref(it.get(), "pref_gamemode", mode) }.setup().get()
        // Lets the first deal and any posted work finish before the board is read.
        settle()
    }

    /** Rolls with the button; every rolled die must then show a face 1–6 for its value. */
    private fun roll() {
        a.binding.btnRoll.performClick()
        settle()
        // Compared as whole lists, so a single die whose face is out of step with its value fails
        // the roll.
        assertEquals(dice().map { faces[it.value - 1] }, dice().map { face(it.dieView) })
    }

    private fun tap(d: GameDie) = d.dieView.performClick()

    // The rolled dice are private to MainActivity: read their values, and set them where a test needs a given roll
    @Suppress("UNCHECKED_CAST")
    private fun dice() = MainActivity::class.java.getDeclaredField("dice").apply { isAccessible = true }.get(a) as Array<RolledDie>

    /**
     * Counts rolled dice of value v that show the used color, the mark a rolled die gets while it
     * backs a placed board die.
     */
    private fun usedDice(v: Int) = dice().count { it.value == v && fill(it.dieView) == a.getColor(R.color.used_color) }

    /**
     * The shadow records the resource id the drawable was created from, so faces are compared by
     * id rather than by pixels.
     */
    private fun face(v: ImageView) = shadowOf(v.drawable).createdFromResId

    /**
     * Looks for a message laid on the game board as a TextView whose text equals the formatted
     * string exactly.
     */
    private fun shown(id: Int, vararg args: Any) =
        a.binding.gameBoard.children.any { it is TextView && it.text.toString() == a.getString(id, *args) }

    private fun str(id: Int, vararg args: Any) = a.getString(id, *args)

    /** A nearly cleared board: all but die 0 locked, the lines not through it already won; die 0 is a match of the first rolled die. */
    private fun nearlyCleared(): GameDie {
        // The dice are marked placed and locked by direct assignment, with notify switched off
        // while selected changes; diceLeft is then set by hand to the one die still open.
        board.drop(1).forEach { it.notify = false; it.selected = true; it.notify = true; it.locked = true }
        game.diceLeft = 1
        // Rows 1 to 5, columns 1 to 5 and the right-to-left diagonal do not pass through die 0 at
        // (0, 0), so they are set as already won; the left-to-right diagonal is left for the tap
        // to win.
        game.rowWon = Array(6) { it > 0 }
        game.colWon = Array(6) { it > 0 }
        game.rtoLWon = true
        // Given the first rolled value and marked a match, so a single tap places it and clears
        // the board.
        return board[0].apply { setDieValue(dice()[0].value); match = true }
    }

    /** Six board dice that together can take every rolled die: each is given a rolled value and marked a match. */
    private fun backRolledDice() = dice().mapIndexed { i, r -> board[i * 5 + 1].apply { setDieValue(r.value); match = true } }

    @Test
    fun `start shows 36 board dice, 6 rolled dice, the mode in the title and the drawer items`() {
        start(0)
        // Index 13, for example, must be the die at row 2, column 1.
        assertEquals((0 until 36).map { it / 6 to it % 6 }, board.map { it.row to it.col })
        // Collected into a set of views, so a size of 36 means no two board dice share a view and
        // every one is shown.
        assertEquals(36, board.map { it.dieView }.filter { it.isShown }.toSet().size)
        // The deal: faces 1-6, none more than 7 times, each die showing its own face
        assertTrue(board.groupingBy { it.value }.eachCount().all { it.key in 1..6 && it.value <= 7 })
        assertTrue(board.all { face(it.dieView) == faces[it.value - 1] && fill(it.dieView) == it.COLOR_NO_MATCH })
        val rolled = with(a.binding) { listOf(imgDie1, imgDie2, imgDie3, imgDie4, imgDie5, imgDie6) }
        // Before the first roll, the visible rolled dice show the faces 1 to 6 in order.
        assertEquals(faces, rolled.filter { it.isShown }.map { face(it) })
        assertEquals("Dice Match - Standard", a.title)
        // 20 is the maxTurns that resetGame sets for every mode except No Lose.
        assertEquals(str(R.string.turns_left, 20), a.binding.lblInfo.text.toString())
        assertTrue(a.binding.btnRoll.isEnabled)
        val menu = a.binding.navView.menu
        assertEquals(16, menu.size())
        assertEquals("Player", menu.findItem(R.id.nav_player).title)
        assertEquals("Mode: Standard", menu.findItem(R.id.nav_mode).title)
        assertEquals("Bonus Dice (1)", menu.findItem(R.id.nav_bonus_dice).title)
        assertEquals(str(R.string.menu_new_game), menu.findItem(R.id.nav_new_game).title)
    }

    @Test
    fun `roll button rolls the six dice and marks the board dice of rolled values as matches`() {
        start()
        roll()
        val rolled = dice().map { it.value }.toSet()
        assertTrue(dice().all { fill(it.dieView) == a.getColor(R.color.rolled_color) })
        board.forEach {
            // A board die is a match exactly when some rolled die has its value, and its fill
            // follows that flag.
            assertEquals(it.value in rolled, it.match)
            assertEquals(if (it.match) it.COLOR_MATCH else it.COLOR_NO_MATCH, fill(it.dieView))
        }
        // In Continuous mode one roll moves thisTurn from 1 to 2, and the button shows that turn
        // out of 20.
        assertEquals(2, game.thisTurn)
        assertEquals(str(R.string.this_turn, 2, 20), a.binding.btnRoll.text.toString())
        assertTrue(a.binding.btnRoll.isEnabled)
    }

    @Test
    fun `tapping a match places it on a rolled die, an unbacked tap is refused, the next roll locks and scores`() {
        start()
        roll()
        val v = dice()[0].value
        val k = dice().count { it.value == v }
        // Seven board dice of the first rolled value, in no common line: one more than its rolled dice can take
        val mine = (0 until 7).map { board[it * 5 + 1].apply { setDieValue(v); match = true } }
        mine.forEach(::tap)
        // Taps are accepted while an unused rolled die of value v remains: with k = 2 the first
        // two are placed and the other five refused. k is at most 6, so mine[6] is always refused.
        assertEquals(List(7) { it < k }, mine.map { it.selected })
        assertEquals(mine[0].COLOR_SELECTED, fill(mine[0].dieView))
        assertEquals(mine[6].COLOR_MATCH, fill(mine[6].dieView))
        assertEquals(k, usedDice(v))
        // Each placed die takes one off the 36; a refused tap has its count put back by
        // Game.dieStateChanged.
        assertEquals(36 - k, game.diceLeft)
        // Taking one back frees its rolled die, so the refused die can now be placed
        tap(mine[0])
        assertFalse(mine[0].selected)
        assertEquals(k - 1, usedDice(v))
        // The take-back returns its die to the count, giving 36 - k + 1.
        assertEquals(37 - k, game.diceLeft)
        tap(mine[6])
        assertTrue(mine[6].selected)
        assertEquals(36 - k, game.diceLeft)
        roll()
        val placed = mine.filter { it.selected }
        assertTrue(placed.all { it.locked && fill(it.dieView) == it.COLOR_LOCKED })
        // Each placed die scores its face value: with k = 3 and v = 5 the roll adds 15.
        assertEquals(k * v, game.totalScore)
        assertEquals(str(R.string.game_score, k * v), a.binding.lblScore.text.toString())
    }

    @Test
    fun `a cleared board wins its lines and gives the completion bonus, then a new board keeps the score`() {
        start()
        roll()
        val v = nearlyCleared().value
        // Read before the tap; with 19 turns left, for example, the bonus would be 20000.
        val bonus = (game.turnsLeft + 1) * 1000
        tap(board[0])
        settle()
        // Die 0 completes row 0, column 0 and the left-to-right diagonal
        assertTrue(board.all { it.locked })
        // rtoLWon was already set by nearlyCleared; the tap wins row 0, column 0 and the
        // left-to-right diagonal.
        assertTrue(game.rowWon.all { it } && game.colWon.all { it } && game.ltoRWon)
        // Only the dice on the three lines that die 0 completed are marked won and filled with the
        // won color.
        assertTrue(board.filter { it.row == 0 || it.col == 0 || it.row == it.col }.all { it.won && fill(it.dieView) == it.COLOR_WON })
        // Each line scores once, and three at once earn the multi-win bonus of 200 x 3 x 3
        val score = v + HORIZONTAL + VERTICAL + DIAGONAL + 1800 + bonus
        assertEquals(score, game.totalScore)
        assertTrue(shown(R.string.completion_bonus, bonus))
        assertEquals(str(R.string.board_won), a.binding.btnRoll.text.toString())
        assertEquals(1, game.boardsWon)
        assertEquals(1, gameStats!!.totalCompletions)
        // In Continuous mode the board after a win is fresh, while the score stands and the info
        // label counts the boards won.
        roll()
        assertTrue(board.none { it.locked || it.selected })
        assertEquals(36, game.diceLeft)
        assertEquals(score, game.totalScore)
        assertEquals(str(R.string.boards, 1), a.binding.lblInfo.text.toString())
    }

    @Test
    fun `game over of a cleared board records the score with its bonus, badges a top-10 score and every 10th game earns a bonus die`() {
        start(0)
        // With 9 already completed, this game becomes the 10th, which earns a bonus die.
        gameStats!!.gamesCompleted = 9
        // Two stored bonus dice, so the earned one makes 3.
        savePref(a, "pref_bonusdice", 2)
        roll()
        val d = nearlyCleared()
        val score = d.value + HORIZONTAL + VERTICAL + DIAGONAL + 1800 + (game.turnsLeft + 1) * 1000
        tap(d)
        settle()
        // In Standard mode, clearing the board also ends the game.
        assertTrue(game.gameOver && game.boardComplete)
        assertEquals(str(R.string.game_over), a.binding.btnRoll.text.toString())
        assertEquals(str(R.string.game_score, score), a.binding.lblScore.text.toString())
        // The high score, the stats and the leaderboard all take the score with the completion bonus
        with(gameStats!!) {
            // Since this is the only game played, its score is both the high and the low score.
            assertEquals(listOf(1, 10, score, score), listOf(gamesStarted, gamesCompleted, highScore, lowScore))
            assertEquals(score.toLong(), totalScore)
            assertEquals(1, totalCompletions)
        }
        assertEquals(View.VISIBLE, a.binding.scoreBadge.visibility)
        // Place 0 in the top 10 is shown as #1.
        assertEquals("#1", a.binding.scoreBadge.text.toString())
        assertEquals(score, highScores[0].score)
        // The leaderboards intent carries one best score per leaderboard, in the same order as its
        // id array.
        val lb = PlayGames.getLeaderboardsClient(a).allLeaderboardsIntent.result
        val ids = lb.getStringArrayExtra(LeaderboardsClient.EXTRA_LEADERBOARD_IDS)!!.toList()
        assertEquals(score.toLong(), lb.getLongArrayExtra(LeaderboardsClient.EXTRA_BEST_SCORES)!![ids.indexOf("LEADERBOARD_ID_1")])
        assertEquals(3, getPref(a, "pref_bonusdice", 0))
        assertEquals("Bonus Dice (3)", a.binding.navView.menu.findItem(R.id.nav_bonus_dice).title)
        assertTrue(shown(R.string.bonus_earned))
    }

    @Test
    fun `Three Roll gives a turn three rolls and six of a kind places the matching board dice`() {
        start(5)
        // Rolls 2 and 3 stay in turn 1; at roll number 4 the thisRoll observer ends the turn,
        // raising thisTurn to 2 and lowering turnsLeft to 19.
        for (r in 2..4) {
            roll()
            assertEquals(r, game.thisRoll)
            assertEquals(if (r < 4) 1 else 2, game.thisTurn)
        }
        assertTrue(game.turnOver)
        assertEquals(19, game.turnsLeft)
        roll()
        // The first roll of turn 2 leaves thisRoll at 2, not 1.
        assertEquals(2 to 2, game.thisRoll to game.thisTurn)
        assertEquals(str(R.string.three_roll_roll, 2, 2, 20), a.binding.btnRoll.text.toString())
        // Only unplaced dice are rolled again within a turn: six kept at one value come up as six of a kind
        val v = board[0].value
        // Every rolled die takes the value of board die 0 and is marked used, so the roll keeps
        // all six.
        dice().forEach { it.setDieValue(v); it.used = true }
        roll()
        val sixes = board.filter { it.value == v }
        // All board dice of that value are placed at once.
        assertTrue(sixes.all { it.selected && fill(it.dieView) == it.COLOR_SELECTED })
        assertEquals(36 - sixes.size, game.diceLeft)
        assertTrue(shown(R.string.six_bonus, v))
        // Placing them ends turn 2, so thisTurn moves to 3.
        assertEquals(3, game.thisTurn)
        assertTrue(game.turnOver)
    }

    @Test
    fun `timed turns count down on the info label and roll when the time runs out`() {
        // Mode 3 is Timed Hard, with 5 seconds a turn.
        start(3)
        roll()
        assertEquals(str(R.string.time, 5), a.binding.lblInfo.text.toString())
        // After 2 seconds about 3000 ms remain, which onTick rounds up and shows as 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(str(R.string.time, 3), a.binding.lblInfo.text.toString())
        // Three more seconds run the timer out and onFinish rolls, giving turn 3 with 18 turns
        // left; the new turn's timer shows 5 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        settle()
        assertEquals(3, game.thisTurn)
        assertEquals(18, game.turnsLeft)
        assertEquals(str(R.string.time, 5), a.binding.lblInfo.text.toString())
    }

    @Test
    fun `resetGame sets up each mode and resetBoard keeps score, turns and boards`() {
        // The activity is only built, not set up, since Game keeps it and uses it only once a die
        // is tapped.
        val g = Game(Robolectric.buildActivity(MainActivity::class.java).get())
        for (m in 0..6) {
            g.mode = m
            // These values must all be cleared by resetGame. thisTurn jumps from 1 to 7, so the
            // Three Roll observer, which reacts only to steps of one, does nothing.
            g.totalScore = 99; g.thisTurn = 7; g.boardsWon = 3; g.gameOver = true; g.boardComplete = true
            g.diceLeft = 0; g.bonusUsed = 2; g.rowWon[2] = true; g.ltoRWon = true
            g.resetGame()
            // Mode 6, No Lose, gets 999 turns, and turnsLeft = maxTurns - 1 + 1 equals it.
            val max = if (m == 6) 999 else 20
            assertEquals(listOf(max, max, 1, 36, 0, 0, 0), with(g) { listOf(maxTurns, turnsLeft, thisTurn, diceLeft, totalScore, boardsWon, bonusUsed) })
            // Only mode 3 has a 5 second turn.
            assertEquals(if (m == 3) 5 else 10, g.timeLeft)
            assertFalse(g.gameOver || g.boardComplete || g.ltoRWon || g.rowWon.any { it })
        }
        g.mode = 2
        g.totalScore = 500; g.thisTurn = 8; g.boardsWon = 2; g.maxTurns = 32; g.diceLeft = 0
        g.boardComplete = true; g.colWon[4] = true; g.rtoLWon = true
        g.resetBoard()
        // turnsLeft = 32 - 8 + 1 = 25, while the score, the turn and the boards won are kept.
        assertEquals(listOf(500, 8, 2, 25, 36), with(g) { listOf(totalScore, thisTurn, boardsWon, turnsLeft, diceLeft) })
        assertFalse(g.boardComplete || g.rtoLWon || g.colWon.any { it })
    }

    @Test
    fun `Three Roll turn ends when every rolled die is placed and reopens on a take-back unless its rolls ran out`() {
        start(5)
        roll()
        // Uses board indices 1, 6, 11, 16, 21 and 26, each given one rolled value, so six taps use
        // up every rolled die.
        val mine = backRolledDice()
        mine.forEach(::tap)
        // Placing all six ends turn 1 after one roll: prevRoll keeps that roll number 2, and 30
        // dice remain.
        assertEquals(listOf(2, 19, 2, 30), with(game) { listOf(thisTurn, turnsLeft, prevRoll, diceLeft) })
        assertTrue(game.turnOver)
        tap(mine[5])
        // Taking one back steps thisTurn down by one, so the observer reopens the turn and the
        // turn and dice counts return.
        assertEquals(listOf(1, 20, 31), with(game) { listOf(thisTurn, turnsLeft, diceLeft) })
        assertFalse(game.turnOver)
        roll()
        // The turn was reopened at roll 2, so these are rolls 3 and 4. Reaching 4 ends it through
        // the thisRoll observer, and prevRoll becomes 4.
        roll()
        // The third roll ended the turn: a take-back now leaves it over
        assertEquals(listOf(2, 4), listOf(game.thisTurn, game.prevRoll))
        tap(mine[0])
        // This time nothing steps back: thisTurn stays 2 and turnsLeft 19, and only the die's
        // count returns.
        assertEquals(listOf(2, 19, 32), with(game) { listOf(thisTurn, turnsLeft, diceLeft) })
        assertTrue(game.turnOver)
    }
}
