package sun.awt.macos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;

/**
 * Image of a peer: either made from a producer or an off-screen image of a component. The pixels
 * are kept by the default toolkit's image it holds.
 */
public class MacImage extends Image {
    Image itsImage;
    /**
     * Component an off-screen image was made for; null for a producer's image.
     */
    Component itsComponent;

    public MacImage(ImageProducer producer) {
        itsImage = Toolkit.getDefaultToolkit().createImage(producer);
    }

    public MacImage(Component target, int width, int height) {
        itsComponent = target;
        itsImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * The image behind img when it is a MacImage, else img itself.
     */
    static Image realImage(Image img) {
        return (img instanceof MacImage) ? ((MacImage) img).itsImage : img;
    }

    public int getWidth(ImageObserver observer) {
        return itsImage.getWidth(observer);
    }
    public int getHeight(ImageObserver observer) {
        return itsImage.getHeight(observer);
    }
    public ImageProducer getSource() {
        return itsImage.getSource();
    }
    /**
     * Only an off-screen image can be drawn into; its graphics start with the component's colors
     * and font.
     */
    public Graphics getGraphics() {
        if (itsComponent == null) {
            return itsImage.getGraphics();
        }
        Graphics2D g = ((BufferedImage) itsImage).createGraphics();
        Color c;
        if ((c = itsComponent.getBackground()) != null) {
            g.setBackground(c);
        }
        g.setColor(itsComponent.getForeground());
        g.setFont(itsComponent.getFont());
        return g;
    }
    public Object getProperty(String name, ImageObserver observer) {
        return itsImage.getProperty(name, observer);
    }
    public void flush() {
        itsImage.flush();
    }
}
