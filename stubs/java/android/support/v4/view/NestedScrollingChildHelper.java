// Stand-in for the support library's NestedScrollingChildHelper (android.support.v4.view), which SmartRefreshLayout 2.0.5 was compiled against:
// the AndroidX class under its old name.
package android.support.v4.view;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(android.view.View v) { super(v); }
}
