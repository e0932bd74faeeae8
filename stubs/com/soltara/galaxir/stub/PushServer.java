// Stand-in for the push notification server that retrofit/PushNotificationRestService calls, on
// 127.0.0.1 at the port of ServerAddress.LOCAL's URL:
//   PUT    /notifications/clients/register/{registration_id}/{username}
//   DELETE /notifications/clients/unregister/{registration_id}
//   GET    /notifications/send/{username}/{sender}
// A challenge sent to a registered user is the GCM message it would push to each of the user's
// registration ids: the "notif" extra {"code":1,"data":"<sender>"}. Those messages are kept in
// getDelivered() instead of going out to a device.
package com.soltara.galaxir.stub;

import com.soltara.galaxir.ServerAddress;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushServer implements HttpHandler {

    // A GCM message pushed to one registration id, with its extras.
    public static class Message {
        public final String registrationId;
        public final String username;
        public final String notif;

        Message(String registrationId, String username, String notif) {
            this.registrationId = registrationId;
            this.username = username;
            this.notif = notif;
        }
    }

    private final HttpServer server;
    private final Map<String, String> registrations = new LinkedHashMap<String, String>();
    private final List<Message> delivered = new ArrayList<Message>();

    private PushServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/notifications/", this);
        server.start();
    }

    public static PushServer start() throws IOException {
        return new PushServer(URI.create(ServerAddress.LOCAL.getUrl()).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    // Registration id to username.
    public synchronized Map<String, String> getRegistrations() {
        return new LinkedHashMap<String, String>(registrations);
    }

    public synchronized List<Message> getDelivered() {
        return new ArrayList<Message>(delivered);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().split("/", -1);
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i], "UTF-8");
        }
        String method = exchange.getRequestMethod();
        int status;
        if (path.length == 6 && path[3].equals("register") && method.equals("PUT")) {
            status = register(path[4], path[5]);
        } else if (path.length == 5 && path[3].equals("unregister") && method.equals("DELETE")) {
            status = unregister(path[4]);
        } else if (path.length == 5 && path[2].equals("send") && method.equals("GET")) {
            status = send(path[3], path[4]);
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private synchronized int register(String registrationId, String username) {
        if (registrationId.isEmpty() || username.isEmpty()) {
            return 400;
        }
        registrations.put(registrationId, username);
        return 200;
    }

    private synchronized int unregister(String registrationId) {
        return registrations.remove(registrationId) != null ? 200 : 404;
    }

    private synchronized int send(String username, String sender) {
        String notif;
        try {
            notif = new JSONObject().put("code", 1).put("data", sender).toString();
        } catch (JSONException e) {
            return 500;
        }
        int sent = 0;
        for (Map.Entry<String, String> registration : registrations.entrySet()) {
            if (registration.getValue().equals(username)) {
                delivered.add(new Message(registration.getKey(), registration.getValue(), notif));
                sent++;
            }
        }
        return sent > 0 ? 200 : 404;
    }
}
