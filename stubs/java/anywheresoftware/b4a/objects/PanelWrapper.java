// Stand-in for the B4A runtime's PanelWrapper: a panel of absolutely placed views.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected View create(Context context) {
		return new BALayout(context);
	}
}
