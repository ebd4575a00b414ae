package com.solrovik.dicematch

import android.content.SharedPreferences
import android.util.Log
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGames
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    GameDieListener, SharedPreferences.OnSharedPreferenceChangeListener, PurchaseQueryListener {
    internal lateinit var binding: ActivityMainBinding
    /**
     * Built during field initialisation, before onCreate, so Game receives the activity before
     * binding or any view exists.
     */
    internal var game = Game(this)
    lateinit var gameDice: Array<GameDie>
    private lateinit var dice: Array<RolledDie>

    private var leaderboardsClient: LeaderboardsClient? = null
    private var googleSignInClient: GamesSignInClient? = null
    private var achievementsClient: AchievementsClient? = null
    private val achFrequentPlayer = "ACHIEVEMENT_ID_FREQUENT_PLAYER" // achievement id (frequent player)
    private val achPersistentPlayer = "ACHIEVEMENT_ID_PERSISTENT_PLAYER" // achievement id (persistent player)
    private val achFanaticPlayer = "ACHIEVEMENT_ID_FANATIC_PLAYER" // achievement id (fanatic player)
    private val achManicPlayer = "ACHIEVEMENT_ID_MANIC_PLAYER" // achievement id (manic player)
    private val achPsychoPlayer = "ACHIEVEMENT_ID_PSYCHO_PLAYER" // achievement id (psycho player)
    private val achNoviceMatcher = "ACHIEVEMENT_ID_NOVICE_MATCHER" // Novice matcher
    private val achProMatcher = "ACHIEVEMENT_ID_PRO_MATCHER" // Pro matcher
    private val achSuperMatcher = "ACHIEVEMENT_ID_SUPER_MATCHER" // Super matcher
    private val achMegaMatcher = "ACHIEVEMENT_ID_MEGA_MATCHER" // Mega matcher
    private val achSuperMegaMatcher = "ACHIEVEMENT_ID_SUPER_MEGA_MATCHER" // Super Mega matcher
    private val achWinner = "ACHIEVEMENT_ID_WINNER" // Winner
    private val achDoubleWinner = "ACHIEVEMENT_ID_DOUBLE_WINNER" // Double Winner
    private val achTripleWinner = "ACHIEVEMENT_ID_TRIPLE_WINNER" // Triple Winner
    private val achQuadrupleWinner = "ACHIEVEMENT_ID_QUADRUPLE_WINNER" // Quadruple Winner
    private val achPentaWinner = "ACHIEVEMENT_ID_PENTA_WINNER" // Penta Winner
    private val achSuperDuperMegaMatcher = "ACHIEVEMENT_ID_SUPER_DUPER_MEGA_MATCHER" // Super Duper Mega Matcher
    private val achMatchingRoyalty = "ACHIEVEMENT_ID_MATCHING_ROYALTY" // Matching Royalty
    private val achMatchingGod = "ACHIEVEMENT_ID_MATCHING_GOD" // Matching God
    private val achDoubleRunner = "ACHIEVEMENT_ID_DOUBLE_RUNNER" // Double Runner
    private val achTripleRunner = "ACHIEVEMENT_ID_TRIPLE_RUNNER" // Triple Runner
    private val achQuadRunner = "ACHIEVEMENT_ID_QUAD_RUNNER" // Quad Runner
    private val achPentaRunner = "ACHIEVEMENT_ID_PENTA_RUNNER" // Penta Runner
    private val achHexaRunner = "ACHIEVEMENT_ID_HEXA_RUNNER" // Hexa Runner
    private val achHeptaRunner = "ACHIEVEMENT_ID_HEPTA_RUNNER" // Hepta Runner
    private val achOctaRunner = "ACHIEVEMENT_ID_OCTA_RUNNER" // Octa Runner
    private val achNonaRunner = "ACHIEVEMENT_ID_NONA_RUNNER" // Nona Runner
    private val achDecaRunner = "ACHIEVEMENT_ID_DECA_RUNNER" // Deca Runner

    private fun setPlayerName() {
        val m: Menu = (findViewById<View>(R.id.nav_view) as NavigationView).menu
        val mi = m.findItem(R.id.nav_player)
        mi.title = getPref(this, "pref_playername", "Player")
    }

    internal fun setBonusDiceMenuText() {
        val m: Menu = (this.findViewById<View>(R.id.nav_view) as NavigationView).menu
        val mi = m.findItem(R.id.nav_bonus_dice)
        // Shows 1 when pref_bonusdice has never been set.
        mi.title = getString(R.string.menu_bonus_dice, getPref(this, "pref_bonusdice", 1))
    }

    private fun setModeMenuText() {
        val m: Menu = (this.findViewById<View>(R.id.nav_view) as NavigationView).menu
        val mi = m.findItem(R.id.nav_mode)
        // game.mode must be a valid index into modes, or this throws.
        mi.title = getString(R.string.menu_mode, modes[game.mode])
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only pref_sound is acted on. A missing value turns sound off.
        if (key == "pref_sound") setSoundOn(getPref(this, key, false))
    }

    private fun deleteSavedGame() {
        Log.d("MAIN", "Calling sg.deleteSavedGame")
        SaveGame(this).deleteSavedGame()
    }

    private fun restoreSavedGame() {
        val sg: SaveGame = SaveGame(this)
        val sfg: SaveGame.SavedGame? = sg.loadSavedGame()
        if (sfg == null) {
            // A new game starts only when the current one is still in play. A finished game or
            // completed board stays on screen when there is no save.
            if (!game.gameOver && !game.boardComplete) {
                newGame()
            }
            Log.d("SAVED GAME", "No saved game to load")
        } else {
            // runOnUiThread queues both dice restores when called off the UI thread, so
            // restoreGameDetails below can then run before the dice change.
            restoreGameDice(sfg.gameDice)
            restoreRolledDice(sfg.rolledDice)
            restoreGameDetails(sfg)
            loadRewardedAd()
        }
    }


    /**
     * Same length rule as for gameDice: a saved list longer than dice throws when indexed.
     */
    private fun restoreRolledDice(rdd: List<SaveGame.RolledDieData>) {
        runOnUiThread {
            repeat(rdd.size) { i ->
                val die = dice[i]
                die.dieValue = rdd[i].value
                die.used = rdd[i].used
            }
        }
    }

    /**
     * Each die is rebuilt from the save: every flag is cleared and then set only if saved as true,
     * so no flag carries over from the running game. Notification is off during the rewrite and
     * back on after the last field.
     */
    private fun restoreGameDice(gdd: List<SaveGame.GameDieData>) {
        runOnUiThread {
            // Indexes gameDice by save position, so the saved list must not be longer than
            // gameDice. A shorter list leaves the remaining dice untouched.
            repeat(gdd.size) { i ->
                val die = gameDice[i]
                die.notify = false
                die.dieValue = gdd[i].value
                die.match = false
                die.selected = false
                die.locked = false
                die.won = false

                if (gdd[i].match) die.match = true
                if (gdd[i].selected) die.selected = true
                if (gdd[i].locked) die.locked = true
                if (gdd[i].won) die.won = true
                die.notify = true
            }
        }
    }

    private fun restoreGameDetails(sg: SaveGame.SavedGame) {
        game.mode = sg.gameMode
        game.boardsWon = sg.boardsWon
        game.winStreak = sg.winStreak
        game.boardComplete = sg.boardComplete
        val totalScore = sg.score
        binding.lblScore.text = getString(R.string.game_score, totalScore)
        game.totalScore = totalScore
        game.thisTurn = sg.turns
        game.thisRoll = sg.rolls
        game.prevRoll = sg.prevRoll
        game.turnOver = sg.turnOver
        game.diceLeft = sg.diceLeft
        game.maxTurns = sg.maxTurns
        game.turnsLeft = sg.rollsLeft
        game.rowWon = sg.rowWon.toTypedArray<Boolean>()
        game.colWon = sg.colWon.toTypedArray<Boolean>()
        game.ltoRWon = sg.lToRWon
        game.rtoLWon = sg.rToLWon

        // Every row and column won but the board not marked complete: mark it complete
        val r = game.rowWon.find{ ! it }
        // find returns null when no element is false, and also when the array is empty. Empty
        // saved rowWon and colWon therefore count as a fully won board.
        if (r == null) {
            val c = game.colWon.find { !it }
            if (c == null && !game.boardComplete) {
                Log.d("RESTORE", "Workaround")
                FirebaseAnalytics.getInstance(this).logEvent("restore_workaround", null)
                // With every line won, no dice are left to play, so diceLeft is forced to 0 along
                // with the complete flag.
                game.diceLeft = 0
                game.boardComplete = true
            }
        }
        updateRollInfo()
    }

    private fun initGoogleClientAndSignin() {
        googleSignInClient = PlayGames.getGamesSignInClient(this)
        googleSignInClient?.isAuthenticated?.addOnCompleteListener { task ->
            val isAuthenticated =
                (task.isSuccessful && task.result.isAuthenticated)
            if (isAuthenticated) {
                achievementsClient = PlayGames.getAchievementsClient(this)
                leaderboardsClient = PlayGames.getLeaderboardsClient(this)
                setGPGSMenuItems(true)
            } else {
                setGPGSMenuItems(false)
            }
        }
    }

    /**
     * Thresholds are cumulative. At 120 games, Frequent, Persistent and Fanatic are unlocked and
     * Manic is revealed. Every call repeats the unlocks already reached.
     */
    private fun checkGamesPlayedAchievements() {
        // Throws if getGameStats returns null.
        val stats = getGameStats()!!
        val totalGamesPlayed = stats.gamesCompleted
        if (totalGamesPlayed >= 25) {
            achievementsClient?.unlock(achFrequentPlayer)
            achievementsClient?.reveal(achPersistentPlayer)
        }
        if (totalGamesPlayed >= 50) {
            achievementsClient?.unlock(achPersistentPlayer)
            achievementsClient?.reveal(achFanaticPlayer)
        }
        if (totalGamesPlayed >= 100) {
            achievementsClient?.unlock(achFanaticPlayer)
            achievementsClient?.reveal(achManicPlayer)
        }
        if (totalGamesPlayed >= 500) {
            achievementsClient?.unlock((achManicPlayer))
            achievementsClient?.reveal(achPsychoPlayer)
        }
        if (totalGamesPlayed >= 1000) {
            achievementsClient?.unlock(achPsychoPlayer)
        }
    }

    /**
     * Cumulative like the games-played tiers. A score of 5000 unlocks Novice through Mega and
     * reveals Super Mega.
     */
    private fun checkScoreAchievements() {
        Log.d("ACHIEVEMENTS", "Checking score achievements")
        if (game.totalScore >= 1500) {
            achievementsClient?.unlock(achNoviceMatcher)
            achievementsClient?.reveal(achProMatcher)
        }
        if (game.totalScore >= 2500) {
            achievementsClient?.unlock(achProMatcher)
            achievementsClient?.reveal(achSuperMatcher)
        }
        if (game.totalScore >= 3500) {
            achievementsClient?.unlock(achSuperMatcher)
            achievementsClient?.reveal(achMegaMatcher)
        }
        if (game.totalScore >= 4500) {
            achievementsClient?.unlock(achMegaMatcher)
            achievementsClient?.reveal(achSuperMegaMatcher)
        }
        if (game.totalScore >= 5500) {
            achievementsClient?.unlock(achSuperMegaMatcher)
            achievementsClient?.reveal(achSuperDuperMegaMatcher)
        }
        if (game.totalScore >= 7500) {
            achievementsClient?.unlock(achSuperDuperMegaMatcher)
            achievementsClient?.reveal(achMatchingRoyalty)
        }
        if (game.totalScore >= 10000) {
            achievementsClient?.unlock(achMatchingRoyalty)
            achievementsClient?.reveal(achMatchingGod)
        }
        if (game.totalScore >= 15000) {
            achievementsClient?.unlock(achMatchingGod)
        }
    }

    /**
     * Only an exact streak value matches. Each tier unlocks only when the streak equals it on a
     * call, and streaks of 0 or above 5 do nothing.
     */
    private fun checkGamesAchievements() {
        Log.d("ACHIEVEMENTS", "Checking Games Achievements")
        when (game.winStreak) {
            1 -> {
                achievementsClient?.unlock(achWinner)
                achievementsClient?.reveal(achDoubleWinner)
            }
            2 -> {
                achievementsClient?.unlock(achDoubleWinner)
                achievementsClient?.reveal(achTripleWinner)
            }
            3 -> {
                achievementsClient?.unlock(achTripleWinner)
                achievementsClient?.reveal(achQuadrupleWinner)
            }
            4 -> {
                achievementsClient?.unlock(achQuadrupleWinner)
                achievementsClient?.reveal(achPentaWinner)
            }
            5 -> {
                achievementsClient?.unlock(achPentaWinner)
            }
        }
    }

    /**
     * Matches only multiWin values 2 to 10. Values 1 or below, or above 10, unlock nothing.
     */
    private fun checkMultiAchievements() {
        Log.d("ACHIEVEMENTS", "Checking multi achievements")
        when (game.multiWin) {
            2 -> {
                achievementsClient?.unlock(achDoubleRunner)
                achievementsClient?.reveal(achTripleRunner)
            }
            3 -> {
                achievementsClient?.unlock(achTripleRunner)
                achievementsClient?.reveal(achQuadRunner)
            }
            4 -> {
                achievementsClient?.unlock(achQuadRunner)
                achievementsClient?.reveal(achPentaRunner)
            }
            5 -> {
                achievementsClient?.unlock(achPentaRunner)
                achievementsClient?.reveal(achHexaRunner)
            }
            6 -> {
                achievementsClient?.unlock(achHexaRunner)
                achievementsClient?.reveal(achHeptaRunner)
            }
            7 -> {
                achievementsClient?.unlock(achHeptaRunner)
                achievementsClient?.reveal(achOctaRunner)
            }
            8 -> {
                achievementsClient?.unlock(achOctaRunner)
                achievementsClient?.reveal(achNonaRunner)
            }
            9 -> {
                achievementsClient?.unlock(achNonaRunner)
                achievementsClient?.reveal(achDecaRunner)
            }
            10 -> {
                achievementsClient?.unlock(achDecaRunner)
            }
        }
    }

    private fun setGPGSMenuItems(enable: Boolean) {
        val navView: NavigationView = findViewById(R.id.nav_view)
        navView.menu.findItem(R.id.nav_leaderboards).isEnabled = enable
        navView.menu.findItem(R.id.nav_achievements).isEnabled = enable
    }

}
