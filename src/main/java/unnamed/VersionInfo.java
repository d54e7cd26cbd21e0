/*
 * Holds version and file-name constants and a helper that returns a validator's version times a
 * fixed factor. The class cannot be instantiated.
 */
package unnamed;

public class VersionInfo {
	public static final int FORMAT_VERSION = 36;
	public static final String VERSION_FILE = "version.dat";
	static int sequence;

	public static int getVersion(Validator validator) {
			return 495717539 * validator.version;

	}

	/**
	 * Throws on construction, leaving only the static members usable.
	 */
	VersionInfo() throws Throwable {
		throw new Error();
	}
}
