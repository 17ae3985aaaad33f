/*
 * Offers package-private info, warn and error calls taking a tag and a message; their bodies are
 * empty, so nothing is emitted.
 */
package app.effect.io;

public class EffectLog {

    /*package*/
    static void info(String tag, String message) {
    }

    /*package*/
    static void warn(String tag, String message) {
    }

    /*package*/
    static void error(String tag, String message) {
    }
}
