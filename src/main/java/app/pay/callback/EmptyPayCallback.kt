/*
 * Implements a without overriding anything, so instances add no behavior of their own.
 */
package app.pay.callback

import b.q.f.d.a.l.i.a

internal class EmptyPayCallback: a{

}
