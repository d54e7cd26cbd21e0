/*
 * Starts the client's game loop on its own thread, with settings loaded from an empty temp
 * directory, and checks the default host and at least 5 cycles in 300 ms. It then stops the loop
 * by clearing client.running.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest
{
	@Test
	void gameLoopAdvancesCycleUntilStopped() throws Exception
	{
		File dir = Files.createTempDirectory("client").toFile();
		System.setProperty("client.dir", dir.getPath());
		client.loadSettings();
		assertEquals("127.0.0.1", client.host);
		Thread loop = new Thread(client::run);
		loop.start();
		int start = client.cycle * 1224452417;
		Thread.sleep(300);
		int cycles = client.cycle * 1224452417 - start;
		assertTrue(cycles >= 5, "cycles: " + cycles);
		client.running = false;
		loop.join(2000);
		assertFalse(loop.isAlive());
	}
}
