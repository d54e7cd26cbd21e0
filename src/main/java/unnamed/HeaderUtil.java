package unnamed;

/**
 * Static methods for dealing with headers.
 *
 * @apiNote This class cannot be instantiated.
 *
 */
public abstract class HeaderUtil {

	/**
	 * Do not allow HeaderUtil to be instantiated.
	 *
	 * @throws Error If HeaderUtil is instantiated.
	 */
	HeaderUtil() throws Throwable {
		throw new Error();
	}

	public static void removeContentType(final Request request) {
		// Only the Content-Type entry is removed; other headers stay.
		request.headers.remove("Content-Type");
	}

	/**
	 * Switches the logger mode before storing the header; a runtime failure is wrapped with this
	 * method's tag.
	 */
	static void setHeader(final String name, final String value1, final String value2, final byte dummy) {
		try {
			Logger.setMode(7, 2047276144);
			Headers.put(name, value1, value2, -623167865);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ww.ab(" + ')');
		}
	}

	public static final int		FLAG				= 1;
	static final int					LIMIT		= 5;
}
