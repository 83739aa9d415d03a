// Stand-in for the city hall's debt service (borc.url: service1.svc, GetBorcBakiye and
// GetSicilFromSicilNo) and its accrual service (tahakkuk.url: Tahakkuk/ProxyTahakkukServices.svc,
// SetBorcBakiye): JSON over HTTP on 127.0.0.1, each answer on one line. Owners and their debts come
// from stubs/data/debt/debts.json; accruals recorded as paid are kept in memory by each server.
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class DebtServer
{
	public static void main(String[] args) throws Exception
	{
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port) throws IOException, JSONException
	{
		final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/debt/debts.json")), "UTF-8"));
		final HashSet<String> paid = new HashSet<String>();
		HttpHandler handler = new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				String answer;
				try
				{
					JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
					answer = answer(data, paid, exchange.getRequestURI().getPath(), request);
				}
				catch (JSONException e)
				{
					answer = null;
				}
				byte[] body = (answer == null ? "" : answer).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		};
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/service1.svc/", handler);
		server.createContext("/Tahakkuk/ProxyTahakkukServices.svc/", handler);
		server.start();
		return server;
	}

	static String answer(JSONObject data, HashSet<String> paid, String path, JSONObject request) throws JSONException
	{
		JSONObject messages = data.getJSONObject("mesajlar");
		if (path.equals("/Tahakkuk/ProxyTahakkukServices.svc/SetBorcBakiye"))
		{
			JSONArray list = request.getJSONArray("OdenecekListe");
			for (int i = 0; i < list.length(); i++)
			{
				String reference = list.getJSONObject(i).optString("ReferansKodu");
				if (reference.isEmpty() || reference.equals("null"))
					return new JSONObject().put("SonucKodu", 1).put("ResultMessage", messages.getString("referansYok")).toString();
			}
			for (int i = 0; i < list.length(); i++)
				paid.add(list.getJSONObject(i).getString("TahakkukTahakkukId"));
			return new JSONObject().put("SonucKodu", 0).put("ResultMessage", messages.getString("odendi")).toString();
		}
		JSONObject owner = findOwner(data, request.getJSONObject("param"));
		if (path.equals("/service1.svc/GetSicilFromSicilNo"))
		{
			JSONArray owners = new JSONArray();
			if (owner != null)
				owners.put(new JSONObject().put("SicilNo", owner.getString("SicilNo")).put("AdSoyadUnvan", owner.getString("AdSoyadUnvan")));
			return owners.toString();
		}
		if (path.equals("/service1.svc/GetBorcBakiye"))
		{
			JSONArray rows = new JSONArray();
			JSONArray debts = owner == null ? new JSONArray() : owner.getJSONArray("borclar");
			for (int i = 0; i < debts.length(); i++)
			{
				JSONObject debt = debts.getJSONObject(i);
				if (!paid.contains(debt.getString("TahakkukTahakkukId")))
					rows.put(new JSONObject(debt.toString()).put("SonucKodu", 0).put("SonucMesaji", ""));
			}
			if (rows.length() == 0)
				rows.put(new JSONObject().put("SonucKodu", 1).put("SonucMesaji", messages.getString(owner == null ? "bulunamadi" : "borcYok")));
			return new JSONObject().put("GetBorcBakiyeResult", rows).toString();
		}
		return null;
	}

	// The owner whose SicilNo, TcNo or VergiNo is the one the request gives.
	static JSONObject findOwner(JSONObject data, JSONObject param) throws JSONException
	{
		JSONArray owners = data.getJSONArray("kisiler");
		for (String key : new String[] { "SicilNo", "TcNo", "VergiNo" })
		{
			for (int i = 0; param.has(key) && i < owners.length(); i++)
			{
				if (param.getString(key).equals(owners.getJSONObject(i).optString(key, null)))
					return owners.getJSONObject(i);
			}
		}
		return null;
	}
}
