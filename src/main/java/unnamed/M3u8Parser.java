/*
 * Parses and rewrites HLS playlists saved on disk. parseM3u8 reads a downloaded playlist line by
 * line and follows a nested playlist by downloading it and parsing again. It also fetches key
 * files next to the segments and builds an M3u8Playlist of segment URIs with their durations.
 * rewriteLocalM3u8 and rewriteRemoteM3u8 copy a playlist with its segment and key URIs replaced by
 * local paths. listSegmentFiles gathers index-named segment files in numeric order.
 */
package unnamed;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import okhttp3.Call;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3u8Parser {
    /**
     * Reads tempDir/<fileName>.m3u8; the m3u8 argument is that playlist's URL and is used only to
     * resolve relative references. When a nested playlist is followed, the result comes from the
     * nested download or parse instead.
     */
    public void parseM3u8(final String tempDir,final String m3u8, final File localDir, final String fileName, final ParseCallback callback, final String tag) {
        boolean hasNestedPlaylist = false;
        try {
            final URL invoice = new URL(m3u8);
            String realtPath = tempDir+"/"+fileName+".m3u8";
            BufferedReader reader = new BufferedReader(new FileReader(realtPath));
            String segmentLine = null;
            float duration = 0;
            int discontinue = 0;

            M3u8Playlist ret = new M3u8Playlist();
            ret.url = m3u8;
            // The base URL drops the query and keeps everything up to and including the last
            // slash, so .../a/b/index.m3u8?t=1 gives .../a/b/.
            String urlPrefix = m3u8.split("\\?")[0];//去掉 ？ 后的网址获取
            int index = urlPrefix.lastIndexOf("/");
            String urlPrefixLater = urlPrefix.substring(0,index+1);
            ret.setBaseUrl(urlPrefixLater);

            try {
            while((segmentLine = reader.readLine()) != null) {

                // A line ending in .m3u8 is resolved, downloaded over the same local file name,
                // then parsed again with its own URL as base. break leaves the rest of the parent
                // unread, so only the first such line is followed.
                if (segmentLine.endsWith(".m3u8")){  //兼容m3u8地址为相对路径的情况
                    hasNestedPlaylist = true;
                    final String secondGradeUrl;
                    if (segmentLine.startsWith("/")){
                        // getPort returns -1 when the URL names no port, which is why the port > 0
                        // test is needed.
                        int port = invoice.getPort();
                        if (port>0){
                            secondGradeUrl = invoice.getProtocol() + "://" + invoice.getHost()+":"+port + segmentLine;
                        }else {
                            secondGradeUrl = invoice.getProtocol() + "://" + invoice.getHost()  + segmentLine;
                        }
                    } else {
                       if(segmentLine.startsWith("http")){
                           secondGradeUrl = segmentLine;
                       } else {
                           secondGradeUrl = urlPrefixLater + segmentLine;
                       }
                    }
                    downloadPlaylist(localDir, fileName, secondGradeUrl, new ParseCallback() {
                        @Override
                        public void onParsed(M3u8Playlist childM3u8) {
                            // The re-parse reads from tempDir while downloadPlaylist writes into
                            // localDir, so both must name the same directory.
                            parseM3u8(tempDir,secondGradeUrl, localDir, fileName, callback, tag);
                        }

                        @Override
                        public void onError(String error) {
                            callback.onError(error);
                        }
                    }, tag);
                    break;
                }

                if(segmentLine.startsWith("#")) {

                    if(segmentLine.startsWith("#EXTINF:")) {
                        String subStr = segmentLine.substring("#EXTINF:".length());
                        // The duration is the number before the first comma, so
                        // "#EXTINF:9.76,title" gives 9.76. A malformed number throws and reaches
                        // callback.onError through the outer catch.
                        String ds = subStr.contains(",") ? subStr.substring(0, subStr.indexOf(",")) : subStr;
                        duration = Float.parseFloat(ds);
                    }else if(segmentLine.contains("KEY") && segmentLine.contains("\"")){
                        // The URI is the text between the first and the last double quote of the
                        // key line.
                        String key = segmentLine.substring(segmentLine.indexOf("\"")+1, segmentLine.lastIndexOf("\""));
                        String url = "";
                        if (key.startsWith("/")){
                            int port = invoice.getPort();
                            if (port>0){
                                url = invoice.getProtocol() + "://" + invoice.getHost()+":"+port + key;
                            }else {
                                url = invoice.getProtocol() + "://" + invoice.getHost() + key;
                            }
                        } else {
                            if (key.startsWith("http")){
                                url = key;
                            } else {
                                url = urlPrefixLater + key;
                            }
                        }
                        // The key is saved in tempDir under its last path segment, the same name
                        // the rewrite methods point key lines at. The download is not awaited and
                        // its result is ignored.
                        key = key.contains("/") ? key.substring(key.lastIndexOf("/")+1): key;
                        OkHttpUtils.get().tag(tag).url(url).build().execute(new FileCallBack(tempDir+"/",key) {
                            @Override
                            public void inProgress(float progress, long total) {
                            }
                            @Override
                            public void onError(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(File file) {
                            }
                        });
                    } else if(segmentLine.contains("KEY") && segmentLine.contains("NONE")) {
                        // A key line with NONE and no quote makes the next non-comment line be
                        // skipped instead of added as a segment.
                        discontinue += 1;
                    }

                } else {

                    // Every line not starting with # reaches here, so an empty line also uses up a
                    // pending skip.
                    if (discontinue > 0) {
                        discontinue -= 1;
                        continue;
                    }

                    // The segment takes the last #EXTINF duration, which then resets to 0;
                    // addSegment drops empty lines.
                    ret.addSegment(new M3u8Segment(segmentLine, duration));
                    duration = 0;

                }

            }
            } finally {
                reader.close();
            }
            if(ret.getSegments().size() > 0) {
                callback.onParsed(ret);
            } else {
                // With a nested playlist and no segments, nothing is sent here, because the nested
                // parse reports.
                if(!hasNestedPlaylist) {
                    callback.onError("ret.getTsList() size=0");
                }
        }
        }catch (Exception e){
            callback.onError(e.getMessage());
        }
    }

    /**
     * Saves a playlist as localDir/<fileName>.m3u8, overwriting the earlier file. onParsed carries
     * an empty M3u8Playlist and only signals that the file is written.
     */
    public static void downloadPlaylist(File localDir, String fileName, String m3u8, final ParseCallback callback, final String tag) {
        OkHttpUtils.get().tag(tag).url(m3u8).build().execute(new FileCallBack(localDir.getAbsolutePath()+ File.separator,fileName+".m3u8") {
            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(File file) {
                callback.onParsed(new M3u8Playlist());
            }

        });
    }

    /**
     * Copies m3u8Path to rewritePath and creates its folder. The i-th URI line becomes the
     * absolute path of the i-th file with spaces as %20; once the list runs out, further URI lines
     * are kept. Quoted key URIs become tsDir/<last path segment>.
     */
    public static void rewriteLocalM3u8(String taskName,List<File> tsFilePaths, String rewritePath, String m3u8Path,String tsDir)throws IOException {
        File rewriteFile=new File(rewritePath);//目标文件地址
        File dir=rewriteFile.getParentFile();
        if (!dir.exists()){
            dir.mkdirs();
        }
        BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(new FileInputStream(new File(m3u8Path))));
        //读取M3U8
        StringBuffer stringBuffer=new StringBuffer();
        String line = null;
        int i = 0;
        // The count goes 2, 1, 0 for the first three NONE key lines without a quote, and those are
        // dropped; from the fourth on it is negative and the lines are kept.
        int discontinue =3;
        try {
        while ((line = bufferedReader.readLine()) != null) {
            if (line.startsWith("#") ==false && i < tsFilePaths.size()){
                line=line.replace(line,tsFilePaths.get(i).getAbsolutePath().replace(" ","%20"));
                i++;
            } else if(line.contains("KEY") && line.contains("\"")){
                String oldkey = line.substring(line.indexOf("\"")+1, line.lastIndexOf("\""));
                if (oldkey.contains("/")){
                    line =line.replace(oldkey,tsDir+"/"+line.substring(line.lastIndexOf("/")+1,line.lastIndexOf("\"")));
                }else {
                    line =line.replace(oldkey,tsDir+"/"+oldkey);
                }
            } else if(line.contains("KEY") && line.contains("NONE")){
                discontinue -=1;
                if (discontinue>=0){
                    continue;
                }
            }
            stringBuffer.append(line);
            stringBuffer.append(System.getProperty("line.separator"));
        }
        } finally {
            bufferedReader.close();
        }
        //重写M3U8
        PrintWriter printWriter=new PrintWriter(rewritePath);
        printWriter.write(stringBuffer.toString());
        printWriter.flush();
        printWriter.close();
    }


    /**
     * Does the same rewrite with tsUrls as plain strings, but tsDir is joined without a slash, so
     * it must end with one, as the downloader's tempDir does.
     */
    public static void rewriteRemoteM3u8(String taskName,List<String> tsUrls, String rewritePath, String m3u8Path,String tsDir)throws IOException {
        File rewriteFile=new File(rewritePath);//目标文件地址
        File dir=rewriteFile.getParentFile();
        if (!dir.exists()){
            dir.mkdirs();
        }
        BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(new FileInputStream(new File(m3u8Path))));
        //读取M3U8
        StringBuffer stringBuffer=new StringBuffer();
        String line = null;
        int i = 0;
        int discontinue =3;
        while ((line = bufferedReader.readLine()) != null) {
            if (line.startsWith("#") ==false && i < tsUrls.size()){
                line=line.replace(line,tsUrls.get(i).replace(" ","%20"));
                i++;
            } else if(line.contains("KEY") && line.contains("\"")){
                String oldkey = line.substring(line.indexOf("\"")+1, line.lastIndexOf("\""));
                if (oldkey.contains("/")){
                    line =line.replace(oldkey,tsDir+line.substring(line.lastIndexOf("/")+1,line.lastIndexOf("\"")));
                }else {
                    line =line.replace(oldkey,tsDir+oldkey);
                }
            } else if(line.contains("KEY") && line.contains("NONE")){
                discontinue -=1;
                if (discontinue>=0){
                    continue;
                }
            }
            stringBuffer.append(line);
            stringBuffer.append(System.getProperty("line.separator"));
        }
        bufferedReader.close();
        //重写M3U8
        PrintWriter printWriter=new PrintWriter(rewritePath);
        printWriter.write(stringBuffer.toString());
        printWriter.flush();
        printWriter.close();
    }


    /**
     * Deletes depth-first, removing the files before the directory that holds them.
     */
    public static void deleteRecursively(File root) {
        if(root.exists()) {
            if(root.isFile()) {
                root.delete();
            } else if(root.isDirectory()) {
                File[] files = root.listFiles();
                for(int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                root.delete();
            }
        }
    }

    /**
     * Collects files with no dot in their name and sorts them as integers, so 2 comes before 10.
     * Every such name must parse as an int, or the sort throws NumberFormatException. Returns null
     * if the path is not an existing directory.
     */
    public static List<File> listSegmentFiles(String tsUrl){
        List<File> tsList = new ArrayList<>();
        File tsDir = new File(tsUrl);
        if(tsDir.exists() && tsDir.isDirectory()) {
            File[] files = tsDir.listFiles();
            for(int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(".") == false){
                    tsList.add(files[i]);
                }
            }
            Collections.sort(tsList, new NumericFileNameComparator());
            for (int i=0;i<tsList.size();i++){
            }
            return tsList;
        } else {
            return null;
        }
    }

    static class NumericFileNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareNumeric((File) o1,(File)o2);
        }
        public int compareNumeric(File file1,File file2){
            if (Integer.parseInt(file1.getName()) > Integer.parseInt(file2.getName())) {
                return 1;
            } else if (Integer.parseInt(file1.getName()) == Integer.parseInt(file2.getName())) {
                return 0;
            } else {
                return -1;
            }
        }
    }

   /*正则查找包含字符串*/
    public static ArrayList<String> regexFind(String text,String strpattern){
        // Null or empty text gives null, and a null or empty pattern gives the text alone.
        // Otherwise the result is every non-overlapping match in order, possibly none.
        if (text == null || text.isEmpty()) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<String>();
        if (strpattern == null || strpattern.isEmpty()) {
            urls.add(text);
            return urls;
        }
        Pattern pattern = Pattern.compile(strpattern);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * onParsed carries a real playlist from parseM3u8 but an empty placeholder from
     * downloadPlaylist.
     */
    public interface ParseCallback {
        void onParsed(M3u8Playlist m3u8);
        void onError(String error);
    }

}
