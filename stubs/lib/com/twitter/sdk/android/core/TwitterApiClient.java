// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.services.SearchService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TwitterApiClient {

    private final Session session;

    public TwitterApiClient(Session session) {
        this.session = session;
    }

    public StatusesService getStatusesService() {
        return new StatusesService(session);
    }

    public SearchService getSearchService() {
        return new SearchService(session);
    }

    /** Turns an answer's body into the result. */
    public interface Parser<T> {
        T parse(String body) throws Exception;
    }

    /**
     * Sends the request on a thread of its own (a POST when there is a form body) and reports the
     * parsed answer, or the failure, on the main thread.
     */
    public static <T> void call(String url, String authorization, String form, Parser<T> parser, Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Authorization", authorization);
                if (form != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (connection.getResponseCode() != 200) {
                    throw new IllegalStateException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                T data = parser.parse(body.toString(StandardCharsets.UTF_8));
                main.post(() -> callback.success(new Result<>(data)));
            } catch (Exception e) {
                main.post(() -> callback.failure(new TwitterException(e.getMessage(), e)));
            }
        }).start();
    }

    public static String bearer(Session session) {
        return "Bearer " + session.getAuthToken().token;
    }

    /** The query of the given names and values, leaving out the null values. */
    public static String query(Object... namesAndValues) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                query.append(query.length() == 0 ? "?" : "&").append(namesAndValues[i]).append('=')
                        .append(android.net.Uri.encode(String.valueOf(namesAndValues[i + 1])));
            }
        }
        return query.toString();
    }

    /** Reads Twitter's JSON, whose names are in snake case. */
    public static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder()
            .setFieldNamingPolicy(com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
}
