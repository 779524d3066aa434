/*
 * Finds the applets in an HTML page and keeps one attribute table per applet, reporting a status
 * code to native code when it is done. The byte-array constructor parses the supplied page at
 * once, and without bytes it starts a thread whose run method opens the URL and parses. The
 * Hashtable constructor stores one given table and never parses or signals. The scanning methods
 * share a one-character lookahead in current, and each leaves it on the first character it did not
 * consume. The accessors index into the collected tables, and getTag rebuilds applet markup from
 * one of them.
 */
package apple.jam;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class JMAppletLocator implements Runnable {
    
    /**
     * Every instance adds itself here on construction, and disposeApplet is the only place that
     * removes one.
     */
    static java.util.Vector theLocators = new java.util.Vector();
    /**
     * An opaque value handed back unchanged to signalCompletion.
     */
    int itsData;
    URL itsDoc;
    Vector itsAttrs;
    /**
     * Stays 0 unless checkStartupException sets it to 1, 2 or 4.
     */
    int itsStatus;
    /**
     * The lookahead character shared by the scanners, or -1 once the stream is exhausted.
     */
    int current;
    
    /**
     * Each row copies the value of its first key into its second, so an archive attribute is also
     * stored as zipbase.
     */
    private String[][] theUpdateTable = {{"archive", "zipbase"}};

    public JMAppletLocator(int data, String url, byte[] text) {
        theLocators.addElement(this);
    
        itsAttrs = new Vector();
        itsData = data;
    
        try {
            if (!url.endsWith(".html") && !url.endsWith(".htm")
                                            && !url.endsWith("/"))
                url += "/";
            itsDoc = new URL(url);
        } catch (Exception e) {
            // A bad URL ends construction here: completion is signalled at once with the status
            // chosen from the exception, and nothing is parsed.
            checkStartupException(e);
            signalCompletion(itsData, itsStatus);
            return;
        }
    
        // Supplied bytes are parsed on the calling thread, and completion is signalled before the
        // constructor returns, even after a failure; any applets gathered before the failure are
        // kept.
        if (text != null) {
            try {
                parse(new ByteArrayInputStream(text));
            } catch (Exception e) {
                checkStartupException(e);
            }
            signalCompletion(itsData, itsStatus);
            return;
        }
        // Without bytes, the page is fetched on a new thread, and run signals completion.
        new Thread(this).start();
    }


    /**
     * Wraps one attribute table that is already known, copying archive to zipbase first; no
     * completion is signalled, and a bad URL only sets itsStatus and leaves itsDoc null.
     */
    public JMAppletLocator(int data, String url, Hashtable attrs) {
        theLocators.addElement(this);
        
        itsData = data;
        itsAttrs = new Vector();
        
        updateTags(attrs);
        itsAttrs.addElement(attrs);
        
        try {
            if (!url.endsWith(".html") && !url.endsWith(".htm")
                                            && !url.endsWith("/"))
                url += "/";
            itsDoc = new URL(url);
        } catch (Exception e) {
            checkStartupException(e);
        }
    }


    // called on applet clean-up
    public void disposeApplet() {
        theLocators.removeElement(this);
    }


    private native void signalCompletion(int data, int status);
    
    // Status codes: 1 = bad host or URL, 2 = bad file, 4 = unknown failure
    private void checkStartupException(Exception e) {
    
        // Rethrowing lets the catch clauses choose the code by exception type.
        // UnknownHostException, MalformedURLException and FileNotFoundException are all
        // IOException subclasses, so they must come before the IOException clause.
        itsStatus = 4;
        try {
            throw e;
        } catch (java.net.UnknownHostException e1) {
            itsStatus = 1;
        } catch (java.net.MalformedURLException e1) {
            itsStatus = 1;           // XXX distinguish!
        } catch (java.io.FileNotFoundException e1) {
            itsStatus = 2;
        } catch (java.io.IOException e1) {
            itsStatus = 2;
        } catch (Exception e1) {
            itsStatus = 4;
        }
    }


    /**
     * Success or failure, completion is signalled exactly once; parse closes the stream on
     * success, and this method closes it when an exception cuts the parse short.
     */
    public synchronized void run() {
        InputStream in = null;
        try {
            in = itsDoc.openStream();
            parse(in);
        } catch (Exception e) {
            checkStartupException(e);
            try {
                if (in != null)
                    in.close();
            } catch (IOException x) {
            }
        }
        signalCompletion(itsData, itsStatus);
    }


    public int getStatus() {
        return itsStatus;
    }


    /**
     * Stops at the first character that is not a space, tab or line break, or at end of stream.
     */
    void skipSpace(InputStream in)
                            throws IOException {
        while (current >= 0
               && (current == ' '
                   || current == '\t'
                   || current == '\n'
                   || current == '\r'))
            current = in.read();
    }


    /**
     * Gathers ASCII letters, digits and underscores starting at current and returns "" when
     * current is none of these. A hyphen or any other character ends the name.
     */
    String scanIdentifier(InputStream in)
                            throws IOException {
        StringBuffer buf = new StringBuffer();
        
        while ((current >= 'a' && current <= 'z')
               || (current >= 'A' && current <= 'Z')
               || (current >= '0' && current <= '9')
               || (current == '_')) {
            buf.append((char) current);
            current = in.read();
        }
        return buf.toString();
    }


    /**
     * Reads attributes until '>' or end of stream but does not consume the '>'; parse's main loop
     * steps past it. Keys are lowercased, values keep their case, and a later duplicate key
     * overwrites an earlier one.
     */
    Hashtable scanTag(InputStream in)
                            throws IOException {
    
        Hashtable h = new Hashtable();
        skipSpace(in);
        while (current >= 0 && current != '>') {
            String id = scanIdentifier(in);
            // An attribute written without '=' is stored with the value "".
            String value = "";
            skipSpace(in);
            if (current == '=') {
                int delim = -1;
                current = in.read();
                skipSpace(in);
                // A quoted value runs to the matching quote and may hold spaces or '>', while an
                // unquoted value stops at whitespace or '>'; width="50 px" gives "50 px" and
                // width=50> gives "50".
                if (current == '\'' || current == '"') {
                    delim = current;
                    current = in.read();
                }
                StringBuffer buf = new StringBuffer();
                while (current > 0
                          && ((delim < 0 && current != ' ' && current != '\t'
                                         && current != '\n' && current != '\r'
                                         && current != '>') 
                              || (delim >= 0 && current != delim))) {
                    buf.append((char) current);
                    current = in.read();
                }
                // Consumes the closing quote so it is not read as the start of the next attribute.
                if (current == delim)
                    current = in.read();
                skipSpace(in);
                value = buf.toString();
            }
            // An empty name and value advance one character, so a character that starts no
            // identifier is skipped rather than looping forever.
            if (id.length() == 0 && value.length() == 0) {
                do {
                    current = in.read();
                } while (current == ' ' || current == '\t');
            }
            h.put(id.toLowerCase(), value);
            skipSpace(in);
        }
        return h;
    }


    /**
     * Cuts the value at its first non-digit, so "120px" becomes "120", and "abc" becomes "". A
     * missing key makes v null, length throws, and the value is set to "100".
     */
    private void fixup(Hashtable h, String name) {
        String v = (String) h.get(name);
        try {
            int s = v.length();
            for (int i = 0; i < s; i++) {
                char c = v.charAt(i);
                if (c < '0' || c > '9') {
                    h.put(name, v.substring(0, i));
                    break;
                }
            }
        } catch (Exception e) {
            h.put(name, "100");
        }
    }


    private void fixupNumerics(Hashtable h) {
        fixup(h, "width");
        fixup(h, "height");
    }


    /**
     * Copies only when the source key is present, and then overwrites any value already under the
     * target key.
     */
    private void updateTags(Hashtable h) {
        for (int i = 0; i < theUpdateTable.length; i++) {
            Object val = h.get(theUpdateTable[i][0]);
            if (val != null)
                h.put(theUpdateTable[i][1], val);
        }
    }


    // The following does not implement the complete spec.
    void parse(InputStream in) throws IOException {
        // Holds the open applet's table between its opening and closing tags; null when no applet
        // is open or the opening tag was rejected.
        Hashtable current_applet = null;
    
        current = in.read();
        while (current >= 0) {
            // Text outside tags, and tags with names that are not recognised, are passed over one
            // character at a time.
            if (current != '<') {
                current = in.read();
                continue;
            }
            current = in.read();
            // Of the closing tags, only </applet> has an effect: it commits the open table after
            // cleaning up the numbers and copying archive. An <applet> that is never closed is
            // replaced by the next one and lost.
            if (current == '/') {
                current = in.read();
                String id = scanIdentifier(in);
                if (id.equalsIgnoreCase("applet")) {
                    if (current_applet != null) {
                        fixup(current_applet, "width");
                        fixup(current_applet, "height");
                        updateTags(current_applet);
                        itsAttrs.addElement(current_applet);
                    }
                    current_applet = null;
                }
                continue;
            }
            String id = scanIdentifier(in);
            // Param names are lowercased into the open applet's table, so a param named width
            // replaces the width attribute.
            if (id.equalsIgnoreCase("param")) {
                Hashtable attrs = scanTag(in);
                String name = (String) attrs.get("name");
                if (name == null) {
                    System.out.println(
                    "Warning: <param name=... value=...> tag requires name attribute.");
                    continue;
                }
                String value = (String) attrs.get("value");
                if (value == null) {
                    System.out.println(
                    "Warning: <param name=... value=...> tag requires value attribute.");
                    continue;
                }
                if (current_applet != null)
                    current_applet.put(name.toLowerCase(), value);
                else
                    System.out.println(
                    "Warning: <param> tag outside <applet> ... </applet>.");
                continue;
            }
            if (id.equalsIgnoreCase("applet")) {
                current_applet = scanTag(in);
        
                // A rejected applet leaves current_applet null, so its params draw warnings and
                // its closing tag adds nothing.
                if (current_applet.get("code") == null) {
                    System.out.println("Warning: <applet> tag requires code attribute.");
                    current_applet = null;
                } else if (current_applet.get("width") == null) {
                    System.out.println("Warning: <applet> tag requires width attribute.");
                    current_applet = null;
                } else if (current_applet.get("height") == null) {
                    System.out.println("Warning: <applet> tag requires height attribute.");
                    current_applet = null;
                }
                continue;
            }
            // An app tag is stored at once: class="Foo" becomes code="Foo.class", src becomes
            // codebase, and a missing size becomes "100". Neither fixup nor updateTags is applied
            // to it.
            if (id.equalsIgnoreCase("app")) { // this patches up old html files
                System.out.println("Warning: <app> tag no longer supported, use <applet> instead:");
                Hashtable h = scanTag(in);
                String cl = (String) h.get("class");
                if (cl != null) {
                    h.remove("class");
                    h.put("code", cl + ".class");
                }
                String src = (String) h.get("src");
                if (src != null) {
                    h.remove("src");
                    h.put("codebase", src);
                }
                if (h.get("width") == null)        // XXX default to 100 width
                    h.put("width", "100");
                if (h.get("height") == null)        // XXX default to 100 height
                    h.put("height", "100");
                itsAttrs.addElement(h);
                continue;
            }
        }
        // Reached only when the end of the stream is found normally; when an exception is thrown,
        // run closes the stream.
        in.close();
    }


    /**
     * These keys are written inside the applet tag itself by getTag, and every other key becomes a
     * param line.
     */
    static String knownStrings[] = { "zipbase",
                                     "codebase",
                                     "code",
                                     "width",
                                     "height",
                                     "name" };

    /**
     * Writes the known attributes in a fixed order, defaulting code to applet.class, width to 150
     * and height to 100. Width and height are written without quotes.
     */
    String getTag(Hashtable attrs) {
    
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream putStr = new PrintStream(out);
        String s;
    
        putStr.print("<applet");
    
        s = (String) attrs.get("zipbase");
        if (s != null)
            putStr.print(" zipbase=\"" + s + "\"");
    
        s = (String) attrs.get("codebase");
        if (s != null)
            putStr.print(" codebase=\"" + s + "\"");
    
        s = (String) attrs.get("code");
        if (s == null)
            s = "applet.class";
        putStr.print(" code=\"" + s + "\"");
    
        s = (String) attrs.get("width");
        if (s == null)
            s = "150";
        putStr.print(" width=" + s);
    
        s = (String) attrs.get("height");
        if (s == null)
            s = "100";
        putStr.print(" height=" + s);
    
        s = (String) attrs.get("name");
        if (s != null)
            putStr.print(" name=\"" + s + "\"");
    
        putStr.println(">");
    
        // Sorts the remaining keys by insertion into others by String.compareTo, so params come
        // out in name order. The array is sized to the table, which always leaves enough room.
        String others[] = new String[attrs.size()];
        Enumeration keys = attrs.keys();
        int count = 0;
        while (keys.hasMoreElements()) {
            String name = (String) keys.nextElement();
            boolean found = false;
            for (int i = 0; i < knownStrings.length; i++) {
                if (name.equals(knownStrings[i])) {
                    found = true;
                    break;
                }
            }
            if (found)
                continue;
            int j = 0;
            // Finds the first slot whose name is not less than the new one. For example, with
            // others = {"a","c"} and name "b", j stops at 1, arraycopy shifts "c" to slot 2, and
            // "b" goes into slot 1.
            for (j = 0; j < count && others[j].compareTo(name) < 0; j++)
                ;
            System.arraycopy(others, j, others, j + 1, count - j);
            others[j] = name;
            count++;
        }
        for (int i = 0; i < count; i++) {
            putStr.println("\t<param name=\"" + others[i] + "\" value=\""
                           + (String) attrs.get(others[i]) + "\">");
        }
    
        putStr.println("</applet>");
    
        return out.toString();
    }


    // Accessors

    public int countApplets() {
        // Counts tables from either constructor, including app tags converted by parse.
        return itsAttrs.size();
    }


    public URL getURL() {
        return itsDoc;
    }


    // Get the attributes for the <idx>'th applet in the doc.

    public Hashtable getAppletAttrs(int idx) {
        // An index outside 0 to countApplets()-1 makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException.
        return (Hashtable) itsAttrs.elementAt(idx);
    }


    public String getTag(int idx) {
        return getTag(getAppletAttrs(idx));
    }


    /**
     * Uses the name attribute when present and falls back to code.
     */
    public String getName(int idx) {
        Hashtable h = getAppletAttrs(idx);
        if (h == null)
            return null;
    
        String name = (String) h.get("name");
        if (name == null)
            name = (String) h.get("code");
    
        return name;
    }


    /**
     * A missing width or height stays at 100, and a value that is present goes to
     * Integer.parseInt.
     */
    public Dimension getDimensions(int idx) {
        int width = 100;
        int height = 100;
        Hashtable attrs = getAppletAttrs(idx);
    
        String s;
        if (attrs != null && (s = (String) attrs.get("width")) != null)
            width = Integer.parseInt(s);
        if (attrs != null && (s = (String) attrs.get("height")) != null)
            height = Integer.parseInt(s);
    
        return new Dimension(width, height);
    }
}
