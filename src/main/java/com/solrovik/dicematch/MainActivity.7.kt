package com.solrovik.dicematch

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrovik.dicematch.databinding.ActivityMainBinding
import com.solrovik.dicematch.databinding.DialogAboutBinding
import com.solrovik.dicematch.databinding.DialogGameModeBinding
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.navigation.NavigationView
import kotlin.concurrent.thread

/**
 * This mode id is compared with the parsed radio tag. In this mode the saved moves are loaded and
 * the info label opens the moves screen.
 */
const val MODE_TIMED_MOVES = 6

const val VERSION_KEY = "pref_version"

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    GameDieListener, SharedPreferences.OnSharedPreferenceChangeListener, PurchaseQueryListener {

    lateinit var binding: ActivityMainBinding

    // The dice on the board
    lateinit var gameDice: Array<GameDie>

    private var gdprHelper: GDPRHelper? = null

    var mRewardedAd: RewardedAd? = null

    private lateinit var scores: HighScores

    private var showTips = false

    /**
     * The Game is built as a field initialiser, before onCreate runs, and holds a reference to
     * this activity.
     */
    var game = Game(this)

    /**
     * Show a celebration over the board for a multi-win bonus
     */
    private fun showMultiBonus() {
        // This uses a LayoutParams to position the new text view in the middle of the board
        // (with no predefined layout)
        val grid = gameDice[21].dieView.parent as LinearLayout
        val gameGrid = grid.parent as LinearLayout

        // Both views share these 600x600 params, so the burst and the text sit on exactly the same
        // square. Each margin subtracts half the size (300) from the grid's centre. For example, a
        // grid with left 40 and width 1000 gives leftMargin 40 + 500 - 300 = 240.
        val p = ConstraintLayout.LayoutParams(600, 600)
        p.topToTop = binding.gameBoard.id
        p.leftToLeft = binding.gameBoard.id
        p.leftMargin = gameGrid.left + (gameGrid.width / 2) - 300
        p.topMargin = gameGrid.top + (gameGrid.height / 2) - 300

        // award points for multi-win
        val bonusPoints = 200 * game.multiWin * game.multiWin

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

        // The bonus grows with the square of multiWin: a 2-win gives 200*2*2 = 800 points, and a
        // 3-win gives 1800.
        updateScore(bonusPoints)

        if (soundOn) {
            soundPool?.play(bonusSound, 1f, 1f, 1, 0, 1f)
        }

        // Add the views temporarily to the board so they display in the middle
        thread {
            // View changes must run on the UI thread, while the sleep stays on this worker thread
            // so the board keeps responding. The burst is added first so the text draws on top of
            // it.
            runOnUiThread {
                binding.gameBoard.addView(explode)
                binding.gameBoard.addView(textview)
            }
            // The celebration stays on the board for 1.5 seconds before both views are removed.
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
        // Each radio button's tag must be its mode number as a string, or no button is found here.
        val selected = dialogBinding.radioGroup.findViewWithTag<RadioButton>(game.mode.toString())
        // The current mode is checked before the change listener exists, so this preselection
        // never triggers a mode-change confirmation.
        selected.isChecked = true
        val dialog = AlertDialog
                .Builder(this)
                .setTitle("Game Mode")
                .setIcon(R.drawable.ic_sync_black_24dp)
                .setView(dialogBinding.root)
                .setNegativeButton(android.R.string.cancel, null)
                .create()

        // Listeners are attached only once the dialog is shown, after the initial check has
        // already been applied.
        dialog.setOnShowListener {
            dialogBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
                // Confirm dialog box - are you sure you want to change modes?
                showConfirmModeChangeDialog(group.findViewById<RadioButton>(checkedId).tag.toString().toInt())
                dialog.dismiss()
            }
            for (view in infoButtons) {
                view.setOnClickListener {
                    // The button's position in infoButtons is the index into the name and help
                    // arrays of showAboutModeDialog, so both orders must match.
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
        val dialog = AlertDialog.Builder(this)
                .setTitle("Change Mode?")
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .setMessage("Changing to " + modes[newMode] + " mode will start a new game. Continue?")
                .setPositiveButton(R.string.yes) { dialog, which ->
                    game.mode = newMode
                    game.boardComplete = false
                    // newMode indexes modes directly, so every radio tag must be a valid index
                    // into it.
                    title = getString(R.string.main_title, modes[newMode])
                    savePref(this, "pref_gamemode", newMode)
                    // High scores are kept per mode, so they are reloaded for the new mode before
                    // the new game starts.
                    scores.loadScores(newMode)
                    if (newMode == MODE_TIMED_MOVES) {
                        scores.loadMoves()
                        // The info label opens the moves screen only in timed-moves mode.
                        binding.lblInfo.setOnClickListener { startActivity(Intent(this, MovesActivity::class.java)) }
                    } else {
                        // Clearing the listener stops a click handler from the timed-moves mode
                        // lingering into other modes.
                        binding.lblInfo.setOnClickListener(null)
                    }
                    setModeMenuText()
                    // The saved game is deleted before newGame() so a game from the old mode is
                    // never resumed under the new one.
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
        // Both arrays follow the same order as infoButtons: continuous, standard, three roll, no
        // lose, timed easy, timed hard.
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
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.new_game_hdg)
                .setMessage(R.string.new_game_msg)
                .setPositiveButton(R.string.yes) { _, _ ->
                    // new game
                    deleteSavedGame()
                    // Starting a new game from here always turns tips off. Only
                    // showConfirmTipsDialog starts a game with them on.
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
        // This version string also appears in showWhatsNewDialog, which saves it under
        // VERSION_KEY, so all of them must change together.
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
        // After the dialog is shown, the current version is saved under VERSION_KEY to record that
        // these notes have been seen.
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
        val container = FrameLayout(this)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.topMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        nameBox.layoutParams = params
        container.addView(nameBox)

        // set the edit text box to last saved player name.
        val playerDefault = getString(R.string.menu_player)
        nameBox.setText(getPref(this, "pref_playername", playerDefault))
        nameBox.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        val confirmDialog = dialog
                .setTitle(R.string.player_name)
                .setView(container)
                .setPositiveButton(R.string.save) { _, _ ->
                    if (nameBox.text == null || nameBox.text.isEmpty()) nameBox.setText(R.string.menu_player)
                    // Blank input was replaced with the default player label just above, so the
                    // saved name is never empty.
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

        // This counts the games left until the next bonus die. For example, 23 completed games
        // gives 10 - 3 = 7. An exact multiple of 10 gives 10, so the value ranges from 1 to 10.
        // This throws if gameStats is null.
        val explanation = getString(R.string.bonus_dice_msg, 10 - (gameStats!!.gamesCompleted % 10))
        val dialog = builder.setMessage(explanation)
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.purchase) { _, _ ->
                    startActivity(Intent(this, PurchaseActivity::class.java))
                }
                .create()

        // offer a rewarded ad only when one is loaded
        if (mRewardedAd != null) {
            // The button is added after create() but before show(), so it appears only when an ad
            // has already loaded.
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
        // The count defaults to 1 when no count has been saved yet.
        val currentBonusDice = getPref(this, "pref_bonusdice", 1)
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.use_bonus_hdr)
                .setIcon(R.drawable.baseline_brightness_high_black_24)
                .setMessage(getString(R.string.use_bonus_msg, currentBonusDice))
                .setPositiveButton(R.string.yes) { _, _ ->
                    die.selected = true
                    // The saved count is decremented from the value read when the dialog was
                    // built, so it is not re-read on confirm.
                    game.bonusUsed++
                    // decrement the bonus dice count and save prefs
                    savePref(this, "pref_bonusdice", currentBonusDice - 1)
                }
                .setNegativeButton(R.string.no) { _, _ -> die.bonus = false }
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
        // This uses the same count as showBonusDiceDialog and always lies between 1 and 10.
        val remaining = 10 - gameStats!!.gamesCompleted % 10
        // The singular wording is used only when exactly one game remains.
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
}
