/*
 * Answers every SOAP request on its own, reading the method's .tsv file again and taking the date
 * at that moment, so an edited file or a new day shows in the next answer without a restart. Any
 * failure, such as a missing SOAPAction header or no file for the method, ends in status 500 with
 * the exception's text as the body.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the city hall's SOAP web service (WebData.ServiceURL): answers the tempuri.org
 * methods the app calls, on 127.0.0.1.
 * The method comes from the SOAPAction header and its parameters from the envelope. The answer is
 * <MethodResponse><MethodResult> holding the rows of stubs/data/cityhall/Method.tsv, a
 * tab-separated file: lines starting with # are comments, the first other line names the columns.
 * A row is answered when each of its columns named like a request parameter holds that
 * parameter's value, as a <Table> element with one child a column. "@row Table1" names another
 * row element, "@row" alone answers each row as the text of its last column, and "@none text" is
 * the answer when no row matches. In a row, {year} becomes the request day's year before the row
 * is matched. In a cell, {day}, {day+N} and {day-N} become the date N days from the request day
 * (yyyy-MM-dd), and {host} this server's address.
 */
public class CityHallServer {

	static final Pattern PARAM = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
	static final Pattern DAY = Pattern.compile("\\{day([+-]\\d+)?\\}");

	/**
	 * Port 0 takes any free port; the started server's getAddress() gives it.
	 */
	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", CityHallServer::answer);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/WebService.asmx");
	}

	static void answer(HttpExchange ex) throws IOException
	{
		int status = 200;
		String body;
		try
		{
			String action = ex.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
			String method = action.substring(action.lastIndexOf('/') + 1);
			Map<String, String> params = new HashMap<String, String>();
			Matcher m = PARAM.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			while(m.find())
				params.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
			body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
					+ method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
					+ Result(method, params, "127.0.0.1:" + ex.getLocalAddress().getPort())
					+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
		}
		catch(Exception e)
		{
			status = 500;
			body = e.toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	static String Result(String method, Map<String, String> params, String host) throws IOException
	{
		String row = "Table";
		String none = "";
		String[] columns = null;
		StringBuilder sb = new StringBuilder();
		for(String line : Files.readAllLines(Paths.get("stubs/data/cityhall", method + ".tsv")))
		{
			if(line.isEmpty() || line.startsWith("#"))
				continue;
			if(line.startsWith("@row"))
				row = line.substring(4).trim();
			else if(line.startsWith("@none "))
				none = line.substring(6);
			else if(columns == null)
				columns = line.split("\t");
			else
			{
				String[] cells = line.replace("{year}", String.valueOf(LocalDate.now().getYear())).split("\t", -1);
				boolean match = true;
				for(int i = 0; i < columns.length; i++)
					match &= !params.containsKey(columns[i]) || params.get(columns[i]).equals(cells[i]);
				if(!match)
					continue;
				if(row.isEmpty())
					sb.append(Cell(cells[cells.length - 1], host));
				else
				{
					sb.append("<" + row + ">");
					for(int i = 0; i < columns.length; i++)
						sb.append("<" + columns[i] + ">" + Cell(cells[i], host) + "</" + columns[i] + ">");
					sb.append("</" + row + ">");
				}
			}
		}
		return sb.length() > 0 ? sb.toString() : none;
	}

	static String Cell(String value, String host)
	{
		value = DAY.matcher(value).replaceAll(d -> LocalDate.now().plusDays(d.group(1) == null ? 0 : Integer.parseInt(d.group(1))).toString());
		return value.replace("{host}", host).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
