// Stand-in for the B4A DateUtils library; the app only declares it.
package b4a.example;

public class dateutils {
}
