/*
 * Loads applet classes from a zip archive fetched from a URL. The constructor reads every .class
 * entry into memory up front, keyed by class name. loadClass then tries the inherited classes
 * cache, then the system class path, and only then findClass. findClass defines the class from its
 * stored bytes and caches it. An interrupt during construction discards every collected entry and
 * fails with an IOException.
 */
package apple.jam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import sun.tools.zip.ZipEntry;
import sun.tools.zip.ZipFormatException;
import sun.tools.zip.ZipReader;

class JMAppletZipClassLoader extends JMAppletClassLoader {

	/**
	 * Maps dotted class names to raw entry bytes; findClass removes an entry once it has defined
	 * that class, so the bytes are never defined twice.
	 */
	Hashtable classBytes;

	JMAppletZipClassLoader(URL theURL)
					throws IOException {

		super(theURL);

		classBytes = new Hashtable();
		Thread thisThread = Thread.currentThread();
		InputStream in = null;
		try {
			URLConnection uc = theURL.openConnection();
			uc.setAllowUserInteraction(false);
			in = uc.getInputStream();
			ZipReader zr = new ZipReader(in);
			while (zr.nextEntry() && !thisThread.isInterrupted()) {
				ZipEntry ze = zr.getEntry();
				String entryPath = ze.getPath();
				if (entryPath.endsWith(".class")) {
					InputStream ins = zr.getInputStream();
					long length = ze.length();
					// The entry is read for exactly this many bytes, so a negative length or one
					// too large for an int-sized array is rejected first.
					if (length < 0 || length > Integer.MAX_VALUE)
						throw new ZipFormatException("bad entry: " + entryPath);
					int size = (int) length;
					ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(size, 8192));
					byte chunk[] = new byte[8192];
					for (int i = 0; i < size && !thisThread.isInterrupted();) {
						int read = ins.read(chunk, 0, Math.min(chunk.length, size - i));
						if (read == -1)
							throw new ZipFormatException("bad entry: " + entryPath);
						buffer.write(chunk, 0, read);
						i += read;
					}
					byte data[] = buffer.toByteArray();
					if (!thisThread.isInterrupted()) {
						// strip ".class" and turn the path into a class name
						String className = entryPath.substring(0, entryPath.length() - 6).replace('/', '.');
						classBytes.put(className, data);
					}
					else {
						break;
					}
				}
			}
		}
		catch (Throwable t) {
			// Any failure, including the ZipFormatException thrown above, surfaces only as this
			// IOException.
			throw new IOException("could not load zip file: " + theURL);
		}
		finally {
			if (in != null)
				in.close();
		}
		if (thisThread.isInterrupted()) {
			classBytes = new Hashtable();
			throw new IOException("zip loading interrupted: " + theURL);
		}
	}

	public Class loadClass(String name)
					throws ClassNotFoundException {

		return loadClass(name, true);
	}

	protected Class loadClass(String name, boolean resolve)
					throws ClassNotFoundException {

		Class clazz = (Class) classes.get(name);
		if (clazz == null) {
			SecurityManager securityManager = System.getSecurityManager();
			if (securityManager != null) {
				int i = name.lastIndexOf('.');
				if (i >= 0)
					securityManager.checkPackageAccess(name.substring(0, i));
			}
			try {
				// A system class is returned at once, before the resolve step below; any failure
				// falls through to the zip bytes.
				clazz = findSystemClass(name);
				return clazz;
			}
			catch (Throwable t) {
				clazz = findClass(name);
			}
		}
		if (clazz == null) {
			throw new ClassNotFoundException(name);
		}
		if (resolve)
			resolveClass(clazz);
		return clazz;
	}

	protected synchronized Class findClass(String name) {
		Class clazz = (Class) classes.get(name);
		if (clazz == null) {
			SecurityManager securityManager = System.getSecurityManager();
			if (securityManager != null) {
				int i = name.lastIndexOf('.');
				if (i >= 0)
					securityManager.checkPackageDefinition(name.substring(0, i));
			}
			byte data[] = (byte[]) classBytes.get(name);
			if (data != null) {
				try {
					clazz = defineClass(data, 0, data.length);
					// Bytes that declare a different name from the one requested count as
					// malformed and yield null, which loadClass turns into ClassNotFoundException.
					if (!name.equals(clazz.getName()))
						throw new ClassFormatError();
				}
				catch (ClassFormatError e) {
					System.err.println("Class format error: " + name);
					return null;
				}
				classes.put(name, clazz);
				classBytes.remove(name);
			}
		}
		return clazz;
	}
}
