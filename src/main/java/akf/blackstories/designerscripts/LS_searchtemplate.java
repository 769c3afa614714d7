/*
 * Runs the general layout script for the search template, auto-scaling each view in the map at
 * rate 0.3.
 */
package akf.blackstories.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_searchtemplate {

	public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views, int width, int height, float scale) {
        // This call must come before scaleAll, which applies whatever rate is then in effect.
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
	}

}
