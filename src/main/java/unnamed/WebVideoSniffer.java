/*
 * Loads a page in a WebView and inspects each resource request the page makes, to find video URLs
 * and report them to a FindVideoUrlListener on the UI thread. startLoad starts a fresh probe pool,
 * gathers cached script files, configures the WebView and loads the URL with a chosen Referer.
 * WebClient.shouldInterceptRequest answers some requests with data-less responses, chosen by regex
 * and host rules or by a prior find. It hands every other URL to loadExecutor for list and regex
 * matching and may serve a cached .js file. In full mode, matching passes URLs to sniffVideo,
 * which fetches them on sniffExecutor and reports m3u8 playlists or bodies of at least 1 MiB.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xs.video.taiju.tv.activity.WebPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class WebVideoSniffer {
	private Activity activity;
	private WebView webView;
	private ExecutorService loadExecutor;
	/**
	 * Volatile because startLoad swaps in a new pool while loadExecutor threads read this field to
	 * queue probes.
	 */
	private volatile ExecutorService sniffExecutor;
	private FindVideoUrlListener listener;
	/**
	 * Written from pool threads and read in shouldInterceptRequest; once true, every later request
	 * is answered with a data-less response.
	 */
	private volatile boolean videoFound;
	private String userAgent = "";
	private String ignoredHosts = "";
	private String mediaRegex = "";
	private String mediaUrlRegex = "";
	private String blockRegex = "";
	private String excludeRegex = "";
	private MediaHelper mediaHelper;
	/**
	 * hostPatterns and replacementUrls are parallel lists; pickReferer uses an index into one to
	 * read the other.
	 */
	private List<String> hostPatterns;
	private List<String> hostWhitelist;
	private List<String> replacementUrls;
	private Map<String, String> headers = new HashMap<>();
	private boolean autoPlay;
	private String staticDir;
	/**
	 * Expected names are "<md5 of script URL>-<expiry in epoch millis>", as read by
	 * resolveResponse.
	 */
	private List<File> staticFiles;
	/**
	 * When true, matching reports URLs whose query-less form matches mediaRegex instead of probing
	 * them over HTTP.
	 */
	private boolean matchOnly = false;
	private List<String> whiteList = new ArrayList<>();
	private List<String> blackList = new ArrayList<>();
	private String allowRegex = "";

	public WebVideoSniffer(Activity activity) {
		this.activity = activity;
		// runOnUiThread runs at once when called on the UI thread; from any other thread the
		// WebView is created later, and startLoad loads nothing while webView is still null.
		this.activity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				webView = new WebView(activity);
			}

		});
		this.loadExecutor = Executors.newFixedThreadPool(10);
	}

	/**
	 * Set match regex patterns and host whitelist.
	 */
	public void setConfig(String mediaRegex, String mediaUrlRegex, String excludeRegex, List<String> hostWhitelist, List<String>
			hostPatterns, List<String> replacementUrls) {
		// Nulls become "", and Pattern.matches with an empty regex matches only the empty string,
		// so an unset regex matches no real URL.
		this.mediaRegex = mediaRegex != null ? mediaRegex : "";
		this.mediaUrlRegex = mediaUrlRegex != null ? mediaUrlRegex : "";
		this.excludeRegex = excludeRegex != null ? excludeRegex : "";
		this.hostWhitelist = hostWhitelist != null ? hostWhitelist : new ArrayList<String>();
		this.hostPatterns = hostPatterns;
		this.replacementUrls = replacementUrls;
	}

	public void setEmptyList(List<String> emptyList){

	}

	/**
	 * Set video match only mode.
	 */
	public void setVideoFilter(String mediaRegex, String excludeRegex) {
		// Sets matchOnly, which is never set back to false, and replaces only the two regexes.
		this.matchOnly = true;
		this.mediaRegex = mediaRegex != null ? mediaRegex : "";
		this.excludeRegex = excludeRegex != null ? excludeRegex : "";
	}

	public void setAutoPlay(boolean isAutoPlay) {
		autoPlay = isAutoPlay;
	}

	public void startLoad(final String url, boolean isMobile) {
		ExternalDirsResolver resolver = new ExternalDirsResolver(activity);//找到TF卡目
		// Shutting down the old pool drops its queued probes; running ones check their own pool's
		// isShutdown before reporting, so results from the previous page are discarded.
		if (sniffExecutor != null && !sniffExecutor.isShutdown()) {
			sniffExecutor.shutdownNow();
		}
		sniffExecutor = Executors.newFixedThreadPool(5);
		File[] roots = resolver.getExternalStorageDirs();
		staticDir = null;
		// Uses the first external storage root if any are found, otherwise the primary external
		// storage directory.
		if (roots != null && roots.length > 0) {
			staticDir = roots[0].getAbsolutePath();
		} else {
			File file = Environment.getExternalStorageDirectory();
			staticDir = file.getAbsolutePath();
		}
		staticFiles = FileUtils.listFilesRecursive(staticDir + File.separator + "bayi" + File.separator + "static" + File.separator,
				new ArrayList<File>());
		// If the WebView does not exist yet, nothing is configured or loaded.
		if(webView != null) {
			configureWebView(webView, isMobile);
			mediaHelper = new MediaHelper();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A fresh map is needed because WebClient.shouldOverrideUrlLoading resends
					// these same headers on later navigations.
					headers = new HashMap<>();
					String tempPlayLoadUrl = pickReferer(url);
					headers.put("Referer", tempPlayLoadUrl);
					// On releases 4.4.3 and 4.4.4, the URL is instead opened by a tiny HTML page
					// whose script redirects, with the Referer URL as its base URL.
					if (!"4.4.3".equals(Build.VERSION.RELEASE) && !"4.4.4".equals(Build.VERSION.RELEASE)) {
						webView.loadUrl(url, headers);
					} else {
						String jsHtml = "<script>window.location.href=\"" + url + "\";</script>";
						webView.loadDataWithBaseURL(tempPlayLoadUrl, jsHtml, "text/html", "utf-8", null);
					}
				}
			});
		}
	}

	private String pickReferer(String url) {
		if (hostPatterns != null && hostPatterns.size() > 0) {
			for (int i = 0; i < hostPatterns.size(); i++) {
				String pattern = hostPatterns.get(i);
				if (url.contains(pattern)){
					if (replacementUrls != null && replacementUrls.size() == hostPatterns.size()) {
						String replaceUrl = replacementUrls.get(i);
						String[] replaceUrlList = replaceUrl.split("@@");
						int rand = (int) (Math.random() * replaceUrlList.length);
						return replaceUrlList[rand];
					}
				}
			}
		}
		return "http://www.dytt8.net/";
	}

	/**
	 * Set hosts whose requests are blocked.
	 */
	public void setIgnoredHosts(String ignoredHosts) {
		this.ignoredHosts = ignoredHosts != null ? ignoredHosts : "";
	}

	public void setBlockRegex(String blockRegex) {
		this.blockRegex = blockRegex != null ? blockRegex : "";
	}

	public void setIncludeExclude(List<String> whiteList, List<String> blackList) {
		this.whiteList = whiteList != null ? whiteList : new ArrayList<String>();
		this.blackList = blackList != null ? blackList : new ArrayList<String>();
	}

	private void configureWebView(WebView webView, boolean useMobileUa) {
		// Cleared here so a new load starts matching again after an earlier find.
		videoFound = false;
		webView.clearFocus();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");//设置编码
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
		settings.setUseWideViewPort(true);//将图片调整到合适webview的大小
		settings.setAllowFileAccess(true);
		settings.setAllowContentAccess(true);
		settings.setSupportZoom(true);
		settings.setAllowContentAccess(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);//设置显示缩放按钮
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		if (useMobileUa) {
			if (!TextUtils.isEmpty(userAgent)) {
				settings.setUserAgentString(userAgent);
			} else {
				String ua = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63" +
						".0.3239.132 Mobile Safari/537.36";
				settings.setUserAgentString(ua);
			}
		} else {
			String ua = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.132 Safari/537.36";
			settings.setUserAgentString(ua);
		}
		settings.setSaveFormData(true);//设置WebView是否保存表单数
		settings.setTextZoom(100);//用于设置文本缩放的百分比
		settings.setDomStorageEnabled(true);
		settings.setSupportMultipleWindows(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//(android 5.0之前默认允许，之后不允许)
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setMediaPlaybackRequiresUserGesture(true); // 设置是否需要手势播放媒体
		}
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置在JS中是否允许窗口打开
		settings.setAppCacheEnabled(true);//设置是否开启HTML5应用程序缓存功能。如果此设设为false那么下面的设置缓存路径以及缓存大小之类的设置都将无用
		settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());//设置缓存路径
		// Images are blocked from loading; ChromeClient.onProgressChanged sets this again on each
		// progress step.
		settings.setBlockNetworkImage(true);
		settings.setLoadsImagesAutomatically(false);//默认值为true。设置webview是否通过WebSettings来管理图片的加载
		settings.setGeolocationEnabled(true);//打开地理定位
		CookieManager cookieManager = CookieManager.getInstance();
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(activity.getApplicationContext());
		}
		cookieManager.setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.setAcceptThirdPartyCookies(this.webView, true);
		}
		// These clients carry all request interception and dialog handling for the sniffer.
		webView.setWebViewClient(new WebClient());//页面在webview内部跳
		webView.setWebChromeClient(new ChromeClient());//Activity和WebView根据不同的回调信息来展示网
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * Query content-type and filter video type.
	 */
	private void sniffVideo(final String url, final FindVideoUrlListener listener) {
		try {
			final ExecutorService pool = sniffExecutor;
			if (pool == null || pool.isShutdown()) return;
			pool.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpUtils.HttpResponse resp = HttpUtils.fetch(url, userAgent);
						if (resp == null) return;
						final String realUrl = resp.getUrl();
						Map<String, List<String>> headers = resp.getHeaders();
						if (headers == null) {
							headers = new HashMap<>();
						}
						// The header value is a List, so toString yields its bracketed form, such
						// as "[video/mp4]", for the resolver.
						String contentType = headers.get("Content-Type") != null ? headers.get("Content-Type").toString() : "";
						ContentInfo ct = ContentTypeResolver.resolveContentType(realUrl, contentType);
						if (ct == null) return;
						// For m3u8, the playlist at the original URL must resolve to a non-empty
						// stream URL, but it is the original URL that is reported.
						if ("m3u8".equals(ct.getType())) {
							PlaylistParser parser = new PlaylistParser();
							String m3u8RealUrl = parser.resolveStreamUrl(url);
							if (TextUtils.isEmpty(m3u8RealUrl)) return;
							if (pool.isShutdown()) return;
							videoFound = true;
							if (listener != null) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										listener.onVideoFound(url, autoPlay);
									}
								});
							}
						} else {
							// Otherwise, the first Content-Length value decides: 2000000 passes
							// the 1048576-byte threshold and reports realUrl, the address after
							// redirects, while 524288 is ignored. An unparseable length is only
							// logged.
							if (headers.containsKey("Content-Length") && headers.get("Content-Length").size() > 0) {
								try {
									long fileSize = Long.parseLong(headers.get("Content-Length").get(0));
									if (fileSize >= 1024 * 1024 && !pool.isShutdown()) {
										videoFound = true;
										if (listener != null) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													listener.onVideoFound(realUrl, autoPlay);
												}
											});
										}
									}
								} catch (NumberFormatException nfe) {
									nfe.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the string's default-charset bytes, two digits per byte
	 * (0x0a gives "0a"), 32 characters in all. If the algorithm is missing, it returns "".
	 */
	public static String md5(String string) {
		StringBuffer hexString = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("md5");
			byte[] hash = md.digest(string.getBytes());//返回的是byet[]，要转化为16进制
			for (int i = 0; i < hash.length; i++) {
				if ((0xFF & hash[i]) < 0x10) {
					hexString.append("0" + Integer.toHexString(0xFF & hash[i]));
				} else {
					hexString.append(Integer.toHexString(0xFF & hash[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hexString.toString();
	}

	public void setFindVideoUrlListener(FindVideoUrlListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the matchOnly path, this does not set videoFound, so interception keeps running after
	 * these reports.
	 */
	private void postVideoFound(final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onVideoFound(url, autoPlay);
				}
			}
		});
	}

	/**
	 * The sniff pool is shut down at once in finally on the calling thread. The load pool and the
	 * WebView are torn down later on the UI thread. Afterwards, loadExecutor is null, and a
	 * request intercepted then fails inside resolveResponse's try block and is only logged.
	 */
	public void release() {
		try {
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable(){
						@Override
						public void run(){
							if (loadExecutor != null && !loadExecutor.isShutdown()) {
								loadExecutor.shutdownNow();
								loadExecutor = null;
							}
							if (webView != null) {
								webView.loadUrl("about:blank");
								webView.clearHistory();
								webView.destroy();
								webView = null;
							}
						}

					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(sniffExecutor != null && !sniffExecutor.isShutdown()){
				sniffExecutor.shutdownNow();
			}
		}
	}

	public interface FindVideoUrlListener {
		void onVideoFound(String videoUrl, boolean isAutoPlay);

	}

	public class ChromeClient extends WebChromeClient {
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			if(activity != null) {
				// A destroyed activity cannot show a dialog, so on API 17 and up false is returned
				// and the WebView handles the confirm itself.
				if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
					return false;
				}
				AlertDialog builder = new AlertDialog.Builder(activity).setMessage(message)
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								result.confirm();
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								result.cancel();
							}
						}).create();
				builder.setCanceledOnTouchOutside(false);
				builder.show();
			}
			// Returning true tells the WebView that the dialog buttons will complete the JsResult.
			return true;
		}


		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			webView.getSettings().setBlockNetworkImage(true);
		}
	}

	public class WebClient extends WebViewClient {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {//webview处理https请求
			// Any SSL error stops that load instead of proceeding.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {//用webview打开网页
			// On 4.4.3 and 4.4.4 the WebView navigates on its own; elsewhere the navigation is
			// reissued with the shared headers so the chosen Referer is kept.
			if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
				return false;
			} else {
				view.loadUrl(url, headers);
				return true;
			}
		}

		@Override
		public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {//忽略证书（避免弹窗
			// ClientCertRequest.ignore exists only from API 21, so older releases do nothing here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				request.ignore();
			}
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				try {
					request.isRedirect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			try {
				// blockRegex takes precedence; allowRegex is consulted only when blockRegex is
				// empty, and a URL matching either gets a data-less response. Pattern.matches
				// needs the whole URL to match, and any exception, such as a bad regex, also
				// yields a data-less response.
				if (videoFound) {
					return new WebResourceResponse(null, null, null);
				} else {
					if (!blockRegex.equals("")) {
						if (Pattern.matches(blockRegex, url)) {
							return new WebResourceResponse(null, null, null);
						}
						return resolveResponse(view, url);
					} else if (!allowRegex.equals("")) {
						if (Pattern.matches(allowRegex, url)) {
							return new WebResourceResponse(null, null, null);
						}
						return resolveResponse(view, url);
					}
					return resolveResponse(view, url);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return new WebResourceResponse(null, null, null);
			}
		}

		private WebResourceResponse resolveResponse(WebView view, final String url) {
			String cleanUrl;
			if (url.contains("?")) {
				String[] arr = url.split("\\?");
				cleanUrl = arr[0];
			} else {
				cleanUrl = url;
			}
			if (Pattern.matches(excludeRegex, cleanUrl)) {//不用嗅探看是否为相关排除不嗅探
				return new WebResourceResponse(null, null, null);
			}
			// Lowercasing first makes the host comparison case-insensitive.
			Uri uri = Uri.parse(url.toLowerCase());
			String host = uri.getHost();
			// The lowercased host must stand in the string as a whole entry, so "a.com" is not
			// ignored when the string only holds "cdn.a.com".
			if (!ignoredHosts.equals("") && WebPlayerActivity.containsHost(ignoredHosts, host)) {
				return new WebResourceResponse(null, null, null);
			}
			try {
				// Matching runs on loadExecutor so this callback returns at once; the request
				// itself continues whatever the match outcome.
				loadExecutor.execute(new Runnable() {
					@Override
					public void run() {
						String cleanUrl;
						if (url.contains("?")) {
							String[] arr = url.split("\\?");
							cleanUrl = arr[0];
						} else {
							cleanUrl = url;
						}
						// matchPath tests the query-less URL against mediaRegex, while matchUrl
						// tests the full URL against mediaUrlRegex.
						boolean matchPath = Pattern.matches(mediaRegex, cleanUrl);
						if (mediaUrlRegex == null) {
							mediaUrlRegex = "";
						}
						boolean matchUrl = Pattern.matches(mediaUrlRegex, url);
						ContentTypeResolver.recordRequest(url, "http");
						int wb = ContentTypeResolver.checkUrlFilter(whiteList, blackList, url);
						// The white and black lists decide first: 1 reports, -1 drops, and any
						// other value falls through to the regex checks. These reports are posted
						// to the UI thread.
						if (wb == 1) {
							postVideoFound(url);
							return;
						} else if (wb == -1) {
							return;
						}
						// A full-URL match is reported in both modes, ahead of the matchOnly
						// choice.
						if (matchUrl) {
							postVideoFound(url);
							return;
						}
						if (matchOnly) {
							if (matchPath) {
								// Setting videoFound here makes every later intercepted request
								// receive a data-less response.
								videoFound = true;
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (listener != null) {
											listener.onVideoFound(url, autoPlay);
										}
									}
								});
							}
						} else {
							if (listener != null) {//是否为视频进行播
								// Content probing happens only while a listener is registered,
								// since a find would have nowhere to go.
								sniffVideo(url, listener);
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A URL containing ".js" can be served from a static file named
				// "<md5(url)>-<millis>" whose millis lie in the future. For example, a stamp later
				// than the current time is served, and a past stamp is skipped. A name without "-"
				// throws, which the outer catch logs, ending the scan.
				if (url.contains(".js")) {
					if (staticFiles != null && staticFiles.size() > 0) {
						for (File staticFile : staticFiles) {
							String[] arr = staticFile.getName().split("-");
							if (arr[0].equals(md5(url))) {
								if ((System.currentTimeMillis() - Long.parseLong(arr[1])) < 0) {
									try {
										return new WebResourceResponse("application/javascript", "UTF-8",
												new FileInputStream(staticFile.getAbsolutePath()));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no cached match, the WebView loads the resource from the network as usual.
			return super.shouldInterceptRequest(view, url);
		}
	}
}
