package com.solrovik.dicematch

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.material.navigation.NavigationView

/**
 * The activity is its own listener for drawer navigation, die events, preference changes and
 * purchase query results.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, GameDieListener,
    SharedPreferences.OnSharedPreferenceChangeListener, PurchaseQueryListener {

    internal lateinit var binding: ActivityMainBinding
    /**
     * This runs while the activity is being constructed, before onCreate, so binding and the other
     * lateinit fields are not yet assigned when Game receives this.
     */
    internal var game: Game = Game(this)
    private lateinit var stats: GameStats
    private lateinit var dice: Array<RolledDie>
    internal lateinit var gameDice: Array<GameDie>
    /**
     * This array has seven entries, so any index used to pick a leaderboard must stay within 0..6.
     */
    private var leaderBoards = arrayOf("LEADERBOARD_ID_1", "LEADERBOARD_ID_2",
        "LEADERBOARD_ID_3", "LEADERBOARD_ID_4", "LEADERBOARD_ID_5", "LEADERBOARD_ID_6", "LEADERBOARD_ID_7")
    private var lbNoLoseRolls = "LEADERBOARD_ID_NO_LOSE_ROLLS"
    private var achFrequentPlayer = "ACHIEVEMENT_ID_FREQUENT_PLAYER"
    private var achPersistentPlayer = "ACHIEVEMENT_ID_PERSISTENT_PLAYER"
    private var achFanaticPlayer = "ACHIEVEMENT_ID_FANATIC_PLAYER"
    private var achManicPlayer = "ACHIEVEMENT_ID_MANIC_PLAYER"
    private var achPsychoPlayer = "ACHIEVEMENT_ID_PSYCHO_PLAYER"

    private var achNoviceMatcher = "ACHIEVEMENT_ID_NOVICE_MATCHER"
    private var achProMatcher = "ACHIEVEMENT_ID_PRO_MATCHER"
    private var achSuperMatcher = "ACHIEVEMENT_ID_SUPER_MATCHER"
    private var achMegaMatcher = "ACHIEVEMENT_ID_MEGA_MATCHER"
    private var achSuperMegaMatcher = "ACHIEVEMENT_ID_SUPER_MEGA_MATCHER"
    private var achWinner = "ACHIEVEMENT_ID_WINNER"
    private var achDoubleWinner = "ACHIEVEMENT_ID_DOUBLE_WINNER"
    private var achTripleWinner = "ACHIEVEMENT_ID_TRIPLE_WINNER"
    private var achQuadrupleWinner = "ACHIEVEMENT_ID_QUADRUPLE_WINNER"
    private var achPentaWinner = "ACHIEVEMENT_ID_PENTA_WINNER"
    private var achSuperDuperMegaMatcher = "ACHIEVEMENT_ID_SUPER_DUPER_MEGA_MATCHER"
    private var achMatchingRoyalty = "ACHIEVEMENT_ID_MATCHING_ROYALTY"
    private var achMatchingGod = "ACHIEVEMENT_ID_MATCHING_GOD"
    private var achDoubleRunner = "ACHIEVEMENT_ID_DOUBLE_RUNNER"
    private var achTripleRunner = "ACHIEVEMENT_ID_TRIPLE_RUNNER"
    private var achQuadRunner = "ACHIEVEMENT_ID_QUAD_RUNNER"
    private var achPentaRunner = "ACHIEVEMENT_ID_PENTA_RUNNER"
    private var achHexaRunner = "ACHIEVEMENT_ID_HEXA_RUNNER"
    private var achHeptaRunner = "ACHIEVEMENT_ID_HEPTA_RUNNER"
    private var achOctaRunner = "ACHIEVEMENT_ID_OCTA_RUNNER"
    private var achNonaRunner = "ACHIEVEMENT_ID_NONA_RUNNER"
    private var achDecaRunner = "ACHIEVEMENT_ID_DECA_RUNNER"
    private var ach6Roll = "ACHIEVEMENT_ID_6_ROLL"
    private lateinit var gdprHelper: GDPRHelper


    private var lblCompletionBonus: TextView? = null
    private var imgCompletionBonus: ImageView? = null
    private var lbl6Bonus: TextView? = null
    private var img6Bonus: ImageView? = null
    private var lblBonusDieEarned: TextView? = null
    private var imgBonusDieEarned: ImageView? = null
    private lateinit var timer: CountDownTimer
    private var bcw: BillingClientWrapper? = null
    private lateinit var scores: HighScores
    private lateinit var drawer: DrawerLayout
    private lateinit var gameTip: GameTip
    private var showTips: Boolean = false
    private var showedSelectedTip: Boolean = false
    private var showedLockedTip: Boolean = false
    private var showedContinueTip: Boolean = false
    private var showedMultiTip: Boolean = false
    private var showedRowWonTip: Boolean = false


    /**
     * Reading this before an ad has been assigned throws UninitializedPropertyAccessException. The
     * same applies to mInterstitialAd and the three games clients.
     */
    internal lateinit var mRewardedAd: RewardedAd
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var googleSignInClient: GamesSignInClient
    private lateinit var leaderboardsClient: LeaderboardsClient
    private lateinit var achievementsClient: AchievementsClient
    /**
     * AndroidX only allows result launchers to be registered before the activity is started. A
     * field initializer meets that rule. The callback is empty, so whatever the leaderboard screen
     * returns is ignored.
     */
    private val leaderBoardResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()  // common contract used
    ) {  }
    /**
     * Registered as a field for the same reason as leaderBoardResult. The achievements screen's
     * result is also ignored.
     */
    private val achievementsResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()  // common contract used
    ) {  }


}
