/*
 * Checks how JMAppletLocator reads a page. Given bytes, it parses the applet and app tags at once.
 * Given only a URL, it fetches the page on its own thread, and awaitCompletion with the same id
 * answers the status.
 */
package apple.jam;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import org.junit.Test;

public class JMAppletLocatorTest {
	/**
	 * The page mixes upper and lower case, three quoting styles, a px unit, names without values,
	 * an applet with no height and an app tag.
	 */
	static final String PAGE =
		"<html><body>\n" +
		"<APPLET CODE=\"First.class\" WIDTH=120px height=80 name=one archive=one.zip>\n" +
		"<PARAM NAME=Speed VALUE=\"fast and 'quiet'\">\n" +
		"<param name=count value=3>\n" +
		"</APPLET>\n" +
		"<applet mayscript code='pkg/Second.class' width=\"200\" height='50' codebase=\"classes/\" scriptable></applet>\n" +
		"<applet code=NoHeight.class width=10><param name=lost value=1></applet>\n" +
		"<app class=Old src=\"old/\">\n" +
		"</body></html>\n";

	@Test
	public void readsTheAppletsOfAPage() {
		JMAppletLocator locator = new JMAppletLocator(7, "file:/tmp/page.html", PAGE.getBytes());
		assertEquals(0, locator.getStatus());
		// Three, not four: the applet with no height is left out, and its lost param with it.
		assertEquals(3, locator.countApplets());

		Hashtable first = locator.getAppletAttrs(0);
		assertEquals("First.class", first.get("code"));
		assertEquals("120", first.get("width"));
		// Params are lowercased and kept in the same table as the attributes; archive is also
		// stored as zipbase.
		assertEquals("fast and 'quiet'", first.get("speed"));
		assertEquals("3", first.get("count"));
		assertEquals("one.zip", first.get("zipbase"));
		assertEquals("one", locator.getName(0));
		assertEquals(new Dimension(120, 80), locator.getDimensions(0));
		// The rebuilt tag lists attributes, then params in the order archive, count, speed;
		// carriage returns are dropped so the check holds whatever line ending is written.
		assertEquals("<applet zipbase=\"one.zip\" code=\"First.class\" width=120 height=80 name=\"one\">\n"
			+ "\t<param name=\"archive\" value=\"one.zip\">\n"
			+ "\t<param name=\"count\" value=\"3\">\n"
			+ "\t<param name=\"speed\" value=\"fast and 'quiet'\">\n"
			+ "</applet>\n", locator.getTag(0).replace("\r", ""));

		assertEquals("classes/", locator.getAppletAttrs(1).get("codebase"));
		assertEquals("", locator.getAppletAttrs(1).get("scriptable"));	// a name without a value
		// With no name attribute, getName answers the code value.
		assertEquals("pkg/Second.class", locator.getName(1));
		assertEquals(new Dimension(200, 50), locator.getDimensions(1));

		Hashtable old = locator.getAppletAttrs(2);
		// The app tag's class gains .class and its src becomes the codebase; with no sizes it gets
		// 100 by 100.
		assertEquals("Old.class", old.get("code"));
		assertEquals("old/", old.get("codebase"));
		assertEquals(new Dimension(100, 100), locator.getDimensions(2));
	}

	@Test
	public void fetchesAPageByUrlAndSignalsTheHost() throws Exception {
		File page = File.createTempFile("page", ".html");
		page.deleteOnExit();
		FileOutputStream out = new FileOutputStream(page);
		out.write(PAGE.getBytes());
		out.close();

		JMAppletLocator locator = new JMAppletLocator(11, page.toURI().toString(), (byte[]) null);
		assertEquals(0, JMAppletLocatorNatives.awaitCompletion(11));
		assertEquals(3, locator.countApplets());

		new JMAppletLocator(12, new File(page.getParentFile(), "missing-page.html").toURI().toString(), (byte[]) null);
		// A file that does not exist signals status 2.
		assertEquals(2, JMAppletLocatorNatives.awaitCompletion(12));
	}
}
