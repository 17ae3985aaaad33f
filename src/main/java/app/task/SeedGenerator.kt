/*
 * Holds an atomic counter that starts from the low 16 bits of the current millisecond time.
 */
package app.task

import java.util.concurrent.atomic.AtomicInteger

class SeedGenerator {

    var integer: AtomicInteger = AtomicInteger((System.currentTimeMillis() and 0x0000ffff).toInt())

}
