/*
 * Implements b_2 with all five response callbacks left empty, so every response passed to it is
 * discarded.
 */
package app.pay.callback

import b.q.f.d.a.i.j.c_2
import b.q.f.d.a.j.v.b_2

internal class EmptyResponseListener : b_2 {
    override fun a(response: c_2.c_3) {

    }

    override fun b(response: c_2.c_3) {

    }

    override fun c(response: c_2.c_3) {

    }

    override fun d(response: c_2.c_3) {

    }

    override fun e(response: c_2.c_3) {

    }
}
