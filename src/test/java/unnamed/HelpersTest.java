/*
 * Tests three static helpers on small inputs: URL encoding of a mixed string, a cache file that
 * refuses a write past its size limit, and a pair sort that moves each key with its value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class HelpersTest
{
	@Test
	void urlEncodingKeepsSafeCharactersAndEscapesTheRest()
	{
		// Letters, digits, '-', '_', '.' and '*' pass through, the space becomes '+', and '&', '='
		// and é become single-byte percent escapes, é as %E9.
		assertEquals("a-Z_0.*+%26%3D%E9", UrlEncoder.encodeUrl("a-Z_0.* &=\u00e9", -295378201));
	}

	@Test
	void cacheFileRefusesToGrowPastItsLimit() throws Exception
	{
		File f = File.createTempFile("cache", ".dat");
		CacheFile file = new CacheFile(f, "rw", 8);
		file.writeBytes(new byte[6], 0, 6);
		assertThrows(EOFException.class, () -> CacheFile.writeLimited(file, new byte[4], 0, 4, (byte) 1));
		file.close(0);
		assertEquals(9, f.length());
		new CacheFile(f, "rw", 8).close(0);
		assertEquals(0, f.length());
	}

	@Test
	void sortPairsSortsValuesWithTheirKeys()
	{
		int[] values = {5, 3, 9, 1, 3};
		int[] keys = {50, 30, 90, 10, 31};
		Matrix4.sortPairs(values, keys, 0, 4, 993901364);
		assertArrayEquals(new int[] {1, 3, 3, 5, 9}, values);
		assertEquals(10, keys[0]);
		assertEquals(90, keys[4]);
		// The two 3s carry keys 30 and 31 in no checked order, so only the keys at the ends and
		// the one paired with 5 are asserted.
		assertEquals(50, keys[3]);
	}
}
