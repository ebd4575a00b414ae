/*
 * Drives MainActivity's drawer items, toolbar restart and long-presses, and the dialogs they open.
 * It then checks what each leaves behind: values in default shared preferences, entries in the
 * global stats and score lists, and the intents it starts. Tests share the preferences the
 * activity reads, so setup values are written there with commit before the activity is built. ctl
 * keeps the ActivityController for tests that pause and resume the activity to run autosave or the
 * GDPR check, while start returns only the activity. Game over is forced by spending the turns
 * directly, and the legacy tests write the old data files before start so the activity converts
 * them while it is created.
 */
package com.solrovik.dicematch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE
import androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL
import androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.LeaderboardsClient
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Jobs 8–12 and 17–21: No Lose moves, bonus dice, mode, new game, player, autosave, drawer dialogs, GDPR, Play Games, legacy files. */
@RunWith(RobolectricTestRunner::class)
class MainDialogsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The default preferences of the test application, the store that GDPRHelper, HighScores and
     * the activity's settings use.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * setup runs the activity through creation to resume; the controller is returned so a test can
     * pause and resume that same activity.
     */
    private fun ctl(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }

    private fun start(mode: Int? = null): MainActivity {
        // commit rather than apply, so the mode is written before onCreate reads it; with null,
        // whatever mode is stored stays.
        if (mode != null) prefs.edit().putInt("pref_gamemode", mode).commit()
        return ctl().get()
    }

    private fun roll(a: MainActivity) { a.binding.btnRoll.performClick(); settle() }

    /** Taps the first matching board die, which places it. */
    private fun place(a: MainActivity) =
        a.gameDice.first { it.match && !it.selected && !it.locked }.also { it.dieView.performClick(); settle() }

    /** No quick click path uses up a game's turns: they are spent here, so the roll ends the game. */
    private fun endGame(a: MainActivity) {
        // turnsLeft 0 and thisTurn one past maxTurns (21 of 20 in Standard), so the next roll is
        // taken as the game's last.
        a.game.turnsLeft = 0
        a.game.thisTurn = a.game.maxTurns + 1
        roll(a)
    }

    /**
     * Calls the navigation listener directly, as a drawer tap would.
     */
    private fun nav(a: MainActivity, id: Int) { a.onNavigationItemSelected(a.binding.navView.menu.findItem(id)); settle() }
    private fun item(a: MainActivity, id: Int) = a.binding.navView.menu.findItem(id)
    private fun longPress(d: GameDie) { d.dieView.performLongClick(); settle() }
    /**
     * Clicks the toolbar's restart action through the shadow's options menu.
     */
    private fun restart(a: MainActivity) { shadowOf(a).clickMenuItem(R.id.action_restart); settle() }

    /** Every text a view tree shows, joined. */
    private fun texts(v: View): String = when (v) {
        is ViewGroup -> (0 until v.childCount).joinToString("|") { texts(v.getChildAt(it)) }
        is TextView -> v.text.toString()
        else -> ""
    }

    private fun shown() = texts(dialog().window!!.decorView)

    /**
     * Returns the first EditText found depth first, or null.
     */
    private fun editText(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun `No Lose - a cleared board enters the moves top 10, the info label lists them, delete one then all`() {
        val a = start(MODE_NO_LOSE)
        // A stored entry of 5 moves, so a board cleared in fewer goes above it at place 0.
        HighScores(a).checkMoves(Move("Bo", 1L, 5))
        roll(a)
        a.game.diceLeft = 1 // a nearly cleared board: the next placed die clears it
        place(a)
        // Clearing the board ends a No Lose game.
        assertTrue(a.game.gameOver)
        assertEquals(View.VISIBLE, a.binding.movesBadge.visibility)
        assertEquals("#1", a.binding.movesBadge.text.toString())

        // In No Lose, the info label opens the moves screen.
        a.binding.lblInfo.performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(MovesActivity::class.java.name, intent.component!!.className)
        // The started intent is run to build the moves screen itself.
        val m = Robolectric.buildActivity(MovesActivity::class.java, intent).setup().get()
        settle()
        val list = m.findViewById<RecyclerView>(R.id.rcvHighScores)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as MovesViewHolder
        // The new entry is listed first with one move, and the stored one second.
        assertEquals("1", row(0).score.text.toString())
        assertEquals("Bo", row(1).playerName.text.toString())

        row(0).deleteIcon.performClick(); settle()
        // The positive button deletes only the tapped move.
        press(BUTTON_POSITIVE)
        HighScores(app) // reads the stored moves back
        assertEquals(listOf(Move("Bo", 1L, 5)), moves)
        // The adapter shows the shared moves list, so its count follows the delete.
        assertEquals(1, list.adapter!!.itemCount)

        row(0).deleteIcon.performClick(); settle()
        // The negative button of this confirm dialog clears the whole list, as the empty moves
        // show.
        press(BUTTON_NEGATIVE)
        HighScores(app)
        assertTrue(moves.isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun `bonus die - a long-press after the first roll places one for one stored die, at most two a game, a tap gives it back`() {
        prefs.edit().putInt("pref_bonusdice", 3).commit()
        val a = start()
        val (d1, d2, d3) = a.gameDice.take(3)
        // Before the first roll, a long-press opens no dialog.
        longPress(d1)
        assertNull(ShadowDialog.getLatestDialog()) // not before the first roll
        roll(a)
        fun count() = prefs.getInt("pref_bonusdice", -1)

        // Cancelling uses no bonus die, so the stored count stays at 3.
        longPress(d1); dialog().cancel(); settle()
        assertFalse(d1.isBonus) // cancelled as by No: a later tap refunds nothing

        longPress(d1)
        // The dialog states how many bonus dice are stored.
        assertTrue(shown().contains(a.getString(R.string.use_bonus_msg, 3)))
        // Yes places the die as a bonus die and takes one from the stored count.
        press(BUTTON_POSITIVE)
        assertTrue(d1.selected && d1.isBonus)
        assertEquals(2, count())
        longPress(d2); press(BUTTON_POSITIVE)
        assertEquals(1, count())

        // A third use in one game is refused with the limit message, and nothing is spent.
        longPress(d3)
        assertTrue(shown().contains(a.getString(R.string.bonus_limit_reached)))
        assertFalse(d3.selected || d3.isBonus)
        assertEquals(1, count())

        // A tap takes the bonus die back, refunds it (1 to 2) and frees a use, so d3 can now take
        // one.
        d1.dieView.performClick(); settle()
        assertFalse(d1.selected || d1.isBonus)
        assertEquals(2, count())
        longPress(d3); press(BUTTON_POSITIVE)
        assertTrue(d3.selected && d3.isBonus)
        assertEquals(1, count())
    }

    @Test
    fun `bonus die - with none left the no-bonus dialog tells the games to go, as does the drawer's bonus-dice dialog`() {
        prefs.edit().putInt("pref_bonusdice", 0).commit()
        val a = start()
        gameStats!!.gamesCompleted = 9 // one game short of the next bonus die
        assertEquals(a.getString(R.string.menu_bonus_dice, 0), item(a, R.id.nav_bonus_dice).title.toString())
        nav(a, R.id.nav_bonus_dice)
        // A bonus die comes with every 10th completed game: 10 - 9 = 1 game to go.
        assertTrue(shown().contains(a.getString(R.string.bonus_dice_msg, 1)))
        // the rewarded ad loaded with the deal is offered
        assertEquals(a.getString(R.string.watch_ad), dialog().getButton(BUTTON_NEGATIVE).text.toString())
        dialog().dismiss()

        roll(a)
        val d = a.gameDice[0]
        longPress(d)
        // With none stored, a long-press shows the games to go, in the singular wording for one
        // game, and places nothing.
        assertTrue(shown().contains(a.getString(R.string.no_bonus_dice, 1, a.getString(R.string.game_left))))
        assertFalse(d.selected || d.isBonus)
        assertEquals(0, prefs.getInt("pref_bonusdice", -1))

        // With 23 completed, 30 - 23 = 7 games remain to the next die.
        gameStats!!.gamesCompleted = 23
        nav(a, R.id.nav_bonus_dice)
        assertTrue(shown().contains(a.getString(R.string.bonus_dice_msg, 7)))
    }

    @Test
    fun `mode dialog - info buttons show each mode's help, a choice asks to confirm, then saves, retitles and deals`() {
        val a = start()
        roll(a)
        nav(a, R.id.nav_mode)
        // Kept in a variable, since each help dialog opened from it becomes the latest dialog.
        val modeDialog = dialog()
        val help = mapOf(
            R.id.imgStdInfo to (R.string.standard to R.string.about_standard),
            R.id.imgTEInfo to (R.string.timed_easy to R.string.about_timed_easy),
            R.id.imgContInfo to (R.string.continuous to R.string.about_continuous),
            R.id.imgTHInfo to (R.string.timed_hard to R.string.about_timed_hard),
            R.id.img3RollInfo to (R.string.three_roll to R.string.about_3_roll),
            R.id.imgNoLoseInfo to (R.string.no_lose to R.string.about_nolose)
        )
        // Each info icon opens a dialog headed with its mode's title and holding its about text.
        for ((id, mode) in help) {
            modeDialog.findViewById<View>(id)!!.performClick(); settle()
            assertTrue(shown().contains(a.getString(R.string.about_header, a.getString(mode.first))))
            assertTrue(shown().contains(a.getString(mode.second)))
            dialog().dismiss()
        }

        // Choosing a mode only asks; the game keeps mode 2 until Yes.
        modeDialog.findViewById<RadioButton>(R.id.radNoLose)!!.performClick(); settle()
        assertTrue(shown().contains("Changing to No Lose mode"))
        assertEquals(2, a.game.mode)
        press(BUTTON_POSITIVE)
        // Confirming saves mode 6, retitles the activity and deals a No Lose game of 999 turns
        // that counts rolls from 0.
        assertEquals(6, prefs.getInt("pref_gamemode", -1))
        assertEquals("Dice Match - No Lose", a.title.toString())
        assertEquals("Mode: No Lose", item(a, R.id.nav_mode).title.toString())
        assertEquals(1, a.game.thisTurn)
        assertEquals(999, a.game.maxTurns)
        assertEquals(a.getString(R.string.rolls, 0), a.binding.lblInfo.text.toString())
        // In No Lose the info label gets a click listener, which opens the moves list.
        assertTrue(a.binding.lblInfo.hasOnClickListeners())

        nav(a, R.id.nav_mode)
        dialog().findViewById<RadioButton>(R.id.radStandard)!!.performClick(); settle()
        press(BUTTON_POSITIVE)
        assertEquals(0, prefs.getInt("pref_gamemode", -1))
        assertEquals("Dice Match - Standard", a.title.toString())
        assertEquals(a.getString(R.string.turns_left, 20), a.binding.lblInfo.text.toString())
        // Leaving No Lose removes the listener again.
        assertFalse(a.binding.lblInfo.hasOnClickListeners())
    }

    @Test
    fun `new game from the toolbar and from the drawer, only after confirm`() {
        val c = ctl()
        val a = c.get()
        // Rolls, places a die, then pauses and resumes so that autosave stores the game.
        fun play() {
            roll(a); place(a)
            c.pause().resume(); settle() // autosave keeps the game
            assertTrue(prefs.contains("savedgame"))
        }
        // Checks a fresh deal: turn 1, all 36 dice open, no die placed or matched, the saved game
        // removed and the roll button enabled.
        fun dealt() {
            assertEquals(1, a.game.thisTurn)
            assertEquals(36, a.game.diceLeft)
            assertTrue(a.gameDice.none { it.selected || it.match })
            assertFalse(prefs.contains("savedgame"))
            assertTrue(a.binding.btnRoll.isEnabled)
        }
        play()
        // No keeps the played game at turn 2.
        restart(a); press(BUTTON_NEGATIVE)
        assertEquals(2, a.game.thisTurn)
        restart(a); press(BUTTON_POSITIVE)
        dealt()
        play()
        // The drawer's New Game asks the same question.
        nav(a, R.id.nav_new_game); press(BUTTON_POSITIVE)
        dealt()
    }

    @Test
    fun `a new game stops the old game's turn timer`() {
        // Mode 1 is Timed Easy, with 10 seconds a turn.
        val a = start(1)
        roll(a); restart(a); press(BUTTON_POSITIVE)
        // 11 seconds is past the old turn's 10 second timer, whose onFinish would roll and move
        // thisTurn to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); settle()
        assertEquals(1, a.game.thisTurn)
    }

    @Test
    fun `player name is saved and shown in the drawer, an empty name saves the default`() {
        val a = start()
        // Opens the player dialog, types n into its text field and confirms.
        fun name(n: String) {
            nav(a, R.id.nav_player)
            editText(dialog().window!!.decorView)!!.setText(n)
            press(BUTTON_POSITIVE)
        }
        name("Ann")
        assertEquals("Ann", prefs.getString("pref_playername", null))
        assertEquals("Ann", item(a, R.id.nav_player).title.toString())
        nav(a, R.id.nav_player)
        assertEquals("Ann", editText(dialog().window!!.decorView)!!.text.toString())
        // An empty name stores the default, Player.
        name("")
        assertEquals("Player", prefs.getString("pref_playername", null))
        assertEquals("Player", item(a, R.id.nav_player).title.toString())
    }

    @Test
    fun `autosave - pausing saves the game, a new activity restores it, a finished game is deleted instead`() {
        val c = ctl()
        val a = c.get()
        roll(a); place(a)
        // Pausing writes the game under savedgame.
        c.pause()
        assertTrue(prefs.contains("savedgame"))

        // A second activity in the same process reads the saved game back.
        val c2 = ctl()
        val b = c2.get()
        // Each board die is compared by its value and its selected, match and locked flags.
        fun board(x: MainActivity) = x.gameDice.map { listOf(it.value, it.selected, it.match, it.locked) }
        assertEquals(board(a), board(b))
        assertEquals(2, b.game.thisTurn)
        assertEquals(a.game.diceLeft, b.game.diceLeft)

        // Once the game is finished, pausing removes the saved game instead of writing it.
        endGame(b)
        assertTrue(b.game.gameOver)
        c2.pause()
        assertFalse(prefs.contains("savedgame"))
    }

    @Test
    fun `autosave off - the first board is dealt and pausing saves nothing`() {
        prefs.edit().putBoolean("pref_autosave", false).commit()
        val c = ctl()
        // The board differs from the plain sequence 1 to 6 repeated (where index 7 would be 2), as
        // a dealt board should.
        assertNotEquals(List(36) { it % 6 + 1 }, c.get().gameDice.map { it.value })
        roll(c.get())
        // With autosave off, pausing writes nothing.
        c.pause()
        assertFalse(prefs.contains("savedgame"))
    }

    @Test
    fun `about shows the version, then how to play, and tips on restart with a tip shown`() {
        val a = start()
        nav(a, R.id.nav_about)
        // The about dialog names the app version; its neutral button leads on to how to play.
        assertTrue(shown().contains("Version 6.1.4"))
        press(BUTTON_NEUTRAL)
        assertTrue(shown().contains(a.getString(R.string.how_to_play_msg)))

        nav(a, R.id.nav_about)
        // The negative button asks whether to restart the tips, and Yes shows the first tip in a
        // popup.
        press(BUTTON_NEGATIVE)
        assertTrue(shown().contains(a.getString(R.string.confirm_tips_msg)))
        press(BUTTON_POSITIVE)
        val tip = shadowOf(app).latestPopupWindow
        assertTrue(tip.isShowing)
        assertEquals(a.getString(R.string.get_started_tip), tip.contentView.findViewById<TextView>(R.id.txtTip).text.toString())
    }

    @Test
    fun `what's new saves the version, more apps and privacy open their pages`() {
        val a = start()
        nav(a, R.id.nav_whats_new)
        assertTrue(shown().contains("What's New in 6.1.4"))
        // Opening what's new stores the shown version under VERSION_KEY.
        assertEquals("6.1.4", prefs.getString(VERSION_KEY, null))

        // Each page opens as an ACTION_VIEW intent that carries the page as its data.
        fun opened(page: String) = shadowOf(a).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(page, it.dataString)
        }
        // More apps confirms first, then opens the store search.
        nav(a, R.id.nav_more); press(BUTTON_POSITIVE)
        opened("market://search?q=pub:Example Studio")
        nav(a, R.id.nav_privacy)
        opened("https://www.diceapps.example/app-privacy-policy")
    }

    @Test
    fun `email us sends a mailto intent with the saved game, and shows an error when no app takes it`() {
        val c = ctl()
        val a = c.get()
        c.pause().resume(); settle() // autosave leaves a game to attach
        nav(a, R.id.nav_email); press(BUTTON_POSITIVE)
        val i = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, i.action)
        // The mailto data carries the recipient first and the stored saved game at its end.
        assertTrue(i.dataString!!.startsWith("mailto:?to=support@app-feedback.example"))
        assertTrue(i.dataString!!.endsWith("Saved Game: " + prefs.getString("savedgame", null)))

        // From here on, Robolectric starts only activities that resolve, so no app takes the mail
        // intent.
        shadowOf(app).checkActivities(true)
        // Sending through this button with no mail app to take it shows the email error.
        nav(a, R.id.nav_email); press(BUTTON_NEGATIVE)
        assertTrue(shown().contains(a.getString(R.string.email_error)))
    }

    @Test
    fun `GDPR - the drawer asks to change consent, and a game over without ad consent offers the no-ads purchase`() {
        // GDPR applies, and purpose 1 lacks consent because the string starts with 0.
        prefs.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "0111").commit()
        val a = start(0)
        // GDPRHelper shows this drawer item only where GDPR applies.
        assertTrue(item(a, R.id.nav_gdpr).isVisible)
        nav(a, R.id.nav_gdpr)
        assertTrue(shown().contains("Change your GDPR consent choice?"))
        press(BUTTON_POSITIVE)

        endGame(a)
        // Without ad consent the game over shows the no-ads dialog, and its upgrade button opens
        // PurchaseActivity.
        assertTrue(shown().contains(a.getString(R.string.gdpr_no_consent_msg)))
        press(BUTTON_POSITIVE)
        assertEquals(PurchaseActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    /** A TCF core segment: 6-bit version, then the 36-bit Created and LastUpdated times in deciseconds. */
    private fun tcString(updated: DateTime): String {
        // 6 version bits, 36 bits each for Created and LastUpdated, and 2 fill bits make 80 bits,
        // or 10 bytes. Created is fixed at 20 months ago, and LastUpdated, the given time, lands
        // in bits 42 to 77, where GDPRHelper reads it.
        val bits = "000010" + listOf(DateTime.now().minusMonths(20), updated)
            .joinToString("") { (it.millis / 100).toString(2).padStart(36, '0') } + "00"
        val bytes = bits.chunked(8).map { it.toInt(2).toByte() }.toByteArray()
        // Encoded URL-safe without padding, which Base64.URL_SAFE decodes; GDPRHelper drops
        // everything from the dot on.
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes) + ".YAAAAAAAAAA"
    }

    @Test
    fun `GDPR - a TC string updated over 13 months ago is dropped at resume, and with ad consent no dialog at game over`() {
        // 14 months is past the 13 month limit.
        val old = tcString(DateTime.now().minusMonths(14))
        prefs.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1111")
            .putString("IABTCF_TCString", old).commit()
        val c = ctl()
        // Building the activity ran the check, which deleted the old string.
        assertFalse(prefs.contains("IABTCF_TCString"))
        val recent = tcString(DateTime.now().minusMonths(12))
        prefs.edit().putString("IABTCF_TCString", recent).commit()
        // Resuming runs the check again, and it keeps a string 12 months old.
        c.pause().resume(); settle()
        assertEquals(recent, prefs.getString("IABTCF_TCString", null))

        endGame(c.get())
        assertTrue(c.get().game.gameOver)
        // Purpose consent starts with 1, so no no-ads dialog appears.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun `Play Games - signed in, the drawer's leaderboards and achievements show the submitted score and unlocks`() {
        val a = start(0)
        gameStats!!.gamesCompleted = 24 // this game is the 25th: Frequent Player
        assertTrue(item(a, R.id.nav_leaderboards).isEnabled && item(a, R.id.nav_achievements).isEnabled)
        roll(a); place(a)
        endGame(a)
        assertTrue(a.game.totalScore > 0)

        nav(a, R.id.nav_leaderboards)
        val lb = shadowOf(a).nextStartedActivity
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, lb.action)
        val ids = lb.getStringArrayExtra(LeaderboardsClient.EXTRA_LEADERBOARD_IDS)!!.toList()
        // The best score in the leaderboards intent, found by the leaderboard's index in its id
        // list, is this game's score.
        assertEquals(a.game.totalScore.toLong(), lb.getLongArrayExtra(LeaderboardsClient.EXTRA_BEST_SCORES)!![ids.indexOf("LEADERBOARD_ID_1")])

        nav(a, R.id.nav_achievements)
        val ach = shadowOf(a).nextStartedActivity
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, ach.action)
        // Only Frequent Player is unlocked; Persistent Player is revealed but not in the unlocked
        // list.
        assertEquals(listOf("ACHIEVEMENT_ID_FREQUENT_PLAYER"), ach.getStringArrayExtra(AchievementsClient.EXTRA_UNLOCKED)!!.toList())
        assertTrue("ACHIEVEMENT_ID_PERSISTENT_PLAYER" in ach.getStringArrayExtra(AchievementsClient.EXTRA_REVEALED)!!)
    }

    private fun legacy(options: String, stats: String) {
        // Written to the app's files directory, where the activity looks for them at start.
        File(app.filesDir, "options.dat").writeText(options)
        File(app.filesDir, "stats.dat").writeText(stats)
    }

    private fun assertRenamed() {
        // Each old file must be gone and its renamed copy present.
        for ((from, to) in listOf("options.dat" to "options-old.dat", "stats.dat" to "statsold.dat")) {
            assertFalse(File(app.filesDir, from).exists())
            assertTrue(File(app.filesDir, to).exists())
        }
    }

    @Test
    fun `legacy options_dat and stats_dat become preferences at start and are renamed`() {
        // Options are key=value lines; stats are three comma-separated lines, the third starting
        // with the current time.
        legacy(
            "Sound=false\nRated=true\nVersion=5.2\nShowHints=true\nPlayerName=Kim\nGameMode=6\nRollColor=-1\n" +
                "NoMatchColor=-2\nMatchColor=-3\nUsedColor=-4\nLockedColor=-5\nWonColor=-6\nNoAds=false\n" +
                "BonusDice=4\nAltRoll=true\nAutoSave=true\n",
            "12,10,5000\n0,0,40,900,60000,300000,3,0,7000\n${System.currentTimeMillis()},2,120000\n"
        )
        val a = start()
        assertEquals("Dice Match - No Lose", a.title.toString())
        assertEquals("Kim", item(a, R.id.nav_player).title.toString())
        assertEquals(a.getString(R.string.menu_bonus_dice, 4), item(a, R.id.nav_bonus_dice).title.toString())
        assertFalse(prefs.getBoolean("pref_sound", true))
        assertTrue(prefs.getBoolean("pref_altroll", false))
        // Each color moves to its own key: RollColor -1 to pref_rolledcolor, MatchColor -3 to
        // pref_matchcolor, WonColor -6 to pref_woncolor.
        assertEquals(-1, prefs.getInt("pref_rolledcolor", 0))
        assertEquals(-3, prefs.getInt("pref_matchcolor", 0))
        assertEquals(-6, prefs.getInt("pref_woncolor", 0))
        assertEquals("5.2", prefs.getString(VERSION_KEY, null))
        assertEquals(Stats(12, 10, 40, 900, 60000, 300000, 3, 5000, 7000), gameStats)
        // The third line, stamped with the current time, gives 2 games played.
        assertEquals(2, dailyStats!!.gamesPlayed)
        assertRenamed()
    }

    @Test
    fun `legacy files that break off keep what was read before the fault and are renamed all the same`() {
        // GameMode=six is not a number, so reading stops there: the two lines before it are kept,
        // while GameMode and BonusDice are not.
        legacy("Sound=false\nPlayerName=Kim\nGameMode=six\nBonusDice=4\n", "12,10,5000\n")
        val a = start()
        assertFalse(prefs.getBoolean("pref_sound", true))
        assertEquals("Kim", item(a, R.id.nav_player).title.toString())
        assertFalse(prefs.contains("pref_gamemode"))
        assertFalse(prefs.contains("pref_bonusdice"))
        // With no mode stored, the game starts in Continuous.
        assertEquals("Dice Match - Continuous", a.title.toString())
        // Here a stats file of only one line leaves every figure at 0.
        assertEquals(Stats(0, 0, 0, 0, 0, 0, 0, 0, 0), gameStats)
        assertRenamed()
    }
}
