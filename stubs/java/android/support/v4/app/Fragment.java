// Stand-in for the old support library's Fragment (android.support.v4.app.Fragment), which AndroidX
// replaced. Nothing here uses it; it is named only by signatures in served libraries built before
// AndroidX (AndPermission's AndPermission.with(...) overloads, ARouter's annotation processor, which
// looks the type up and stops when it is absent), so javac can resolve those overloads.
package android.support.v4.app;

public class Fragment {
}
