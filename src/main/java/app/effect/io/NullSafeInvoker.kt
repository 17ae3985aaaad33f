/*
 * Calls the block with the non-null arguments only when every argument is non-null and returns its
 * result; otherwise the block is skipped and the helper returns null.
 */
package app.effect.io

/**
 ** 功能描述： 用于封装基础功能确认非空之后再执行
 **/
object NullSafeInvoker {
  inline fun <T1, T2, R> ifBothNonNull(a: T1?, b: T2?, block: (T1, T2) -> R): R? {
    return if (a != null && b != null) {
      block(a, b)
    } else {
      null
    }
  }

  inline fun <T1, T2, T3, T4, T5, R> ifAllNonNull(
    a: T1?,
    b: T2?,
    c: T3?,
    d: T4?,
    e: T5?,
    block: (a: T1, b: T2, c: T3, d: T4, e: T5) -> R
  ): R? {
    return if (a != null && b != null && c != null && d != null && e != null) {
      block(a, b, c, d, e)
    } else {
      null
    }
  }
}
