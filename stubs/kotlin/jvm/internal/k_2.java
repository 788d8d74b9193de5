// Stand-in for the Kotlin runtime's lambda base class, under the name that DispatchRunnable gives it.
package kotlin.jvm.internal;

public abstract class k_2 {
}
