// Stand-in for the B4A runtime's B4AClass: the base of a class module, which holds its own BA.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	class ImplB4AClass implements B4AClass {
		protected BA ba;

		public BA getBA() {
			return ba;
		}
	}
}
