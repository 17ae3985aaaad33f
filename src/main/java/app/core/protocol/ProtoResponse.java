package app.core.protocol;

/**
 * A gift server answer; each one parses its JSON body in its constructor.
 */
public interface ProtoResponse {
}
