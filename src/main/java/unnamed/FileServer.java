package unnamed;

import android.util.Log;

import java.io.FileInputStream;
import java.util.Map;

public class FileServer extends aiv {
    public FileServer() {
        super(8080);
    }

    @Override
    public aiv.m a(String uri, aiv.l session, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        aiv.m response = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(uri);
            response = a(aiv.m.c.OK, "application/octet-stream", fis);
        } catch (Exception e) {
            Log.e("Httpd", e.toString());
            response = a(aiv.m.c.NOT_FOUND, "application/octet-stream", fis);
        }

        return response;
    }
}
