/*
 * Loads applet classes by first asking the system loader and, failing that, fetching the class
 * file from a base URL and defining it from the downloaded bytes. Classes defined here are cached
 * by name, and both lookup paths consult that cache first. When a security manager is installed,
 * package access and definition checks run before lookup and before definition. findClass reports
 * failures through errorMsg and returns null, which the public loadClass turns into
 * ClassNotFoundException.
 */
package apple.jam;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import sun.misc.MessageUtils;

//
//  Simple classloader that loads classes from a base URL based on the class
//  names.
//
class JMAppletClassLoader extends ClassLoader {
    boolean verboseClassLoading = false;
    /**
     * Maps class name to Class; filled only by findClass, after the defined class's name matches
     * the requested one.
     */
    Hashtable classes = new Hashtable();
    URL base;

    JMAppletClassLoader(URL base) {
	this.base = base;
    }
    boolean dumpClasses = false;
    /**
     * Names longer than 31 characters keep their last 31; a 40-character name keeps characters 9
     * to 39. Errors are printed, not thrown.
     */
    private void dumpData(String name, byte[] data, int nbytes) {
    	FileOutputStream of = null;
    	try {
	    if (name.length() > 31) {
		name = name.substring(name.length() - 31);
	    }
	    of = new FileOutputStream(name);
	    of.write(data, 0, nbytes);
	} catch (Exception e) {
      	    System.out.println(e);
        } finally {
	    if (of != null) {
	        try {
		    of.close(); 
	        } catch (Exception ioe) {
		    System.out.println(ioe);
		}
	    }
	}
    }
    //
    //  A helper function to load a class from a URL.
    //
    private Class loadClass(URL url) throws IOException {    
	InputStream in = null;
	try {
	    URLConnection connection = url.openConnection();
	    connection.setAllowUserInteraction(false);
	    in = connection.getInputStream();
	    // Read all data into a byte[].
	    byte data[];
	    int   contentLength;	// -1 if the length is unknown
	    contentLength = connection.getContentLength();
	    // Sized exactly when the length is known, otherwise 4096 bytes that double each time they
	    // fill (4096, 8192, ...).
	    data = new byte[contentLength == -1 ? 4096 : contentLength];
	    Thread me = Thread.currentThread();
	    int bytesRead = 0;
	    do {
		int nread = in.read(data, bytesRead, data.length - bytesRead);
		if (nread < 0) {
		    break;
		}
		bytesRead += nread;
		// Buffer not yet full: read again into the remaining space until end of stream or
		// interruption.
		if (bytesRead != data.length) {
		    continue;
		}
		// With a known length, a full buffer ends the loop without waiting for end of stream.
		if (contentLength >= 0) {  // buffer is exactly long enough
		    break;
		}
		// resize buffer
		byte nd[] = new byte[bytesRead * 2];
		System.arraycopy(data, 0, nd, 0, bytesRead);
		data = nd;
	    } while (!me.isInterrupted());
	    // Interruption during the read aborts loading rather than defining a partial class.
	    if (me.isInterrupted()) {
		throw new IOException("class loading interrupted: " + url);
	    }
	    // Parse the class.
	    Class newClass = defineClass(data, 0, bytesRead);
	    if (dumpClasses) {
	    	dumpData(newClass.getName() + ".class", data, bytesRead);
	    }
	    return newClass;
        } catch (IOException e) {
			e.printStackTrace();
            throw e;
	} catch (Throwable e) {
			// Any other failure, including class format errors, is rethrown as IOException, so
			// findClass reports it as an I/O error.
			e.printStackTrace();
            throw new IOException("class not loaded: " + url);
        } finally {
            // Clean up.
            if (in != null) {
                in.close();
            }
        }
    }
    public Class loadClass(String name) throws ClassNotFoundException {
        return loadClass(name, true);
    }
    /**
     * A cache hit is resolved if requested. Otherwise system classes are returned at once, neither
     * cached nor resolved here.
     */
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class c = (Class)classes.get(name);
	if (c == null) {
	    // first look into system classes, then load from the base URL
	    SecurityManager sm = System.getSecurityManager();
	    if (sm != null) {
		// Check package access on the class before declaring it.
		int i = name.lastIndexOf('.');
		// For a.b.C the package a.b is checked; names without a dot skip the check.
		if (i >= 0) {
		    sm.checkPackageAccess(name.substring(0, i));
	        }
	    }
	    try {
	        return findSystemClass(name);
	    } catch(Throwable t) { // class not found
		// Any Throwable from the system lookup falls back to the base URL.
		c = findClass(name);
	    }
	}
	if (c == null) {
	    throw new ClassNotFoundException(name);
	}
	if (resolve) {
	    resolveClass(c);
	}
	return c;
    }
    /**
     * Message keys are prefixed with appletloader.; if the lookup throws, a plain fallback text is
     * printed.
     */
    void errorMsg(String f, String a){
		try {
	  		System.err.println(
			MessageUtils.substProp("appletloader." + f, a));
		} catch (Exception e) {
	 		System.err.println("Class Loader Exception: " + f + " (" + a + ")");
		}
    }
    void errorMsg(String f, String a ,String b){
		try {
	  		System.err.println(
			MessageUtils.substProp("appletloader." + f, a, b));
		} catch (Exception e) {
	 		System.err.println("Class Loader Exception: " + f + " (" + a + ", " + b + ")");
		}
	}
    /**
     * Synchronized so the cache check and the define step do not interleave for concurrent
     * callers.
     */
    protected synchronized Class findClass(String name) {
		Class c = (Class)classes.get(name);
		if (c != null) {
	    	return c;
		}
		if (verboseClassLoading) {
	    	System.out.println(Thread.currentThread().getName()+" find class "+name);
		}
		// Check package definition on the class before defining it.
		SecurityManager sm = System.getSecurityManager();
		if (sm != null) {
	    	int i = name.lastIndexOf('.');
	    	if (i >= 0) {
		    	sm.checkPackageDefinition(name.substring(0, i));
			}
		}
		// Open a connection to the URL instead.
		String fname = name.replace('.', '/') + ".class";
		try {	    
			URL url = new URL(base, fname);
	    	if (verboseClassLoading) {
	        	System.out.println("Opening stream to: " + url + " to get " + name);
	    	}

		    c = loadClass(url);
		    // Check that the class has the correct name.
		    if (!name.equals(c.getName())) { 
				Class c1 = c;
				c = null;
				throw new ClassFormatError(name + " != " + c1.getName());
	    	}
			//
	    	// Cache the class
	    	//
	    	classes.put(name, c);
		} catch (FileNotFoundException ex) {
	  		// Must precede the IOException catch, since FileNotFoundException is a subclass.
	  		errorMsg("filenotfound", name);
		} catch (ClassFormatError ex) {
			errorMsg("fileformat", name);
		} catch (IOException ex) {
			errorMsg("fileioexception", name);
		} catch (Exception ex) {
			errorMsg("fileexception", ex.toString(), name);
		} catch (ThreadDeath td) {
			errorMsg("filedeath", name);
			// Rethrown so a thread being stopped still terminates.
			throw td;
		} catch (Error er) {
			errorMsg("fileerror", er.toString(), name);
		}
		// Null when loading failed; the caller raises ClassNotFoundException.
		return c;
	}
}
