package sun.awt.macos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;

/**
 * Graphics that draws into the native view of a peer through a port of its own. Color, font,
 * clip, origin and mode are kept here; before each drawing call they are set on the port, and the
 * call is handed on in view coordinates.
 */
public class MacGraphics extends Graphics {
    MComponentPeer itsPeer;
    /**
     * Native port onto the peer's view; 0 once disposed, and then nothing is drawn.
     */
    int itsPort;
    Color itsColor;
    Font itsFont;
    /**
     * Color swapped with itsColor in XOR mode; null in paint mode.
     */
    Color itsXORColor;
    int itsOriginX;
    int itsOriginY;
    /**
     * Clip in view coordinates; null when drawing is not clipped.
     */
    Rectangle itsClip;

    /**
     * Starts with the target's foreground and font, or black and a plain 12 point Dialog, and
     * clipped to the view.
     */
    public MacGraphics(MComponentPeer peer) {
        itsPeer = peer;
        itsColor = peer.target.getForeground();
        if (itsColor == null) {
            itsColor = Color.black;
        }
        itsFont = peer.target.getFont();
        if (itsFont == null) {
            itsFont = new Font("Dialog", Font.PLAIN, 12);
        }
        Dimension d = peer.target.size();
        itsClip = new Rectangle(0, 0, d.width, d.height);
        itsPort = openPort(peer);
    }

    private static native int openPort(MComponentPeer peer);
    private static native void closePort(int port);
    /**
     * Sets the pen color, the mode (XOR with xorRGB, or paint) and the clip rectangle of the port.
     */
    private static native void setPortState(int port, int rgb, boolean xorMode, int xorRGB,
        int clipX, int clipY, int clipWidth, int clipHeight);
    private static native void line(int port, int x1, int y1, int x2, int y2);
    private static native void rect(int port, int x, int y, int width, int height, boolean fill);
    private static native void roundRect(int port, int x, int y, int width, int height,
        int arcWidth, int arcHeight, boolean fill);
    private static native void oval(int port, int x, int y, int width, int height, boolean fill);
    /**
     * Angles counted from 12 o'clock, clockwise.
     */
    private static native void arc(int port, int x, int y, int width, int height,
        int startAngle, int arcAngle, boolean fill);
    private static native void polygon(int port, int xPoints[], int yPoints[], int nPoints,
        boolean close, boolean fill);
    private static native void text(int port, String s, int x, int y,
        String fontName, int fontStyle, int fontSize);
    private static native void scroll(int port, int x, int y, int width, int height, int dx, int dy);
    /**
     * Draws width by height ARGB pixels, row by row, with their top left at x, y.
     */
    private static native void pixels(int port, int argb[], int width, int height, int x, int y);

    /**
     * Sets color, mode and clip on the port. False when nothing can be drawn: the port is gone or
     * the clip is empty.
     */
    private boolean focus(Color c, Color xor) {
        Rectangle r = itsClip;
        if (r == null) {
            Dimension d = itsPeer.target.size();
            r = new Rectangle(0, 0, d.width, d.height);
        }
        if (itsPort == 0 || r.isEmpty()) {
            return false;
        }
        setPortState(itsPort, c.getRGB(), xor != null, xor != null ? xor.getRGB() : 0,
            r.x, r.y, r.width, r.height);
        return true;
    }

    private int[] shift(int a[], int n, int d) {
        int b[] = new int[n];
        for (int i = 0; i < n; i++) {
            b[i] = a[i] + d;
        }
        return b;
    }

