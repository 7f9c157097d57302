/*
 * Part of the backend stand-in (see Backend): one request, with its query, JSON body or
 * multipart form fields merged into params, and the uploaded files.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

	public final Backend backend;
	public final String method;
	public final String path;
	public final Map<String, String> vars = new LinkedHashMap<String, String>();
	public final JSONObject params = new JSONObject(true);
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	public final Map<String, String> fileNames = new LinkedHashMap<String, String>();

	Req(Backend backend, HttpExchange ex) throws IOException {
		this.backend = backend;
		this.method = ex.getRequestMethod();
		this.path = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(Backend.decode(pair.substring(0, eq)), Backend.decode(pair.substring(eq + 1)));
				}
			}
		}
		byte[] body = Backend.readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else if (body.length > 0) {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				params.putAll(JSON.parseObject(text));
			}
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		for (String part : all.split(java.util.regex.Pattern.quote(delimiter))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (name == null) {
				continue;
			}
			if (fileName != null) {
				files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
				fileNames.put(name, fileName);
			} else {
				params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	public String str(String key) {
		String s = params.getString(key);
		return s == null || s.isEmpty() ? null : s;
	}

	/** The value, or an error with msg when it is missing. */
	public String need(String key, String msg) {
		String s = str(key);
		if (s == null) {
			throw new Backend.ApiError(400, msg);
		}
		return s;
	}

	public String var(String name) {
		return vars.get(name);
	}

	/** The patient of the request's sessionToken; 401 when there is none. */
	public JSONObject patient() {
		String id = backend.sessions.get(str("sessionToken"));
		JSONObject p = id == null ? null : backend.findById("patients", id);
		if (p == null) {
			throw new Backend.ApiError(401, "登录已失效，请重新登录");
		}
		return p;
	}
}
