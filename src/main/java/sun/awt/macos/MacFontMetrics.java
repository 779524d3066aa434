package sun.awt.macos;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * Font metrics of the peers, as the default toolkit measures the font.
 */
public class MacFontMetrics {
    public static FontMetrics getFontMetrics(Font font) {
        return Toolkit.getDefaultToolkit().getFontMetrics(font);
    }
}
