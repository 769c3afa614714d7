// Stand-in for the B4A AHViewPager library's tab strip; the app only declares it.
package de.amberhome.viewpager;

public class AHViewPagerTabs {
}
