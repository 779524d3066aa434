import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;

/**
 * An example applet: it draws a greeting, tells the host its status, and asks it to show the page
 * again when clicked.
 */
public class HelloApplet extends Applet {
	public void start() {
		showStatus("Hello from " + getParameter("name") + ", code base " + getCodeBase());
	}

	public void paint(Graphics g) {
		g.setColor(Color.yellow);
		g.fillRect(0, 0, getSize().width, getSize().height);
		g.setColor(Color.blue);
		g.setFont(new Font("SansSerif", Font.BOLD, 18));
		g.drawString(getParameter("greeting"), 20, 40);
		g.drawOval(20, 55, 40, 40);
	}

	public boolean mouseDown(Event e, int x, int y) {
		try {
			getAppletContext().showDocument(new URL(getDocumentBase(), "index.html"), "_blank");
		} catch (Exception ex) {
			showStatus(ex.toString());
		}
		return true;
	}
}
