package unnamed;

import java.net.Socket;

import org.bouncycastle.tls.TlsClientProtocol;

/**
 * A socket whose streams run through a TLS client protocol.
 */
public class TlsSocket extends Socket
{
	TlsClientProtocol val$tlsClientProtocol;
}
