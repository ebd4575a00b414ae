/*
 * Lays out the high-scores screen: it scales every view, then stretches thscores from the top-left
 * corner to fill the full layout width and height.
 */
package com.solrovik.dicematch.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_highscores {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
            int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.setScaleRate(1);
LayoutBuilder.scaleAll(views);
views.get("thscores").vw.setTop(0);
views.get("thscores").vw.setHeight((int) (height * 1.0 - 0.0));
views.get("thscores").vw.setLeft(0);
views.get("thscores").vw.setWidth((int) (width * 1.0 - 0.0));

}
}
