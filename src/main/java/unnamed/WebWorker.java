package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The client's web-request worker: fetches each CachedUrl asked for on its own thread and hands
 * the bytes back through it, for the game loop to poll. Form values are posted form-encoded. A
 * URL asked for again is served from its CachedUrl until the generation (CachedUrl.hashSeed)
 * changes.
 */
final class WebWorker implements Runnable
{
	/** The CachedUrls asked for, by URL and form body. */
	static final Map<String, CachedUrl> fetched = new HashMap<>();

	/** The fetches waiting for the worker: the CachedUrl, the key it is kept under and its form body or null. */
	static final BlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();

	static Thread thread;

	/**
	 * The CachedUrl of a URL (with form values posted when there are any): the one fetched before
	 * while its generation lasts, else a new one the worker fetches.
	 */
	static synchronized CachedUrl request(String url, Map<String, String> form) throws IOException
	{
		String body = null;
		if (form != null && !form.isEmpty())
		{
			StringBuilder encoded = new StringBuilder();
			for (Map.Entry<String, String> value : form.entrySet())
			{
				encoded.append(encoded.length() == 0 ? "" : "&").append(UrlEncoder.encodeUrl(value.getKey(), -295378201)).append('=').append(UrlEncoder.encodeUrl(value.getValue(), -295378201));
			}
			body = encoded.toString();
		}
		String key = body == null ? url : url + '\n' + body;
		CachedUrl cached = fetched.get(key);
		if (cached != null && !cached.isStale(0))
		{
			return cached;
		}
		cached = new CachedUrl(new URL(url));
		fetched.put(key, cached);
		if (thread == null)
		{
			HeaderUtil.setHeader("Content-Type", "application/x-www-form-urlencoded", null, (byte) 0);
			thread = new Thread(new WebWorker(), "web");
			thread.setDaemon(true);
			thread.start();
		}
		queue.add(new Object[] {cached, key, body});
		return cached;
	}

	@Override
	public void run()
	{
		while (true)
		{
			Object[] job;
			try
			{
				job = queue.take();
			}
			catch (InterruptedException e)
			{
				return;
			}
			CachedUrl target = (CachedUrl) job[0];
			try
			{
				target.data = fetch(target.url, (String) job[2]);
			}
			catch (IOException e)
			{
				client.logger.warn("Web request {}: {}", target.url, e.toString());
				synchronized (WebWorker.class)
				{
					fetched.remove(job[1], target);
				}
			}
		}
	}

	/**
	 * Fetches a URL with the shared headers: a GET without a body (no Content-Type), else a POST
	 * of the body.
	 */
	static byte[] fetch(URL url, String body) throws IOException
	{
		Request request = new Request();
		synchronized (Headers.values)
		{
			request.headers.putAll(Headers.values);
		}
		if (body == null)
		{
			HeaderUtil.removeContentType(request);
		}
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		for (Map.Entry<String, String> header : request.headers.entrySet())
		{
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		try
		{
			if (body != null)
			{
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(body.getBytes(CharEncoding.CHARSET));
				}
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("status " + status);
			}
			try (InputStream in = connection.getInputStream())
			{
				return in.readAllBytes();
			}
		}
		finally
		{
			connection.disconnect();
		}
	}
}
