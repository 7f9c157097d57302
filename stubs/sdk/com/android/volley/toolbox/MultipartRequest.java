// Stand-in for the upload request of a multipart add-on to Volley (not part of Volley 1.2.1),
// built on Volley: a multipart/form-data POST of the string and file params. Progress is reported
// on the main thread while the file parts are written into the body; the JSON reply goes to
// onUploadFinished, a Volley error to onUploadError.
package com.android.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.model.MultipartRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

public class MultipartRequest extends Request<JSONObject> {

    public interface UploadFileListener {
        void onStartUpload();

        void onProgress(Object backObj, long transferred, int progress);

        void onUploadFinished(Object backObj, JSONObject response);

        void onUploadError(String message);
    }

    private static final String LINE_END = "\r\n";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final MultipartRequestParams params;
    private final Object backObj;
    private final UploadFileListener listener;

    public MultipartRequest(String url, MultipartRequestParams params, Object backObj,
                            final UploadFileListener listener) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onUploadError(error.getMessage());
            }
        });
        this.params = params;
        this.backObj = backObj;
        this.listener = listener;
        // An upload is not repeated on timeout, so a slow file is never posted twice.
        setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
                writeText(out, "--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                        + entry.getValue() + LINE_END);
            }
            Map<String, File> files = params.getFileParams();
            long total = 0;
            for (File file : files.values()) {
                total += file.length();
            }
            long written = 0;
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                writeText(out, "--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                        + file.getName() + "\"" + LINE_END
                        + "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_END + LINE_END);
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        written += count;
                        postProgress(written, (int) (100 * written / total));
                    }
                } finally {
                    in.close();
                }
                writeText(out, LINE_END);
            }
            writeText(out, "--" + boundary + "--" + LINE_END);
        } catch (IOException e) {
            throw new AuthFailureError("cannot read upload file: " + e.getMessage());
        }
        return out.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    private void postProgress(final long transferred, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(backObj, transferred, percent);
            }
        });
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onUploadFinished(backObj, response);
    }
}
