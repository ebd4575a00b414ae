package com.solrovik.dicematch

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.util.Log
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.google.android.material.navigation.NavigationView
import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    GameDieListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    PurchaseQueryListener {

    lateinit var binding : ActivityMainBinding

    private lateinit var dice: Array<RolledDie>

    lateinit var gameDice: Array<GameDie>

    var game = Game(this)

    var gameTip = null as GameTip?
    var showTips = false
    var showedMultiTip = false
    var showedRowWonTip = false

    /**
     * Bonus toggling is blocked once the game is over and on the first roll of the first turn.
     */
    override fun dieLongTapped(die: GameDie) {
        if(!game.gameOver) {
            if(game.thisRoll != 1 || game.thisTurn != 1) {
                // Clearing a bonus die gives back one use and returns one die to the stored count
                // before the toggle below.
                if (die.isBonus) {
                    game.bonusUsed--
                    savePref(
                        this,
                        "pref_bonusdice",
                        getPref(this, "pref_bonusdice", 0) + 1
                    )

                }
                die.isBonus = !die.isBonus
                if (die.isBonus) {
                    // No more than two bonus dice per game; the toggle is undone when the limit is
                    // reached.
                    if(game.bonusUsed >= 2) {
                        showBonusLimitReachedDialog()
                        die.isBonus = false
                        return
                    }
                    // An unset preference counts as one bonus die here, but as zero in the refund
                    // above.
                    if (getPref(this, "pref_bonusdice", 1) > 0) {
                        showUseBonusDiceConfirmationDialog(die)
                    } else {
                        showBonusUnavailableDialog()
                        die.isBonus = false
                        savePref(this, "pref_bonusdice", 0)
                        return
                    }
                }
            }
        }
    }

    /**
     * True when every rolled die is used, including when the array is empty.
     */
    private fun allRolledDiceSelected() : Boolean {
        for(i in dice.indices) {
            if(!dice[i].used)
                return false
        }
        return true
    }

    // Marks every newly completed row, column and diagonal, playing each win animation in turn
    suspend fun checkForWinners() = suspendCoroutine<Boolean> { continuation ->
        var j = 0
        var rowWon = false

        CoroutineScope(Dispatchers.Main).launch {
            // The roll button stays disabled for the whole check so a roll can't start while win
            // animations run.
            binding.btnRoll.isEnabled = false

            for (i in 0 until 6) {
                if (!game.rowWon[i]) {
                    // j ends as the index of the last locked die before the first unlocked one, so
                    // j == 5 only when all six are locked.
                    j = 0
                    for (jj in 0 until 6) {
                        if (!gameDice[byRowCol(i, jj)].locked) {
                            break
                        }
                        j = jj
                    }
                    if (j == 5) {
                        game.rowWon[i] = true
                        rowWon = true
                        val rowMarked = async { wonRow(i) }
                        // Awaiting each animation before checking the next line makes multiple
                        // wins play one after another.
                        rowMarked.await()
                    }
                }
            }

            for (i in 0 until 6) {
                if (!game.colWon[i]) {
                    j = 0
                    for (jj in 0 until 6) {
                        if (!gameDice[byRowCol(jj, i)].locked) {
                            break
                        }
                        j = jj
                    }
                    if (j == 5) {
                        game.colWon[i] = true
                        rowWon = true
                        val colMarked = async { wonCol(i) }
                        colMarked.await()
                    }
                }
            }

            if (!game.ltoRWon) {
                j = 0
                for (i in 0 until 6) {
                    if (!gameDice[byRowCol(i, i)].locked) {
                        break
                    }
                    j = i
                }
                if (j == 5) {
                    game.ltoRWon = true
                    rowWon = true
                    game.ltoRWon = true
                    val lToRMarked = async { wonLtoR() }
                    lToRMarked.await()
                }
            }

            if (!game.rtoLWon) {
                // Cells run (0,5), (1,4) … (5,0). j stays 5 if (0,5) is unlocked and reaches 0
                // only when all six are locked.
                j = 5
                for (i in 5 downTo 0) {
                    if (!gameDice[byRowCol(5 - i, i)].locked) {
                        break
                    }
                    j = i
                }
                if (j == 0) {
                    game.rtoLWon = true
                    rowWon = true
                    val rToLMarked = async { wonRtoL() }
                    rToLMarked.await()
                }
            }

            if (game.multiWin > 1) {
                showMultiBonus()
            }
            // Only one tip is shown at a time, and each kind is shown at most once per activity
            // instance.
            if (showTips && rowWon && gameTip == null) {
                if(game.multiWin > 1 && !showedMultiTip) {
                    gameTip = GameTip(this@MainActivity,
                        binding.btnRoll,
                        R.string.multi_row_tip,
                        Gravity.TOP
                    )
                    showedMultiTip = true
                }
                else if(!showedRowWonTip) {
                    gameTip = GameTip(this@MainActivity,
                        binding.btnRoll,
                        R.string.row_won_tip,
                        Gravity.TOP
                    )
                    showedRowWonTip = true
                }
            }
            // Reset so the next check starts its count from zero.
            game.multiWin = 0
            continuation.resume(true)
        }
    }

    /**
     * Linear search over the 36 dice. It returns 99 when no die has that position, which is past
     * the end of the array.
     */
    private fun byRowCol(row: Int, col: Int): Int {
        for (i in 0 until 36) {
            if (gameDice[i].row == row)
                if (gameDice[i].col == col)
                    return i
        }
        return 99
    }

    fun animateDie(dieIndex: Int) {
        // Grows the die to 120% over 100 ms, then snaps it back over 10 ms.
        val anim = ValueAnimator.ofFloat(1.0f, 1.2f)
        anim.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            gameDice[dieIndex].dieView.scaleX = value
            gameDice[dieIndex].dieView.scaleY = value
        }
        anim.duration = 100
        anim.start()
        // Attached after start(), which still works because onAnimationEnd fires only after this
        // method returns.
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                val anim = ValueAnimator.ofFloat(1.2f, 1.0f)
                anim.addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Float
                    gameDice[dieIndex].dieView.scaleX = value
                    gameDice[dieIndex].dieView.scaleY = value
                }
                anim.duration = 10
                anim.start()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    suspend fun wonRow(row: Int) = suspendCoroutine<Boolean> { continuation ->
        Log.d("WONROW", "showing row won")
        // A background thread posts one die animation every 100 ms. The caller resumes as the last
        // die's animation is posted, not when it ends.
        thread {
            for (i in 0 until 6) {
                val temp = byRowCol(row, i)
                runOnUiThread {
                    animateDie(temp)
                    // Only the row's last cell matches, so the continuation resumes exactly once.
                    if (temp == byRowCol(row, 5)) {
                        continuation.resume(true)
                    }
                }
                Thread.sleep(100)
            }
        }
    }

    suspend fun wonCol(col: Int) = suspendCoroutine<Boolean> { continuation ->
        thread {
            for (i in 0 until 6) {
                val temp = byRowCol(i, col)
                runOnUiThread {
                    animateDie(temp)
                    if (temp == byRowCol(5, col)) {
                        continuation.resume(true)
                    }
                }
                Thread.sleep(100)
            }
        }
    }

    suspend fun wonLtoR() = suspendCoroutine<Boolean> { continuation ->
        thread {
            for(i in 0 until 6) {
                val temp = byRowCol(i, i)
                runOnUiThread {
                    animateDie(temp)
                    if (temp == byRowCol(5, 5)) {
                        continuation.resume(true)
                    }
                }
                Thread.sleep(100)
            }
        }
    }

    suspend fun wonRtoL() = suspendCoroutine<Boolean> { continuation ->
        thread {
            for (i in 5 downTo 0) {
                val temp = byRowCol(5 - i, i)
                runOnUiThread {
                    animateDie(temp)
                    if (temp == byRowCol(5, 0)) {
                        continuation.resume(true)
                    }
                }
                Thread.sleep(100)
            }
        }
    }
}
