// Stand-in for the virtual POS (pos.url: the SOAP 1.1 method doPayment of http://tempuri.org/), a
// billing service, on 127.0.0.1. It declines every card with the errorCode of
// stubs/data/pos/pos.properties and an empty referansNo. Only a test's own call of
// PosServer.approveNext(true) makes it approve the next payment, which then gets a reference.
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class PosServer
{
	static boolean approve;
	static int references;

	public static void main(String[] args) throws Exception
	{
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
	}

	// For tests only: true makes the next payment (one) succeed.
	public static synchronized void approveNext(boolean next)
	{
		approve = next;
	}

	static synchronized String nextReference(Properties data)
	{
		if (!approve)
			return "";
		approve = false;
		return data.getProperty("referencePrefix") + String.format("%06d", ++references);
	}

	public static HttpServer start(int port) throws IOException
	{
		final Properties data = new Properties();
		InputStream in = new FileInputStream("stubs/data/pos/pos.properties");
		data.load(in);
		in.close();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				String method = null;
				try
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setNamespaceAware(true);
					Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
							.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
					for (Node n = body.getFirstChild(); n != null && method == null; n = n.getNextSibling())
					{
						if (n.getNodeType() == Node.ELEMENT_NODE)
							method = n.getNamespaceURI() + n.getLocalName();
					}
				}
				catch (Exception e)
				{
				}
				String action = exchange.getRequestHeaders().getFirst("SOAPAction");
				String answer = "";
				// Any request that is not doPayment gets status 500 with an empty body, unlike a
				// SOAP 1.1 service, whose 500 answers carry a soap:Fault element.
				int status = 500;
				if ("http://tempuri.org/doPayment".equals(method) && ("\"" + method + "\"").equals(action))
				{
					String reference = nextReference(data);
					String code = data.getProperty(reference.isEmpty() ? "errorCode" : "approvedCode");
					answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
							+ "<doPaymentResponse xmlns=\"http://tempuri.org/\"><doPaymentResult><PaymentResult><referansNo>" + reference
							+ "</referansNo><errorCode>" + code + "</errorCode></PaymentResult></doPaymentResult></doPaymentResponse></soap:Body></soap:Envelope>";
					status = 200;
				}
				byte[] bytes = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
