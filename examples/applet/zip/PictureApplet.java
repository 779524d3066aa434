import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Image;

/**
 * An example applet that the page loads from an archive: it draws a picture and plays a sound,
 * both fetched through its applet context.
 */
public class PictureApplet extends Applet {
	Image itsPicture;
	AudioClip itsSound;

	public void init() {
		itsPicture = getImage(getDocumentBase(), getParameter("picture"));
		itsSound = getAudioClip(getDocumentBase(), getParameter("sound"));
	}

	public void start() {
		itsSound.play();
		showStatus("Played " + getParameter("sound") + ", code base " + getCodeBase());
	}

	public void paint(Graphics g) {
		g.drawImage(itsPicture, 10, 10, 128, 96, this);
	}
}
