// Stand-in for the B4A B4XCollections library; the app only declares it.
package akf.blackstories;

public class b4xcollections {
}
