/*
 * POSTs a SOAP envelope as UTF-8 XML on a new thread for each GetSoapResultAsync call, reads the
 * whole answer body through Read, and reports the status and body to every listener registered at
 * the time of the call. The url, timeouts, Host value and listener list are shared by all calls,
 * so AddListener must run before the call it should hear.
 */
package Connectors;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Posts SOAP 1.1 envelopes to one service URL. Each call runs on its own background thread, and
 * the listeners are called on that thread, so they must post their UI work themselves.
 */
public class WSHttpConnector
{
	/**
	 * Status for an HTTP 200 answer. Any other answer gives its HTTP code, and no answer at all -1.
	 */
	public static final int SUCCESS = 200;

	public interface OnCompleteListener
	{
		void OnComplete(int status, String response);
	}

	String url;
	int connectTimeout;
	int readTimeout;
	String host;
	ArrayList<OnCompleteListener> listeners = new ArrayList<OnCompleteListener>();

	public WSHttpConnector(String url, int connectTimeout, int readTimeout, String host)
	{
		this.url = url;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.host = host;
	}

	/**
	 * With clear true the listeners added before are dropped first, so a connector shared by
	 * several requests only reports to the latest one.
	 */
	public void AddListener(OnCompleteListener listener, boolean clear)
	{
		if (clear)
			listeners.clear();
		listeners.add(listener);
	}

	/**
	 * The listeners are taken as they are at the call. The response is the body of the answer, or
	 * "" when there is none; it is never null.
	 */
	public void GetSoapResultAsync(final String envelope, final String soapAction)
	{
		// Copied so that a later AddListener with clear true, made while this request runs, does
		// not change who hears it.
		final ArrayList<OnCompleteListener> targets = new ArrayList<OnCompleteListener>(listeners);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Stays -1 when anything throws, even a read failure after a good status code.
				int status = -1;
				String response = "";
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(connectTimeout);
					connection.setReadTimeout(readTimeout);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
					connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
					// Only honoured where the platform lets the Host header be set (Android does).
					connection.setRequestProperty("Host", host);
					OutputStream out = connection.getOutputStream();
					out.write(envelope.getBytes("UTF-8"));
					out.close();
					int code = connection.getResponseCode();
					// The error stream may be null, and the response then stays "".
					InputStream in = code == SUCCESS ? connection.getInputStream() : connection.getErrorStream();
					if (in != null)
						response = Read(in);
					// Set only after the body is read, so a listener never sees a real code with a
					// half-read body.
					status = code;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Runs on the worker thread even after a failure, so each listener is told exactly
				// once.
				for (OnCompleteListener listener : targets)
					listener.OnComplete(status, response);
			}
		}).start();
	}

	/**
	 * Reads 4096-byte chunks until the end of the stream, closes in, then decodes all the bytes as
	 * UTF-8, so a character split across two chunks stays whole.
	 */
	static String Read(InputStream in) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			bytes.write(buffer, 0, n);
		in.close();
		return bytes.toString("UTF-8");
	}
}
