package app.core.net;

/**
 * A gift server answer; each one parses its JSON body in its constructor.
 */
public interface Response {
}
