package com.solrovik.dicematch

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.material.navigation.NavigationView
import java.util.Date
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, GameDieListener, SharedPreferences.OnSharedPreferenceChangeListener, PurchaseQueryListener {

    private var showTips = false
    private var gameTip: GameTip? = null
    private var gdprHelper: GDPRHelper? = null
    private var showedSelectedTip = false

    private lateinit var stats: GameStats
    private lateinit var scores: HighScores
    private lateinit var binding: ActivityMainBinding
    private lateinit var dice: Array<RolledDie>

    private var mInterstitialAd: InterstitialAd? = null

    internal var game = Game(this)
    private var timer: CountDownTimer? = null
    private var leaderboardsClient: LeaderboardsClient? = null

    private var lbNoLoseRolls = "CgkI-NuZqdMLEAIQJQ"

    private fun gameOver() {

        // The roll button stays disabled until setRollButton re-enables it, after the completion
        // check has run.
        binding.btnRoll.isEnabled = false
        timer?.cancel()
        lockDice()

        CoroutineScope(Dispatchers.Main).launch {

            val checkJob = async {
                checkComplete(this@MainActivity)
            }
            // game.boardComplete is read right after this, so the completion check must finish
            // first.
            checkJob.await()

            val strGameOver: String

            // In modes 2 and 5 a completed board is a board win, not the end of the game: gameOver
            // stays false, so no high score is checked and no game-completed stats are counted.
            if((game.mode == 2 || game.mode == 5) && game.boardComplete) {
                stats.incrementCompletions()
                strGameOver = getString(R.string.board_won)
            }
            else {
                game.gameOver = true
                stats.incrementGameCompleted()

                // Asks for a review on every 50th completed game, until pref_rated is true.
                if (gameStats!!.gamesCompleted % 50 == 0 && !getPref(
                        this@MainActivity,
                        "pref_rated",
                        false
                    )
                ) {
                    Log.d("REVIEW", "Calling showInAppReview")
                    showInAppReview()
                }

                checkGamesPlayedAchievements()

                if (game.totalScore > 0) {
                    stats.updateHighLow(game.totalScore)
                }

                if (game.boardComplete) {
                    stats.incrementCompletions()
                }

                // Every 10th completed game grants one more bonus die, kept in pref_bonusdice.
                if(gameStats!!.gamesCompleted % 10 == 0){
                    val bonusDice = getPref(this@MainActivity, "pref_bonusdice", 0)
                    savePref(this@MainActivity, "pref_bonusdice", bonusDice + 1)
                    setBonusDiceMenuText()
                    showBonusDieEarned()
                }

                strGameOver = getString(R.string.game_over)
            }

            setRollButton(strGameOver)

            if (game.gameOver) {
                val name = getPref(this@MainActivity, "pref_playername", "Player")
                val date = Date().time
                val score = game.totalScore
                val place = scores.checkScores(HighScore(name, date, score), game.mode)
                // Only a place from 0 to 9 (top ten) gets a badge. The badge shows it 1-based, so
                // place 0 displays as 1.
                if (place in 0..9) {
                    binding.scoreBadge.text = getString(R.string.badge_value, place + 1)
                    binding.scoreBadge.visibility = View.VISIBLE
                }
            }

            if (game.mode == 6) {
                // If the number of moves is in the top 10 show a badge
                val name = getPref(this@MainActivity, "pref_playername", "Player")
                val date = Date().time
                // thisTurn is one past the last turn played, so 12 means 11 moves.
                val moves = game.thisTurn - 1
                val place = scores.checkMoves(Move(name, date, moves))
                if (place in 0..9) {
                    binding.movesBadge.text = getString(R.string.badge_value, place + 1)
                    binding.movesBadge.visibility = View.VISIBLE
                }
                Log.d("TURNS", "${game.thisTurn}")
                leaderboardsClient?.submitScore(lbNoLoseRolls, (game.thisTurn - 1).toLong())
            }

            Log.d("LEADERBOARD", "Submitting for mode: ${game.mode}")
            // leaderBoards is indexed by game mode.
            leaderboardsClient?.submitScore(leaderBoards[game.mode], game.totalScore.toLong())

            // Show an interstitial after a short delay
            thread {
                // The one-second delay runs on a worker thread so the UI is not blocked. The ad is
                // then shown on the UI thread.
                Thread.sleep(1000)
                runOnUiThread {
                    Log.d("mInterstitialAd", "$mInterstitialAd")
                    if (mInterstitialAd != null) {
                        Log.d("LET", "Calling Show")
                        mInterstitialAd?.show(this@MainActivity)
                    } else {
                        // Check for NO consent
                        if (gdprHelper?.isGDPR() == true
                            && gdprHelper?.checkForNoConsent() == true
                        ) {
                            gdprHelper?.showNoAdsDialog()
                        }
                        deleteSavedGame()
                    }
                }
            }

            if (game.boardComplete && game.mode != 6) {
                showCompletionBonus()
            }

            if (game.boardComplete && showTips && game.mode != 6) {
                gameTip = GameTip(
                    this@MainActivity,
                    binding.btnRoll,
                    R.string.game_completed_tip,
                    Gravity.TOP
                )
            } else if (showTips) {
                gameTip = GameTip(
                    this@MainActivity,
                    binding.btnRoll,
                    R.string.game_over_tip,
                    Gravity.TOP
                )
            }
            // Game-over tips show only for the first game that reaches this point.
            showTips = false
        }
    }

    private fun updateRollInfo() {

        var msg = ""
        when (game.mode) {
            0 ->{
                binding.lblInfo.text = getString(R.string.turns_left, game.turnsLeft)
                msg =
                    if (game.turnsLeft == 0) getString(R.string.finish) else getString(R.string.roll)
            }
            2 -> {
                binding.lblInfo.text = getString(R.string.boards, game.boardsWon)
                // thisTurn past maxTurns means the turns ran out. A completed board still counts
                // as won even then.
                msg = if (game.thisTurn > game.maxTurns && !game.boardComplete) {
                    getString(R.string.finish)
                } else {
                    if (game.boardComplete) {
                        getString(R.string.board_won)
                    } else {
                        getString(R.string.this_turn, game.thisTurn, game.maxTurns)
                    }
                }
            }
            5 -> {
                binding.lblInfo.text = getString(R.string.boards, game.boardsWon)
                msg = if (game.thisTurn > game.maxTurns) {
                    getString(R.string.finish)
                } else {
                    if (game.boardComplete) {
                        getString(R.string.board_won)
                    } else {
                        getString(R.string.three_roll_roll, game.thisRoll, game.thisTurn, game.maxTurns)
                    }
                }
            }
            6 -> {
                // Mode 6 shows rolls used so far, e.g. maxTurns 20 with 15 left shows 5.
                binding.lblInfo.text = getString(R.string.rolls, (game.maxTurns - game.turnsLeft))
                msg =
                    if (game.turnsLeft == 0) getString(R.string.finish) else getString(R.string.roll)
            }
            1, 3 -> {
                binding.lblInfo.text = getString(R.string.time, game.timeLeft)
                msg =
                    if (game.turnsLeft == 0) getString(R.string.finish) else getString(
                        R.string.this_turn,
                        game.thisTurn,
                        game.maxTurns
                    )
            }
        }
        setRollButton(msg)
    }

    private fun setRollButton(msg: String) {
        binding.btnRoll.text = msg
        binding.btnRoll.isEnabled = true
    }

    override fun dieTapped(die: GameDie, isSelected: Boolean) {
        hideTip()
        // A die can only be selected when an unused rolled die has the same value,
        // unless it is a bonus die.
        if(isSelected) {
            var found = false
            // Selection is allowed only while some unused rolled die has the same value.
            for(tmp in dice){
                if (tmp.value == die.value && !tmp.used) {
                    found = true
                    break
                }
            }
            if (!found && !die.isBonus()) {
                die.cancelSelection()
                return
            }
        }

        if (showTips && !showedSelectedTip) {
            gameTip = GameTip(
                this@MainActivity,
                die.dieView,
                R.string.selected_die_tip,
                Gravity.BOTTOM
            )
            showedSelectedTip = true
        }

        // Selecting dice sound
        if (soundOn) {
            if (isSelected) {
                soundPool?.play(placeSound, 1.0f, 1.0f, 1, 0, 1.0f)
            } else {
                soundPool?.play(unplaceSound, 1.0f, 1.0f, 1, 0, 1.0f)
            }
        }

        // Only one rolled die of that value changes: the first one whose used flag differs from
        // the new state. If none differs, nothing changes.
        val relatedDice = dice.filter { it.value == die.value }
        val dieToChange = relatedDice.find { it.used != isSelected }
        dieToChange?.used = isSelected
        if (game.mode == 5) {
            // In mode 5, placing the last rolled die ends the turn. Removing one after that undoes
            // it, except when game.prevRoll is 4.
            if (isSelected && allRolledDiceSelected() && !game.turnOver) {
                game.thisTurn++
                game.turnsLeft--
                updateRollInfo()
            } else if (!isSelected && game.turnOver && game.prevRoll != 4) {
                game.thisTurn--
                game.turnsLeft++
                updateRollInfo()
            }
        }

        Log.d("GAME", "Dice Left: ${game.diceLeft}")
        if (game.diceLeft == 0) {
            game.boardComplete = true
            if (game.mode == 2 || game.mode == 5) {
                // Add in the remaining turns so they dont have to do it.
                game.maxTurns += (game.maxTurns - game.thisTurn)
                game.boardsWon++
                game.winStreak++
                checkGamesAchievements()

                binding.lblInfo.text = getString(R.string.boards, game.boardsWon)
                // boardComplete is already true here, so in these modes gameOver records a board
                // win and the game goes on.
                gameOver()
            } else {
                gameOver()
            }
            Log.d("GAME", "Game Over")
        }
    }
}
