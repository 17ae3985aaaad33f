/*
 * Empty final class with no members or behaviour of its own.
 */
package app.config2;

public final class ConfigStubK {
	
}
