// Stand-in for the B4A JavaObject library: calls any public method by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeContext(BA ba) {
		setObject(BA.activity);
	}

	/** Calls the method whose parameters take the arguments; boxed values fit primitive parameters. */
	public Object RunMethod(String name, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		for (Method m : getObject().getClass().getMethods()) {
			Class<?>[] p = m.getParameterTypes();
			if (!m.getName().equals(name) || p.length != args.length)
				continue;
			boolean fits = true;
			for (int i = 0; i < p.length; i++)
				fits &= args[i] == null ? !p[i].isPrimitive() : box(p[i]).isInstance(args[i]);
			if (fits) {
				m.setAccessible(true);
				try {
					return m.invoke(getObject(), args);
				} catch (InvocationTargetException e) {
					throw BA.rethrow(e.getCause());
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Only int, boolean, float, long and double are boxed here, so short, byte and char parameters
	 * never match, while B4A's JavaObject accepts them.
	 */
	private static Class<?> box(Class<?> c) {
		return c == int.class ? Integer.class : c == boolean.class ? Boolean.class : c == float.class ? Float.class
				: c == long.class ? Long.class : c == double.class ? Double.class : c;
	}
}
