/*
 * Lays out the stats screen only by scaling all views, with the scale rate last set to 1.
 */
package com.solrovik.dicematch.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_stats {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
            int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.setScaleRate(1);
LayoutBuilder.scaleAll(views);

}
}
