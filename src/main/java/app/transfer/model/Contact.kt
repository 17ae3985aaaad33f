/*
 * Mutable data holder for one transfer's url, status, progress, message and result JSON.
 */
package app.transfer.model

data class Contact(
        var url: String = "",
        var status: Int = 0,
        var isSuccessful: Boolean = false,
        var oldStatus: Int? = null,
        var progress: Int? = null,
        var msg: String? = null,
        var jsonString: String? = null
)
