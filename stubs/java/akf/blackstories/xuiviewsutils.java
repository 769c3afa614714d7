// Stand-in for the B4A XUI Views library's utilities; the app only declares them.
package akf.blackstories;

public class xuiviewsutils {
}
