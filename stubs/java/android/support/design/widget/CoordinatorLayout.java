// Stand-in for the support library's CoordinatorLayout (android.support.design.widget), which SmartRefreshLayout 2.0.5 was compiled against:
// the AndroidX class under its old name.
package android.support.design.widget;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(android.content.Context c) { super(c); }
}
