package com.solrovik.dicematch

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.games.PlayGamesSdk
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    GameDieListener, SharedPreferences.OnSharedPreferenceChangeListener, PurchaseQueryListener {
    /**
     * Built at construction, before onCreate runs, because every GameDie below is bound to this
     * same instance.
     */
    var game: Game = Game(this)
    private lateinit var stats: GameStats
    private lateinit var scores: HighScores

    lateinit var gameDice: Array<GameDie?>
    private lateinit var drawer: DrawerLayout
    lateinit var binding: ActivityMainBinding
    private lateinit var dice: Array<RolledDie?>
    private var bcw: BillingClientWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseAnalytics.getInstance(this).logEvent("rewrite", null)
        // This activity is passed twice, once as the context and once as the PurchaseQueryListener
        // that receives query results.
        bcw = BillingClientWrapper(this, this, null, null).apply { startBillingConnection() }
        // Runs before stats, scores and every getPref read below.
        convertPrefs(this)

        /* Initialize game stats and high scores trackers */
        stats = GameStats(this)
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
        drawer.addDrawerListener(toggle)
        // Matches the hamburger icon to the drawer's current open or closed state.
        toggle.syncState()

        // handle the <back> button (or back gesture)
        val callback = onBackPressedDispatcher.addCallback(this, false) {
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

        setPlayerName()

        // initialize the array of RolledDie objects
        dice = arrayOfNulls<RolledDie>(6)
        // The first argument runs from 1 to 6 and is always one more than the array index.
        dice[0] = RolledDie(1, binding.imgDie1, this)
        dice[1] = RolledDie(2, binding.imgDie2, this)
        dice[2] = RolledDie(3, binding.imgDie3, this)
        dice[3] = RolledDie(4, binding.imgDie4, this)
        dice[4] = RolledDie(5, binding.imgDie5, this)
        dice[5] = RolledDie(6, binding.imgDie6, this)

        // initialize the gameDice array
        gameDice = arrayOfNulls<GameDie>(36)
        // Grid index is row times six plus column, and the third argument is always column plus
        // one; gameDice[14] is row 2, column 2, with 3 passed.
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


        binding.btnRoll.setOnClickListener {
            view: View -> rollDice(view)
        }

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

        // The click target is registered only if mode 6 is active at creation, so a later switch
        // into or out of mode 6 leaves it as it was until the activity is recreated.
        if (game.mode == 6) {
            binding.lblInfo.setOnClickListener {
                startActivity(
                    Intent(
                        this,
                        MovesActivity::class.java
                    )
                )
            }
        }
        setModeMenuText()
        setTitle(getString(R.string.main_title, modes[game.mode]))

        soundPool = buildSoundPool(6)
        // SoundPool loads asynchronously, so an id returned here may not be playable at once.
        rollSound = soundPool!!.load(this, R.raw.roll6, 1)
        yahtSound = soundPool!!.load(this, R.raw.yahtzee, 1)
        dingSound = soundPool!!.load(this, R.raw.ding2, 1)
        bonusSound = soundPool!!.load(this, R.raw.tada, 1)
        placeSound = soundPool!!.load(this, R.raw.place, 1)
        unplaceSound = soundPool!!.load(this, R.raw.unplace, 1)

        soundOn = getPref(this, "pref_sound", true)
        MobileAds.initialize(this)

        // The layout variant is detected by the tag on the board view, not by measuring the
        // screen.
        smallScreen = binding.gameBoard.tag == "small_layout"

        // Redraw each GameDie with its current value, without notifying
        for (gamedie in gameDice) {
            // Notification is switched off so that assigning each die its own value only redraws
            // it, then switched back on so that later changes are reported again.
            gamedie!!.setNotify(false)
            gamedie.dieValue = gamedie.value
            gamedie.setNotify(true)
        }

        // Start Google Play Games Services
        @Suppress("UNUSED_VARIABLE")
        val scores = HighScores(this)
        // The menu items are set with false before the Play Games SDK is initialized and sign-in
        // begins.
        setGPGSMenuItems(false)
        PlayGamesSdk.initialize(this)
        initGoogleClientAndSignin()
    }
}
