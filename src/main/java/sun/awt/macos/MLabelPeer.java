/*
 * Label peer that draws its text itself, vertically centered and placed by the label's alignment,
 * and paints exposed areas at once because it turns on fast updating.
 */
package sun.awt.macos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.peer.LabelPeer;

/**
 * This is an implementation of LabelPeer.
 * <P>
 */

class MLabelPeer extends MCanvasPeer implements LabelPeer {
    Label itsTargetLabel;

    MLabelPeer(Label target) {
        super(target);
        itsTargetLabel = target;
        setFastUpdating();
    }
    public void initialize() {
        super.initialize();
    }
    public void paint(Graphics g) {
        String text = itsTargetLabel.getText();
        if (text == null) return;
        Dimension d = itsTargetLabel.size();
        FontMetrics fm = g.getFontMetrics();
        // Baseline that centers the ascent vertically: height 20 and ascent 10 give y = 15, so the
        // glyph tops sit at 5.
        int y = (d.height + fm.getAscent()) / 2;
        int w = fm.stringWidth(text);

        g.clearRect(0, 0, d.width, d.height);

        // Gray for a disabled label; otherwise the graphics keeps the color it came with.
        if (hasDisabledParent()) {
            g.setColor(Color.gray);
        }

        switch (itsTargetLabel.getAlignment()) {
            case Label.LEFT:
            default:
                g.drawString(text, 0, y);
                break;
            case Label.CENTER:
                // Width 100 and text width 40 place the text at x = 30.
                g.drawString(text, d.width / 2 - w / 2, y);
                break;
            case Label.RIGHT:
                g.drawString(text, d.width - w, y);
                break;
        }
    }
    public Dimension minimumSize() {
        FontMetrics fm = getFontMetrics(target.getFont());
        String label = ((Label) target).getText();
        if (label == null) label = "";
        // Padding of 14 across and 8 down: text 40 wide with font height 12 gives 54 by 20.
        return new Dimension(fm.stringWidth(label) + 14, fm.getHeight() + 8);
    }
    /**
     * The argument is unused; the repaint reads text and alignment from the target label.
     */
    public void setText(String label) {
        immediateRepaint();
    }
    public void setAlignment(int alignment) {
        immediateRepaint();
    }
}
