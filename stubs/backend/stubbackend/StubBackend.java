// Stub backend: stands in for the hosts the app talks to (the publisher's web services, the
// contact service and the social networks' APIs), which can't be reached here. stubs/hosts points
// their names at 127.0.0.1; this serves plain HTTP/1.1 over sockets on port 80 and over TLS on port
// 443 (with the keystore the build makes in target/), from one set of handlers that dispatch on
// host and path. It answers from the data files in stubs/data and from what it has been sent,
// never with a fixed reply.
package stubbackend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubBackend {

    private static final String SERVICES = "/AppsCreator/web_service/";

    /** What the stub has been sent, for the tests to read. */
    public static final List<Map<String, String>> mails = Collections.synchronizedList(new ArrayList<>());

    private static final Map<String, JSONObject> files = new HashMap<>();
    private static boolean started;

    private StubBackend() {
    }

    /** Starts the servers once per JVM; a port already bound means they are running. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        try {
            serve(new ServerSocket(80, 50, local));
            serve(sslContext().getServerSocketFactory().createServerSocket(443, 50, local));
        } catch (BindException alreadyRunning) {
            // another class loader of this JVM started it
        }
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore", "target/stub.jks");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Answers each connection on a thread of its own, one request a connection. */
    private static void serve(ServerSocket server) {
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    daemon(() -> handle(socket));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "stub-backend");
        thread.setDaemon(true);
        thread.start();
    }

    /** One request: its host, path and the query and form parameters together. */
    static final class Request {
        final String host;
        final String path;
        final String authorization;
        final Map<String, String> params = new HashMap<>();

        Request(String target, String hostHeader, String authorization, byte[] body) {
            this.authorization = authorization == null ? "" : authorization;
            host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
            int query = target.indexOf('?');
            path = query < 0 ? target : target.substring(0, query);
            parse(query < 0 ? null : target.substring(query + 1));
            parse(new String(body, StandardCharsets.UTF_8));
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static void handle(Socket socket) {
        try (Socket connection = socket) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            byte[] requestBody = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));

            byte[] body;
            int status = 200;
            String type = "application/json; charset=utf-8";
            try {
                Request request = new Request(requestLine[1], headers.get("host"), headers.get("authorization"), requestBody);
                Object answer = answer(request);
                // The admin modules name no charset: the app reads them as Latin-1 and repairs the UTF-8.
                if (request.path.endsWith("/admin_modulos.php")) {
                    type = "application/json";
                }
                if (request.path.endsWith(".html") || request.path.endsWith(".xml")) {
                    type = "text/" + request.path.substring(request.path.lastIndexOf('.') + 1) + "; charset=utf-8";
                }
                if (answer == null) {
                    status = 404;
                    body = new byte[0];
                } else if (answer instanceof byte[]) {
                    body = (byte[]) answer;
                    type = "application/octet-stream";
                } else {
                    body = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            OutputStream out = connection.getOutputStream();
            out.write(("HTTP/1.1 " + status + " Stub\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (Exception dropped) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** The answer to a request: a JSON object or text, bytes for a file, null for not found. */
    private static Object answer(Request request) throws Exception {
        if (request.host.equals("contact-service.example") && request.path.equals(SERVICES + "enviarMailContacto.php")) {
            return enviarMailContacto(request);
        }
        if (request.host.equals("api.instagram.com") && request.path.matches("/v1/users/[^/]+/media/recent/?")) {
            return instagram(request, request.path.split("/")[3]);
        }
        if (request.path.startsWith("/imagenes/")) {
            return png(request.path.substring("/imagenes/".length()));
        }
        if (request.host.equals("itunes.apple.com")) {
            return itunes(request);
        }
        if (request.host.equals("i.ytimg.com")) {
            return png(request.path);
        }
        if (request.host.equals("www.googleapis.com") && request.path.equals("/youtube/v3/search")) {
            return youtube(request);
        }
        if (request.host.equals("api.twitter.com")) {
            return twitter(request);
        }
        if (request.host.equals("graph.facebook.com")) {
            return graph(request, request.path.replaceFirst("^/v2\\.2", "").substring(1).split("/"));
        }
        if (request.host.equals("apps-publisher.example") && request.path.startsWith("/AppsCreator/versiones/")) {
            return zip(request.path.substring("/AppsCreator/versiones/".length()));
        }
        if (request.host.equals("apps-publisher.example") && request.path.matches("/(datafactory|sitio)/[\\w.]+")) {
            return Files.readString(Paths.get("stubs/data", request.path));
        }
        if (request.host.equals("apps-publisher.example") && request.path.startsWith("/AppsCreator/canciones/")) {
            return song(request.path.substring("/AppsCreator/canciones/".length()));
        }
        if (request.host.equals("apps-publisher.example") && request.path.startsWith(SERVICES)) {
            String service = request.path.substring(SERVICES.length()).replace(".php", "");
            switch (service) {
                case "admin_login":
                    return adminLogin(request);
                case "admin_modulos":
                    return new JSONObject().put("modulos", data("admin.json").getJSONObject(request.param("bundle_id")).getJSONArray("modulos"));
                case "configUrl":
                    return data("config.json").optJSONObject(request.param("bundle_id"));
                case "obtenerHtml":
                    return obtenerHtml(request);
                case "obtenerCanciones":
                    return obtenerCanciones(request);
                case "eventos_obtenereventos":
                    return eventos(request);
                case "fotos_backend":
                    return albumes(request);
                case "obtenerVideosPremium":
                    return videosPremium(request);
                case "insertarVideosPremium":
                    return insertarVideoPremium(request);
                case "eliminarVideoPremium":
                    return eliminarVideoPremium(request);
                case "chat_login_registrousuarioprivado":
                case "chat_login_registrousuario":
                    return registrarUsuario(request);
                case "chat_obtenermensaje":
                    return mensajes(request, "mensajes");
                case "chat_obtenermensajePremium":
                    return mensajes(request, "mensajesPremium");
                case "chat_insertmensaje":
                    return insertarMensaje(request, "mensajes");
                case "chat_insertmensajePremium":
                    return insertarMensaje(request, "mensajesPremium");
                case "chat_updatecoordinaas":
                    return actualizarCoordenadas(request);
                case "chat_obtenercoordenadas":
                    return coordenadas();
                case "obtenerTimeline":
                    return timeline(request);
                case "eliminarTimeline":
                    return eliminarTimeline(request);
                default:
                    return null;
            }
        }
        return null;
    }

    private static JSONObject obtenerHtml(Request request) throws Exception {
        JSONObject pages = data("html.json");
        JSONObject answer = new JSONObject();
        if (pages.has(request.param("bundle_id"))) {
            answer.put("html", pages.getString(request.param("bundle_id")));
        }
        return answer;
    }

    /** The bundle's events; a bundle with none gets an empty body. */
    private static String eventos(Request request) throws Exception {
        JSONArray eventos = data("eventos.json").optJSONArray(request.param("bundle_id"));
        return eventos == null || eventos.length() == 0 ? "" : new JSONObject().put("eventos", eventos).toString();
    }

    /** The bundle's albums with their photos' URLs; status "false" when it has none. */
    private static JSONObject albumes(Request request) throws Exception {
        JSONArray albumes = data("albumes.json").optJSONArray(request.param("bundle_id"));
        if (albumes == null || albumes.length() == 0) {
            return new JSONObject().put("status", "false");
        }
        JSONArray answer = new JSONArray();
        for (int i = 0; i < albumes.length(); i++) {
            JSONObject album = albumes.getJSONObject(i);
            JSONArray fotos = new JSONArray();
            for (int f = 0; f < album.getJSONArray("fotos").length(); f++) {
                fotos.put(new JSONObject().put("url", image(request.host, album.getJSONArray("fotos").getString(f))));
            }
            answer.put(new JSONObject().put("id_album", album.getString("id_album")).put("nombre", album.getString("nombre"))
                    .put("cantidad", String.valueOf(fotos.length())).put("fotos", fotos));
        }
        return new JSONObject().put("status", "true").put("albums", answer);
    }

    /** A page of 20 posts, newest first, after next_id; the premium posts only for premium=SI. */
    private static JSONObject timeline(Request request) throws Exception {
        JSONArray posts = data("timeline.json").optJSONArray(request.param("bundle_id"));
        String ahora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int despues = request.param("next_id").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.param("next_id"));
        JSONArray page = new JSONArray();
        String nextId = "0";
        for (int i = posts == null ? -1 : posts.length() - 1; i >= 0 && page.length() < 20; i--) {
            JSONObject post = posts.getJSONObject(i);
            if (Integer.parseInt(post.getString("id")) < despues
                    && (post.getString("premium").equals("NO") || request.param("premium").equals("SI"))) {
                page.put(new JSONObject(post.toString()).put("fecha_actual", ahora)
                        .put("url_foto", image(request.host, post.getString("foto"))));
                nextId = post.getString("id");
            }
        }
        return new JSONObject().put("cantidad", String.valueOf(page.length())).put("next_id", nextId).put("timeline", page);
    }

    private static JSONObject eliminarTimeline(Request request) throws Exception {
        JSONArray posts = data("timeline.json").getJSONArray("com.dorraRia.LaOneTwo2");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).getString("id").equals(request.param("id_publicacion"))
                    && !request.param("nombre_admin").isEmpty()) {
                posts.remove(i);
                return new JSONObject().put("status", "true");
            }
        }
        return new JSONObject().put("status", "false");
    }

    /** The account's media, newest first, 20 a page after max_id, with the next page's URL. */
    private static JSONObject instagram(Request request, String user) throws Exception {
        JSONArray media = data("instagram.json").optJSONArray(user);
        if (media == null || request.param("client_id").isEmpty()) {
            // Errors leave here with HTTP 200; the Instagram API sets an error status with its
            // meta code. A successful answer here also has no meta object, while Instagram's
            // carries meta.code 200.
            return new JSONObject().put("meta", new JSONObject().put("code", 400));
        }
        JSONArray page = new JSONArray();
        boolean after = request.param("max_id").isEmpty();
        int i = 0;
        for (; i < media.length() && page.length() < 20; i++) {
            JSONObject item = media.getJSONObject(i);
            if (after) {
                String url = "https://" + request.host + "/media/" + item.getString("id");
                JSONObject post = new JSONObject().put("id", item.getString("id"))
                        .put("images", new JSONObject().put("standard_resolution", new JSONObject().put("url", image(request.host, item.getString("id")))))
                        .put("caption", item.isNull("caption") ? JSONObject.NULL : new JSONObject().put("text", item.getString("caption")))
                        .put("videos", item.getBoolean("video") ? new JSONObject().put("standard_resolution", new JSONObject().put("url", url + ".mp4")) : JSONObject.NULL);
                page.put(post);
            }
            after |= item.getString("id").equals(request.param("max_id"));
        }
        JSONObject pagination = new JSONObject();
        if (i < media.length()) {
            pagination.put("next_url", "https://" + request.host + request.path + "?client_id=" + request.param("client_id")
                    + "&max_id=" + page.getJSONObject(page.length() - 1).getString("id"));
        }
        return new JSONObject().put("pagination", pagination).put("data", page);
    }

    /**
     * Graph API: a page's header (fields=cover,likes,name), its posts (fields=posts{...}, then
     * /{id}/posts?after=N), a post's comments (fields=comments, then /{id}/comments?after=N) and
     * pictures (/{id}/picture), 5 to a page; a later page links back to the one before it.
     */
    private static Object graph(Request request, String[] path) throws Exception {
        JSONObject facebook = data("facebook.json");
        String id = path[0];
        String fields = request.param("fields");
        if (path.length > 1 && path[1].equals("picture")) {
            return png(id);
        }
        if (id.equals("me")) {
            JSONObject user = facebook.getJSONObject("usuarios").optJSONObject(request.param("access_token"));
            // This error goes out with HTTP 200, where the Graph API answers an error with a 4xx
            // status.
            return user == null ? new JSONObject().put("error", new JSONObject().put("code", 190)) : user;
        }
        JSONObject page = facebook.getJSONObject("pages").optJSONObject(id);
        if (path.length > 1) {
            boolean posts = path[1].equals("posts");
            JSONArray all = posts ? page.getJSONArray("posts") : facebook.getJSONObject("comments").optJSONArray(id);
            return graphPage(request, id, path[1], all, Integer.parseInt(request.param("after")), posts);
        }
        if (fields.startsWith("posts")) {
            return new JSONObject().put("id", id).put("posts", graphPage(request, id, "posts", page.getJSONArray("posts"), 0, true));
        }
        if (fields.equals("comments")) {
            JSONArray comments = facebook.getJSONObject("comments").optJSONArray(id);
            return new JSONObject().put("id", id).put("comments", graphPage(request, id, "comments", comments, 0, false));
        }
        return new JSONObject().put("id", id).put("name", page.getString("name")).put("likes", page.getInt("likes"))
                .put("cover", new JSONObject().put("source", image(request.host, page.getString("cover"))));
    }

    private static JSONObject graphPage(Request request, String id, String edge, JSONArray all, int from, boolean posts) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = from; all != null && i < all.length() && i < from + 5; i++) {
            JSONObject item = new JSONObject(all.getJSONObject(i).toString());
            if (posts) {
                item.put("likes", new JSONObject().put("summary", new JSONObject().put("total_count", item.getInt("likes"))));
                item.put("comments", new JSONObject().put("summary", new JSONObject().put("total_count", item.getInt("comments"))));
            }
            data.put(item);
        }
        JSONObject paging = new JSONObject();
        if (from > 0) {
            // Paging uses numeric before/after offsets, where the Graph API's paging cursors are
            // opaque strings.
            paging.put("previous", "https://" + request.host + "/" + id + "/" + edge + "?before=" + from
                    + "&access_token=" + request.param("access_token"));
        }
        if (all != null && from + 5 < all.length()) {
            paging.put("next", "https://" + request.host + "/" + id + "/" + edge + "?after=" + (from + 5)
                    + "&access_token=" + request.param("access_token"));
        }
        return new JSONObject().put("data", data).put("paging", paging);
    }

    /**
     * Twitter: a guest token for the app's key (oauth2/token), a user's timeline and the search of
     * recent tweets, newest first, honouring count, since_id and max_id.
     */
    private static Object twitter(Request request) throws Exception {
        if (request.path.equals("/oauth2/token")) {
            // Any request to this path gets a token, made from its Authorization header, without
            // the grant_type and credential checks Twitter makes.
            return new JSONObject().put("token_type", "bearer").put("access_token", "guest-" + Math.abs(request.authorization.hashCode()));
        }
        // Any Bearer value is accepted, including tokens this stub never issued.
        if (!request.authorization.startsWith("Bearer ")) {
            return null;
        }
        JSONObject twitter = data("tweets.json");
        JSONArray all = twitter.getJSONArray("tweets");
        String screenName = request.param("screen_name");
        // The 404 for an unknown account carries an empty body, while Twitter sends a JSON errors
        // list with it.
        if (!screenName.isEmpty() && !twitter.getJSONObject("users").has(screenName)) {
            return null; // as Twitter does, an unknown account is not found
        }
        String userId = request.param("user_id");
        String query = request.param("q").toLowerCase();
        long since = request.param("since_id").isEmpty() ? 0 : Long.parseLong(request.param("since_id"));
        long max = request.param("max_id").isEmpty() ? 0 : Long.parseLong(request.param("max_id"));
        max = max <= 0 ? Long.MAX_VALUE : max; // as Twitter does, a max_id of 0 is no bound
        // The default of 20 applies to both endpoints here; Twitter's search/tweets defaults to
        // 15.
        int count = request.param("count").isEmpty() ? 20 : Integer.parseInt(request.param("count"));
        JSONArray found = new JSONArray();
        for (int i = all.length() - 1; i >= 0 && found.length() < count; i--) {
            JSONArray tweet = all.getJSONArray(i);
            JSONObject user = twitter.getJSONObject("users").getJSONObject(tweet.getString(1));
            boolean matches = request.path.endsWith("search/tweets.json") ? tweet.getString(2).toLowerCase().contains(query)
                    : tweet.getString(1).equals(screenName) || String.valueOf(user.getLong("id")).equals(userId);
            if (matches && tweet.getLong(0) > since && tweet.getLong(0) <= max) {
                String picture = "https://" + request.host + "/imagenes/" + tweet.getString(1) + "_normal.png";
                // Each tweet carries only id, text and user, far fewer fields than Twitter sends.
                found.put(new JSONObject().put("id", tweet.getLong(0)).put("text", tweet.getString(2))
                        .put("user", new JSONObject(user.toString()).put("profile_image_url", picture).put("profile_image_url_https", picture)));
            }
        }
        return request.path.endsWith("search/tweets.json") ? new JSONObject().put("statuses", found) : found;
    }

    /** The channel's videos, newest first, maxResults a page, with a nextPageToken while more remain. */
    private static JSONObject youtube(Request request) throws Exception {
        JSONArray videos = data("youtube.json").optJSONArray(request.param("channelId"));
        if (videos == null || request.param("key").isEmpty()) {
            // The error is sent with HTTP 200, whereas the YouTube Data API answers a bad request
            // with status 400 besides the error body.
            return new JSONObject().put("error", new JSONObject().put("code", 400));
        }
        // The page token here is the next video's index in decimal; YouTube's tokens are opaque
        // strings.
        int from = request.param("pageToken").isEmpty() ? 0 : Integer.parseInt(request.param("pageToken"));
        // maxResults is required here, and its absence ends in a 500; the YouTube Data API
        // defaults it to 5.
        int to = Math.min(videos.length(), from + Integer.parseInt(request.param("maxResults")));
        JSONArray items = new JSONArray();
        for (int i = from; i < to; i++) {
            JSONObject video = videos.getJSONObject(i);
            items.put(new JSONObject().put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video.getString("videoId")))
                    .put("snippet", new JSONObject().put("publishedAt", video.getString("publishedAt")).put("title", video.getString("title"))
                            .put("description", "").put("channelTitle", "La One Two").put("thumbnails", new JSONObject().put("medium",
                                    new JSONObject().put("url", "https://i.ytimg.com/vi/" + video.getString("videoId") + "/mqdefault.jpg")))));
        }
        JSONObject answer = new JSONObject().put("items", items);
        return to < videos.length() ? answer.put("nextPageToken", String.valueOf(to)) : answer;
    }

    /** The bundle's premium videos, newest first, 20 a page after next_id. */
    private static JSONObject videosPremium(Request request) throws Exception {
        JSONArray videos = data("videos_premium.json").optJSONArray(request.param("bundle_id"));
        int despues = request.param("next_id").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(request.param("next_id"));
        JSONArray page = new JSONArray();
        String nextId = "0";
        for (int i = videos == null ? -1 : videos.length() - 1; i >= 0 && page.length() < 20; i--) {
            if (Integer.parseInt(videos.getJSONObject(i).getString("id")) < despues) {
                page.put(videos.getJSONObject(i));
                nextId = videos.getJSONObject(i).getString("id");
            }
        }
        return new JSONObject().put("cantidad", String.valueOf(page.length())).put("next_id", nextId).put("videos", page);
    }

    /** Keeps the video with the id that follows "watch?v=" in its URL. */
    private static JSONObject insertarVideoPremium(Request request) throws Exception {
        String url = request.param("url");
        if (!url.contains("watch?v=")) {
            return new JSONObject().put("status", "false");
        }
        JSONObject store = data("videos_premium.json");
        JSONArray videos = store.optJSONArray(request.param("bundle_id"));
        if (videos == null) {
            store.put(request.param("bundle_id"), videos = new JSONArray());
        }
        int id = videos.length() == 0 ? 1 : Integer.parseInt(videos.getJSONObject(videos.length() - 1).getString("id")) + 1;
        String idYt = url.substring(url.indexOf("watch?v=") + 8).split("&")[0];
        videos.put(new JSONObject().put("id", String.valueOf(id)).put("id_yt", idYt).put("url", url));
        return new JSONObject().put("status", "true");
    }

    private static JSONObject eliminarVideoPremium(Request request) throws Exception {
        JSONArray videos = data("videos_premium.json").optJSONArray(request.param("bundle_id"));
        for (int i = 0; videos != null && i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("id").equals(request.param("idvideo"))) {
                videos.remove(i);
                return new JSONObject().put("status", "true");
            }
        }
        return new JSONObject().put("status", "false");
    }

    /** A chat user, named as the sign-in gave it, or after its id when it signs up by mail. */
    private static synchronized JSONObject registrarUsuario(Request request) throws Exception {
        JSONArray usuarios = data("chat.json").getJSONArray("usuarios");
        String id = String.valueOf(usuarios.length() + 1);
        String nombre = (request.param("nombre") + " " + request.param("apellido")).trim();
        usuarios.put(new JSONObject().put("id", id).put("nombre", nombre.isEmpty() ? "Usuario " + id : nombre)
                .put("foto", request.param("url")).put("correo", request.param("correo")).put("nacimiento", request.param("nacimiento")));
        return new JSONObject().put("status", "true").put("id", id);
    }

    private static JSONObject usuario(String id) throws Exception {
        JSONArray usuarios = data("chat.json").getJSONArray("usuarios");
        for (int i = 0; i < usuarios.length(); i++) {
            if (usuarios.getJSONObject(i).getString("id").equals(id)) {
                return usuarios.getJSONObject(i);
            }
        }
        return new JSONObject().put("nombre", "La One Two").put("foto", "");
    }

    /** The messages after ult_id, newest first; an empty body while the chat has none. */
    private static synchronized String mensajes(Request request, String chat) throws Exception {
        JSONArray mensajes = data("chat.json").getJSONArray(chat);
        if (mensajes.length() == 0) {
            return "";
        }
        int desde = Integer.parseInt(request.param("ult_id"));
        JSONArray nuevos = new JSONArray();
        for (int i = mensajes.length() - 1; i >= 0 && mensajes.getJSONObject(i).getInt("id") > desde; i--) {
            JSONObject mensaje = mensajes.getJSONObject(i);
            JSONObject usuario = usuario(mensaje.getString("idusuario"));
            nuevos.put(new JSONObject(mensaje.toString()).put("nombre", usuario.getString("nombre")).put("foto", usuario.getString("foto")));
        }
        int ultId = mensajes.getJSONObject(mensajes.length() - 1).getInt("id");
        return new JSONObject().put("ult_id", ultId).put("mensajes", nuevos).toString();
    }

    private static synchronized JSONObject insertarMensaje(Request request, String chat) throws Exception {
        JSONArray mensajes = data("chat.json").getJSONArray(chat);
        int id = mensajes.length() == 0 ? 1 : mensajes.getJSONObject(mensajes.length() - 1).getInt("id") + 1;
        mensajes.put(new JSONObject().put("id", id).put("idusuario", request.param("idusuario")).put("mensaje", request.param("mensaje"))
                .put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("famoso", request.param("famoso").isEmpty() ? "NO" : request.param("famoso")));
        return new JSONObject().put("status", "true");
    }

    private static synchronized JSONObject actualizarCoordenadas(Request request) throws Exception {
        if (!request.param("lat").isEmpty() && !request.param("long").isEmpty()) {
            data("chat.json").getJSONObject("posiciones").put(request.param("id"), request.param("lat") + ", " + request.param("long"));
        }
        return new JSONObject().put("status", "true");
    }

    /** Each chat user's last position, as chat_updatecoordinaas stored it. */
    private static synchronized JSONObject coordenadas() throws Exception {
        JSONObject posiciones = data("chat.json").getJSONObject("posiciones");
        JSONArray usuarios = new JSONArray();
        for (String id : posiciones.keySet()) {
            JSONObject usuario = usuario(id);
            usuarios.put(new JSONObject().put("idusuario", id).put("nombre", usuario.getString("nombre"))
                    .put("foto", usuario.getString("foto")).put("coordenadas", posiciones.getString(id)));
        }
        return new JSONObject().put("usuarios", usuarios);
    }

    /**
     * iTunes: the search of an artist's albums (search?term=...&entity=album), an album's lookup
     * with its songs (lookup?id=...&entity=song), artwork and song previews.
     */
    private static Object itunes(Request request) throws Exception {
        if (request.path.startsWith("/previews/")) {
            return song(request.path.substring("/previews/".length()));
        }
        JSONArray albumes = data("itunes.json").getJSONArray("albumes");
        JSONArray results = new JSONArray();
        for (int i = 0; i < albumes.length(); i++) {
            JSONObject album = albumes.getJSONObject(i);
            String id = album.getString("collectionId");
            JSONObject collection = new JSONObject().put("wrapperType", "collection").put("collectionType", "Album")
                    .put("collectionId", album.getLong("collectionId")).put("artistName", album.getString("artistName"))
                    .put("collectionName", album.getString("collectionName"))
                    .put("artworkUrl100", "https://" + request.host + "/imagenes/album" + id + "/100x100bb.png")
                    .put("collectionViewUrl", "https://" + request.host + "/ar/album/" + id);
            // The term must equal the artist name, ignoring case, whereas the iTunes search
            // matches terms loosely and across fields.
            if (request.path.equals("/search") && album.getString("artistName").equalsIgnoreCase(request.param("term"))) {
                results.put(collection);
            }
            if (request.path.equals("/lookup") && id.equals(request.param("id"))) {
                results.put(collection);
                JSONArray canciones = album.getJSONArray("canciones");
                for (int t = 0; t < canciones.length(); t++) {
                    results.put(new JSONObject().put("wrapperType", "track").put("trackName", canciones.getString(t))
                            .put("previewUrl", "https://" + request.host + "/previews/" + id + "-" + (t + 1) + ".m4a"));
                }
            }
        }
        return new JSONObject().put("resultCount", results.length()).put("results", results);
    }

    /**
     * The images of a version of the configuration, <quality>_<bundle>_<version>.zip, made from
     * the image names the configuration gives (entries named as it names them, from "/").
     */
    private static byte[] zip(String file) throws Exception {
        String[] parts = file.replace(".zip", "").split("_");
        JSONObject config = data("config.json").optJSONObject(parts[1]);
        if (config == null || !config.getString("version").equals(parts[2])) {
            return null;
        }
        Set<String> images = new TreeSet<>();
        JSONObject principal = config.getJSONObject("principal");
        images.add(principal.getString("imagen_boton_atras"));
        for (String list : new String[]{"backgrounds", "fondo_android"}) {
            for (int i = 0; i < principal.getJSONArray(list).length(); i++) {
                images.add(principal.getJSONArray(list).getString(i));
            }
        }
        JSONArray items = config.getJSONArray("menu_items");
        for (int i = 0; i < items.length(); i++) {
            images.add(items.getJSONObject(i).getString("icono"));
            images.add(items.getJSONObject(i).getString("fondo_pantalla"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String image : images) {
                zip.putNextEntry(new ZipEntry(image));
                zip.write(png(image));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The bundle's one admin account: its name when user and password match. */
    private static JSONObject adminLogin(Request request) throws Exception {
        JSONObject admin = data("admin.json").optJSONObject(request.param("bundle_id"));
        if (admin != null && admin.getString("usuario").equals(request.param("usuario")) && admin.getString("clave").equals(request.param("clave"))) {
            return new JSONObject().put("status", "true").put("nombre", admin.getString("nombre"));
        }
        return new JSONObject().put("status", "false");
    }

    /** The URL at which this stub serves the image of that name. */
    static String image(String host, String name) {
        return "http://" + host + "/imagenes/" + name + ".png";
    }

    /** A small PNG of one solid colour, taken from the image's name. */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(name.hashCode() & 0xFFFFFF));
        graphics.fillRect(0, 0, 64, 48);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The bundle's songs: the premium ones only when premium is "SI". */
    private static JSONObject obtenerCanciones(Request request) throws Exception {
        JSONArray songs = data("canciones.json").optJSONArray(request.param("bundle_id"));
        JSONArray answer = new JSONArray();
        for (int i = 0; songs != null && i < songs.length(); i++) {
            JSONObject song = songs.getJSONObject(i);
            if (song.getString("premium").equals("NO") || request.param("premium").equals("SI")) {
                String file = song.getString("archivo");
                answer.put(new JSONObject(song.toString())
                        .put("cancion_url", "http://apps-publisher.example/AppsCreator/canciones/" + file)
                        .put("cancion_peso", song(file).length));
            }
        }
        return new JSONObject().put("canciones", answer);
    }

    /** A song file: bytes made from its name, the same each time. */
    private static byte[] song(String file) {
        return ("ID3" + file + "\n").repeat(400).getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject enviarMailContacto(Request request) throws Exception {
        boolean complete = true;
        for (String field : new String[]{"nombreRemitente", "correoRemitente", "mensajeRemitente", "destinatario"}) {
            complete &= !request.param(field).isEmpty();
        }
        if (complete) {
            mails.add(new HashMap<>(request.params));
        }
        return new JSONObject().put("status", complete ? "true" : "false");
    }

    /** A data file of stubs/data, read once and then kept (and changed) in memory. */
    public static synchronized JSONObject data(String name) throws Exception {
        if (!files.containsKey(name)) {
            files.put(name, new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data", name)), StandardCharsets.UTF_8)));
        }
        return files.get(name);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

}
