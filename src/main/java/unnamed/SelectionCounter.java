/*
 * Keeps a single public static count shared across the whole process.
 */
package unnamed;

public class SelectionCounter {

    public static int count;

}
