/*
 * Immutable pair of two strings, fixed at construction; toString prints each one in single quotes.
 */
package app.config2;

public class AppNames {
	public final String app;
	public final String business;

	public AppNames(String app, String business) {
		this.app = app;
		this.business = business;
	}

	@Override
	public String toString() {
		return "AppNames{" +
				"app='" + app + '\'' +
				", business='" + business + '\'' +
				'}';
	}
}
