// Stand-in for org.ksoap2.transport.HttpTransportSE of the ksoap2 library: posts the envelope to
// its URL with the SOAPAction (java.net.HttpURLConnection) and reads the reply into the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE
{
	// Set by callers; this stand-in keeps no request or reply dumps.
	public boolean debug;
	String url;

	public HttpTransportSE(String url)
	{
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		// The action is always sent wrapped in quotes; ksoap2 sends the soapAction string as it is
		// given.
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		out.write(envelope.write().getBytes("UTF-8"));
		out.close();
		if (connection.getResponseCode() != 200)
			throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
		envelope.read(connection.getInputStream());
		connection.disconnect();
	}
}
