/*
 * Has no methods or constants, so implementing it merely tags a type.
 */
package app.thunder.model.types;

public interface ThunderTypeMarker {
}
