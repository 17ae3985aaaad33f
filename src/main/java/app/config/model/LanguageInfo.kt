package app.config.model

/**
 * The device's language, as sent with requests.
 */
interface LanguageInfo {
    val language: String
}