    public Graphics create() {
        MacGraphics g = new MacGraphics(itsPeer);
        g.itsColor = itsColor;
        g.itsFont = itsFont;
        g.itsXORColor = itsXORColor;
        g.itsOriginX = itsOriginX;
        g.itsOriginY = itsOriginY;
        g.itsClip = (itsClip != null) ? new Rectangle(itsClip) : null;
        return g;
    }
    public void translate(int x, int y) {
        itsOriginX += x;
        itsOriginY += y;
    }
    public Color getColor() {
        return itsColor;
    }
    public void setColor(Color c) {
        if (c != null) {
            itsColor = c;
        }
    }
    public void setPaintMode() {
        itsXORColor = null;
    }
    public void setXORMode(Color c) {
        itsXORColor = c;
    }
    public Font getFont() {
        return itsFont;
    }
    public void setFont(Font font) {
        if (font != null) {
            itsFont = font;
        }
    }
    public FontMetrics getFontMetrics(Font f) {
        return MacFontMetrics.getFontMetrics(f);
    }
    public Rectangle getClipBounds() {
        if (itsClip == null) {
            return null;
        }
        return new Rectangle(itsClip.x - itsOriginX, itsClip.y - itsOriginY,
            itsClip.width, itsClip.height);
    }
    public void clipRect(int x, int y, int width, int height) {
        Rectangle r = new Rectangle(x + itsOriginX, y + itsOriginY, width, height);
        itsClip = (itsClip != null) ? itsClip.intersection(r) : r;
    }
    public void setClip(int x, int y, int width, int height) {
        itsClip = new Rectangle(x + itsOriginX, y + itsOriginY, width, height);
    }
    /**
     * Only rectangles are kept: another shape clips to its bounds.
     */
    public Shape getClip() {
        return getClipBounds();
    }
    public void setClip(Shape clip) {
        if (clip == null) {
            itsClip = null;
        } else {
            Rectangle r = clip.getBounds();
            setClip(r.x, r.y, r.width, r.height);
        }
    }
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        if (focus(itsColor, null)) {
            scroll(itsPort, x + itsOriginX, y + itsOriginY, width, height, dx, dy);
        }
    }
    public void drawLine(int x1, int y1, int x2, int y2) {
        if (focus(itsColor, itsXORColor)) {
            line(itsPort, x1 + itsOriginX, y1 + itsOriginY, x2 + itsOriginX, y2 + itsOriginY);
        }
    }
    public void drawRect(int x, int y, int width, int height) {
        if (focus(itsColor, itsXORColor)) {
            rect(itsPort, x + itsOriginX, y + itsOriginY, width, height, false);
        }
    }
    public void fillRect(int x, int y, int width, int height) {
        if (focus(itsColor, itsXORColor)) {
            rect(itsPort, x + itsOriginX, y + itsOriginY, width, height, true);
        }
    }
    /**
     * Fills with the target's background, white when it has none, in paint mode.
     */
    public void clearRect(int x, int y, int width, int height) {
        Color c = itsPeer.target.getBackground();
        if (focus(c != null ? c : Color.white, null)) {
            rect(itsPort, x + itsOriginX, y + itsOriginY, width, height, true);
        }
    }
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        if (focus(itsColor, itsXORColor)) {
            roundRect(itsPort, x + itsOriginX, y + itsOriginY, width, height, arcWidth, arcHeight, false);
        }
    }
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        if (focus(itsColor, itsXORColor)) {
            roundRect(itsPort, x + itsOriginX, y + itsOriginY, width, height, arcWidth, arcHeight, true);
        }
    }
    public void drawOval(int x, int y, int width, int height) {
        if (focus(itsColor, itsXORColor)) {
            oval(itsPort, x + itsOriginX, y + itsOriginY, width, height, false);
        }
    }
    public void fillOval(int x, int y, int width, int height) {
        if (focus(itsColor, itsXORColor)) {
            oval(itsPort, x + itsOriginX, y + itsOriginY, width, height, true);
        }
    }
    /**
     * AWT counts angles from 3 o'clock, counter-clockwise; the port from 12 o'clock, clockwise.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (focus(itsColor, itsXORColor)) {
            arc(itsPort, x + itsOriginX, y + itsOriginY, width, height, 90 - startAngle, -arcAngle, false);
        }
    }
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (focus(itsColor, itsXORColor)) {
            arc(itsPort, x + itsOriginX, y + itsOriginY, width, height, 90 - startAngle, -arcAngle, true);
        }
    }
    public void drawPolyline(int xPoints[], int yPoints[], int nPoints) {
        if (focus(itsColor, itsXORColor)) {
            polygon(itsPort, shift(xPoints, nPoints, itsOriginX), shift(yPoints, nPoints, itsOriginY),
                nPoints, false, false);
        }
    }
    public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {
        if (focus(itsColor, itsXORColor)) {
            polygon(itsPort, shift(xPoints, nPoints, itsOriginX), shift(yPoints, nPoints, itsOriginY),
                nPoints, true, false);
        }
    }
    public void fillPolygon(int xPoints[], int yPoints[], int nPoints) {
        if (focus(itsColor, itsXORColor)) {
            polygon(itsPort, shift(xPoints, nPoints, itsOriginX), shift(yPoints, nPoints, itsOriginY),
                nPoints, true, true);
        }
    }
    public void drawString(String str, int x, int y) {
        if (focus(itsColor, itsXORColor)) {
            text(itsPort, str, x + itsOriginX, y + itsOriginY,
                itsFont.getName(), itsFont.getStyle(), itsFont.getSize());
        }
    }
    /**
     * Draws the iterator's characters in the current font; their attributes are not used.
     */
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        StringBuffer s = new StringBuffer();
        for (char c = iterator.first(); c != CharacterIterator.DONE; c = iterator.next()) {
            s.append(c);
        }
        drawString(s.toString(), x, y);
    }
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return drawImage(img, x, y, null, observer);
    }
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return drawImage(img, x, y, width, height, null, observer);
    }
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), bgcolor, observer);
    }
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor,
        ImageObserver observer) {
        int w = img.getWidth(observer);
        int h = img.getHeight(observer);
        if (w < 0 || h < 0) {
            return false;
        }
        return drawImage(img, x, y, x + width, y + height, 0, 0, w, h, bgcolor, observer);
    }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
        int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
    }
    /**
     * The default toolkit's graphics render the image, as it is to be seen, into pixels that are
     * then drawn into the view. False while the image is not yet complete; the observer hears
     * when it is.
     */
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
        int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        int x = Math.min(dx1, dx2);
        int y = Math.min(dy1, dy2);
        int width = Math.abs(dx2 - dx1);
        int height = Math.abs(dy2 - dy1);
        if (width == 0 || height == 0) {
            return true;
        }
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bi.createGraphics();
        boolean done;
        try {
            done = g.drawImage(MacImage.realImage(img), dx1 - x, dy1 - y, dx2 - x, dy2 - y,
                sx1, sy1, sx2, sy2, bgcolor, observer);
        } finally {
            g.dispose();
        }
        if (focus(itsColor, itsXORColor)) {
            pixels(itsPort, bi.getRGB(0, 0, width, height, null, 0, width), width, height,
                x + itsOriginX, y + itsOriginY);
        }
        return done;
    }
    public void dispose() {
        if (itsPort != 0) {
            closePort(itsPort);
            itsPort = 0;
        }
    }
}
