// Stand-in for the B4A AHViewPager library's pager: shows one page at a time at its own size; a
// horizontal swipe turns to the next or previous page. Every turn raises PageChanged(position),
// and a page shown for the first time raises PageCreated(position, page) first.
package de.amberhome.viewpager;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.ArrayList;

public class AHViewPager extends ViewWrapper<BALayout> {
	private BA ba;
	private String eventName;
	private ArrayList<View> pages;
	private final ArrayList<View> created = new ArrayList<View>();
	private int current;

	public void Initialize(BA ba, AHPageContainer container, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
		pages = new ArrayList<View>(container.pages);
		created.clear();
		setObject(new BALayout(BA.activity) {
			private float downX;

			@Override
			public boolean dispatchTouchEvent(MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN)
					downX = e.getX();
				else if (e.getAction() == MotionEvent.ACTION_UP && Math.abs(e.getX() - downX) > 50)
					show(current + (e.getX() < downX ? 1 : -1), true);
				return true;
			}
		});
		for (View p : pages)
			getObject().addView(p, new BALayout.LayoutParams(0, 0, -1, -1));
		show(0, false);
	}

	private void show(int position, boolean changed) {
		if (position < 0 || position >= pages.size())
			return;
		current = position;
		for (int i = 0; i < pages.size(); i++)
			pages.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
		if (!created.contains(pages.get(position))) {
			created.add(pages.get(position));
			ba.raiseEvent(this, eventName + "_pagecreated", position, pages.get(position));
		}
		if (changed)
			ba.raiseEvent(this, eventName + "_pagechanged", position);
	}

	/**
	 * smoothScroll is ignored and the page switches at once, while AHViewPager animates the turn
	 * when it is true.
	 */
	public void GotoPage(int position, boolean smoothScroll) {
		if (position != current)
			show(position, true);
	}
}
