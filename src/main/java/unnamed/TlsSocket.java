package unnamed;

import java.net.Socket;

import org.bouncycastle.tls.TlsClientProtocol;

/**
 * A socket whose streams run through a TLS client protocol.
 */
public class TlsSocket extends Socket
{
	final TlsClientProtocol val$tlsClientProtocol;

	TlsSocket(TlsClientProtocol protocol)
	{
		this.val$tlsClientProtocol = protocol;
	}
}
