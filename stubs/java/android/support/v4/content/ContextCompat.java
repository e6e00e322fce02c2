// Stand-in for the support library's ContextCompat (android.support.v4.content), which SmartRefreshLayout 2.0.5 was compiled against:
// the AndroidX class under its old name.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}
