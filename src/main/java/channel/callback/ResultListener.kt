/*
 * Gives app.request.Callback this package's name, annotated with l_2.
 */
package channel.callback

import app.request.Callback
import f.l_2

@l_2
interface ResultListener<T> : Callback<T> {}
