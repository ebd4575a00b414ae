/*
 * Runs the main screen of a dice-matching game: a 6×6 board of GameDie views that the player
 * clears by selecting board dice whose values match six rolled RolledDie values. A roll click goes
 * to rollDice, which locks the last turn's picks, rolls and animates values on a worker thread,
 * marks matches through calcResult and advances the turn counters in the shared Game object. Taps
 * come back through the GameDieListener callbacks, and checkForWinners with its row, column and
 * diagonal helpers detects and animates completed lines. gameOver ends a board or a game, records
 * stats, high scores, leaderboards and achievements, and may show an ad. With autosave on, onPause
 * writes or deletes the save and onResume restores it, while worker threads pace animations with
 * sleeps and post view changes back with runOnUiThread.
 */
package com.solrovik.dicematch

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.solrovik.dicematch.databinding.DialogAboutBinding
import com.solrovik.dicematch.databinding.DialogGameModeBinding
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.PlayGamesSdk
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Mode index for No Lose mode; it selects the moves leaderboard, the moves high-score list and the
 * info-label click handler, and it gets no completion bonus.
 */
const val MODE_NO_LOSE = 6

/**
 * Preference key under which showWhatsNewDialog stores the version string once that dialog is
 * shown.
 */
const val VERSION_KEY = "pref_version"

