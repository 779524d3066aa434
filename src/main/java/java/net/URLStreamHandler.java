package java.net;

import java.io.IOException;

/**
 * The abstract class <code>URLStreamHandler</code> is the common
 * superclass for all stream protocol handlers. 
 * A stream protocol handler knows how to make a connection
 * for a particular protocol type, such as <code>http</code>.
 *
 * @see     java.net.URL#URL(java.lang.String, java.lang.String, int, java.lang.String)
 */
public abstract class URLStreamHandler {
    /**
     * Opens a connection to the object referenced by the
     * <code>URL</code> argument.
     * This method must be implemented by a subclass.
     * @param      u   the URL that this connects to.
     * @return     a <code>URLConnection</code> object for the <code>URL</code>.
     * @exception  IOException  if an I/O error occurs while opening the
     *               connection.
     */
    protected abstract URLConnection openConnection(URL u)
	throws IOException;

    /**
     * Parses the string representation of a <code>URL</code> into a
     * <code>URL</code> object.
     * <p>
     * If there is any inherited context, then it has already been
     * copied into the <code>URL</code> argument.
     * <p>
     * The <code>parseURL</code> method of <code>URLStreamHandler</code>
     * parses the string representation as if it were an 
     * <code>http</code> specification.
     *
     * @param   u       the <code>URL</code> to receive the result of parsing
     *                  the spec.
     * @param   spec    the <code>String</code> representing the URL that
     *                  must be parsed.
     * @param   start   the character position to start parsing at. This is
     *                  just past the ':' (if there is one) that terminates
     *                  the URL's protocol.
     * @param   limit   the character position to stop parsing at.
     * @exception <code>NullPointerException</code> if <code>u</code> is
     *              <code>null</code>.
     * @see     java.net.URL#set(java.lang.String, java.lang.String,
     *		int, java.lang.String, java.lang.String)
     */
    protected void parseURL(URL u, String spec, int start, int limit) {
	// Start from the fields already on u, so that an inherited context (host, port, file, ref) is
	// kept unless the spec overrides it.
	String protocol = u.protocol;
	String host = u.host;
	int port = u.port;
	String file = u.file;
	String ref = u.ref;

	// scan the location specifier
	if ((start > limit-2) || (spec.charAt(start) != '/') || 
	     (spec.charAt(start+1) != '/')) {
	    // no host is being specified
	    if (host == null) {
		host = "";
	    }
	} else {
	    start += 2; // skip the '//'
	    // The host part ends at the first '/' after the '//', or at limit if there is none; the
	    // indexOf search runs past limit, so a '/' beyond it is still taken.
	    int hostPos1 = spec.indexOf('/', start);
	    if (hostPos1 < 0) {
		hostPos1 = limit;
	    }
	    // A ':' found at or after hostPos1 belongs to the path, not to the authority, so it is not
	    // read as a port separator.
	    int hostPos2 = spec.indexOf(':',start);
	    // Once an authority is given, the inherited port is dropped; it stays -1 unless a numeric
	    // port follows the ':'.
	    port = -1;
	    if ((hostPos2 >= hostPos1) || (hostPos2 < 0)) {
		host = spec.substring(start, hostPos1);
	    } else {
		// A port that will not parse, or is empty as in "//h:/x", leaves port at -1 and is
		// otherwise ignored.
		try {
		    port = Integer.parseInt(spec.substring(hostPos2+1,
							   hostPos1));
		} catch (Exception e) {}
		// With an empty host before the ':', as in "//:80/x", the inherited host is kept.
		if (hostPos2 > start) {
		    host = spec.substring(start, hostPos2);
		}
	    }
	    start = hostPos1;
	    // host info was given, so the path that follows replaces
	    // any inherited one.
	    file = null; 
	}
    	
	// Parse the "path," or file information. If the new path
	// specifier starts with a /, it replaces the path completely.
	// Otherwise the new path is appended to the old path with its
	// last segment (the one after the last "/" character) removed.
    	if (start < limit ) {
	    if (spec.charAt(start) == '/') {
		file = spec.substring(start, limit); 
	    } else {
		// A relative path replaces the last segment of the base: base "/a/b.html" with "c.html"
		// gives "/a/c.html". A base file holding no '/' makes lastIndexOf return -1, and substring
		// then throws.
		file = ((file != null) ? file.substring(0, file.lastIndexOf('/')) : "") + 
		    "/" + spec.substring(start, limit);
	    }
	}

	// there isn't a file set from spec or start of context, so
	// set a file to nothing.
	if (file == null || file.length() == 0) {
	    // An empty path becomes "/", so the file handed to u.set is never null or empty.
	    file = "/";
	}

	// Remove any . and .. components from the path
	for (int componentPos = file.indexOf("/./"); componentPos >= 0;
		componentPos = file.indexOf("/./")) {
	    // Each "/./" shrinks to "/": "/a/./b" becomes "/a/b". The search restarts from the
	    // beginning each time, so "/././" reduces fully.
	    file = file.substring(0, componentPos)  + 
	        file.substring(componentPos + 2);
	}

	// Each "/../" removes itself and the segment before it: "/a/b/../c" becomes "/a/c". This runs
	// after the "/./" pass, so no "/./" is left behind to hide a segment.
	for (int componentPos = file.indexOf("/../"); componentPos >= 0;
		componentPos = file.indexOf("/../")) {
	    if (componentPos > 0) {
		// look for the previous '/'
		int backPos = file.lastIndexOf('/', componentPos-1);
		if (backPos >= 0) {
		    file = file.substring(0, backPos) +
			file.substring(componentPos + 3);
		} else {
		    // With no earlier '/', the whole prefix is dropped and the rest starts without a
		    // leading '/'.
		    file = file.substring(componentPos + 3);
		}
	    } else {
		// the path starts with ..
		file = file.substring(componentPos + 3);
	    }
	}

	u.set(protocol, host, port, file, ref);
    }

    /**
     * Converts a <code>URL</code> of a specific protocol to a
     * <code>String</code>.
     * @param   u   the URL.
     * @return  a string representation of the <code>URL</code> argument.
     */
    protected String toExternalForm(URL u) {
	// The "//host[:port]" part is written only for a non-empty host, and the port only when it is
	// not -1. File is appended as is, so a null file becomes "null".
	String result = u.protocol + ':';
	if (u.host != null && u.host.length() > 0) {
	    result = result + "//" + u.host;
	    if (u.port != -1) {
		result = result + ":" + u.port;
	    }
	}
	result = result + u.file;
	if (u.ref != null) {
	    result = result + "#" + u.ref;
	}
	return result;
    }

    /**
     * Sets the components of the URL. No validation of the URL
     * is done.
     *
     * @param   u        the URL to receive the result of parsing
     *                   the spec.
     * @param   protocol the protocol name for this URL.
     * @param   host     the host name for this URL.
     * @param   port     the protocol port for this URL.
     * @param   file     the file for this URL.
     * @param   ref      the reference for this URL.
     * @see     java.net.URL#set(java.lang.String, java.lang.String,
     *		int, java.lang.String, java.lang.String)
     */
    protected void setURL(URL u, String protocol, String host, int port,
			  String file, String ref) {
	u.set(protocol, host, port, file, ref);
    }
}
