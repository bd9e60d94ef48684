/*
 * Serves local files over HTTP on port 8080. Each request path is resolved to its canonical form;
 * anything outside a directory containing the required video folder segment gets a 403, and
 * anything else is streamed as an octet stream.
 */
package unnamed;

import fi.iki.elonen.NanoHTTPD;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class FileServer extends NanoHTTPD {
    public FileServer() {
        super(8080);
    }

    @Override
    public Response serve(String uri, Method session, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        Response response = null;
        FileInputStream fis = null;

        try {
            // Canonicalizing first collapses ".." parts and symbolic links. A request that climbs
            // out of the video folder therefore no longer contains the segment and is refused.
            if (!new File(uri).getCanonicalPath().contains("/taijuwang/video/")) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "");
            }
            fis = new FileInputStream(uri);
            response = newChunkedResponse(Response.Status.OK, "application/octet-stream", fis);
        } catch (Exception e) {
            Log.e("Httpd", e.toString());
            response = newChunkedResponse(Response.Status.NOT_FOUND, "application/octet-stream", fis);
        }

        return response;
    }
}
