/*
 * Groups integer resource ids; AppStrings.app_name is static but not final.
 */
package app.resources;

public final class ResourceIds {
	public static final class AppStrings{
		public static int app_name = 0x7f150001;
	}
}
