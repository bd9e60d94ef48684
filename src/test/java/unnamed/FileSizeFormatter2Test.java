/*
 * Checks FileSizeFormatter2 with the default locale set to US for the point decimals: bytes stay
 * whole, under a hundred units keeps one decimal (even 2.0 GB), 150 KB none.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class FileSizeFormatter2Test {

    @Test
    public void sizesUseOneDecimalUpToAHundredAndNoneAbove() {
        Locale.setDefault(Locale.US);
        FileSizeFormatter2 f = FileSizeFormatter2.getInstance();
        assertEquals("512 B", f.formatSize(512));
        assertEquals("1.5 KB", f.formatSize(1536));
        assertEquals("150 KB", f.formatSize(150 * 1024));
        assertEquals("99.5 MB", f.formatSize((long) (99.5 * 1024 * 1024)));
        assertEquals("2.0 GB", f.formatSize(2L * 1024 * 1024 * 1024));
    }
}