/**
 * Implements four callback interfaces (drawer menu clicks, taps on board dice, preference changes
 * and billing query results), so each of those sources calls back into this activity.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, GameDieListener,
    SharedPreferences.OnSharedPreferenceChangeListener, PurchaseQueryListener {

    /**
     * Assigned in onCreate; every later view access goes through it.
     */
    internal lateinit var binding: ActivityMainBinding
    /**
     * Shared game state: mode, turn and roll counters, score, won lines and dice left. Every
     * GameDie is built with this same instance, so board taps and this activity read and write one
     * object.
     */
    internal var game: Game = Game(this)
    private lateinit var stats: GameStats
    /**
     * The six rolled dice at indexes 0..5; used marks a rolled value already spent on a board die
     * this turn.
     */
    private lateinit var dice: Array<RolledDie>
    /**
     * The 36 board dice, built row by row, so index = row * 6 + col (row 2, col 3 is index 15);
     * byRowCol searches by each die's row and col rather than relying on this order.
     */
    internal lateinit var gameDice: Array<GameDie>
    /**
     * Leaderboard ids indexed by game.mode in gameOver; the seven entries cover modes 0 through 6.
     */
    private var leaderBoards = arrayOf("LEADERBOARD_ID_1", "LEADERBOARD_ID_2",
        "LEADERBOARD_ID_3", "LEADERBOARD_ID_4", "LEADERBOARD_ID_5", "LEADERBOARD_ID_6", "LEADERBOARD_ID_7")
    /**
     * Leaderboard for the number of rolls taken in No Lose mode, submitted as thisTurn - 1.
     */
    private var lbNoLoseRolls = "LEADERBOARD_ID_NO_LOSE_ROLLS"
    /**
     * Games-played achievement ids, unlocked at 25, 50, 100, 500 and 1000 completed games by
     * checkGamesPlayedAchievements.
     */
    private var achFrequentPlayer = "ACHIEVEMENT_ID_FREQUENT_PLAYER"
    private var achPersistentPlayer = "ACHIEVEMENT_ID_PERSISTENT_PLAYER"
    private var achFanaticPlayer = "ACHIEVEMENT_ID_FANATIC_PLAYER"
    private var achManicPlayer = "ACHIEVEMENT_ID_MANIC_PLAYER"
    private var achPsychoPlayer = "ACHIEVEMENT_ID_PSYCHO_PLAYER"

    /**
     * Score-tier ids for checkScoreAchievements; together with achSuperDuperMegaMatcher,
     * achMatchingRoyalty and achMatchingGod they form eight tiers from 1500 to 15000 points.
     */
    private var achNoviceMatcher = "ACHIEVEMENT_ID_NOVICE_MATCHER"
    private var achProMatcher = "ACHIEVEMENT_ID_PRO_MATCHER"
    private var achSuperMatcher = "ACHIEVEMENT_ID_SUPER_MATCHER"
    private var achMegaMatcher = "ACHIEVEMENT_ID_MEGA_MATCHER"
    private var achSuperMegaMatcher = "ACHIEVEMENT_ID_SUPER_MEGA_MATCHER"
    /**
     * Win-streak ids matched to game.winStreak values 1 to 5 in checkGamesAchievements.
     */
    private var achWinner = "ACHIEVEMENT_ID_WINNER"
    private var achDoubleWinner = "ACHIEVEMENT_ID_DOUBLE_WINNER"
    private var achTripleWinner = "ACHIEVEMENT_ID_TRIPLE_WINNER"
    private var achQuadrupleWinner = "ACHIEVEMENT_ID_QUADRUPLE_WINNER"
    private var achPentaWinner = "ACHIEVEMENT_ID_PENTA_WINNER"
    private var achSuperDuperMegaMatcher = "ACHIEVEMENT_ID_SUPER_DUPER_MEGA_MATCHER"
    private var achMatchingRoyalty = "ACHIEVEMENT_ID_MATCHING_ROYALTY"
    private var achMatchingGod = "ACHIEVEMENT_ID_MATCHING_GOD"
    /**
     * Multi-line ids matched to game.multiWin values 2 to 10 in checkMultiAchievements.
     */
    private var achDoubleRunner = "ACHIEVEMENT_ID_DOUBLE_RUNNER"
    private var achTripleRunner = "ACHIEVEMENT_ID_TRIPLE_RUNNER"
    private var achQuadRunner = "ACHIEVEMENT_ID_QUAD_RUNNER"
    private var achPentaRunner = "ACHIEVEMENT_ID_PENTA_RUNNER"
    private var achHexaRunner = "ACHIEVEMENT_ID_HEXA_RUNNER"
    private var achHeptaRunner = "ACHIEVEMENT_ID_HEPTA_RUNNER"
    private var achOctaRunner = "ACHIEVEMENT_ID_OCTA_RUNNER"
    private var achNonaRunner = "ACHIEVEMENT_ID_NONA_RUNNER"
    private var achDecaRunner = "ACHIEVEMENT_ID_DECA_RUNNER"
    /**
     * Unlocked by show6Bonus, which runs when all six rolled dice show the same value in mode 5.
     */
    private var ach6Roll = "ACHIEVEMENT_ID_6_ROLL"
    /**
     * Created in onResume only when ads are not turned off; it stays null otherwise, so every use
     * goes through a null-safe call.
     */
    private var gdprHelper: GDPRHelper? = null


    /**
     * Overlay views for the completion, six-of-a-kind and bonus-die messages. Each pair is
     * non-null only while its overlay is on the board, and the matching hide method removes both
     * views and nulls them.
     */
    private var lblCompletionBonus: TextView? = null
    private var imgCompletionBonus: ImageView? = null
    private var lbl6Bonus: TextView? = null
    private var img6Bonus: ImageView? = null
    private var lblBonusDieEarned: TextView? = null
    private var imgBonusDieEarned: ImageView? = null
    /**
     * Turn countdown for the timed modes; it is cancelled on each roll, in newGame and in
     * gameOver, so an old timer cannot act on a later turn.
     */
    private var timer: CountDownTimer? = null
    private lateinit var bcw: BillingClientWrapper
    /**
     * High-score and moves lists; checkScores and checkMoves return a 0-based place, and only
     * places 0..9 get a badge.
     */
    private lateinit var scores: HighScores
    private lateinit var drawer: DrawerLayout
    /**
     * The tip bubble currently shown, or null; hideTip closes it. Some tips are created only while
     * this is null, so an open tip keeps them from appearing.
     */
    private var gameTip: GameTip? = null
    /**
     * Tips are on only after the player confirms them in showConfirmTipsDialog; gameOver and the
     * new-game dialog switch them off again.
     */
    private var showTips: Boolean = false
    /**
     * Each showed flag lets its tip appear once per activity instance; newGame does not reset
     * them.
     */
    private var showedSelectedTip: Boolean = false
    private var showedLockedTip: Boolean = false
    private var showedContinueTip: Boolean = false
    private var showedMultiTip: Boolean = false
    private var showedRowWonTip: Boolean = false


    /**
     * Loaded rewarded ad or null. showBonusDiceDialog offers the watch-ad button only while this
     * is set, and it is cleared once the ad shows or fails to show.
     */
    internal var mRewardedAd: RewardedAd? = null
    /**
     * Interstitial loaded at turn 5; gameOver shows it if present, and its dismiss callback clears
     * it.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var googleSignInClient: GamesSignInClient? = null
    /**
     * The achievements and leaderboards clients are set only after a successful authentication
     * check; while they are null, every unlock, reveal and submitScore call is skipped by the
     * null-safe calls.
     */
    private var leaderboardsClient: LeaderboardsClient? = null
    private var achievementsClient: AchievementsClient? = null
    /**
     * Launchers for the Play Games leaderboard and achievement screens, with results ignored. They
     * are registered as field initializers, before the activity starts, as
     * registerForActivityResult requires.
     */
    private val leaderBoardResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()  // common contract used
    ) {  }
    private val achievementsResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()  // common contract used
    ) {  }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs a fixed analytics event on every creation of the activity.
        FirebaseAnalytics.getInstance(this).logEvent("rewrite", null)
        // The wrapper reports back through purchaseQueryResult, which stores pref_noads and closes
        // the connection ten seconds later.
        bcw = BillingClientWrapper(this, this, null, null).apply { startBillingConnection() }
        // Runs before the preference reads that follow in this method.
        convertPrefs(this)

        /* Initialize game stats and high scores trackers */
        stats = GameStats(this)
        // Both trackers must exist before any game can end, since gameOver writes to them.
        scores = HighScores(this)

        // Set handles to layout elements
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Show the Toolbar
        setSupportActionBar(binding.toolbar)

        // Set handle for the drawer pane
        drawer = binding.drawerLayout

        // handle hamburger icon events
        val toggle = ActionBarDrawerToggle(
            this, drawer, binding.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // The toggle keeps the hamburger icon in step with the drawer; syncState matches the icon
        // to the drawer's current open or closed state.
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        // handle the <back> button (or back gesture)
        val callback = onBackPressedDispatcher.addCallback(this, false) {
            // Created disabled; the drawer listener below turns it on only while the drawer is
            // open, so at other times back falls through to the default handling.
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }

        // Let <back> close the drawer only while it is open
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                callback.isEnabled = true
            }
            override fun onDrawerClosed(drawerView: View) {
                callback.isEnabled = false
            }
            override fun onDrawerStateChanged(newState: Int) {}
        })

        // handles events that happen when other drawer items are selected.
        binding.navView.setNavigationItemSelectedListener(this)

        // Shows the saved player name on the drawer's player item.
        setPlayerName()

        // initialize the array of RolledDie objects
        dice = arrayOfNulls<RolledDie>(6) as Array<RolledDie>
        // Rolled dice 1..6 are tied to imgDie1..imgDie6 at indexes 0..5.
        dice[0] = RolledDie(1, binding.imgDie1, this)
        dice[1] = RolledDie(2, binding.imgDie2, this)
        dice[2] = RolledDie(3, binding.imgDie3, this)
        dice[3] = RolledDie(4, binding.imgDie4, this)
        dice[4] = RolledDie(5, binding.imgDie5, this)
        dice[5] = RolledDie(6, binding.imgDie6, this)

        // initialize the gameDice array
        gameDice = arrayOfNulls<GameDie>(36) as Array<GameDie>
        // The first two arguments are row and column, and the third runs 1 to 6 along each row;
        // row r takes views imgGD(r*6+1) to imgGD(r*6+6).
        gameDice[0] = GameDie(0, 0, 1, binding.imgGD1, game, this)
        gameDice[1] = GameDie(0, 1, 2, binding.imgGD2, game, this)
        gameDice[2] = GameDie(0, 2, 3, binding.imgGD3, game, this)
        gameDice[3] = GameDie(0, 3, 4, binding.imgGD4, game, this)
        gameDice[4] = GameDie(0, 4, 5, binding.imgGD5, game, this)
        gameDice[5] = GameDie(0, 5, 6, binding.imgGD6, game, this)
        gameDice[6] = GameDie(1, 0, 1, binding.imgGD7, game, this)
        gameDice[7] = GameDie(1, 1, 2, binding.imgGD8, game, this)
        gameDice[8] = GameDie(1, 2, 3, binding.imgGD9, game, this)
        gameDice[9] = GameDie(1, 3, 4, binding.imgGD10, game, this)
        gameDice[10] = GameDie(1, 4, 5, binding.imgGD11, game, this)
        gameDice[11] = GameDie(1, 5, 6, binding.imgGD12, game, this)
        gameDice[12] = GameDie(2, 0, 1, binding.imgGD13, game, this)
        gameDice[13] = GameDie(2, 1, 2, binding.imgGD14, game, this)
        gameDice[14] = GameDie(2, 2, 3, binding.imgGD15, game, this)
        gameDice[15] = GameDie(2, 3, 4, binding.imgGD16, game, this)
        gameDice[16] = GameDie(2, 4, 5, binding.imgGD17, game, this)
        gameDice[17] = GameDie(2, 5, 6, binding.imgGD18, game, this)
        gameDice[18] = GameDie(3, 0, 1, binding.imgGD19, game, this)
        gameDice[19] = GameDie(3, 1, 2, binding.imgGD20, game, this)
        gameDice[20] = GameDie(3, 2, 3, binding.imgGD21, game, this)
        gameDice[21] = GameDie(3, 3, 4, binding.imgGD22, game, this)
        gameDice[22] = GameDie(3, 4, 5, binding.imgGD23, game, this)
        gameDice[23] = GameDie(3, 5, 6, binding.imgGD24, game, this)
        gameDice[24] = GameDie(4, 0, 1, binding.imgGD25, game, this)
        gameDice[25] = GameDie(4, 1, 2, binding.imgGD26, game, this)
        gameDice[26] = GameDie(4, 2, 3, binding.imgGD27, game, this)
        gameDice[27] = GameDie(4, 3, 4, binding.imgGD28, game, this)
        gameDice[28] = GameDie(4, 4, 5, binding.imgGD29, game, this)
        gameDice[29] = GameDie(4, 5, 6, binding.imgGD30, game, this)
        gameDice[30] = GameDie(5, 0, 1, binding.imgGD31, game, this)
        gameDice[31] = GameDie(5, 1, 2, binding.imgGD32, game, this)
        gameDice[32] = GameDie(5, 2, 3, binding.imgGD33, game, this)
        gameDice[33] = GameDie(5, 3, 4, binding.imgGD34, game, this)
        gameDice[34] = GameDie(5, 4, 5, binding.imgGD35, game, this)
        gameDice[35] = GameDie(5, 5, 6, binding.imgGD36, game, this)

        // A roll click also starts a new game once one has ended, because rollDice calls newGame
        // in that case.
        binding.btnRoll.setOnClickListener {
            view: View -> rollDice(view)
        }

        // Tapping the score opens the high-score screen.
        binding.lblScore.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    ScoresActivity::class.java
                )
            )
        }

        /* Restore the saved game mode */
        game.mode = getPref(this, "pref_gamemode", 2)

        // The info label opens the moves screen only in No Lose mode; showConfirmModeChangeDialog
        // adds or clears this listener when the mode changes.
        if (game.mode == MODE_NO_LOSE) {
            binding.lblInfo.setOnClickListener {
                startActivity(
                    Intent(
                        this,
                        MovesActivity::class.java
                    )
                )
            }
        }
        // The drawer item and the title both show the current mode's name from modes.
        setModeMenuText()
        setTitle(getString(R.string.main_title, modes[game.mode]))

        // Six sound ids are loaded into one pool; play calls elsewhere run only when soundOn is
        // true.
        soundPool = buildSoundPool(6)
        rollSound = soundPool!!.load(this, R.raw.roll6, 1)
        yahtSound = soundPool!!.load(this, R.raw.yahtzee, 1)
        dingSound = soundPool!!.load(this, R.raw.ding2, 1)
        bonusSound = soundPool!!.load(this, R.raw.tada, 1)
        placeSound = soundPool!!.load(this, R.raw.place, 1)
        unplaceSound = soundPool!!.load(this, R.raw.unplace, 1)

        soundOn = getPref(this, "pref_sound", true)
        MobileAds.initialize(this)

        // The layout variant marks itself with this tag.
        isSmallScreen = binding.gameBoard.tag == "small_layout"

        // Redraw each GameDie with its current value, without notifying
        for (gamedie in gameDice) {
            gamedie.notify = false
            gamedie.setDieValue(gamedie.value)
            gamedie.notify = true
        }

        // Without autosave onResume restores nothing, so the first board is dealt here.
        if (!getPref(this, "pref_autosave", true)) newGame()

        // Start Google Play Games Services
        @Suppress("UNUSED_VARIABLE")
        val scores = HighScores(this)
        // The Play Games menu items stay disabled until initGoogleClientAndSignin confirms that
        // the player is signed in.
        setGPGSMenuItems(false)
        PlayGamesSdk.initialize(this)
        initGoogleClientAndSignin()
    }

    /**
     * While registered, the listener keeps soundOn in step with the setting.
     */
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

    /**
     * With autosave on, a finished game's save is deleted so it is not restored, and a game in
     * progress is written out with both dice arrays and the game state.
     */
    override fun onPause() {
        super.onPause()

        if (getPref(this, "pref_autosave", true)) {
            val save = SaveGame(this)
            if (game.gameOver) {
                Log.d("ON PAUSE", "Deleting Game")
                save.deleteSavedGame()
            } else {
                save.saveGame(dice, gameDice, game)
            }
        }
    }

    /**
     * The restore runs on every resume, so each return to the screen reloads the board from the
     * save written in onPause.
     */
    override fun onResume() {
        super.onResume()
        if (getPref(this, "pref_autosave", true)) {
            restoreSavedGame()
        }
        // Refreshes the drawer's bonus-dice count each time the screen returns.
        setBonusDiceMenuText()
        if (!getPref(this, "pref_noads", false)) {
            // GDPRHelper is rebuilt on each resume while ads are on; it drives the drawer's GDPR
            // item.
            gdprHelper = GDPRHelper(this, binding.navView.menu.findItem(R.id.nav_gdpr))
            gdprHelper!!.deleteTCStringIfOutdated()
        }
    }

    internal fun rollDice(btnRoll: View) {
        // A six-of-a-kind overlay stays up until the next roll.
        if (lbl6Bonus != null) {
            hide6Bonus()
        }

        hideTip()

        // The continue tip appears once, and only after the locked-dice tip has been shown.
        if (showTips && showedLockedTip && !showedContinueTip) {
            gameTip = GameTip(this, binding.btnRoll, R.string.continue_tip, Gravity.TOP)
            showedContinueTip = true
        }

        // Stops a timed-mode countdown so it cannot fire during this roll.
        timer?.cancel()

        // A roll after the end starts a new game instead of rolling; in modes 2 and 5 a completed
        // board takes newGame's resetBoard path and keeps the running game.
        if (game.gameOver || game.boardComplete) {
            newGame()
            return
        }

        if (game.thisTurn == 1) {
            stats.incrementStarted()
        }

        // If we reach a new turn, lock all previous matches
        if (game.turnOver) {
            // lockDice turns the last turn's selections into locked dice and clears turnOver; the
            // roll count starts again at 1.
            lockDice()
            game.thisRoll = 1
        } else if (game.mode == 5) {
            // Clear matches and bonuses of the unselected dice
            gameDice.filter { !it.selected }.forEach {
                it.match = false
                it.isBonus = false
            }
        }

        // Whether the game has ended is decided only after rollDiceCheckComplete has finished.
        CoroutineScope(Dispatchers.Main).launch {
            // Awaited so its work is finished before the end test reads the turn counters.
            val jobComplete = async { rollDiceCheckComplete() }
            jobComplete.await()
            // Ends the game when turns run out: in modes other than 2 when turnsLeft reaches 0, in
            // modes 2 and 5 when thisTurn passes maxTurns. Example: with maxTurns 10 in mode 2,
            // thisTurn becomes 11 after the tenth roll, and the next click ends the game here.
            if ((game.mode != 2 && game.turnsLeft == 0)
                || ((game.mode == 2 || game.mode == 5) && game.thisTurn > game.maxTurns)
            ) {
                // A board with no dice left also counts as complete, which leads to the completion
                // bonus in gameOver.
                if (game.diceLeft == 0) {
                    game.boardComplete = true
                }
                gameOver()
                return@launch
            }

            soundPool?.also {
                if (soundOn) it.play(rollSound, 1F, 1F, 1, 0, 1F)
            }

            // The roll runs on a worker thread so that its sleeps pace the animation; each view
            // change inside is posted back with runOnUiThread.
            thread {
                // Disabled for the whole roll; setRollButton, reached through updateRollInfo at
                // the end, enables it again.
                runOnUiThread { btnRoll.isEnabled = false }
                // Counts how many of this roll's dice show each face, at index face - 1.
                val rollArray = Array(6) { 0 }
                // The seed is the epoch milliseconds.
                val rnd = Random(Date().time)
                val diceIndexes = arrayOf(0, 1, 2, 3, 4, 5)

                // With the alternate roll on, the dice are rolled and revealed in a random order
                // instead of left to right.
                if (getPref(this@MainActivity, "pref_altroll", false)) {
                    diceIndexes.shuffle()
                }

                // Counts rolled values that match no open die
                var moreThanZero = 0
                for (idx in diceIndexes) {
                    // In mode 5, only unused dice are rolled after the first roll
                    if (game.mode == 5 && dice[idx].used && game.thisRoll != 1) {
                        continue
                    }
                    var rollValue = rnd.nextInt(1, 7)
                    // Outside mode 5 the roll is steered. A first value that matches an open board
                    // die is kept, since six dice can never reach limit 6; a non-matching one
                    // raises moreThanZero and sets the limit to 1. The loop then rerolls, lowering
                    // the counter on each matching value, until the counter is below 1 and the
                    // value's count is under the limit. Example: open board dice show only 3s; a
                    // first 5 gives counter 1, a reroll to 2 keeps looping, and a reroll to 3
                    // brings the counter to 0 and is kept if no 3 was rolled yet.
                    if (game.mode != 5) {
                        val randomLimit = if (!isMatch(rollValue)) {
                            moreThanZero++
                            1  // This die will be a nomatch...
                        } else {
                            6
                        }
                        while (rollArray[rollValue-1] >= randomLimit || moreThanZero >= 1) {
                            rollValue = rnd.nextInt(1, 7)
                            if (isMatch(rollValue)) {
                                moreThanZero--
                            }
                        }
                    }
                    // Records the final face so the limit checks for the later dice see it.
                    rollArray[rollValue-1]++

                    // Animate the die with random faces before showing the rolled value
                    val rollCount = rnd.nextInt(4, 12)
                    // rollCount is 4 to 11, so each die gets 5 to 12 frames 10 ms apart: random
                    // faces first, then the rolled value on the last frame.
                    for (i in 0..rollCount) {
                        runOnUiThread {
                            // Only the last frame sets the real value, frees the die for use and
                            // marks the matching board dice through calcResult.
                            if (i == rollCount) {
                                dice[idx].setDieValue(rollValue)
                                dice[idx].used = false
                                calcResult(dice[idx].value)
                            } else {
                                dice[idx].setDieValue(rnd.nextInt(1, 7))
                            }
                        }
                        Thread.sleep(10)
                    }
                }
                // Posted after all the dice frames, so it runs after them in the UI queue.
                runOnUiThread {
                    // Mode 5 counts rolls within a turn; the turn itself advances in dieTapped or
                    // rolled6 once all six rolled dice are used.
                    if (game.mode == 5) {
                        game.apply {
                            thisRoll += 1
                            // Unless all six dice match, the values kept from earlier rolls mark
                            // their matches again, because the unselected board dice lost their
                            // match marks before this roll.
                            if (!checkIf6()) {
                                dice.filter { it.used }.forEach {
                                    calcResult(it.value)
                                }
                            }
                        }
                    } else {
                        // The other modes finish a turn in one roll; turnOver makes the next click
                        // lock the chosen dice first.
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
                        // Skipped when an interstitial is already loaded or ads are turned off, so
                        // gameOver can have one ready.
                        loadAd()
                    }

                    // Refreshes the labels and enables the roll button again.
                    updateRollInfo()
                    Log.d("ROLL BUTTON", binding.btnRoll.text.toString())

                    // Timed modes restart the countdown after each roll; timeLeft is in seconds,
                    // so 20 becomes 20000 ms for rollTimer.
                    if (game.mode == 3 || game.mode == 1) {
                        game.resetTimeLeft()
                        binding.lblInfo.text = getString(R.string.time, game.timeLeft)
                        timer = rollTimer(this@MainActivity, (game.timeLeft * 1000).toLong()).start()
                    }
                }
            }
        }
    }

    /**
     * Used by the roll steering in rollDice; only the selected flag decides whether a board die is
     * still open here.
     */
    private fun isMatch(value: Int): Boolean {
        val matchIndex = gameDice.indexOfFirst { it.value == value && !it.selected }
        return matchIndex != -1
    }

    /**
     * Marks as a match each board die that is neither locked nor selected and shows the value. On
     * the first turn with tips on, the first such die gets the first-move tip, and because gameTip
     * is then set no further tips are added.
     */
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
     * Flashes a burst with a number over a board die for one second and adds that number to the
     * score. With a null score, from lockDice, the die's face value is added; a non-null score,
     * from a won line, also raises multiWin and checks the multi-line achievements.
     */
    internal fun showScore(gameDie: GameDie, score: Int?) {
        val dieGrid = gameDie.dieView.parent as LinearLayout
        val dieRow = dieGrid.parent as LinearLayout
        // Draw elements as two Views
        val scorePos = ConstraintLayout.LayoutParams(gameDie.dieView.width, gameDie.dieView.height)
        scorePos.topToTop = binding.gameBoard.id
        scorePos.leftToLeft = binding.gameBoard.id
        scorePos.leftMargin = gameDie.dieView.left
        // The die sits two LinearLayouts deep in gameBoard, so its top on the board is the sum of
        // three tops, e.g. 10 + 200 + 40 = 250.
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

        // The score is added at once; only the overlay waits.
        updateScore(score ?: gameDie.value)
        // The overlay goes up, stays for one second and is removed; the sleep runs on a worker
        // thread so the UI keeps working.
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

    /**
     * Every score change goes through here, keeping lblScore in step with totalScore. Score
     * achievements are checked only from 1500 points, the lowest tier.
     */
    private fun updateScore(addScore: Int) {
        game.totalScore += addScore
        binding.lblScore.text = getString(R.string.game_score, game.totalScore)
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
            // The toolbar restart asks before discarding the current game.
            R.id.action_restart -> {
                showNewGameDialog()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showSendSavedGameDialog() {
        // Both answers go on to sendEmail; only the flag passed differs.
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
        // A turn timer of the old game must not roll the new one.
        timer?.cancel()
        // Clears every overlay left from the last game.
        hideCompletionBonus()
        hideBonusDieEarned()
        hide6Bonus()

        if (showTips) {
            gameTip = GameTip(
                this,
                binding.btnRoll,
                R.string.get_started_tip,
                Gravity.TOP
            )
        }
        // The high-score and moves badges from the last game are hidden.
        binding.scoreBadge.visibility = View.INVISIBLE
        binding.movesBadge.visibility = View.INVISIBLE
        // Face counts for the new board at index face - 1, shared by all the rollDie calls.
        val rolls = Array(6) { 0 }
        // Every rolled die starts unused.
        for (die in dice) {
            die.used = false
        }

        // The board is dealt on a worker thread with 50 ms between dice, each die set on the UI
        // thread, while the roll button stays disabled.
        thread {
            // The seed is the millisecond timestamp.
            var random = Random(Date().time)
            runOnUiThread {
                binding.btnRoll.isEnabled = false
            }
            // A pool of 3600 values from 1 to 6 is filled first; rollDie then picks random entries
            // from it.
            val sampleSize = 600 * 6

            val myRandomSequence = Array(sampleSize) { 0 }
            for (i in 0 until sampleSize) {
                myRandomSequence[i] = random.nextInt(1, 7)
            }

            random = Random(Date().time)
            for (die in gameDice) {
                runOnUiThread {
                    rollDie(die, myRandomSequence, random, rolls)
                }
                Thread.sleep(50)
            }
            runOnUiThread {
                binding.btnRoll.isEnabled = true
                // Posted after the last die, so it runs after the resetGame or resetBoard call
                // below, and this value of 36 is the one that stands.
                game.diceLeft = 36
                Log.d("DICE", "Dice Left After Reset: ${game.diceLeft}")
            }
        }

        // In modes 2 and 5 a completed board resets only the board, keeping the running game for
        // the next board; otherwise, and in every other mode, the whole game is reset.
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

        // The score label shows whatever total the reset left.
        binding.lblScore.text = getString(R.string.game_score, game.totalScore)
        updateRollInfo()

        // The event name is start_ plus the mode name with spaces turned into underscores.
        FirebaseAnalytics.getInstance(this)
            .logEvent("start_${modes[game.mode].replace(" ", "_")}", null)
        // Keeps a rewarded ad ready for the bonus-dice dialog.
        if (mRewardedAd == null) loadRewardedAd()
        Log.d("DICE", game.diceLeft.toString())
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer closes first; returning true marks the item as handled.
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
            // Works only once the leaderboards client exists, after a successful sign-in check;
            // the intent opens through the registered launcher.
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
        // Every state flag is cleared with notify off before the new value is set.
        die.notify = false
        die.selected = false
        die.locked = false
        die.match = false
        die.won = false
        var dieVal = myRandomSequence[random.nextInt(0, 600 * 6)]
        // 36 dice over six faces at up to 7 each leaves room for 42, so some face is always below
        // 7 and each face appears at most 7 times on a new board.
        while (rolls[dieVal - 1] >= 7) {
            dieVal = myRandomSequence[random.nextInt(0, 600 * 6)]
        }
        rolls[dieVal - 1]++
        die.setDieValue(dieVal)
        die.notify = true

    }

    private fun gameOver() {

        // The button stays off until setRollButton below; lockDice locks the last turn's picks
        // before the checks.
        binding.btnRoll.isEnabled = false
        timer?.cancel()
        lockDice()

        CoroutineScope(Dispatchers.Main).launch {

            // Awaited before the bonus and the records below.
            val checkJob = async {
                gameOverCheckComplete()
            }
            checkJob.await()

            // The completion bonus is added before the game's end records the score.
            if (game.boardComplete && game.mode != MODE_NO_LOSE) {
                showCompletionBonus()
            }

            val strGameOver: String

            // Modes 2 and 5 with a cleared board count a completion and leave gameOver false, so
            // the next roll deals a new board in the same game; any other end is a full game over.
            if((game.mode == 2 || game.mode == 5) && game.boardComplete) {
                stats.incrementCompletions()
                strGameOver = getString(R.string.board_won)
            }
            else {
                game.gameOver = true
                stats.incrementGameCompleted()

                // Every 50th completed game asks for an in-app review, unless pref_rated is set.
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

                // A score of zero is kept out of the high and low stats.
                if (game.totalScore > 0) {
                    stats.updateHighLow(game.totalScore)
                }

                if (game.boardComplete) {
                    stats.incrementCompletions()
                }

                // Every 10th completed game grants one bonus die; here an unset count is read as
                // 0.
                if(gameStats!!.gamesCompleted % 10 == 0){
                    val bonusDice = getPref(this@MainActivity, "pref_bonusdice", 0)
                    savePref(this@MainActivity, "pref_bonusdice", bonusDice + 1)
                    setBonusDiceMenuText()
                    showBonusDieEarned()
                }

                strGameOver = getString(R.string.game_over)
            }

            setRollButton(strGameOver)

            // Only a full game over is checked against the high-score list; a won board is not.
            if (game.gameOver) {
                val name = getPref(this@MainActivity, "pref_playername", "Player")
                val date = Date().time
                val score = game.totalScore
                val place = scores.checkScores(HighScore(name, date, score), game.mode)
                if (place in 0..9) {
                    binding.scoreBadge.text = getString(R.string.badge_value, place + 1)
                    binding.scoreBadge.visibility = View.VISIBLE
                }
            }

            // No Lose mode also ranks by moves: thisTurn starts at 1 and rises after each roll, so
            // moves are thisTurn - 1, e.g. 23 when thisTurn is 24.
            if (game.mode == MODE_NO_LOSE) {
                // If the number of moves is in the top 10 show a badge
                val name = getPref(this@MainActivity, "pref_playername", "Player")
                val date = Date().time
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
            // Submitted after every end, won boards included, to the leaderboard for this mode.
            leaderboardsClient?.submitScore(leaderBoards[game.mode], game.totalScore.toLong())

            // Show an interstitial after a short delay
            thread {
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

            // The end tip replaces any open one, and then tips are turned off.
            if (game.boardComplete && showTips && game.mode != MODE_NO_LOSE) {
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
            showTips = false
        }
    }

    /**
     * Sets the info label and the roll button text by mode, then enables the button. Modes 0 and 6
     * show turns left or rolls taken, 2 and 5 the boards won, and 1 and 3 the time; a mode without
     * a branch leaves the message empty.
     */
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
                // In mode 2 a board won on the last turn reads as won, not finish.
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
                        // Shows roll, turn and turn limit, e.g. roll 2 of turn 4 of 10.
                        getString(R.string.three_roll_roll, game.thisRoll, game.thisTurn, game.maxTurns)
                    }
                }
            }
            MODE_NO_LOSE -> {
                // Rolls taken are maxTurns - turnsLeft, e.g. 100 - 63 = 37.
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

    /**
     * Always enables the button, so every caller makes it clickable again.
     */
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
            for(tmp in dice){
                if (tmp.value == die.value && !tmp.used) {
                    found = true
                    break
                }
            }
            if (!found && !die.isBonus) {
                die.cancelSelection()
                return
            }
        }

        // The selected-die tip appears once.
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

        // Marks one rolled die of the tapped value as spent or freed: the first whose used flag
        // differs from the new state. Example: with rolled 4, 4, 2, selecting a board 4 uses the
        // first 4, a second selection uses the other, and deselecting frees the first used 4
        // again.
        val relatedDice = dice.filter { it.value == die.value }
        val dieToChange = relatedDice.find { it.used != isSelected }
        dieToChange?.used = isSelected
        // Mode 5 moves to the next turn when the last rolled die is spent, and steps back when a
        // die is freed after that, unless prevRoll is 4.
        if (game.mode == 5) {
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
        // Reaching 0 dice left ends the board from here.
        if (game.diceLeft == 0) {
            game.boardComplete = true
            if (game.mode == 2 || game.mode == 5) {
                // Add in the remaining turns so they dont have to do it.
                game.maxTurns += (game.maxTurns - game.thisTurn)
                // A board win raises boardsWon and winStreak before the streak achievements are
                // checked.
                game.boardsWon++
                game.winStreak++
                checkGamesAchievements()

                binding.lblInfo.text = getString(R.string.boards, game.boardsWon)
                gameOver()
            } else {
                gameOver()
            }
            Log.d("GAME", "Game Over")
        }
    }

    /**
     * Toggles a board die as a bonus die, only while the game runs and not on the first roll of
     * the first turn. Removing a bonus refunds one die to the stored count and lowers bonusUsed;
     * adding one is limited to two per game and needs a stored die, and the confirmation dialog
     * then spends it.
     */
    override fun dieLongTapped(die: GameDie) {
        if(!game.gameOver) {
            if(game.thisRoll != 1 || game.thisTurn != 1) {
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
                    if(game.bonusUsed >= 2) {
                        showBonusLimitReachedDialog()
                        die.isBonus = false
                        return
                    }
                    // An unset count reads as 1 here; with none left, the count is written back as
                    // 0.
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
     * True only when all six rolled dice are used.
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
        var lineWon = false

        // The checks run in a main-thread coroutine; each line's animation is awaited before the
        // next, and the outer suspend resumes only after all lines and the bonus are done.
        CoroutineScope(Dispatchers.Main).launch {
            binding.btnRoll.isEnabled = false

            // A row counts once, guarded by rowWon. j ends on the last index of the unbroken run
            // of locked dice from column 0, so j == 5 means all six are locked; e.g. columns 0..2
            // locked and column 3 open leaves j at 2.
            for (i in 0 until 6) {
                if (!game.rowWon[i]) {
                    j = 0
                    for (jj in 0 until 6) {
                        if (!gameDice[byRowCol(i, jj)].locked) {
                            break
                        }
                        j = jj
                    }
                    if (j == 5) {
                        game.rowWon[i] = true
                        lineWon = true
                        val rowMarked = async { wonRow(i) }
                        rowMarked.await()
                    }
                }
            }

            // The same scan for columns, walking rows 0..5.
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
                        lineWon = true
                        val colMarked = async { wonCol(i) }
                        colMarked.await()
                    }
                }
            }

            // Main diagonal, from (0,0) to (5,5).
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
                    lineWon = true
                    val lToRMarked = async { wonLtoR() }
                    lToRMarked.await()
                }
            }

            // Other diagonal: i from 5 down visits (0,5), (1,4) … (5,0), so j reaches 0 only when
            // all six are locked, and an early break leaves j higher.
            if (!game.rtoLWon) {
                j = 5
                for (i in 5 downTo 0) {
                    if (!gameDice[byRowCol(5 - i, i)].locked) {
                        break
                    }
                    j = i
                }
                if (j == 0) {
                    game.rtoLWon = true
                    lineWon = true
                    val rToLMarked = async { wonRtoL() }
                    rToLMarked.await()
                }
            }

            // showScore raised multiWin once for each line won in this pass, so two or more lines
            // earn the multi bonus.
            if (game.multiWin > 1) {
                showMultiBonus()
            }
            if (showTips && lineWon && gameTip == null) {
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
            // Reset so the next pass counts from zero.
            game.multiWin = 0
            continuation.resume(true)
        }
    }

    /**
     * Linear search over all 36 dice by their row and col; with the construction order in
     * onCreate, (r, c) is found at r * 6 + c. Returns 99 when no die matches.
     */
    private fun byRowCol(row: Int, col: Int): Int {
        for (i in 0 until 36) {
            if (gameDice[i].row == row)
                if (gameDice[i].col == col)
                    return i
        }
        return 99
    }

    /**
     * Marks the die won and pulses its view: scale 1.0 to 1.2 over 100 ms, then back to 1.0 over
     * 10 ms once the first animation ends.
     */
    fun animateDie(dieIndex: Int) {
        gameDice[dieIndex].won = true
        val anim = ValueAnimator.ofFloat(1.0f, 1.2f)
        anim.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            gameDice[dieIndex].dieView.scaleX = value
            gameDice[dieIndex].dieView.scaleY = value
        }
        anim.duration = 100
        anim.start()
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

    /**
     * Pulses the row's six dice 100 ms apart from a worker thread. The continuation resumes on the
     * UI thread when the die at column 5 is reached, right after showScore adds the HORIZONTAL
     * points, so the awaiting checkForWinners moves on only then.
     */
    suspend fun wonRow(row: Int) = suspendCoroutine<Boolean> { continuation ->
        Log.d("WONROW", "showing row won")
        thread {
            for (i in 0 until 6) {
                val temp = byRowCol(row, i)
                runOnUiThread {
                    animateDie(temp)
                    if (temp == byRowCol(row, 5)) {
                        showScore(gameDice[temp], HORIZONTAL)
                        continuation.resume(true)
                    }
                }
                Thread.sleep(100)
            }
        }
    }

    /**
     * Same as wonRow down a column; the die at row 5 scores VERTICAL and resumes the caller.
     */
    suspend fun wonCol(col: Int) = suspendCoroutine<Boolean> { continuation ->
        thread {
            for (i in 0 until 6) {
                val temp = byRowCol(i, col)
                runOnUiThread {
                    animateDie(temp)
                    if (temp == byRowCol(5, col)) {
                        showScore(gameDice[temp], VERTICAL)
                        continuation.resume(true)
                    }
                }
                Thread.sleep(100)
            }
        }
    }

    /**
     * Walks (0,0) to (5,5); the last die scores DIAGONAL and resumes the caller.
     */
    suspend fun wonLtoR() = suspendCoroutine<Boolean> { continuation ->
        thread {
            for(i in 0 until 6) {
                val temp = byRowCol(i, i)
                runOnUiThread {
                    animateDie(temp)
                    if (temp == byRowCol(5, 5)) {
                        showScore(gameDice[temp], DIAGONAL)
                        continuation.resume(true)
                    }
                }
                Thread.sleep(100)
            }
        }
    }

    /**
     * Visits (0,5) first and ends at (5,0), where DIAGONAL is scored and the caller resumes.
     */
    suspend fun wonRtoL() = suspendCoroutine<Boolean> { continuation ->
        thread {
            for (i in 5 downTo 0) {
                val temp = byRowCol(5 - i, i)
                runOnUiThread {
                    animateDie(temp)
                    if (temp == byRowCol(5, 0)) {
                        showScore(gameDice[temp], DIAGONAL)
                        continuation.resume(true)
                    }
                }
                Thread.sleep(100)
            }
        }
    }

    /**
     * Show a celebration over the board for a multi-win bonus
     */
    private fun showMultiBonus() {
        // This uses a LayoutParams to position the new text view in the middle of the board
        // (with no predefined layout)
        val grid = gameDice[21].dieView.parent as LinearLayout
        val gameGrid = grid.parent as LinearLayout

        // A 600-px square centred on the grid: left = grid left + half its width - 300, e.g. a
        // 900-px grid at left 20 gives 170.
        val p = ConstraintLayout.LayoutParams(600, 600)
        p.topToTop = binding.gameBoard.id
        p.leftToLeft = binding.gameBoard.id
        p.leftMargin = gameGrid.left + (gameGrid.width / 2) - 300
        p.topMargin = gameGrid.top + (gameGrid.height / 2) - 300

        // award points for multi-win
        val bonusPoints = MULTI * game.multiWin * game.multiWin

        // Create a text view telling the user how many points they won
        val textview = TextView(this)
        textview.setTextColor(Color.BLACK)
        textview.setTypeface(null, Typeface.BOLD)
        textview.textSize = 30f
        textview.gravity = Gravity.CENTER
        val multiMoveMsg = getString(R.string.multi_bonus, game.multiWin, bonusPoints)
        textview.text = multiMoveMsg
        textview.layoutParams = p

        // Create an "explosion" icon behind the text view
        val explode = ImageView(this)
        explode.setImageResource(R.drawable.burst70)
        explode.layoutParams = p

        // The bonus grows with the square of the lines won, MULTI × n × n: two lines add 4 × MULTI
        // and three add 9 × MULTI, at once and before the overlay shows.
        updateScore(bonusPoints)

        if (soundOn) {
            soundPool?.play(bonusSound, 1f, 1f, 1, 0, 1f)
        }

        // Add the views temporarily to the board so they display in the middle
        thread {
            runOnUiThread {
                binding.gameBoard.addView(explode)
                binding.gameBoard.addView(textview)
            }
            // The overlay stays for 1.5 seconds.
            Thread.sleep(1500)
            runOnUiThread {
                //reset the board
                binding.gameBoard.removeView(textview)
                binding.gameBoard.removeView(explode)
            }
        }
    }

    /**
     * Show a dialog allowing user to change their GDPR options
     */
    private fun showGDPRDialog() {
        // Yes hands over to gdprHelper, which is null while ads are off, and then nothing happens.
        val dialog = AlertDialog.Builder(this)
                .setTitle("GDPR Consent")
                .setMessage("Change your GDPR consent choice?")
                .setPositiveButton(R.string.yes) { _, _ ->
                    gdprHelper?.updatePrivacyOptions()
                }
                .setNegativeButton(R.string.no, null)
                .create()

        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Show a dialog allowing the user to change game modes
     */
    private fun showGameModesDialog() {
        val dialogBinding = DialogGameModeBinding.inflate(layoutInflater)
        val infoButtons = arrayOf(dialogBinding.imgContInfo, dialogBinding.imgStdInfo, dialogBinding.img3RollInfo, dialogBinding.imgNoLoseInfo, dialogBinding.imgTEInfo, dialogBinding.imgTHInfo)
        // Radio buttons are tagged with their mode number, so the current mode is found and
        // checked by its tag.
        val selected = dialogBinding.radioGroup.findViewWithTag<RadioButton>(game.mode.toString())
        selected.isChecked = true
        val dialog = AlertDialog
                .Builder(this)
                .setTitle("Game Mode")
                .setIcon(R.drawable.ic_sync_black_24dp)
                .setView(dialogBinding.root)
                .setNegativeButton(android.R.string.cancel, null)
                .create()

        // The listener is attached only once the dialog is shown, after the current mode was
        // checked, so that preselection does not open the confirm dialog. Any new pick closes this
        // dialog and asks for confirmation.
        dialog.setOnShowListener {
            dialogBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
                // Confirm dialog box - are you sure you want to change modes?
                showConfirmModeChangeDialog(group.findViewById<RadioButton>(checkedId).tag.toString().toInt())
                dialog.dismiss()
            }
            // Each info icon's position in infoButtons selects the entry in showAboutModeDialog's
            // arrays, which keep the same order.
            for (view in infoButtons) {
                view.setOnClickListener {
                    showAboutModeDialog(infoButtons.indexOf(view))
                }
            }
        }
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Confirm dialog box - are you sure you want to end the current game and start another?
     * @param newMode the new game mode to set (an int)
     */
    private fun showConfirmModeChangeDialog(newMode: Int) {
        // Yes switches mode and starts over; boardComplete is cleared first so that newGame resets
        // the whole game rather than only the board.
        val dialog = AlertDialog.Builder(this)
                .setTitle("Change Mode?")
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .setMessage("Changing to " + modes[newMode] + " mode will start a new game. Continue?")
                .setPositiveButton(R.string.yes) { dialog, which ->
                    game.mode = newMode
                    game.boardComplete = false
                    title = getString(R.string.main_title, modes[newMode])
                    // Saved so that onCreate restores this mode.
                    savePref(this, "pref_gamemode", newMode)
                    // Loads the new mode's high scores before any result is checked against them.
                    scores.loadScores(newMode)
                    if (newMode == MODE_NO_LOSE) {
                        scores.loadMoves()
                        // The info label opens the moves screen only in No Lose mode.
                        binding.lblInfo.setOnClickListener { startActivity(Intent(this, MovesActivity::class.java)) }
                    } else {
                        // Clearing the listener stops a click handler from the No Lose mode
                        // lingering into other modes.
                        binding.lblInfo.setOnClickListener(null)
                    }
                    setModeMenuText()
                    deleteSavedGame() // saved game will no longer match
                    newGame()
                }
                .setNegativeButton(R.string.no, null)
                .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * A dialog that gives the user information about a game mode
     * @param mode the index of the selected mode
     */
    private fun showAboutModeDialog(mode: Int) {
        // The index is the info icon's position, not the game mode number; both arrays share that
        // order.
        val gameModes = arrayOf(R.string.continuous, R.string.standard, R.string.three_roll, R.string.no_lose, R.string.timed_easy, R.string.timed_hard)
        val helpMsgs = arrayOf(R.string.about_continuous, R.string.about_standard, R.string.about_3_roll, R.string.about_nolose, R.string.about_timed_easy, R.string.about_timed_hard)
        val dialog = AlertDialog
                .Builder(this)
                .setTitle(getString(R.string.about_header, getString(gameModes[mode])))
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .setMessage(helpMsgs[mode])
                .setPositiveButton(R.string.close, null)
                .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Show a dialog to the user directing them to the Play Store where they can view
     * and purchase more apps from this publisher.
     */
    private fun showMoreAppsDialog() {

        val dialog = AlertDialog.Builder(this)
                .setMessage(R.string.visit_play_store)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // search the Play Store for this publisher's apps
                    val uri = Uri.parse("market://search?q=pub:Example Studio")
                    // Opens a Play Store search through a market URI.
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                .setNegativeButton(R.string.no, null)
                .create()

        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Show a dialog box asking if we want to start a new game
     */
    private fun showNewGameDialog() {
        // Yes deletes the save before newGame, so a later resume cannot bring the old game back;
        // tips are also turned off.
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.new_game_hdg)
                .setMessage(R.string.new_game_msg)
                .setPositiveButton(R.string.yes) { _, _ ->
                    // new game
                    deleteSavedGame()
                    showTips = false
                    hideTip()
                    newGame()
                }
                .setNegativeButton(R.string.no, null)
                .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Show a dialog that gives some high level info about the application
     */
    private fun showAboutDialog() {
        val dialogBinding = DialogAboutBinding.inflate(layoutInflater)
        dialogBinding.lblAbout.text = getString(R.string.about_msg, "6.1.4")
        val dialog = AlertDialog
                .Builder(this)
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .setTitle(R.string.about_hdg)
                .setView(dialogBinding.root)
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.how_to_play) { _, _ ->
                    showHowToPlayDialog()
                }
                .setNegativeButton(R.string.show_tips) { _, _ ->
                    showConfirmTipsDialog()
                }
                .create()

        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Dialog asking if user wants to restart the game with tips on
     */
    private fun showConfirmTipsDialog() {
        // Continue turns tips on and restarts, so the tips begin with newGame's get-started tip.
        val dialog = AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .setTitle(R.string.confirm_tips_hdg)
                .setMessage(R.string.confirm_tips_msg)
                .setPositiveButton(R.string.continue_button) { _, _ ->
                    showTips = true
                    newGame()
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Show a dialog telling the user what's new in this version
     */
    private fun showWhatsNewDialog() {
        val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.whats_new_hdr, "6.1.4"))
                .setMessage(R.string.whats_new_msg)
                .setPositiveButton(R.string.close, null)
                .setNeutralButton(R.string.menu_email_us) { _, _ ->
                    showSendSavedGameDialog()
                }
                .create()
        setRoundedDialog(dialog)
        dialog.show()

        // save our version number preference
        savePref(this, VERSION_KEY, "6.1.4")
    }

    /**
     * Used to change the player name and save it to device
     */
    private fun showPlayerDialog() {
        val nameBox = EditText(this)
        nameBox.hint = "Player"
        val dialog = AlertDialog.Builder(this)
        // The FrameLayout wrapper lets the text box take dialog margins on three sides.
        val container = FrameLayout(this)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        nameBox.layoutParams = params
        container.addView(nameBox)

        // set the edit text box to last saved player name.
        val playerDefault = getString(R.string.menu_player)
        // Prefilled with the saved name, or the menu_player string when none is saved.
        nameBox.setText(getPref(this, "pref_playername", playerDefault))
        nameBox.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        val confirmDialog = dialog
                .setTitle(R.string.player_name)
                .setView(container)
                .setPositiveButton(R.string.save) { _, _ ->
                    if (nameBox.text == null || nameBox.text.isEmpty()) nameBox.setText(R.string.menu_player)
                    // An empty entry falls back to the menu_player string before saving;
                    // setPlayerName then updates the drawer.
                    savePref(this, "pref_playername", nameBox.text.toString())
                    setPlayerName()
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
        setRoundedDialog(confirmDialog)
        confirmDialog.show()
    }

    /**
     * A dialog providing information about bonus dice
     */
    private fun showBonusDiceDialog() {
        val builder = AlertDialog.Builder(this)
                .setTitle(R.string.about_bonus_dice)
                .setIcon(R.drawable.ic_info_outline_black_24dp)

        // Games until the next free bonus die: 23 completed gives 10 - 3 = 7, and 20 gives the
        // full 10.
        val explanation = getString(R.string.bonus_dice_msg, 10 - (gameStats!!.gamesCompleted % 10))
        val dialog = builder.setMessage(explanation)
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.purchase) { _, _ ->
                    startActivity(Intent(this, PurchaseActivity::class.java))
                }
                .create()

        // offer a rewarded ad only when one is loaded
        if (mRewardedAd != null) {
            // The negative button is added only while an ad is loaded.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.watch_ad)) { _, _ ->
                showRewardedAd()
            }
        }
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * A dialog confirming whether user wants to place a bonus die
     * @param die the GameDie to be changed to a bonus die
     */
    private fun showUseBonusDiceConfirmationDialog(die: GameDie) {
        // The count is read when the dialog is built, and Yes writes that value minus one.
        val currentBonusDice = getPref(this, "pref_bonusdice", 1)
        // Yes selects the die directly and counts it toward the two-per-game limit; No or a cancel
        // undoes the bonus flag that dieLongTapped set.
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.use_bonus_hdr)
                .setIcon(R.drawable.baseline_brightness_high_black_24)
                .setMessage(getString(R.string.use_bonus_msg, currentBonusDice))
                .setPositiveButton(R.string.yes) { _, _ ->
                    die.selected = true
                    game.bonusUsed++
                    // decrement the bonus dice count and save prefs
                    savePref(this, "pref_bonusdice", currentBonusDice - 1)
                }
                .setNegativeButton(R.string.no) { _, _ -> die.isBonus = false }
                .setOnCancelListener { die.isBonus = false }
                .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Dialog that pops up when user has reached the max bonus dice they can earn per game
     */
    private fun showBonusLimitReachedDialog() {
        val dialog = AlertDialog.Builder(this)
                .setMessage(R.string.bonus_limit_reached)
                .setPositiveButton(R.string.ok, null)
                .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * Dialog that pops up to inform user how soon they can earn another bonus dice
     */
    private fun showBonusUnavailableDialog() {
        // Example: 29 completed leaves 1, which picks the singular game_left string.
        val remaining = 10 - gameStats!!.gamesCompleted % 10
        val gamesLeft = if (remaining == 1) getString(R.string.game_left) else getString(R.string.games_left)
        val message = getString(R.string.no_bonus_dice, remaining, gamesLeft)
        val dialog = AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * A dialog showing how to play the game
     */
    private fun showHowToPlayDialog() {
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.how_to_play)
                .setMessage(R.string.how_to_play_msg)
                .setPositiveButton(R.string.close, null)
                .create()
        setRoundedDialog(dialog)
        dialog.show()
    }

    /**
     * The drawer's player item shows the saved name, or Player when unset.
     */
    private fun setPlayerName() {
        val m: Menu = findViewById<NavigationView>(R.id.nav_view).menu
        val mi = m.findItem(R.id.nav_player)
        mi.title = getPref(this, "pref_playername", "Player")
    }

    /**
     * The drawer item shows the stored bonus-dice count, read as 1 when unset.
     */
    internal fun setBonusDiceMenuText() {
        val m: Menu = findViewById<NavigationView>(R.id.nav_view).menu
        val mi = m.findItem(R.id.nav_bonus_dice)
        mi.title = getString(R.string.menu_bonus_dice, getPref(this, "pref_bonusdice", 1))
    }

    private fun setModeMenuText() {
        val m: Menu = findViewById<NavigationView>(R.id.nav_view).menu
        val mi = m.findItem(R.id.nav_mode)
        mi.title = getString(R.string.menu_mode, modes[game.mode])
    }

    /**
     * Only the sound setting is applied while the screen is open.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "pref_sound") soundOn = getPref(this, key, false)
    }

    private fun deleteSavedGame() {
        Log.d("MAIN", "Calling sg.deleteSavedGame")
        SaveGame(this).deleteSavedGame()
    }

    /**
     * With no save, an unfinished game gets a fresh board, while a finished or completed one waits
     * for the player's next roll. With a save, board dice, rolled dice and game details are
     * restored in that order, and a rewarded ad is requested.
     */
    private fun restoreSavedGame() {
        val sg: SaveGame = SaveGame(this)
        val savedGame: SaveGame.SavedGame? = sg.loadSavedGame()
        if (savedGame == null) {
            if (!game.gameOver && !game.boardComplete) {
                newGame()
            }
            Log.d("SAVED GAME", "No saved game to load")
        } else {
            restoreGameDice(savedGame.gameDice)
            restoreRolledDice(savedGame.rolledDice)
            restoreGameDetails(savedGame)
            loadRewardedAd()
        }
    }

    /**
     * Posted to the UI thread; saved entries map to rolled dice by index.
     */
    private fun restoreRolledDice(rdd: List<SaveGame.RolledDieData>) {
        runOnUiThread {
            repeat(rdd.size) { i ->
                val die = dice[i]
                die.setDieValue(rdd[i].value)
                die.used = rdd[i].used
            }
        }
    }

    /**
     * With notify off, all flags are cleared and then set from the save, so only the saved states
     * end up shown.
     */
    private fun restoreGameDice(gdd: List<SaveGame.GameDieData>) {
        runOnUiThread {
            repeat(gdd.size) { i ->
                val die = gameDice[i]
                die.notify = false
                die.setDieValue(gdd[i].value)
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

    /**
     * Copies every saved counter into game; rowWon and colWon become new arrays.
     */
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
        // A fully won set of rows means every die is locked, so a save that still says incomplete
        // is set to diceLeft 0 and boardComplete true, with an analytics event logged.
        if (r == null) {
            val c = game.colWon.find { !it }
            if (c == null && !game.boardComplete) {
                Log.d("RESTORE", "Workaround")
                FirebaseAnalytics.getInstance(this).logEvent("restore_workaround", null)
                game.diceLeft = 0
                game.boardComplete = true
            }
        }
        // Labels reflect the restored state.
        updateRollInfo()
    }

    /**
     * Only a successful check with an authenticated result creates the achievements and
     * leaderboards clients and enables their menu items; a failed or negative check leaves them
     * null.
     */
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
     * Tiers are cumulative: each threshold reached unlocks its achievement and reveals the next.
     * Example: 120 completed games unlock the 25, 50 and 100 tiers and reveal the 500 tier.
     */
    private fun checkGamesPlayedAchievements() {
        // Throws if gameStats is null.
        val stats = gameStats!!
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
            achievementsClient?.unlock(achManicPlayer)
            achievementsClient?.reveal(achPsychoPlayer)
        }
        if (totalGamesPlayed >= 1000) {
            achievementsClient?.unlock(achPsychoPlayer)
        }
    }

    /**
     * Cumulative like the games tiers: 4000 points unlock the 1500, 2500 and 3500 tiers and reveal
     * the 4500 one.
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
     * Unlike the score tiers, only the tier equal to winStreak is handled; a streak above 5 does
     * nothing.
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
     * Runs for each line scored as multiWin climbs 1, 2, 3 …, so a pass with three lines unlocks
     * the 2 and 3 tiers one after the other; 1 and values above 10 do nothing.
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

    /**
     * Both Play Games items follow the sign-in result.
     */
    private fun setGPGSMenuItems(enable: Boolean) {
        val navView: NavigationView = findViewById(R.id.nav_view)
        navView.menu.findItem(R.id.nav_leaderboards).isEnabled = enable
        navView.menu.findItem(R.id.nav_achievements).isEnabled = enable
    }

    /**
     * Requests an interstitial; once loaded it is stored with a callback that clears it and
     * deletes the save after dismissal. A failed load leaves it null, so gameOver falls back to
     * deleting the save itself.
     */
    private fun loadAd() {
        Log.d("ADMOB", "loadAd")
        val adRequest = AdRequest.Builder().build()
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("ADMOB", "Ad was dismissed.")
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
                    mInterstitialAd?.fullScreenContentCallback = fullScreenContentCallback
                }
            })
    }

    /**
     * pref_noads ends up as the state of the last no_ads purchase in the list: a later
     * non-purchased entry overrides an earlier purchased one, and an empty list or no such product
     * stores false.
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
            // Fires once after 10 s on the Timer's thread, closes the billing connection and
            // cancels its own task.
            override fun run() {
                bcw.terminateBillingConnection()
                cancel()
            }
        }, 10000)
    }

    /**
     * The same centred 600-px overlay as the multi bonus, showing the repeated face value; it
     * stays until the next roll calls hide6Bonus.
     */
    private fun show6Bonus(clearedVal: Int) {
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

        // Added image first and text second, so the text draws on top.
        runOnUiThread {
            binding.gameBoard.addView(img6Bonus)
            binding.gameBoard.addView(lbl6Bonus)
        }
        achievementsClient?.unlock(ach6Roll)
    }

    /**
     * Nulling the references makes rollDice's check skip this call until the next six-of-a-kind.
     */
    private fun hide6Bonus() {
        binding.gameBoard.removeView(lbl6Bonus)
        binding.gameBoard.removeView(img6Bonus)
        lbl6Bonus = null
        img6Bonus = null
    }

    /**
     * Stores the ad on load; on failure it stays null and the watch-ad button is not offered.
     */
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

    /**
     * rewardAmount is shared by the reward listener and the dismiss callback: the listener sets it
     * while the ad shows, and dismissal adds it to the score, deletes the save and removes the
     * completion overlay. The ad reference is dropped as soon as the ad shows or fails; with none
     * loaded, a load starts instead.
     */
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
                        mRewardedAd = null
                    }

                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        Log.d("REWARDED ADS", "onAdDismissedFullScreenContent")
                        // The reward is earned while the ad shows, so it is scored once it closes.
                        updateScore(rewardAmount)
                        deleteSavedGame()
                        hideCompletionBonus()
                    }
                }
        } else {
            loadRewardedAd()
        }
    }

    /**
     * Awards (turnsLeft + 1) × 1000 points, e.g. 3000 with 2 turns left. The overlay stays until
     * newGame or a dismissed rewarded ad removes it.
     */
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

    /**
     * Clears turnOver at once, but the locking runs in a posted UI block. Each selected, unlocked
     * board die becomes locked and scores its face value through showScore; every other unlocked
     * die loses its match and bonus marks, so a bonus flag that was never confirmed does not carry
     * into the next turn.
     */
    private fun lockDice() {
        game.turnOver = false
        runOnUiThread {
            for (gd in gameDice) {
                if (gd.selected && !gd.locked) {
                    gd.locked = true

                    //Display score on die
                    showScore(gd, null)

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
                        gd.match = false
                        gd.isBonus = false
                    }
                }
            }
        }
    }

    /**
     * A 300-px overlay placed 50 px in from the grid's top-left; it stays until newGame hides it.
     */
    private fun showBonusDieEarned() {
        val gdLayout: View = gameDice[21].dieView
        val diceLayout = gdLayout.parent as LinearLayout
        val linearLayout = diceLayout.parent as LinearLayout
        val layoutParams = ConstraintLayout.LayoutParams(300, 300)
        layoutParams.topToTop = binding.gameBoard.id
        layoutParams.leftToLeft = binding.gameBoard.id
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

    /**
     * Returns true and calls rolled6 only when all six rolled dice show one value, e.g. six 4s.
     */
    private fun checkIf6(): Boolean {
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

    /**
     * Selects every open board die of that value, lowering diceLeft for each, and marks that many
     * rolled dice used, capped at 6. Example: six 4s with three open 4s on the board clear three
     * and mark dice 0..2 used, so the turn goes on; with six or more open 4s all six are used and
     * the turn advances.
     */
    private fun rolled6(rolledVal: Int) {
        //Check each game die for the correct value and select it
        var numClearedDice = 0
        for (gd in gameDice) {
            if ((gd.value == rolledVal) && !gd.locked && !gd.selected) {
                gd.notify = false
                gd.selected = true
                gd.notify = true
                game.diceLeft--
                numClearedDice++
            }
        }
        if (numClearedDice > 6) numClearedDice = 6

        //Set each used die
        for (i in 0 until numClearedDice) {
            dice[i].used = true
        }

        //Check if all rolled dice have been used, if so move on to the next turn
        if (allRolledDiceSelected()) {
            if (!game.turnOver) {
                game.thisTurn++
                game.turnsLeft -= 1
                updateRollInfo()
            }
        }

        show6Bonus(rolledVal)

    }

    /**
     * Requests review info and, on success, launches the review flow; the outcome is only logged,
     * and an analytics event marks each request.
     */
    private fun showInAppReview() {
        val reviewManager = ReviewManagerFactory.create(this@MainActivity)
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        FirebaseAnalytics.getInstance(this@MainActivity).logEvent(
            "In_App_Review_Request", null
        )

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Received ReviewInfo object
                val reviewInfo = task.result
                val flow: Task<Void> = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { taskResult ->
                    Log.d(
                        "REVIEW", "Flow finished: " + taskResult.result.toString()
                    )
                }
                flow.addOnFailureListener { e: Exception ->
                    Log.d(
                        "REVIEW",
                        "Flow failed: " + e.localizedMessage
                    )
                }
                flow.addOnCanceledListener {
                    Log.d("REVIEW", "Flow canceled")
                }
            } else {
                // There was some problem, log the error.
                val errMsg = task.exception.toString()
                Log.d("Error: ", errMsg)
            }
        }
    }

    /**
     * Does nothing when no tip is open.
     */
    private fun hideTip() {
        if (gameTip != null) {
            gameTip?.closeGameTip()
            gameTip = null
        }
    }
}
