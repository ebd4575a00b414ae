package com.solrovik.dicematch

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Timer
import java.util.TimerTask

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    GameDieListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    PurchaseQueryListener {

    private var ach6Roll = "ACHIEVEMENT_ID_PLACEHOLDER"

    private var mInterstitialAd: InterstitialAd? = null

    private fun loadAd() {
        Log.d("ADMOB", "loadAd")
        val adRequest = AdRequest.Builder().build()
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("ADMOB", "Ad was dismissed.")
                    // An interstitial is shown only once, so the reference is dropped and must be
                    // loaded again before the next show.
                    mInterstitialAd = null
                    deleteSavedGame()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    Log.d("ADMOB", "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("ADMOB", "Ad showed fullscreen content.")
                }
            }
        InterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("ADMOB", loadAdError.message)
                    Log.d(
                        "CAUSE",
                        loadAdError.cause?.message ?: "Unknown"
                    )
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("ADMOB", "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    // The content callback is attached on load, so dismissing any loaded
                    // interstitial deletes the saved game.
                    mInterstitialAd?.fullScreenContentCallback = fullScreenContentCallback
                }
            })
    }

    private lateinit var bcw: BillingClientWrapper
    /**
     * paid follows the last "no_ads" entry in the list, so a later entry that is not PURCHASED
     * overrides an earlier PURCHASED one. An empty list stores false.
     */
    override fun purchaseQueryResult(purchases: List<Purchase>) {
        var paid = false
        if (purchases.isNotEmpty()) {
            for (purchase in purchases) {
                if (purchase.products.contains("no_ads")) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) paid = true else {
                        paid = false
                    }
                }
            }
        }
        savePref(this, "pref_noads", paid)
        Log.d("NO_ADS_MAIN", java.lang.Boolean.toString(paid))

        //Terminate the BillingClient connection in 10 seconds
        Timer().schedule(object : TimerTask() {
            override fun run() {
                bcw.terminateBillingConnection()
                cancel()
            }
        }, 10000)
    }

    private var lbl6Bonus: TextView? = null
    private var img6Bonus: ImageView? = null
    private fun show6Bonus(clearedVal: Int) {
        // The overlay is centred on the grandparent of the view of gameDice[21], so gameDice needs
        // at least 22 entries and that view must sit in a LinearLayout inside another
        // LinearLayout, or the casts below throw.
        val gdLayout: View = gameDice[21].dieView
        val diceLayout = gdLayout.parent as LinearLayout
        val linearLayout = diceLayout.parent as LinearLayout
        val layoutParams = ConstraintLayout.LayoutParams(600, 600)
        layoutParams.topToTop = binding.gameBoard.id
        layoutParams.leftToLeft = binding.gameBoard.id
        // Centre the 600px box on the row. For example, left 100 and width 800 give 100 + 400 -
        // 300 = 200, so the box spans 200..800.
        val leftPos = linearLayout.left + (linearLayout.width / 2) - 300
        val topPos = linearLayout.top + (linearLayout.height / 2) - 300
        layoutParams.leftMargin = leftPos
        layoutParams.topMargin = topPos
        lbl6Bonus = TextView(this).apply {
            this.setTextColor(Color.BLACK)
            setTypeface(null, Typeface.BOLD)
            textSize = 30F
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            text = getString(R.string.six_bonus, clearedVal)
            this.layoutParams = layoutParams
        }
        img6Bonus = ImageView(this).apply {
            this.setImageResource(R.drawable.burst70)
            this.layoutParams = layoutParams
        }

        if (soundOn) soundPool?.play(bonusSound, 1F, 1F, 1, 0, 1F)

        // The image is added before the label so the text draws on top of the burst. Both views
        // share one LayoutParams, so they always overlap exactly.
        runOnUiThread {
            binding.gameBoard.addView(img6Bonus)
            binding.gameBoard.addView(lbl6Bonus)
        }
        achievementsClient?.unlock(ach6Roll)
    }

    private fun hide6Bonus() {
        binding.gameBoard.removeView(lbl6Bonus)
        binding.gameBoard.removeView(img6Bonus)
        // Clearing the fields means the next show6Bonus builds fresh views rather than re-adding
        // removed ones.
        lbl6Bonus = null
        img6Bonus = null
    }

    internal var mRewardedAd: RewardedAd? = null
    internal fun loadRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        Log.d("AD REQUEST (REWARDED)", "Personalized Ad")
        RewardedAd.load(this, "ca-app-pub-0000000000000000/1111111111",
            adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("REWARDED ADS", adError.message)
                    mRewardedAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d("REWARDED ADS", "Rewarded Ad was loaded.")
                    mRewardedAd = rewardedAd
                }
            })
    }

    private fun showRewardedAd() {
        //Track how many points to award in the rewarded advertisement
        var rewardAmount = 0
        if (mRewardedAd != null) {
            mRewardedAd!!.show(this) {
                Log.d("REWARDED ADS", "Reward ${it.amount} earned")
                rewardAmount = it.amount
            }
            if (mRewardedAd != null) mRewardedAd!!.fullScreenContentCallback =
                object : FullScreenContentCallback() {

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        mRewardedAd = null
                        Log.d("REWARDED ADS", "onAdFailedToShowFullScreenContent ${adError.message}")
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        Log.d("REWARDED ADS", "onAdShowedFullScreenContent")
                        // Clearing here means the next call to showRewardedAd only loads a new ad
                        // and shows nothing.
                        mRewardedAd = null
                        updateScore(rewardAmount)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        Log.d("REWARDED ADS", "onAdDismissedFullScreenContent")
                        deleteSavedGame()
                        hideYouWonLayout()
                    }
                }
        } else {
            // With no ad ready, nothing is shown and no reward is given. The caller has to try
            // again once loading finishes.
            loadRewardedAd()
        }
    }

    private var gameTip: GameTip? = null

    private var showedLockedTip = false

    private var showTips = false

    private fun showCompletionBonus() {
        Log.d("COMPLETION BONUS", "Show")
        val gdLayout: View = gameDice[21].dieView
        val diceLayout = gdLayout.parent as LinearLayout
        val linearLayout = diceLayout.parent as LinearLayout
        val layoutParams = ConstraintLayout.LayoutParams(600, 600)
        layoutParams.topToTop = binding.gameBoard.id
        layoutParams.leftToLeft = binding.gameBoard.id
        val leftPos = linearLayout.left + (linearLayout.width / 2) - 300
        val topPos = linearLayout.top + (linearLayout.height / 2) - 300
        layoutParams.leftMargin = leftPos
        layoutParams.topMargin = topPos
        // One thousand points per remaining turn plus one. For example, turnsLeft 2 gives 3000,
        // and turnsLeft 0 still gives 1000.
        val completionBonus: Int = (game.turnsLeft + 1) * 1000
        lblCompletionBonus = TextView(this).apply {
            this.setTextColor(Color.BLACK)
            setTypeface(null, Typeface.BOLD)
            textSize = 30F
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            text = getString(R.string.completion_bonus, completionBonus)
            this.layoutParams = layoutParams
        }
        imgCompletionBonus = ImageView(this).apply {
            this.setImageResource(R.drawable.burst70)
            this.layoutParams = layoutParams
        }
        // The score is updated before the overlay is added, so it is already counted while the
        // burst is on screen.
        updateScore(completionBonus)
        if (soundOn) soundPool?.play(bonusSound, 1F, 1F, 1, 0, 1F)

        runOnUiThread {
            binding.gameBoard.addView(imgCompletionBonus)
            binding.gameBoard.addView(lblCompletionBonus)
        }
    }

    private fun hideCompletionBonus() {
        binding.gameBoard.removeView(lblCompletionBonus)
        binding.gameBoard.removeView(imgCompletionBonus)
        lblCompletionBonus = null
        imgCompletionBonus = null
    }

    private fun lockDice() {
        game.turnOver = false
        runOnUiThread {
            for (gd in gameDice) {
                // Only selected dice that are not locked yet become locked. Dice left unselected
                // and unlocked lose their match and bonus marks.
                if (gd.selected && !gd.locked) {
                    gd.locked = true

                    //Display score on die
                    showScore(gd, null)

                    // showedLockedTip is never reset here, so the locked-dice tip appears at most
                    // once per activity instance.
                    if (showTips && !showedLockedTip) {
                        gameTip = GameTip(
                            this,
                            gd.dieView,
                            R.string.locked_dice_tip,
                            Gravity.BOTTOM
                        )
                        showedLockedTip = true
                    }
                } else {
                    if (!gd.locked) {
                        gd.setMatch(false)
                        gd.setBonus(false)
                    }
                }
            }
        }
    }

    private fun showBonusDieEarned() {
        val gdLayout: View = gameDice[21].dieView
        val diceLayout = gdLayout.parent as LinearLayout
        val linearLayout = diceLayout.parent as LinearLayout
        val layoutParams = ConstraintLayout.LayoutParams(300, 300)
        layoutParams.topToTop = binding.gameBoard.id
        layoutParams.leftToLeft = binding.gameBoard.id
        // A 300px box offset 50px from the row's top-left corner, with no centring.
        val leftPos = linearLayout.left + 50
        val topPos = linearLayout.top + 50
        layoutParams.leftMargin = leftPos
        layoutParams.topMargin = topPos
        lblBonusDieEarned = TextView(this).apply {
            this.setTextColor(Color.BLACK)
            setTypeface(null, Typeface.BOLD)
            textSize = 20F
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            text = getString(R.string.bonus_earned)
            this.layoutParams = layoutParams
        }
        imgBonusDieEarned = ImageView(this).apply {
            this.setImageResource(R.drawable.burst)
            this.layoutParams = layoutParams
        }

        runOnUiThread {
            binding.gameBoard.addView(imgBonusDieEarned)
            binding.gameBoard.addView(lblBonusDieEarned)
        }
    }

    private fun hideBonusDieEarned() {
        binding.gameBoard.removeView(lblBonusDieEarned)
        binding.gameBoard.removeView(imgBonusDieEarned)
        lblBonusDieEarned = null
        imgBonusDieEarned = null
    }

    internal lateinit var binding: ActivityMainBinding

    private var imgCompletionBonus: ImageView? = null
    private var lblCompletionBonus: TextView? = null
    private var imgBonusDieEarned: ImageView? = null
    private var lblBonusDieEarned: TextView? = null

    private lateinit var dice: Array<RolledDie>
    internal lateinit var gameDice: Array<GameDie>

    private var achievementsClient: AchievementsClient? = null

    private fun checkIf6(): Boolean {
        // dice must not be empty, or dice[0] throws. A true result has already run rolled6 and its
        // side effects.
        val firstValue = dice[0].value
        for (i in dice.indices) {
            if (dice[i].value != firstValue) {
                return false
            }
        }

        //All rolled dice show the same value
        rolled6(firstValue)
        return true
    }

    private fun rolled6(rolledVal: Int) {
        //Check each game die for the correct value and select it
        var numClearedDice = 0
        for (gd in gameDice) {
            // Locked or already selected game dice are skipped, so a repeat call selects only new
            // matches.
            if ((gd.value == rolledVal) && !gd.locked && !gd.selected) {
                gd.setNotify(false)
                gd.selected = true
                gd.setNotify(true)
                numClearedDice++
            }
        }
        // Each cleared game die uses up one rolled die, and at most six are marked. For example, 8
        // matching game dice mark only dice[0..5], so dice must hold at least 6 entries.
        if (numClearedDice > 6) numClearedDice = 6

        //Set each used die
        for (i in 0 until numClearedDice) {
            dice[i].setUsed(true)
        }

        //Check if all rolled dice have been used, if so move on to the next turn
        if (allRolledDiceSelected()) {
            // The turn advances only when every rolled die is used and the turn is not already
            // over. thisTurn and turnsLeft always move together.
            if (!game.turnOver) {
                game.thisTurn++
                game.turnsLeft -= 1
                updateRollInfo()
            }
        }

        show6Bonus(rolledVal)

    }

    /**
     * Built in the property initializer with the activity instance, before onCreate runs.
     */
    internal var game = Game(this)

    private fun showInAppReview() {
        val reviewManager = ReviewManagerFactory.create(this@MainActivity)
        val manager: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        // The request is logged before the outcome is known, so it counts attempts, not reviews
        // shown.
        FirebaseAnalytics.getInstance(this@MainActivity).logEvent(
            "In_App_Review_Request", null
        )

        manager.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Received ReviewInfo object
                val reviewInfo = task.result
                // The review flow's completion does not say whether the user actually reviewed or
                // whether the dialog appeared.
                val flowManager: Task<Void> = reviewManager.launchReviewFlow(this, reviewInfo)
                flowManager.addOnCompleteListener { taskResult ->
                    Log.d(
                        "REVIEW", "Flow finished: " + taskResult.result.toString()
                    )
                }
                flowManager.addOnFailureListener { e: Exception ->
                    Log.d(
                        "REVIEW",
                        "Flow failed: " + e.localizedMessage
                    )
                }
                flowManager.addOnCanceledListener {
                    Log.d("REVIEW", "Flow canceled")
                }
            } else {
                // There was some problem, log the error.
                val errMsg = task.exception.toString()
                Log.d("Error: ", errMsg)
            }
        }
    }

    private fun hideTip() {
        // Dropping the reference after closing makes later calls do nothing until a new tip is
        // created.
        if (gameTip != null) {
            gameTip?.closeGameTip()
            gameTip = null
        }
    }

}
