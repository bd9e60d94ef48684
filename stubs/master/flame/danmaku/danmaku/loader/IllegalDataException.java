// Stand-in for DanmakuFlameMaster's IllegalDataException, which no registry serves:
// the danmaku data could not be read.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
