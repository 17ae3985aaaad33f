/*
 * Immutable holder for two int ids, fixed at construction and printed by toString.
 */
package app.config2;

public class AppIdSet {

	public final int ent;
	public final int sceneId;

	public AppIdSet(int ent, int sceneId) {
		this.ent = ent;
		this.sceneId = sceneId;
	}

	@Override
	public String toString() {
		return "AppIDSet{" +
				"ent=" + ent +
				", sceneId=" + sceneId +
				'}';
	}

}
