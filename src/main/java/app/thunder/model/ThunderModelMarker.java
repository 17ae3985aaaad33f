/*
 * Declares no members, so implementing it only tags a type.
 */
package app.thunder.model;

public interface ThunderModelMarker {
}
