/** A class for the tests that is not an applet. */
public class NotAnApplet {
}
