/*
 * Checks that both JsonUTF8Request classes, in Net and in Musica.net, decode bodies alike: as
 * UTF-8 when Content-Type names no charset, and with the named charset otherwise.
 * parseNetworkResponse is protected in Volley's Request, so parsed() looks it up on the concrete
 * class by reflection and makes it accessible.
 */
package com.dorraRia.LaOneTwo2.Net;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUTF8RequestTest {

    /** What the request makes of a body sent with that content type. */
    @SuppressWarnings("unchecked")
    private static String parsed(Request<String> request, String contentType, String body) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", contentType);
        Method parse = request.getClass().getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        parse.setAccessible(true);
        // The body is always sent as UTF-8 bytes; only the header changes between cases.
        return ((Response<String>) parse.invoke(request, new NetworkResponse(body.getBytes(StandardCharsets.UTF_8), headers))).result;
    }

    @Test
    public void aBodyThatNamesNoCharsetIsReadAsUtf8AndANamedOneAsNamed() throws Exception {
        Request<String> net = new JsonUTF8Request(Request.Method.GET, "https://itunes.apple.com/", null, null);
        Request<String> music = new com.dorraRia.LaOneTwo2.Musica.net.JsonUTF8Request(Request.Method.GET, "https://itunes.apple.com/", null, null);
        for (Request<String> request : new Request[]{net, music}) {
            assertEquals("{\"cancion\":\"Canción\"}", parsed(request, "application/json", "{\"cancion\":\"Canción\"}"));
            // é is two bytes in UTF-8, and ISO-8859-1 reads each byte as its own character, so two
            // characters come back.
            assertEquals("Ã©", parsed(request, "text/plain; charset=ISO-8859-1", "é"));
        }
    }
}
