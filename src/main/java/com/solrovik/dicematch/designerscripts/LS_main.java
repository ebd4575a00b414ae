/*
 * Lays out the main game screen. It scales every view, stretches pnltop across the width, and
 * sizes six equal square dice to fit one row with 5dip gaps. The dice are placed left to right,
 * and pnltop's height is then derived from the die height. Finally, the roll button, score and
 * timer are pinned to the bottom edge. Order matters, because each die copies sizes and positions
 * from views set before it.
 */
package com.solrovik.dicematch.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
            int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.setScaleRate(1);
LayoutBuilder.scaleAll(views);
views.get("pnltop").vw.setLeft(0);
views.get("pnltop").vw.setWidth((int) (width * 1.0 - 0.0));
// six square dice across the width with 5dip gaps
views.get("die1").vw.setWidth((int) ((width * 1.0 - 35.0 * scale) / 6.0));
// Copying the width into the height makes die1 square. The 35dip is seven 5dip gaps: one on each
// side plus five between the dice. For example, width 720 and scale 2 give (720 - 70) / 6 = 108
// after int truncation.
views.get("die1").vw.setHeight(views.get("die1").vw.getWidth());
// die2 to die6 copy die1's size, so these lines must follow die1's sizing.
views.get("die2").vw.setWidth(views.get("die1").vw.getWidth());
views.get("die2").vw.setHeight(views.get("die1").vw.getHeight());
views.get("die3").vw.setWidth(views.get("die1").vw.getWidth());
views.get("die3").vw.setHeight(views.get("die1").vw.getHeight());
views.get("die4").vw.setWidth(views.get("die1").vw.getWidth());
views.get("die4").vw.setHeight(views.get("die1").vw.getHeight());
views.get("die5").vw.setWidth(views.get("die1").vw.getWidth());
views.get("die5").vw.setHeight(views.get("die1").vw.getHeight());
views.get("die6").vw.setWidth(views.get("die1").vw.getWidth());
views.get("die6").vw.setHeight(views.get("die1").vw.getHeight());
views.get("die1").vw.setLeft((int) (scale * 5.0));
// Each die starts 5dip past the previous die's right edge. With scale 2 and 108-pixel dice, die1
// is at 10, so die2 is at 108 + 10 + 10 = 128.
views.get("die2").vw.setLeft((int) (views.get("die1").vw.getWidth() + views.get("die1").vw.getLeft() + scale * 5.0));
views.get("die3").vw.setLeft((int) (views.get("die2").vw.getWidth() + views.get("die2").vw.getLeft() + scale * 5.0));
views.get("die4").vw.setLeft((int) (views.get("die3").vw.getWidth() + views.get("die3").vw.getLeft() + scale * 5.0));
views.get("die5").vw.setLeft((int) (views.get("die4").vw.getWidth() + views.get("die4").vw.getLeft() + scale * 5.0));
views.get("die6").vw.setLeft((int) (views.get("die5").vw.getWidth() + views.get("die5").vw.getLeft() + scale * 5.0));
views.get("die1").vw.setTop((int) (scale * 5.0));
// The top is chained from die to die, so all six share die1's top.
views.get("die2").vw.setTop(views.get("die1").vw.getTop());
views.get("die3").vw.setTop(views.get("die2").vw.getTop());
views.get("die4").vw.setTop(views.get("die3").vw.getTop());
views.get("die5").vw.setTop(views.get("die4").vw.getTop());
views.get("die6").vw.setTop(views.get("die5").vw.getTop());
views.get("pnltop").vw.setTop((int) (scale * 5.0));
// The panel height is the die height plus 10dip, so it follows the computed die size.
views.get("pnltop").vw.setHeight((int) (views.get("die1").vw.getHeight() + 10.0 * scale));
// align bottom controls to the bottom edge
views.get("btnroll").vw.setTop((int) (height * 1.0 - views.get("btnroll").vw.getHeight()));
// Each bottom control is pinned using its own scaled height, so differing heights still end flush
// with the bottom.
views.get("lblgamescore").vw.setTop((int) (height * 1.0 - views.get("lblgamescore").vw.getHeight()));
views.get("lbltimer").vw.setTop((int) (height * 1.0 - views.get("lbltimer").vw.getHeight()));

}
}
