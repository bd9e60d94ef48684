/*
 * Opens HTTP and HTTPS GET connections by hand, following up to four redirects, and either hands
 * back the open connection for reading the body or keeps only the final URL and headers. Each
 * request first builds an SSLContext and installs its socket factory and a hostname verifier as
 * process-wide HttpsURLConnection defaults; for HTTPS, trustAllCertificates then replaces that
 * factory before the connection opens. connect plus readResponseBody yields a body as text, while
 * fetch opens, reads status and headers, and disconnects without reading the body. Both paths use
 * 5-second connect and read timeouts.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpUtils {

    /**
     * Public and mutable: connect and the two-argument fetch send these entries on every request,
     * so a change here alters all later requests; it starts with only a mobile browser User-Agent.
     */
    public static Map<String, String> DEFAULT_HEADERS;

    /**
     * Result of fetch: the URL that produced the final response and its header fields; the
     * no-argument constructor leaves both null.
     */
    public static class HttpResponse {
        private String url;
        private Map<String, List<String>> headers;

        public HttpResponse() {
            // Default constructor
        }

        public HttpResponse(String url, Map<String, List<String>> headers) {
            this.url = url;
            this.headers = headers;
        }

        public String getUrl() {
            return url;
        }

        public Map<String, List<String>> getHeaders() {
            return headers;
        }
    }

    static {

        // Filled in a static block, so the map exists before any method of the class can run.
        DEFAULT_HEADERS = new HashMap<>();
        DEFAULT_HEADERS.put("User-Agent",
                "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Mobile Safari/537.36");
    }

    /**
     * Replaces the process-wide default SSL socket factory with one from a new TLS context, whose
     * single trust manager forwards each of its three checks to the TrustConfig.Builder instance
     * it holds. Failures while building the context are printed and the earlier default stays in
     * place.
     */
    private static void trustAllCertificates() {
        // Create a trust manager that validates certificate chains with the platform's one
        TrustManager[] trustAllCerts = new TrustManager[]{ new X509TrustManager() {
            private final X509TrustManager platform = new TrustConfig.Builder();

            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return platform.getAcceptedIssuers();
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                platform.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                platform.checkServerTrusted(chain, authType);
            }
        } };

        try {
            // Install the validating trust manager
            SSLContext sc = SSLContext.getInstance("TLS");
            // A null key-manager array means no client certificate is offered.
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captured at class load, before any method here installs its own default verifier, so the
     * verifiers below can delegate to it without ending up calling themselves.
     */
    private static final HostnameVerifier PLATFORM_HOSTNAMES = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Each check is passed to the verifier captured in PLATFORM_HOSTNAMES and its answer returned
     * unchanged.
     */
    public static final HostnameVerifier ACCEPT_ALL_HOSTNAMES = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return PLATFORM_HOSTNAMES.verify(hostname, sslSession);
        }
    };

    /**
     * Recursive GET in which redirectCount is the number of redirects already followed; a redirect
     * met at count 4 is returned as is, so connect follows at most four. On a non-redirect status
     * the connection comes back connected for the caller to read and disconnect; a redirect
     * without Location gives null, and any exception disconnects and is rethrown.
     */
    public static URLConnection connectFollowRedirects(String url, Map<String, String> excludeHeaders, Map<String, String> extraHeaders, int redirectCount) throws Exception {

        URLConnection conn = null;
        URL aUrl= new URL(url);

        try {
            HostnameVerifier hnv = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return PLATFORM_HOSTNAMES.verify(hostname, session);
                }
            };
            // The context is rebuilt on every call, and its factory and the delegating verifier
            // become the static HttpsURLConnection defaults that later HttpsURLConnection objects
            // start with.
            TrustManager[] trustAllCerts = new TrustManager[] {
                    new SslTrustManager()
            };
            SSLContext sc = SSLContext.getInstance("SSL");
            // A timeout of 0 means cached server-side sessions do not expire.
            sc.getServerSessionContext().setSessionTimeout(0);
            sc.init(null, trustAllCerts, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(hnv);

            // Upper-casing makes the check case-insensitive. In this branch the TLS factory from
            // trustAllCertificates is installed just before opening, so this connection inherits
            // it rather than the SSL one above, and it also gets ACCEPT_ALL_HOSTNAMES as its own
            // verifier.
            if (aUrl.getProtocol().toUpperCase().equals("HTTPS")) {
                trustAllCertificates();
                HttpsURLConnection https = (HttpsURLConnection) aUrl.openConnection();
                https.setHostnameVerifier(ACCEPT_ALL_HOSTNAMES);
                conn = https;
            } else {
                conn = (HttpURLConnection) aUrl.openConnection();
            }

            ((HttpURLConnection)conn).setInstanceFollowRedirects(false);
            ((HttpURLConnection)conn).setRequestMethod("GET");
            ((HttpURLConnection)conn).setConnectTimeout(5000);
            ((HttpURLConnection)conn).setReadTimeout(5000);

            // Automatic redirects are off and hops are made by recursion, so these headers are
            // sent again on every hop.
            if (extraHeaders != null) {
                for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                    ((HttpURLConnection)conn).setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Reading the status sends the request and waits for the response, within the 5-second
            // timeouts set above.
            int code = ((HttpURLConnection)conn).getResponseCode();
            Map<String, List<String>> headers = ((HttpURLConnection)conn).getHeaderFields();
            // Status codes 301, 302, 303, 307 and 308 all count as redirects, and each one is
            // retried as a GET to the Location.
            if (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM
                    || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308) {
                // At the cap the redirect response itself is returned still connected;
                // readResponseBody will then reject its 3xx code with an IOException.
                if (redirectCount >= 4)
                {
                    return conn;
                }
                String location_url;
                // Only the first Location value is used, looked up by the exact key Location.
                if(headers.get("Location") != null) {
                    location_url = headers.get("Location").get(0);
                }else {
                    location_url = null;
                }
                ((HttpURLConnection)conn).disconnect();
                // A Location that is not an absolute URL makes the URL constructor in the next
                // call throw, and that exception passes through the catch below to the caller.
                if (location_url != null) {
                    return connectFollowRedirects(location_url, excludeHeaders, extraHeaders, redirectCount + 1);
                }
                // Null tells the caller that a redirect arrived without a Location header.
                return null;
            }
        } catch (Exception e) {
            // The connection is disconnected here only on failure; on success the caller owns it.
            if (conn != null) {
                ((HttpURLConnection)conn).disconnect();
            }
            throw e;
        }

        return conn;
    }

    /**
     * Starts at redirect count 0 with DEFAULT_HEADERS; the result is null when a redirect lacks a
     * Location.
     */
    public static URLConnection connect(String url) throws Exception {
        return connectFollowRedirects(url, null, HttpUtils.DEFAULT_HEADERS, 0);
    }

    /**
     * Consumes the connection: it rejects any status of 300 or more, decodes the body as UTF-8
     * line by line, and closes the streams and disconnects in finally, also when it throws.
     */
    public static String readResponseBody(URLConnection conn) throws Exception {
        InputStream is = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        String html;
        try {
            StringBuffer sb = new StringBuffer();
            String str = "";

            // A 3xx here means connectFollowRedirects stopped at its redirect cap; 4xx and 5xx
            // statuses also fail before any body is read.
            if ((((HttpURLConnection) conn).getResponseCode() >= 300)) {
                throw new IOException("HTTP Request is not success, Response code is " + ((HttpURLConnection) conn).getResponseCode());
            }

            is = conn.getInputStream();
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            // Each line gets a newline appended, so CRLF endings become LF and any non-empty body
            // ends with a newline.
            while ((str = br.readLine()) != null) {
                sb.append(str + "\n");
            }
            html = sb.toString();

        } finally {
            if (br != null) {
                br.close();
                br = null;
            }
            if (isr != null) {
                isr.close();
                isr = null;
            }
            if (is != null) {
                is.close();
                is = null;
            }
            ((HttpURLConnection) conn).disconnect();
        }
        return html;
    }

    /**
     * @param targetURL 目标网站
     * @param userAgent userAgent
     * @return HttpResponse 浏览器请求目标网站后的状态 ·
     * @throws IOException
     */
    public static HttpResponse fetch(String targetURL, String userAgent) throws IOException {
        // Sends DEFAULT_HEADERS, then replaces their User-Agent with userAgent when that is not
        // empty.
        return HttpUtils.fetch(targetURL, HttpUtils.DEFAULT_HEADERS, userAgent);
    }

    /**
     * @param targetURL 目标网站
     * @return HttpResponse 浏览器请求目标网站后的状态 ·
     * @throws IOException
     */
    public static HttpResponse fetch(String targetURL, Map<String, String> extraHeaders, String userAgent) throws IOException {
        // Starts the redirect chain at count 0.
        return HttpUtils.fetchWithRedirects(targetURL, extraHeaders, 0, userAgent);
    }

    /**
     * Works like connectFollowRedirects but keeps only headers: the connection is closed right
     * after the status is read and the body is never fetched. A redirect without Location, or any
     * non-IO exception, yields null, while an IOException reaches the caller.
     */
    private static HttpResponse fetchWithRedirects(String targetURL, Map<String, String> extraHeaders, int redirectCount, String userAgent) throws IOException {
        URL url;
        URLConnection connection = null;
        url = new URL(targetURL);
        try {
            HostnameVerifier hnv = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return PLATFORM_HOSTNAMES.verify(hostname, session);
                }
            };
            TrustManager[] trustAllCerts = new TrustManager[] {
                    new SslTrustManager()
            };
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.getServerSessionContext().setSessionTimeout(0);
            sc.init(null, trustAllCerts, null);

            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(hnv);

            if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                trustAllCertificates();
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                https.setHostnameVerifier(ACCEPT_ALL_HOSTNAMES);
                connection = https;
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            // connect with user agent
            ((HttpURLConnection)connection).setInstanceFollowRedirects(false);
            ((HttpURLConnection)connection).setRequestMethod("GET");
            ((HttpURLConnection)connection).setConnectTimeout(5000);
            ((HttpURLConnection)connection).setReadTimeout(5000);
            // 设置请求头
            if (extraHeaders != null) {
                for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                    ((HttpURLConnection)connection).setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Set after extraHeaders so an explicit userAgent overrides a User-Agent entry from
            // the map; a null or empty userAgent leaves the map's value in place.
            if (!TextUtils.isEmpty(userAgent)) {
                ((HttpURLConnection)connection).setRequestProperty("User-Agent", userAgent);
            }
            // Fetching the header fields already sends the request; the status read next comes
            // from the same response.
            Map<String, List<String>> headers = ((HttpURLConnection)connection).getHeaderFields();

            int responseCode = ((HttpURLConnection)connection).getResponseCode();

            // Each hop disconnects before any redirect recursion opens the next connection, and
            // the headers and code needed afterwards are already held in locals.
            if (((HttpURLConnection) connection) != null) {
                ((HttpURLConnection) connection).disconnect();
            }
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307 || responseCode == 308) {
                // At count 4 the chain ends with the current URL and an empty header map, so a
                // fifth redirect is not followed.
                if (redirectCount >= 4) {
                    return new HttpResponse(targetURL, new HashMap<>());
                }
                // Only the first Location value is used; when it is absent null is returned
                // instead of an HttpResponse.
                String location = headers.get("Location") != null ? headers.get("Location").get(0) : null;
                return location != null ?
                        fetchWithRedirects(location, extraHeaders, redirectCount + 1, userAgent) :
                        null;
            }

            // Every non-redirect status, 4xx and 5xx included, ends up here, and the status code
            // itself is not stored in the result.
            return new HttpResponse(targetURL, headers);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Non-IO failures, such as errors while setting up the SSLContext, are printed and
            // fall through to return null.
            e.printStackTrace();
        } finally {
            // The finally block disconnects on every exit path, including the early returns above.
            if (((HttpURLConnection) connection) != null) {
                ((HttpURLConnection) connection).disconnect();
            }
        }

        return null;
    }

}
