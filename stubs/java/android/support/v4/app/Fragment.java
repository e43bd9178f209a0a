// Stand-in for the old support library's Fragment (android.support.v4.app.Fragment), which AndroidX
// replaced. Nothing here is one: it is named only by served libraries built before AndroidX
// (AndPermission's AndPermission.with(...) overloads, which javac must resolve; ARouter's annotation
// processor, which looks the type up and stops when it is absent; ARouter's instanceof check on a
// routed fragment).
package android.support.v4.app;

public class Fragment {
}
