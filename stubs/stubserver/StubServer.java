/*
 * Stand-in for the maker's server, on the JDK's HTTP server. Data folder: moreapps.json, CODE.json
 * per product code (song urls relative to the server) and audio/. POST /register and /user keep
 * what they get; they answer failure where a needed field is empty.
 */
package stubserver;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class StubServer
{
	public final List<Map<String, String>>	registrations = new ArrayList<>(), users = new ArrayList<>();
	final HttpServer	server;
	final File	dataDir;

	public static void main(String[] args) throws IOException
	{
		new StubServer(8765, new File("stubs/data"));
	}

	/** Serves on 127.0.0.1; port 0 takes a free one. */
	public StubServer(int port, File dataDir) throws IOException
	{
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		if (path.equals("/moreapps") || path.equals("/songs"))
		{
			String name = path.equals("/songs") ? form(exchange.getRequestURI().getRawQuery()).getOrDefault("code", "")
					: "moreapps";
			File file = new File(dataDir, new File(name).getName() + ".json");
			String json = file.isFile() ? Files.readString(file.toPath()).replace("\"audio/", "\"" + url() + "audio/") : "[]";
			body = json.getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/audio/"))
		{
			File file = new File(dataDir, "audio/" + new File(path).getName());
			body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		} else if (path.equals("/register") || path.equals("/user"))
		{
			Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			boolean register = path.equals("/register");
			(register ? registrations : users).add(params);
			boolean complete = true;
			for (String field : register ? new String[] { "regId", "code" }
					: new String[] { "regId", "code", "package", "name", "location", "email", "via" })
			{
				complete &= !params.getOrDefault(field, "").isEmpty();
			}
			body = (complete ? "success" : "failure").getBytes();
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
		{
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	static Map<String, String> form(String text)
	{
		Map<String, String> params = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&"))
		{
			String[] parts = pair.split("=", 2);
			params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}
}
