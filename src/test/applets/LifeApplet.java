import java.applet.Applet;
import java.awt.Color;

/** An applet for the tests: it keeps the calls of its life cycle, in order; with a fail parameter, its stop throws. */
public class LifeApplet extends Applet {
	public String calls = "";

	public void init() {
		setBackground(Color.yellow);
		calls += "init ";
	}

	public void start() {
		calls += "start ";
	}

	public void stop() {
		calls += "stop ";
		if (getParameter("fail") != null)
			throw new IllegalStateException("stop");
	}

	public void destroy() {
		calls += "destroy ";
	}
}
