/*
 * Final class in the search package with no fields or methods.
 */
package app.search;

public final class SearchHelper {
}
