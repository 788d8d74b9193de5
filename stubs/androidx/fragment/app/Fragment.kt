// Stand-ins for the fragment library classes that DispatchRunnable uses.
package androidx.fragment.app

import android.app.SharedElementCallback

open class Fragment(private val enterTransitionCallback: SharedElementCallback?) {
    open fun getEnterTransitionCallback() = enterTransitionCallback
}

class h2_2(val c: Fragment) {
    val effects = mutableListOf<Any>()

    fun c(effect: Any) {
        effects.remove(effect)
    }
}

class d_2(val a: h2_2)

class e_2(val c: d_2) {
    init {
        c.a.effects.add(this)
    }
}

class p_2(val o: Boolean)

object v1_2 {
    val a: Any? = null
}
