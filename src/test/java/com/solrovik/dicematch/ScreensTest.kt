/*
 * Drives the settings, high scores, stats and purchase screens the way a user would: it starts
 * activities, taps preferences, rows and menu items, and presses dialog buttons, then checks both
 * the views and the shared preferences. Colour tests pair each preference key with its default
 * colour by position and compare the picker bars' progress with the colour's red, green and blue
 * channels. Score and stats tests seed the stored data first, through HighScores or as JSON,
 * before opening the screen. Purchase tests call the screen's billing callbacks directly with
 * purchases built from JSON.
 */
package com.solrovik.dicematch

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE
import androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL
import androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The settings, high scores, stats and purchase screens, driven through their views and dialogs. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Looked up again on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Keys are in the same order as defaults, so index i of one matches index i of the other: 2 is
     * the match colour, 3 used and 5 won.
     */
    private val colorKeys = listOf("pref_rolledcolor", "pref_nomatchcolor", "pref_matchcolor",
        "pref_usedcolor", "pref_lockedcolor", "pref_woncolor")
    private val defaults get() = listOf(R.color.rolled_color, R.color.no_match_color, R.color.match_color,
        R.color.used_color, R.color.locked_color, R.color.won_color).map { app.getColor(it) }

    /**
     * Runs the activity through create, start and resume, then waits for its threads and posted
     * work.
     */
    private fun <T : Activity> start(c: Class<T>): T = Robolectric.buildActivity(c).setup().get().also { settle() }
    /**
     * A colour's channels, 0 to 255 each, in the same form as the picker bars' progress.
     */
    private fun rgb(c: Int) = listOf(Color.red(c), Color.green(c), Color.blue(c))
    private fun bars(d: AlertDialog) = listOf(R.id.barRed, R.id.barGreen, R.id.barBlue).map { d.findViewById<SeekBar>(it)!! }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * The settings screen holds its fragment in the R.id.settings container.
     */
    private fun settings(): SettingsActivity.SettingsFragment = start(SettingsActivity::class.java)
        .supportFragmentManager.findFragmentById(R.id.settings) as SettingsActivity.SettingsFragment

    /**
     * Clicking a preference opens its dialog or runs its action, and settle lets that finish
     * before anything is checked.
     */
    private fun tap(f: SettingsActivity.SettingsFragment, key: String) {
        f.findPreference<Preference>(key)!!.performClick()
        settle()
    }

    @Test
    fun `each colour preference opens the picker on its colour, cancel saves nothing`() {
        val f = settings()
        colorKeys.zip(defaults).forEach { (key, color) ->
            tap(f, key)
            assertTrue(key, dialog().isShowing)
            // The picker opens on the default colour because nothing is stored for the key yet.
            assertEquals(key, rgb(color), bars(dialog()).map { it.progress })
            press(BUTTON_NEGATIVE)
            // Cancelling leaves the key absent, so opening the picker does not write a default.
            assertFalse(key, prefs.contains(key))
        }
    }

    @Test
    fun `saving a picked colour stores it and repaints the running board`() {
        val main = start(MainActivity::class.java)
        main.binding.btnRoll.performClick()
        settle()
        // A bonus die is placed without a match: it keeps the used colour
        val bonus = main.gameDice.first { !it.match }
        // The long click asks for confirmation, and the positive button places the bonus die.
        bonus.dieView.performLongClick(); settle(); press(BUTTON_POSITIVE)
        tap(settings(), "pref_nomatchcolor")
        // Bars set to red 0x12, green 0x34 and blue 0x56; saving stores Color.rgb of them, an
        // opaque colour.
        bars(dialog()).zip(listOf(0x12, 0x34, 0x56)).forEach { (bar, v) -> bar.progress = v }
        press(BUTTON_POSITIVE)
        val picked = Color.rgb(0x12, 0x34, 0x56)
        assertEquals(picked, prefs.getInt("pref_nomatchcolor", 0))
        // At least one match die is needed so the check below covers all three colour cases.
        assertTrue(main.gameDice.any { it.match })
        main.gameDice.forEach {
            // Only no-match dice take the new colour: the bonus die keeps the used colour and
            // match dice keep the match colour.
            assertEquals(if (it === bonus) defaults[3] else if (it.match) defaults[2] else picked, fill(it.dieView))
        }
    }

    @Test
    fun `default button and reset restore the default colours`() {
        // Every colour is stored as black so restored defaults can be told apart.
        colorKeys.forEach { prefs.edit().putInt(it, Color.BLACK).commit() }
        val f = settings()
        tap(f, "pref_woncolor")
        val d = dialog()
        // The neutral button moves the bars to the default but keeps the dialog open, so nothing
        // is saved until positive.
        d.getButton(BUTTON_NEUTRAL).performClick()
        settle()
        assertTrue(d.isShowing)
        assertEquals(rgb(defaults[5]), bars(d).map { it.progress })
        press(BUTTON_POSITIVE)
        assertEquals(defaults[5], prefs.getInt("pref_woncolor", 0))
        // Only the picked key changed, and the used colour is still black.
        assertEquals(Color.BLACK, prefs.getInt("pref_usedcolor", 0))
        // Reset writes every default at once, with no dialog to press.
        tap(f, "pref_reset_colors")
        assertEquals(defaults, colorKeys.map { prefs.getInt(it, 0) })
    }

    @Test
    fun `sound switch reaches the running game`() {
        val main = start(MainActivity::class.java)
        // The running game starts with sound on.
        assertTrue(soundOn)
        val f = settings()
        tap(f, "pref_sound")
        // One tap flips both the shared flag the game reads and the stored preference.
        assertFalse(soundOn)
        assertFalse(prefs.getBoolean("pref_sound", true))
        tap(f, "pref_sound")
        assertTrue(soundOn)
        // The game screen keeps running through the change.
        assertFalse(main.isFinishing)
    }

    private fun rows(a: Activity): List<String> {
        val rv = a.findViewById<RecyclerView>(R.id.rcvHighScores)
        // Without measure and layout the RecyclerView has no child rows; 1000 by 2000 pixels gives
        // room for every row here.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        // Each row becomes score then name, e.g. "80 Bob".
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.lblScore).text.toString() + " " + it.findViewById<TextView>(R.id.lblScorePlayer).text }
    }

    private fun deleteRow(a: Activity, i: Int) {
        // Clicks the delete icon of the i-th shown row, and the screen then asks to confirm.
        a.findViewById<RecyclerView>(R.id.rcvHighScores).getChildAt(i).findViewById<View>(R.id.imgDeleteScore).performClick()
        settle()
    }

    @Test
    fun `high scores show only the mode's scores, best first, or the empty text`() {
        val hs = HighScores(app)
        // Only a mode 0 score exists, and the screen opened without extras lists mode 2, titled
        // Continuous, so it shows the empty text.
        hs.checkScores(HighScore("Cy", 0, 99), 0)
        var a = start(ScoresActivity::class.java)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txtNoScores).visibility)
        assertEquals(emptyList<String>(), rows(a))
        hs.checkScores(HighScore("Ann", 0, 50), 2)
        hs.checkScores(HighScore("Bob", 0, 80), 2)
        a = start(ScoresActivity::class.java)
        assertEquals("Top 10 - Continuous", a.title)
        assertEquals(View.GONE, a.findViewById<View>(R.id.txtNoScores).visibility)
        // 80 comes before 50 even though Ann's 50 was added first.
        assertEquals(listOf("80 Bob", "50 Ann"), rows(a))
    }

    @Test
    fun `deleting one score then all after confirm`() {
        HighScores(app).apply { listOf(50, 80, 70).forEach { checkScores(HighScore("P$it", 0, it), 2) } }
        val a = start(ScoresActivity::class.java)
        // Stored order is 80, 70, 50, so row 1 is the 70.
        deleteRow(a, 1)
        press(BUTTON_POSITIVE)
        assertEquals(listOf("80 P80", "50 P50"), rows(a))
        HighScores(app)
        // The deletion reached the store, not only the list shown.
        assertEquals(listOf(80, 50), highScores.map { it.score })
        deleteRow(a, 0)
        // In this dialog the negative button clears every score of the mode, leaving an empty JSON
        // array under highscores2.
        press(BUTTON_NEGATIVE)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.txtNoScores).visibility)
        assertEquals("[]", prefs.getString("highscores2", null))
    }

    @Test
    fun `stats screen shows counts and times, reset after confirm clears them`() {
        // Stored as GameStats stores them: game lengths of minutes can't be played in a test.
        prefs.edit().putString("gamestats", Gson().toJson(Stats(5, 3, 20, 120, 30000, 3725000, 2, 3785000, 250)))
            .putString("dailystats", Gson().toJson(DailyStats(DateTime.now().millis, 2, 90000))).commit()
        val a = start(StatsActivity::class.java)
        val ids = listOf(R.id.txtGamesToday, R.id.txtTimeToday, R.id.txtOverallStarted, R.id.txtOverallCompleted,
            R.id.txtBoardsCompleted, R.id.txtScoreTotal, R.id.txtScoreHighest, R.id.txtScoreAverage, R.id.txtScoreLowest,
            R.id.txtTimeTotal, R.id.txtTimeLongest, R.id.txtTimeAverage, R.id.txtTimeShortest)
        // Times show as hours, minutes and seconds: 90000 ms is 00:01:30 and 3785000 ms is
        // 01:03:05. Averages divide by the 3 completed games, not the 5 started, and drop the
        // fraction: 250 / 3 = 83, and 3785000 / 3 = 1261666 ms, shown as 00:21:01.
        assertEquals(listOf("2", "00:01:30", "5", "3", "2", "250", "120", "83", "20",
            "01:03:05", "01:02:05", "00:21:01", "00:00:30"), ids.map { text(a, it) })
        // Reset sits in the options menu and asks to confirm.
        shadowOf(a).clickMenuItem(R.id.action_reset_stats)
        settle()
        press(BUTTON_POSITIVE)
        val zero = "00:00:00"
        assertEquals(listOf("0", zero, "0", "0", "0", "0", "0", "0", "0", zero, zero, zero, zero), ids.map { text(a, it) })
        // After the reset the screen's result is RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        GameStats(app)
        // The stored record is zeroed as well as the views.
        assertEquals(Stats(0, 0, 0, 0, 0, 0, 0, 0, 0), gameStats)
    }

    /**
     * A purchase built from JSON; in the tests below, state 0 counts as bought and 4 as pending.
     */
    private fun purchase(product: String, state: Int) =
        Purchase("""{"productId":"$product","purchaseState":$state,"purchaseToken":"t-$product"}""", "sig")

    @Test
    fun `purchase screen asks billing and stays unpaid without a purchase`() {
        val a = start(PurchaseActivity::class.java)
        // Billing under Robolectric answers BILLING_UNAVAILABLE; the screen logs the answer it got.
        assertTrue(ShadowLog.getLogsForTag("BillingClient")
            .any { it.type == Log.ERROR && it.msg == "Billing service unavailable on device." })
        // No purchase is recorded, and the buy button stays disabled with its purchase label.
        assertFalse(prefs.getBoolean("pref_noads", false))
        val buy = a.findViewById<Button>(R.id.btnBuyNoAds)
        assertFalse(buy.isEnabled)
        assertEquals(app.getString(R.string.purchase), buy.text.toString())
    }

    @Test
    fun `purchase listeners mark no ads and add bonus dice`() {
        val a = start(PurchaseActivity::class.java)
        val buy = a.findViewById<Button>(R.id.btnBuyNoAds)
        // Feeds a query result straight to the screen as if billing had answered.
        fun query(vararg p: Purchase) { a.purchaseQueryResult(p.toList()); settle() }
        query(purchase("no_ads", 4))  // 4: pending
        // The default here is true, so this proves false was written for a pending purchase.
        assertFalse(prefs.getBoolean("pref_noads", true))
        // Completed purchases of both products make the bonus dice count 7 and store no-ads as
        // bought.
        a.updatePurchaseStatus(listOf(purchase("bonus_die", 0), purchase("no_ads", 0)), true)
        settle()
        assertEquals(7, prefs.getInt("pref_bonusdice", 0))
        assertTrue(prefs.getBoolean("pref_noads", false))
        // Once bought, the button shows purchased and stays disabled.
        assertEquals(app.getString(R.string.purchased), buy.text.toString())
        assertFalse(buy.isEnabled)
        // A later query without the no_ads purchase turns no-ads back off, and one with it turns
        // it on again, so the stored flag follows the latest query.
        query()
        assertFalse(prefs.getBoolean("pref_noads", true))
        query(purchase("no_ads", 0))
        assertTrue(prefs.getBoolean("pref_noads", false))
    }
}
