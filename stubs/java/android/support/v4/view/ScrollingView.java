// Stand-in for the support library's ScrollingView (android.support.v4.view), which SmartRefreshLayout 2.0.5 was compiled against:
// the AndroidX class under its old name.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView{}
