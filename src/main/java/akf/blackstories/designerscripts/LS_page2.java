/*
 * Runs the general layout script for this screen, auto-scaling every view in the map at a fixed
 * rate of 0.3.
 */
package akf.blackstories.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_page2 {

	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
        // The rate is set first because scaleAll resizes views using the current rate.
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
	}

}
