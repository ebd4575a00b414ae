/*
 * Lays out the high-scores list by scaling every view and then centering pnlscores horizontally.
 */
package com.solrovik.dicematch.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_highscoreslist {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
            int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.setScaleRate(1);
// This must run before the centering step, because the left offset is computed from pnlscores'
// scaled width.
LayoutBuilder.scaleAll(views);
// center the scores panel horizontally
views.get("pnlscores").vw.setLeft((int) (0.5 * width - views.get("pnlscores").vw.getWidth() / 2));

}
}
