// Stand-in for the support library's AppBarLayout (android.support.design.widget), which SmartRefreshLayout 2.0.5 was compiled against:
// the AndroidX class under its old name.
package android.support.design.widget;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(android.content.Context c) { super(c); }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {}
}
