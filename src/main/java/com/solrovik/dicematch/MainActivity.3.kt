package com.solrovik.dicematch

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.navigation.NavigationView
import java.util.Date
import kotlin.concurrent.thread
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    GameDieListener, SharedPreferences.OnSharedPreferenceChangeListener, PurchaseQueryListener {

    internal lateinit var binding: ActivityMainBinding

    internal var game = Game(this)
    private lateinit var dice: Array<RolledDie>
    internal lateinit var gameDice: Array<GameDie>
    private lateinit var stats: GameStats

    private var showTips = false
    private var showedLockedTip = false
    private var showedContinueTip = false

    private var timer: CountDownTimer? = null

    private var gameTip: GameTip? = null

    private var gdprHelper: GDPRHelper? = null

    private var lbl6Bonus: TextView? = null

    private var mInterstitialAd: InterstitialAd? = null

    override fun onStart() {
        super.onStart()
        PreferenceManager.getDefaultSharedPreferences(this)
            .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        PreferenceManager.getDefaultSharedPreferences(this)
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()

        if (getPref(this, "pref_autosave", true)) {
            val save = SaveGame(this)
            // A finished game is deleted so that it is not restored on resume.
            if (game.gameOver) {
                Log.d("ON PAUSE", "Deleting Game")
                save.deleteSavedGame()
            } else {
                save.saveGame(dice, gameDice, game)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (getPref(this, "pref_autosave", true)) {
            restoreSavedGame()
        }
        setBonusDiceMenuText()
        // The GDPR helper is only created while ads are enabled.
        if (!getPref(this, "pref_noads", false)) {
            gdprHelper = GDPRHelper(this, binding.navView.menu.findItem(R.id.nav_gdpr))
            gdprHelper!!.deleteTCStringIfOutdated()
        }
    }

    internal fun rollDice(btnRoll: View) {
        if (lbl6Bonus != null) {
            hide6Bonus()
        }

        hideTip()

        // The continue tip appears at most once, and only after the locked tip has been shown.
        if (showTips && showedLockedTip && !showedContinueTip) {
            gameTip = GameTip(this, binding.btnRoll, R.string.continue_tip, Gravity.TOP)
            showedContinueTip = true
        }

        // Stop any running turn timer so it cannot fire during the new roll.
        timer?.cancel()

        // Once the game is over or the board is full, the roll button starts a new game instead of
        // rolling.
        if (game.gameOver or game.boardComplete) {
            newGame()
            return
        }

        if (game.thisTurn == 1) {
            stats.incrementStarted()
        }

        // If we reach a new turn, lock all previous matches
        if (game.turnOver) {
            lockDice()
            // A new turn restarts the roll count, and the previous matches are locked first.
            game.thisRoll = 1
        } else if (game.getMode() == 5) {
            // Clear matches and bonuses of the unselected dice
            gameDice.filter { !it.selected }.forEach {
                it.match = false
                it.bonus = false
            }
        }

        // Whether the game has ended is decided only after checkComplete has finished.
        CoroutineScope(Dispatchers.Main).launch {
            val jobComplete = async { checkComplete(this@MainActivity) }
            jobComplete.await()
            // Mode 2 ends by turn count and the other modes by turns left. Mode 5 ends on either
            // condition.
            if ((game.getMode() != 2 && game.turnsLeft == 0)
                || ((game.getMode() == 2 || game.getMode() == 5) && game.thisTurn > game.maxTurns)
            ) {
                // The board counts as complete only when no dice are left at game end.
                if (game.diceLeft == 0) {
                    game.boardComplete = true
                }
                gameOver()
                return@launch
            }

            soundPool?.also {
                if (soundOn) it.play(rollSound, 1F, 1F, 1, 0, 1F)
            }

            // Rolling sleeps between animation frames, so it runs off the main thread. Every view
            // or die change is posted back with runOnUiThread.
            thread {
                runOnUiThread { btnRoll.isEnabled = false }
                val rollArray = Array(6) { 0 }
                // Milliseconds are read as nanoseconds and converted straight back, so the seed is
                // just the epoch milliseconds. For example, 1000 ms gives a seed of 1000.
                val rnd = Random(Date().time.toDuration(DurationUnit.NANOSECONDS).inWholeNanoseconds)
                val diceIndexes = arrayOf(0, 1, 2, 3, 4, 5)

                if (getPref(this@MainActivity, "pref_altroll", false)) {
                    diceIndexes.shuffle()
                }

                // Counts rolled values that match no open die
                var moreThanZero = 0
                for (idx in diceIndexes) {
                    // In mode 5, only unused dice are rolled after the first roll
                    if (game.getMode() == 5 && dice[idx].used && game.thisRoll != 1) {
                        continue
                    }
                    var rollValue = rnd.nextInt(1, 7)
                    if (game.getMode() != 5) {
                        val randomLimit = if (!isMatch(rollValue)) {
                            moreThanZero++
                            1  // This die will be a nomatch...
                        } else {
                            6
                        }
                        // A value that matches no open die is rerolled until some reroll matches.
                        // After that, the value kept must not already appear in this roll. A first
                        // roll that matches is kept, since no value can already appear six times
                        // among six dice.
                        while (rollArray[rollValue-1] >= randomLimit || moreThanZero >= 1) {
                            rollValue = rnd.nextInt(1, 7)
                            if (isMatch(rollValue)) {
                                moreThanZero--
                            }
                        }
                    }
                    rollArray[rollValue-1]++

                    // Animate the die with random faces before showing the rolled value
                    val rollCount = rnd.nextInt(4, 12)
                    // The range includes its end, so there are rollCount + 1 frames. With
                    // rollCount 4, four random faces show, and the fifth frame sets the real
                    // value.
                    for (i in 0..rollCount) {
                        runOnUiThread {
                            // Each posted block captures its own i, so only the last frame stores
                            // the rolled value and scores it.
                            if (i == rollCount) {
                                dice[idx].dieValue = rollValue
                                dice[idx].used = false
                                calcResult(dice[idx].value)
                            } else {
                                dice[idx].dieValue = rnd.nextInt(1, 7)
                            }
                        }
                        Thread.sleep(10)
                    }
                }
                runOnUiThread {
                    if (game.getMode() == 5) {
                        game.apply {
                            thisRoll += 1
                            // In mode 5, if checkIf6 returns false, the dice kept from earlier
                            // rolls are scored again against the board.
                            if (!checkIf6()) {
                                dice.filter { it.used }.forEach {
                                    calcResult(it.value)
                                }
                            }
                        }
                    } else {
                        // Outside mode 5, every roll uses up a whole turn.
                        game.apply {
                            turnOver = true
                            thisTurn += 1
                            turnsLeft -= 1
                        }
                    }

                    // Create ad on 5th turn
                    if (game.thisTurn == 5 && mInterstitialAd == null && !getPref(
                            this@MainActivity,
                            "pref_noads",
                            false
                        )
                    ) {
                        loadAd()
                    }

                    updateRollInfo()
                    Log.d("ROLL BUTTON", binding.btnRoll.text.toString())

                    // Modes 1 and 3 are timed. timeLeft is in seconds, so 10 becomes a 10000 ms
                    // timer.
                    if (game.getMode() == 3 || game.getMode() == 1) {
                        game.resetTimeLeft()
                        binding.lblInfo.text = getString(R.string.time, game.timeLeft)
                        timer = rollTimer(this@MainActivity, (game.timeLeft * 1000).toLong()).start()
                    }
                }
            }
        }
    }

    private fun isMatch(value: Int): Boolean {
        // Locked dice count as matches here, but calcResult never marks them.
        val matchIndex = gameDice.indexOfFirst { it.value == value && !it.selected }
        return matchIndex != -1
    }

    private fun calcResult(value: Int) {
        gameDice.filter { !it.locked && !it.selected }.forEach {
            if (it.value == value) {
                it.match = true
                if (game.thisTurn == 1 && showTips && gameTip == null) {
                    gameTip = GameTip(
                        this@MainActivity,
                        it.dieView,
                        R.string.first_move_tip,
                        Gravity.BOTTOM
                    )
                }
            }
        }
    }

    /**
     * A null score means the die's own value is scored, and no multi-score achievement is counted.
     */
    internal fun showScore(gameDie: GameDie, score: Int?) {
        val dieGrid = gameDie.dieView.parent as LinearLayout
        val dieRow = dieGrid.parent as LinearLayout
        // Draw elements as two Views
        val scorePos = ConstraintLayout.LayoutParams(gameDie.dieView.width, gameDie.dieView.height)
        scorePos.topToTop = binding.gameBoard.id
        scorePos.leftToLeft = binding.gameBoard.id
        scorePos.leftMargin = gameDie.dieView.left
        // The die's offset inside its grid and row is summed so the overlay sits over the die in
        // gameBoard coordinates.
        scorePos.topMargin = dieGrid.top + dieRow.top + gameDie.dieView.top
        score?.also {
            // Update Multi-Score Achievements
            game.multiWin += 1
            checkMultiAchievements()
        }

        val textView = TextView(this).apply {
            setTextColor(Color.BLACK)
            setTypeface(null, Typeface.BOLD)
            textSize = 30F
            gravity = Gravity.CENTER
            text = score?.toString() ?: gameDie.value.toString()
            layoutParams = scorePos
        }

        val imageView = ImageView(this).apply {
            setImageResource(R.drawable.burst)
            layoutParams = scorePos
        }

        updateScore(score ?: gameDie.value)
        // The burst and score stay on the board for about one second.
        thread {
            runOnUiThread {
                binding.gameBoard.addView(imageView)
                binding.gameBoard.addView(textView)
            }
            Thread.sleep(1000)
            runOnUiThread {
                binding.gameBoard.removeView(textView)
                binding.gameBoard.removeView(imageView)
            }
        }
    }

    private fun updateScore(addScore: Int) {
        game.totalScore += addScore
        binding.lblScore.text = getString(R.string.game_score, game.totalScore)
        // Score achievements are only checked from 1500 points upward.
        if (game.totalScore >= 1500) {
            checkScoreAchievements()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_restart -> {
                showNewGameDialog()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
