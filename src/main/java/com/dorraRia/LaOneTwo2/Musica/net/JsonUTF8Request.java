/*
 * Volley string request that decodes the response body with the charset named in the Content-Type
 * header, or UTF-8 when the header gives none, and passes it to the listener with cache metadata
 * parsed from the headers.
 */
package com.dorraRia.LaOneTwo2.Musica.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class JsonUTF8Request extends StringRequest
{

	public JsonUTF8Request(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener)
	{
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response)
	{
		String parsed;

		Response<String> result=null;
		try
		{
			parsed = new String(response.data, "UTF-8");
		    response.headers.put("Content-Type", response.headers.get("Content-Type"));
		    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		    result =Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			// An unknown charset name throws UnsupportedEncodingException, which becomes a
			// ParseError response for the error listener.
			result = Response.error(new ParseError(e));
		}
		return result;

	}
}
