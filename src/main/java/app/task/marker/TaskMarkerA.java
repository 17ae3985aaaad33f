/*
 * An empty final class with no fields or methods, carrying no behavior.
 */
package app.task.marker;

public final class TaskMarkerA {
}
