package com.solrovik.dicematch

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date
import kotlin.concurrent.thread
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Navigation drawer handling, the saved-game email dialog, and the new-game reset
// that rolls the dice in a background thread.
class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    GameDieListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    PurchaseQueryListener {
    lateinit var binding: ActivityMainBinding
    lateinit var gameDice: Array<GameDie>
    var mRewardedAd: RewardedAd? = null
    var game = Game(this)
    private lateinit var dice: Array<RolledDie>
    private var showTips: Boolean = false
    private lateinit var drawer: DrawerLayout
    private var gameTip: GameTip? = null
    private var leaderboardsClient: LeaderboardsClient? = null
    private var achievementsClient: AchievementsClient? = null
    private lateinit var leaderBoardResult: ActivityResultLauncher<Intent>
    private lateinit var achievementsResult: ActivityResultLauncher<Intent>

    private fun showSendSavedGameDialog() {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)
            .setTitle(R.string.send_saved_game_title)
            .setMessage(R.string.send_saved_game_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                sendEmail(this, true)
            }
            .setNegativeButton(R.string.no) { _, _ ->
                sendEmail(this, false)
            }
        val dialog = alertDialog.create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    private fun newGame() {
        hideCompletionBonus()
        hideBonusDieEarned()
        hide6Bonus()

        if (showTips) {
            gameTip = GameTip(
                this,
                binding.btnRoll,
                R.string.get_started_tip,
                48
            )
        }
        binding.scoreBadge.visibility = View.INVISIBLE
        binding.movesBadge.visibility = View.INVISIBLE
        // Per-face tally for this deal, shared with rollDie.
        val rolls = Array(6) { 0 }
        for (die in dice) {
            die.used = false
        }

        thread {
            // Date().time is milliseconds; reading it as nanoseconds and back yields the same
            // number, so the seed is the millisecond timestamp.
            var random = Random(Date().time.toDuration(DurationUnit.NANOSECONDS).inWholeNanoseconds)
            runOnUiThread {
                // The roll button stays disabled until every die has been dealt.
                binding.btnRoll.isEnabled = false
            }
            val sampleSize = 600 * 6

            val myRandomSequence = Array(sampleSize) { 0 }
            for (i in 0 until sampleSize) {
                myRandomSequence[i] = 0
            }
            for (i in 0 until sampleSize) {
                // The upper bound is exclusive, so values run 1..6.
                myRandomSequence[i] = random.nextInt(1, 7)
            }

            // A second generator picks positions in the sequence, separate from the one that
            // filled it.
            random = Random(Date().time.toDuration(DurationUnit.NANOSECONDS).inWholeNanoseconds)
            for (die in gameDice) {
                // Every rollDie runs on the UI thread, so rolls is only updated there; the 50 ms
                // sleep spaces the dice out.
                runOnUiThread {
                    rollDie(die, myRandomSequence, random, rolls)
                }
                Thread.sleep(50)
            }
            runOnUiThread {
                binding.btnRoll.isEnabled = true
                // Posted runnables run after newGame returns, so this value replaces whatever the
                // reset below set.
                game.diceLeft = 36
                Log.d("DICE", "Dice Left After Reset: ${game.diceLeft}")
            }
        }

        // In modes 2 and 5 a cleared board only resets the board, not the whole game.
        if (game.mode == 2 || game.mode == 5) {
            if (game.boardComplete)
            /* The player's board has already been cleared
            * Only reset the board for a new game
            * */ {
                game.resetBoard()
            } else {
                game.resetGame()
            }
        } else {
            game.resetGame()
        }

        binding.lblScore.text = getString(R.string.game_score, game.totalScore)
        updateRollInfo()

        FirebaseAnalytics.getInstance(this)
            .logEvent("start_${modes[game.mode].replace(" ", "_")}", null)
        // An ad is loaded only when none is held.
        if (mRewardedAd == null) loadRewardedAd()
        // This logs the count left by the reset, before the posted 36 is applied.
        Log.d("DICE", game.diceLeft.toString())
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawer.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            R.id.nav_player -> showPlayerDialog()
            R.id.nav_bonus_dice -> showBonusDiceDialog()
            R.id.nav_mode -> showGameModesDialog()
            R.id.nav_settings -> startActivity(
                Intent(
                    this,
                    SettingsActivity::class.java
                )
            )
            R.id.nav_new_game -> showNewGameDialog()
            R.id.nav_high_scores -> startActivity(
                Intent(
                    this,
                    ScoresActivity::class.java
                )
            )
            R.id.nav_game_stats -> startActivity(
                Intent(
                    this,
                    StatsActivity::class.java
                )
            )
            // With no client, selecting this item does nothing.
            R.id.nav_leaderboards ->
                leaderboardsClient?.allLeaderboardsIntent?.addOnSuccessListener { intent ->
                        leaderBoardResult.launch(intent)
                    }
            R.id.nav_achievements ->
                achievementsClient?.achievementsIntent?.addOnSuccessListener { intent ->
                    achievementsResult.launch(intent)
                }
            R.id.nav_about -> showAboutDialog()
            R.id.nav_email -> showSendSavedGameDialog()
            R.id.nav_more -> showMoreAppsDialog()
            R.id.nav_stop_ads -> {
                startActivity(Intent(this, PurchaseActivity::class.java))
            }
            R.id.nav_whats_new -> showWhatsNewDialog()
            R.id.nav_privacy -> {
                val webpage: Uri =
                    Uri.parse("https://www.diceapps.example/app-privacy-policy")
                startActivity(Intent(Intent.ACTION_VIEW, webpage))
            }
            R.id.nav_gdpr -> showGDPRDialog()
        }
        return true
    }

    // Resets the die and picks a value from the sequence, retrying while that face already has 7 dice.
    private fun rollDie(die: GameDie, myRandomSequence: Array<Int>, random: Random, rolls: Array<Int>) {
        // Notify is cleared while the flags and value change and set again only once the new value
        // is stored.
        die.notify = false
        die.selected = false
        die.locked = false
        die.match = false
        die.won = false
        // The index range 0 until 3600 matches the sample size built in newGame.
        var dieVal = myRandomSequence[random.nextInt(0, 600 * 6)]
        // Each face is capped at 7 dice, so at most 6 × 7 = 42 dice can be dealt; the loop redraws
        // until it hits a face under the cap.
        while ((rolls[dieVal - 1]) >= 7) {
            dieVal = myRandomSequence[random.nextInt(0, 600 * 6)]
        }
        // Index is face minus 1: values 1..6 map to slots 0..5.
        rolls[dieVal - 1] = rolls[dieVal - 1] + 1
        die.dieValue = dieVal
        die.notify = true

    }

}
