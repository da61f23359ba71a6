package app.plugin;

/**
 * 运行时权限请求.
 */
public interface PermissionPlugin {

	/**
	 * Told the outcome of a permission request: from the system's answer, or from the check made
	 * when the user comes back from the app's settings screen.
	 */
	public interface PermissionCallback {

		/** Every requested permission is granted. */
		public void onPermissionsGranted();

		/** At least one requested permission is denied. */
		public void onPermissionsDenied();
	}
}
