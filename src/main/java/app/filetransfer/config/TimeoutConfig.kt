/*
 * Holds one process-wide timeout value that any code may read or reassign.
 */
package app.filetransfer.config

object TimeoutConfig {
    var timeout = 3000
}
