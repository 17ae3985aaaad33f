/*
 * Mutable holder of three compatibility settings that start at true, 10 and true until callers
 * overwrite them.
 */
package app.config2;

public class CompatParam {
	public boolean yySeries = true;
	public int area = 10;
	public boolean isInternal = true;

	@Override
	public String toString() {
		return "CompatParam{" +
				"yySeries=" + yySeries +
				", area=" + area +
				", isInternal=" + isInternal +
				'}';
	}
}
