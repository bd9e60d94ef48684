/*
 * Turns a byte count into a short readable size string, through one shared instance that is
 * created lazily. getInstance creates it under a class lock, so concurrent first calls still get
 * the same object.
 */
package unnamed;

public class FileSizeFormatter2 {
    private static FileSizeFormatter2 instance;

    public static FileSizeFormatter2 getInstance(){
        synchronized (FileSizeFormatter2.class){
            if (instance == null){
                instance = new FileSizeFormatter2();
            }
        }
        return instance;
    }

    private FileSizeFormatter2(){}

    /*格式化文件大小数值为易视格式*/
    public String formatSize(long byteSize) {
        // Units are powers of 1024, and KB and MB drop the decimal above 100. So 1536 bytes gives
        // "1.5 KB" and 153600 gives "150 KB", while GB always keeps one decimal.
        if (byteSize >= 1024 * 1024 * 1024) {
            float gbSize = byteSize / (1024.0f * 1024.0f * 1024.0f);
            return String.format("%.1f GB", gbSize);
        } else if (byteSize >= 1024 * 1024) {
            float mbSize = byteSize / (1024.0f * 1024.0f);
            if (mbSize > 100) {
                return String.format("%.0f MB" , mbSize);
            } else {
                return String.format("%.1f MB" , mbSize);
            }
        } else if (byteSize >= 1024) {
            float kbSize = byteSize / 1024.0f;
            if (kbSize > 100) {
                return String.format("%.0f KB" , kbSize);
            } else {
                return String.format("%.1f KB" , kbSize);
            }
        } else {
            return String.format("%d B" , byteSize);
        }
    }
}
