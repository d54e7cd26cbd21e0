package unnamed;

/**
 * Facts about the Java runtime the client runs on.
 */
final class SystemInfo
{
	static final String javaVendor = System.getProperty("java.vendor", "");
}
