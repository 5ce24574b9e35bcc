package sdkserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;

import okio.ByteString;

/** Stand-in for the SDK's API server, for the tests. */
public class SdkServer {
    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    private final Map<String, String[]> apps = new HashMap<>();
    private final Map<String, String[]> users = new HashMap<>();

    public SdkServer() throws IOException {
        server.createContext("/", exchange -> {
            Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            byte[] bytes = (in.hasNext() ? answer(in.next()) : "ok").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void addApp(String appId, String appKey, String gameId, String quickSpeed, int isTrial) {
        apps.put(appId, new String[]{appKey, gameId, quickSpeed, isTrial + "", isTrial == 1 ? url() + "/trial" : ""});
    }

    public void addUser(String username, String token, boolean certified) {
        users.put(username, new String[]{token, certified ? "1" : "0"});
    }

    public void stop() {
        server.stop(0);
    }

    private String answer(String body) throws IOException {
        TreeMap<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            form.put(pair.split("=")[0], URLDecoder.decode(pair.split("=", 2)[1], "UTF-8"));
        }
        String[] app = apps.get(form.get("appid"));
        String[] user = users.get(form.get("username"));
        String sign = form.remove("sign");
        String data = app == null ? "unknown appid"
                : !ByteString.encodeUtf8(String.join("", form.values()) + app[0]).md5().hex().equals(sign) ? "wrong sign"
                : !form.get("api").equals("init") ? (user == null || !user[0].equals(form.get("token")) ? "wrong token"
                : "{\"is_certified\":" + user[1] + ",\"url\":\"" + url() + "/certify\"}")
                : !app[1].equals(form.get("gameid")) ? "wrong gameid"
                : String.format("{\"gameid\":\"%2$s\",\"buoy_url\":\"%s/usercenter?gameid=%s\",\"close_url\":\"%1$s/close\","
                + "\"quick_speed\":\"%s\",\"isTrial\":%s,\"trialUrl\":\"%s\"}", url(), app[1], app[2], app[3], app[4]);
        return data.startsWith("{") ? "{\"code\":1,\"msg\":\"ok\",\"data\":" + data + "}" : "{\"code\":0,\"msg\":\"" + data + "\"}";
    }
}
