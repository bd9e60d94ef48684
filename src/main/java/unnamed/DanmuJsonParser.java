/*
 * Reads the whole danmaku stream as UTF-8 text and finds each d element with a regex. Each
 * element's p attribute is split on commas into time, mode, size and colour, and a danmaku of that
 * mode is built through the context's factory. Items that cannot be parsed are logged and left
 * out, so a bad item never stops the rest from loading.
 */
package unnamed;

import android.graphics.Color;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/**
 * 弹幕解析: the episode's danmaku document (gbook_api type=get, data[0]) holds items
 * &lt;d p="time,mode,size,RRGGBB,..."&gt;text&lt;/d&gt;; each becomes a danmaku of that mode,
 * time (seconds), size and colour.
 */
public class DanmuJsonParser extends BaseDanmakuParser {

    /**
     * DOTALL lets an item's text span line breaks, and the lazy group ends each match at the first
     * closing tag.
     */
    private static final Pattern ITEM = Pattern.compile("<d p=\"([^\"]*)\">(.*?)</d>", Pattern.DOTALL);

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        // Without a stream source, the result is an empty collection rather than an error.
        if (mDataSource == null || !(mDataSource.data() instanceof InputStream)) {
            return danmakus;
        }
        // The context's factory is used when a DanmakuContext was set, so its settings apply to
        // the created items.
        DanmakuFactory factory = mContext != null ? mContext.mDanmakuFactory : new DanmakuFactory();
        Matcher m = ITEM.matcher(read((InputStream) mDataSource.data()));
        while (m.find()) {
            // An attribute with fewer than four fields makes p[1..3] throw, and the catch below
            // skips that item.
            String[] p = m.group(1).split(",");
            try {
                // The factory returns null for a mode it does not support, and that item is
                // dropped.
                BaseDanmaku item = factory.createDanmaku(Integer.parseInt(p[1]));
                if (item == null) {
                    continue;
                }
                // Time is in seconds and becomes milliseconds, e.g. "12.5" gives 12500.
                item.setTime((long) (Float.parseFloat(p[0]) * 1000));
                item.textSize = Float.parseFloat(p[2]);
                // Six hex digits are read as RRGGBB; anything else is parsed as a decimal number,
                // and the alpha is forced to opaque, e.g. "16777215" gives 0xffffffff.
                item.textColor = p[3].matches("[0-9a-fA-F]{6}") ? Color.parseColor("#" + p[3]) : (int) (0xff000000L | Long.parseLong(p[3]));
                // Every colour here is opaque, so only pure black compares at or below Color.BLACK
                // as a signed int; it gets a white shadow and all other colours a black one.
                item.textShadowColor = item.textColor <= Color.BLACK ? Color.WHITE : Color.BLACK;
                // fromHtml decodes entities and strips tags in the text, e.g. "&amp;" becomes "&".
                item.text = Html.fromHtml(m.group(2)).toString();
                danmakus.addItem(item);
            } catch (RuntimeException e) {
                Logger.d("DanmuJsonParser", "skip " + m.group(0));
            }
        }
        return danmakus;
    }

    private static String read(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            // A read failure yields empty text, which matches no item and so gives an empty
            // result.
            return "";
        }
    }
}
