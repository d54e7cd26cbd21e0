/*
 * Stand-in for the game's web service, which is not part of this project: the world list the
 * client asks for at start, served over HTTP on this machine's loopback with the JDK's server.
 */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves /worlds: one line a world, "id address:port players", with " online" after the world
 * where the name the client posts (form value "name") is logged in.
 */
public final class WebService
{
	static final Charset CHARSET = Charset.forName("windows-1252");

	final HttpServer http;

	final GameServer game;

	/** This server's world number (setting server.world). */
	public final int world = Integer.getInteger("server.world", 1);

	/** The requests received. */
	public final AtomicInteger requests = new AtomicInteger();

	public WebService(GameServer game, int port) throws IOException
	{
		this.game = game;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/worlds", this::worlds);
	}

	public void start()
	{
		http.start();
	}

	public int port()
	{
		return http.getAddress().getPort();
	}

	public void stop()
	{
		http.stop(0);
	}

	void worlds(HttpExchange exchange) throws IOException
	{
		requests.incrementAndGet();
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), CHARSET).split("&"))
		{
			int equals = pair.indexOf('=');
			if (equals > 0)
			{
				form.put(URLDecoder.decode(pair.substring(0, equals), CHARSET), URLDecoder.decode(pair.substring(equals + 1), CHARSET));
			}
		}
		String name = form.get("name");
		boolean online = game.sessions.stream().anyMatch(session -> session.name.equals(name));
		byte[] body = (world + " " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + game.port() + " " + game.sessions.size() + (online ? " online" : "") + "\n").getBytes(CHARSET);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=windows-1252");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
