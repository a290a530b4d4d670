// Stand-in for the IBPS platform server (the maker's, not to be had here): login and org save2, kept in memory.
package ibps.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

public class IbpsServer {
	
	private static final ObjectMapper MAPPER = new ObjectMapper();
	public final Map<String, String> users = new ConcurrentHashMap<>();
	public final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
	public final List<PartyOrgPo> orgs = new CopyOnWriteArrayList<>();
	
	// 参数：端口 用户名:密码 ...
	public static void main(String[] args) throws IOException {
		IbpsServer server = new IbpsServer();
		for (int i = 1; i < args.length; i++) {
			String[] up = args[i].split(":", 2);
			server.users.put(up[0], up[1]);
		}
		System.out.println("IbpsServer on port " + server.start(Integer.parseInt(args[0])));
	}
	
	public int start(int port) throws IOException {
		System.setProperty("sun.net.httpserver.nodelay", "true");
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/ibps/oauth2/v3/authentication", ex -> reply(ex, login(form(ex))));
		http.createContext("/ibps/org/v3/org/save2", ex -> reply(ex, save(ex.getRequestHeaders().getFirst("X-Authorization-access_token"), form(ex))));
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return http.getAddress().getPort();
	}
	
	private Map<String, Object> login(Map<String, String> form) {
		String password = users.get(form.get("username"));
		if (!"password_credentials".equals(form.get("grant_type")) || password == null || !password.equals(form.get("password"))) {
			return answer(401, "cause", "用户名或密码错误");
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		return answer(200, "data", Collections.singletonMap("access_token", token));
	}
	
	private Map<String, Object> save(String token, Map<String, String> form) {
		if (!tokens.contains(token)) {
			return answer(401, "cause", "access_token 无效");
		}
		PartyOrgPo org = JacksonUtil.getDTO(form.get("partyOrgPoJson"), PartyOrgPo.class);
		org.setId(UniqueIdUtil.getId());
		orgs.add(org);
		return answer(200, "data", org);
	}
	
	private static Map<String, Object> answer(int state, String key, Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("state", state);
		map.put(key, value);
		return map;
	}
	
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}
	
	private static void reply(HttpExchange ex, Map<String, Object> body) throws IOException {
		byte[] bytes = MAPPER.writeValueAsBytes(body);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
