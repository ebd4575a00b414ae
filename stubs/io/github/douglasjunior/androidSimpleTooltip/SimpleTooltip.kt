/*
 * Stand-in for the douglasjunior "Android Simple Tooltip" library (SimpleTooltip), which no
 * registry reachable here serves. Written from the calls GameTip makes: Builder(context),
 * contentView(layout, textId), text(stringRes), anchorView, dismissOnOutsideTouch,
 * dismissOnInsideTouch, gravity, showArrow, build(), show(), dismiss().
 * It really shows: a PopupWindow holding the given layout, whose text view gets the tip's text,
 * placed beside the anchor on the side the gravity names, and kept until dismiss().
 */
package io.github.douglasjunior.androidSimpleTooltip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

class SimpleTooltip private constructor(builder: Builder) {

    private val anchor: View = builder.anchor
        ?: throw IllegalArgumentException("SimpleTooltip needs an anchorView")
    private val gravity: Int = builder.gravity
    private val contentView: View
    private val popup: PopupWindow
    private var dismissed = false
    private var pendingLayout: View.OnLayoutChangeListener? = null

    init {
        val context = builder.context
        // A layout of the app's (contentView) or, without one, a plain TextView.
        contentView = if (builder.layoutRes != 0) {
            LayoutInflater.from(context).inflate(builder.layoutRes, null, false)
        } else {
            TextView(context)
        }
        val textView: TextView = if (builder.layoutRes != 0) {
            contentView.findViewById<TextView>(builder.textViewId)
                ?: throw IllegalArgumentException("The tooltip layout has no TextView with id ${builder.textViewId}")
        } else {
            contentView as TextView
        }
        if (builder.textRes != 0) textView.setText(builder.textRes)

        popup = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            false
        )
        // The layout draws its own background; a transparent one lets outside touches be seen.
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = builder.dismissOnOutsideTouch
        val dismissOutside = builder.dismissOnOutsideTouch
        val dismissInside = builder.dismissOnInsideTouch
        popup.setTouchInterceptor { _, event ->
            when {
                event.action == MotionEvent.ACTION_OUTSIDE && dismissOutside -> { dismiss(); true }
                event.action == MotionEvent.ACTION_DOWN && dismissInside -> { dismiss(); true }
                else -> false
            }
        }
    }

    /** Shows the tip beside the anchor, at once if the anchor is laid out, else after its layout. */
    fun show() {
        if (dismissed || popup.isShowing) return
        if (anchor.isAttachedToWindow && anchor.isLaidOut && !anchor.isLayoutRequested) {
            showNow()
        } else if (pendingLayout == null) {
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    pendingLayout = null
                    // Posted, so the popup is added after this layout pass ends.
                    v.post { showNow() }
                }
            }
            pendingLayout = listener
            anchor.addOnLayoutChangeListener(listener)
        }
    }

    fun dismiss() {
        dismissed = true
        pendingLayout?.let { anchor.removeOnLayoutChangeListener(it) }
        pendingLayout = null
        if (popup.isShowing) popup.dismiss()
    }

    private fun showNow() {
        if (dismissed || popup.isShowing || anchor.windowToken == null) return
        val root = anchor.rootView
        val maxWidth = if (root.width > 0) root.width else anchor.resources.displayMetrics.widthPixels
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val tipW = contentView.measuredWidth
        val tipH = contentView.measuredHeight
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        val ax = loc[0]
        val ay = loc[1]
        val centredX = ax + (anchor.width - tipW) / 2
        val centredY = ay + (anchor.height - tipH) / 2
        // START/END become LEFT/RIGHT by the anchor's layout direction.
        val side = Gravity.getAbsoluteGravity(gravity, anchor.layoutDirection)
        var x: Int
        val y: Int
        when (side) {
            Gravity.TOP -> { x = centredX; y = ay - tipH }
            Gravity.BOTTOM -> { x = centredX; y = ay + anchor.height }
            Gravity.LEFT -> { x = ax - tipW; y = centredY }
            Gravity.RIGHT -> { x = ax + anchor.width; y = centredY }
            else -> { x = centredX; y = centredY }
        }
        // Keep the tip inside the screen's width.
        x = x.coerceAtMost(maxWidth - tipW).coerceAtLeast(0)
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }

    class Builder(internal val context: Context) {
        internal var anchor: View? = null
        internal var layoutRes = 0
        internal var textViewId = 0
        internal var textRes = 0
        internal var gravity = Gravity.BOTTOM
        internal var dismissOnOutsideTouch = true
        internal var dismissOnInsideTouch = true
        internal var showArrow = true

        /** The layout to show and the id of its TextView that takes the text. */
        fun contentView(layoutRes: Int, textViewId: Int): Builder = apply {
            this.layoutRes = layoutRes
            this.textViewId = textViewId
        }

        fun text(textRes: Int): Builder = apply { this.textRes = textRes }

        fun anchorView(anchor: View): Builder = apply { this.anchor = anchor }

        fun dismissOnOutsideTouch(dismiss: Boolean): Builder = apply { dismissOnOutsideTouch = dismiss }

        fun dismissOnInsideTouch(dismiss: Boolean): Builder = apply { dismissOnInsideTouch = dismiss }

        /** Gravity.TOP, BOTTOM, START/LEFT or END/RIGHT: the side of the anchor the tip sits on. */
        fun gravity(gravity: Int): Builder = apply { this.gravity = gravity }

        /** Stored only: this stand-in draws no arrow. */
        fun showArrow(show: Boolean): Builder = apply { showArrow = show }

        fun build(): SimpleTooltip = SimpleTooltip(this)
    }
}
