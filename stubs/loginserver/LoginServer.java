// Stand-in for the game's login server: gives each IMSI a user id, and reports nothing bought.
package loginserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers GTCGame.NetSend's request (?ims=IMSI&...) with "[user id][buy id][buy value]", the
 * fields GUI.Str2ArrByKH splits: the IMSI's user id, then buy id 0 (nothing bought) and 0.
 * Listens on this machine only. Run alone: java -cp target/classes loginserver.LoginServer PORT
 */
public class LoginServer {

	private final HttpServer server;
	private final Map<String, Integer> users = new HashMap<String, Integer>();

	public LoginServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			byte[] reply = ("[" + userId(param(ex.getRequestURI().getRawQuery(), "ims")) + "][0][0]")
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, reply.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	/** The address to set as GTS.ServerIP. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/gamedb/yttx/yttx_login.php";
	}

	public synchronized int userId(String imsi) {
		Integer id = users.get(imsi);
		if (id == null) {
			id = users.size() + 1;
			users.put(imsi, id);
		}
		return id;
	}

	private static String param(String query, String name) {
		if (query != null) {
			for (String kv : query.split("&")) {
				if (kv.startsWith(name + "="))
					return kv.substring(name.length() + 1);
			}
		}
		return "";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		LoginServer s = new LoginServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("login server at " + s.url());
	}
}
