import java.applet.Applet;

/** An applet for the tests: it does nothing. */
public class EmptyApplet extends Applet {
}
