// Stand-in for the B4A runtime's LayoutBuilder: loads a designer layout from the assets, binds each
// view to the field of its name in the module, wires its events and runs the layout's script. The
// name becomes the view's content description.
// A layout file "<name>.bal" is plain text, one view a line, a child indented below its panel:
//   Type name left top width height [key=value ...] [text=text to the end of the line]
// Type is Label, Button, ImageView, Panel or a custom view's class. Positions are dip, N%x or N%y
// of the parent, or sums of them such as 100%x-20. Keys: textsize, textcolor, color, gravity
// (center), visible (false), image (a file of the assets).
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LayoutBuilder {
	private static final Pattern TERM = Pattern.compile("([+-]?[0-9.]+)(%x|%y)?");
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		/**
		 * Holds only the view, while the library's class also keeps each view's horizontal and
		 * vertical anchors for the designer script.
		 */
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales place, size and text of every view by the rate, by how far the screen is from 320 x 480 dip. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		android.util.DisplayMetrics m = android.content.res.Resources.getSystem().getDisplayMetrics();
		double s = 1 + scaleRate * ((m.widthPixels + m.heightPixels) / m.density / 800 - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) (v.vw.getLeft() * s));
			v.vw.setTop((int) (v.vw.getTop() * s));
			if (v.vw.getWidth() > 0)
				v.vw.setWidth((int) (v.vw.getWidth() * s));
			if (v.vw.getHeight() > 0)
				v.vw.setHeight((int) (v.vw.getHeight() * s));
			if (v.vw.getObject() instanceof TextView) {
				TextView t = (TextView) v.vw.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * s));
			}
		}
	}

	private static int value(String expression, int width, int height) {
		double v = 0;
		Matcher m = TERM.matcher(expression);
		while (m.find())
			v += m.group(2) == null ? Common.DipToCurrent(100) * Double.parseDouble(m.group(1)) / 100
					: Double.parseDouble(m.group(1)) / 100 * (m.group(2).equals("%x") ? width : height);
		return (int) Math.round(v);
	}

	public static void loadLayout(String layout, BA ba, ViewGroup parent) throws Exception {
		BufferedReader r = new BufferedReader(new InputStreamReader(BA.activity.getAssets().open(layout + ".bal"), StandardCharsets.UTF_8));
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		ArrayList<Object[]> panels = new ArrayList<Object[]>(); // indent, panel, width, height
		panels.add(new Object[] {-1, parent, parent.getLayoutParams().width, parent.getLayoutParams().height});
		for (String line; (line = r.readLine()) != null;) {
			String spec = line.trim();
			if (spec.isEmpty() || spec.startsWith("#"))
				continue;
			int indent = line.indexOf(spec);
			while ((Integer) panels.get(panels.size() - 1)[0] >= indent)
				panels.remove(panels.size() - 1);
			Object[] p = panels.get(panels.size() - 1);
			String text = spec.contains(" text=") ? spec.substring(spec.indexOf(" text=") + 6) : null;
			String[] t = (text == null ? spec : spec.substring(0, spec.indexOf(" text="))).split("\\s+");
			int pw = (Integer) p[2], ph = (Integer) p[3];
			int w = value(t[4], pw, ph), h = value(t[5], pw, ph);
			String name = t[1].toLowerCase();
			Object bound;
			ViewWrapper<?> vw;
			if (t[0].contains(".")) {
				bound = Class.forName(t[0]).getDeclaredConstructor().newInstance();
				bound.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(bound, ba, ba.target, name);
				vw = new PanelWrapper();
			} else
				bound = vw = t[0].equals("Label") ? new LabelWrapper() : t[0].equals("Button") ? new ButtonWrapper() : t[0].equals("ImageView") ? new ImageViewWrapper() : new PanelWrapper();
			vw.Initialize(ba, name);
			View v = vw.getObject();
			v.setContentDescription(t[1]);
			((ViewGroup) p[1]).addView(v, new anywheresoftware.b4a.objects.BALayout.LayoutParams(value(t[2], pw, ph), value(t[3], pw, ph), w, h));
			if (text != null)
				((TextView) v).setText(text);
			for (int i = 6; i < t.length; i++) {
				String key = t[i].substring(0, t[i].indexOf('=')), val = t[i].substring(key.length() + 1);
				if (key.equals("textsize"))
					((TextView) v).setTextSize(Float.parseFloat(val));
				else if (key.equals("textcolor"))
					((TextView) v).setTextColor(Color.parseColor(val));
				else if (key.equals("color"))
					v.setBackgroundColor(Color.parseColor(val));
				else if (key.equals("gravity"))
					((TextView) v).setGravity(android.view.Gravity.CENTER);
				else if (key.equals("visible"))
					v.setVisibility(View.GONE);
				else if (key.equals("image"))
					((ImageViewWrapper) vw).setBitmap(Common.LoadBitmap(Common.File.getDirAssets(), val).getObject());
			}
			if (bound != vw) {
				// The custom view gets an empty property map and a blank label here, where the
				// library passes the designer's properties and the view's text and font.
				Map props = new Map();
				props.Initialize();
				LabelWrapper lbl = new LabelWrapper();
				lbl.Initialize(ba, "");
				bound.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class).invoke(bound, v, lbl, props);
			}
			// Throws when the module has no field named after the view, while the library lets a
			// view be loaded without a declared variable.
			Field f = ba.target.getClass().getField("_" + name);
			f.set(ba.target, f.getType().isInstance(bound) ? bound : AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance(), v));
			views.put(name, new ViewWrapperAndAnchor(vw));
			if (t[0].equals("Panel"))
				panels.add(new Object[] {indent, v, w, h});
		}
		r.close();
		try {
			Class.forName(ba.className.substring(0, ba.className.lastIndexOf('.')) + ".designerscripts.LS_" + layout.toLowerCase())
					.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
					.invoke(null, views, parent.getLayoutParams().width, parent.getLayoutParams().height, Common.DipToCurrent(100) / 100f);
		} catch (ClassNotFoundException e) {
			// this layout has no designer script
		}
	}
}
