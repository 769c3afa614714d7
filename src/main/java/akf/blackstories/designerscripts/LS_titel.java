/*
 * Runs the general layout script for the title screen, auto-scaling all views in the map at rate
 * 0.3.
 */
package akf.blackstories.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_titel {

	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
        // The rate has to be set before scaleAll, because scaleAll scales views by the current
        // rate.
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
	}

}
