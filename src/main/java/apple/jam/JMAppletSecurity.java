package apple.jam;

import java.awt.AWTPermission;
import java.io.FileDescriptor;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.Permission;
import java.util.Hashtable;
import java.util.List;
import java.util.PropertyPermission;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

public class JMAppletSecurity extends SecurityManager
{
	boolean itsRestrictAccess;
	boolean itsRestrictDefine;
	int itsFSMode;
	int itsNetMode;

	static final int ACC_NONE	= 0;
	static final int ACC_HOST	= 1;
	static final int ACC_ALL	= 2;
	
	static final String [] ACC_STRINGS = 
		{
		"none", "local", "all"
		};
	
	static final String kRestrictAccessString =	"jam.security.restrictAccess";
	static final String kRestrictDefsString = 	"jam.security.restrictDefinition";
	static final String kNetworkSecurityString = 	"jam.security.network";
	static final String kFilesystemSecurityString = "jam.security.filesystem";

/* ======================================================================== */
/*
 * The JDK 1.0 members of SecurityManager, computed from the current stack as the JDK 1.0 stacks
 * were: frame 0 is the check method that asks. Frames that JDK 1.0 did not have do not count: the
 * JDK 17 library's own helpers (methods neither public nor protected, such as the private steps
 * between new ClassLoader() and checkCreateClassLoader), the constructors of its own class loaders
 * (URLClassLoader, SecureClassLoader) and checkPermission, which hands a JDK 17 check to the
 * JDK 1.0 one. The stack ends where the runtime acts on its own behalf: at a privileged block,
 * where one of JDK 17's class loaders loads a class (it checks package access for anyone; JDK
 * 1.0's system class loading did not), and where JMAppletClassLoader reads a class file. A
 * system class is one defined by the boot, platform or application class loader; any other class
 * is applet code.
 */

protected boolean inCheck;

static final StackWalker theirWalker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
static final ClassLoader theirPlatformLoader = ClassLoader.getPlatformClassLoader();
static final ClassLoader theirSystemLoader = ClassLoader.getSystemClassLoader();
static final Hashtable theirHelpers = new Hashtable();
static final ThreadLocal theirLookups = new ThreadLocal();

static boolean isSystemClass(Class c)
{
	ClassLoader loader = c.getClassLoader();

	return loader == null || loader == theirPlatformLoader || loader == theirSystemLoader;
}

/*
 * The frames from the caller of the member that asks (frame 0) to where the runtime acts on its
 * own behalf; skip counts the frames of this class between here and that member.
 */
private List getFrames(int skip)
{
	// Classes that the walk itself loads make checks of their own; they see no applet code.
	if (theirLookups.get() != null)
		return List.of();

	theirLookups.set(Boolean.TRUE);
	try
	{
		return theirWalker.walk(s -> s.skip(skip + 1)
			.takeWhile(f -> isRuntimeOwn(f) == false)
			.collect(Collectors.toList()));
	}
	finally
	{
		theirLookups.remove();
	}
}

private static boolean isRuntimeOwn(StackWalker.StackFrame f)
{
	Class c = f.getDeclaringClass();

	return c == AccessController.class
		|| (ClassLoader.class.isAssignableFrom(c) && c.getModule().isNamed() && f.getMethodName().equals("loadClass"))
		|| (c == JMAppletClassLoader.class && f.getDescriptor().equals("(Ljava/net/URL;)Ljava/lang/Class;"));
}

private boolean isHelper(StackWalker.StackFrame f)
{
	Class c = f.getDeclaringClass();

	if (c == JMAppletSecurity.class && f.getMethodName().equals("checkPermission"))
		return true;
	if (c.getModule().isNamed() == false || f.getMethodName().equals("<clinit>"))
		return false;
	if (f.getMethodName().equals("<init>") && c != ClassLoader.class && ClassLoader.class.isAssignableFrom(c))
		return true;

	String key = c.getName() + "." + f.getMethodName() + f.getDescriptor();
	Boolean helper = (Boolean)theirHelpers.get(key);

	if (helper == null)
	{
		// The reflection below makes checks of its own, which see no applet code.
		theirLookups.set(Boolean.TRUE);
		try
		{
			Class[] types = f.getMethodType().parameterArray();
			int modifiers = f.getMethodName().equals("<init>")
				? c.getDeclaredConstructor(types).getModifiers()
				: c.getDeclaredMethod(f.getMethodName(), types).getModifiers();
			helper = Boolean.valueOf((modifiers & (Modifier.PUBLIC | Modifier.PROTECTED)) == 0);
		}
		catch (NoSuchMethodException e)
		{
			helper = Boolean.FALSE;
		}
		finally
		{
			theirLookups.remove();
		}
		theirHelpers.put(key, helper);
	}
	return helper.booleanValue();
}

/*
 * The depth of the most recent frame of the named class, or of applet code for a null name; -1
 * when there is none.
 */
private int getDepth(String className)
{
	List frames = getFrames(2);
	int depth = 0;

	for (int i = 0; i < frames.size(); i++)
	{
		StackWalker.StackFrame f = (StackWalker.StackFrame)frames.get(i);

		if (isHelper(f))
			continue;
		if (className == null ? !isSystemClass(f.getDeclaringClass()) : f.getClassName().equals(className))
			return depth;
		depth++;
	}
	return -1;
}

protected int classLoaderDepth()
{
	return getDepth(null);
}

protected int classDepth(String name)
{
	return getDepth(name);
}

protected ClassLoader currentClassLoader()
{
	List frames = getFrames(1);

	for (int i = 0; i < frames.size(); i++)
	{
		Class c = ((StackWalker.StackFrame)frames.get(i)).getDeclaringClass();

		if (isSystemClass(c) == false)
			return c.getClassLoader();
	}
	return null;
}

protected boolean inClassLoader()
{
	return currentClassLoader() != null;
}

protected boolean inClass(String name)
{
	return getDepth(name) >= 0;
}

/*
 * JDK 17 asks here for many things that JDK 1.0 never checked: they pass. These stand for JDK 1.0
 * checks: replacing the security manager, which JDK 1.0's System refused once one was set; a
 * property write, checkPropertiesAccess; and showing a window without the applet warning,
 * checkTopLevelWindow.
 */
public void checkPermission(Permission perm)
{
	if (perm instanceof RuntimePermission && perm.getName().equals("setSecurityManager"))
		throw new SecurityException("SecurityManager already set");
	if (perm instanceof PropertyPermission && perm.getActions().indexOf("write") >= 0)
		checkPropertiesAccess();
	if (perm instanceof AWTPermission && perm.getName().equals("showWindowWithoutWarningBanner")
		&& checkTopLevelWindow(null) == false)
		throw new SecurityException(perm.getName());
}

public void checkPermission(Permission perm, Object context)
{
	checkPermission(perm);
}

static JMAppletSecurity getSecurity()
{
	JMAppletSecurity security = (JMAppletSecurity)System.getSecurityManager();
	if (security != null)
		return security;

	security = new JMAppletSecurity();
	return security;
}

public JMAppletSecurity()
{
	super();

	reset();
}

private int getMode(String pf)
{
	String value = System.getProperty(pf);
			
	if (value != null)
	{
		for(int i = 0; i <= ACC_ALL; i++)
		{
			if (value.equals(ACC_STRINGS[i]) != false)
			{
				return i;
			}
		}
		
		return ACC_HOST;
	}
	else
		return ACC_HOST;
}

synchronized public void reset()
{
	itsRestrictAccess = Boolean.getBoolean(kRestrictAccessString);
	itsRestrictDefine = Boolean.getBoolean(kRestrictDefsString);
	
	itsNetMode = getMode(kNetworkSecurityString);
	itsFSMode = getMode(kFilesystemSecurityString);
}

boolean fromApplet()
{
	if (classLoaderDepth() == 1)
		return true;
	else
		return false;
}

boolean inApplet()
{
	if (inClassLoader() == true)
	{
		return true;
	}
	else
	{
		return false;
	}
}

/*
 * Call this to get a Java object that describes the current
 * security context for accessing the net.  This default behavior
 * just returns the URL of the requesting applet as such an
 * object.
 */
public Object getSecurityContext()
{
	JMAppletClassLoader loader = (JMAppletClassLoader)currentClassLoader();
	
	if (loader == null)
		return null;
		
	return loader.base;
}

/* ======================================================================== */

public void checkCreateClassLoader()
{
	switch(classLoaderDepth())
	{
	case 2:
		throw new JMAppletSecurityException("classloader");
	default:
		return;
	}
}

public void checkAccess(Thread thread)
{
	switch(classLoaderDepth())
	{
	case 3:	
		{
			if ((thread.getThreadGroup()) instanceof JMThreadGroup)
				return ;	
				
			throw new JMAppletSecurityException("thread");
		}

	default:
		return;
	}
}

public void checkAccess(ThreadGroup group)
{
	switch(classLoaderDepth())
	{
	case 3:
	case 4:
		{
			if (group instanceof JMThreadGroup)
				return;
				
			throw new JMAppletSecurityException("threadgroup", group.toString());
		}
	default:
		return;
	}
}

public void checkExit(int status)
{
	if (inApplet() != false)
	{
		throw new JMAppletSecurityException("exit", String.valueOf(status));
	}
}

public void checkExec(String cmd)
{
	if (inApplet() != false)
	{
		throw new JMAppletSecurityException("exec", cmd);
	}
}

public void checkLink(String library)
{
	switch(classLoaderDepth())
	{
	case 2:
		{
			throw new JMAppletSecurityException("link", library);
		}
	case 3:
		{
			throw new JMAppletSecurityException("link", library);
		}
	default:
		{
			return;
		} 
	}
}

public void checkPropertiesAccess()
{
	switch(classLoaderDepth())
	{
	case 2:
		{
			throw new JMAppletSecurityException("properties");
		}
	default:
		{
			return;
		}
	}
}

public void checkPropertyAccess(String key)
{
	switch(classLoaderDepth())
	{
	case 2:
		{
			String value = System.getProperty(key + ".applet");
			
			if ("true".equalsIgnoreCase(value) != false)
				return;

			throw new JMAppletSecurityException("properties");
		}
	default:
		{
			return;
		}
	}
}

public void checkRead(String fn)
{
	if (inApplet() != false)
	{
		checkRead(fn, (URL)(getSecurityContext()));
	}
}

public void checkRead(String fn, URL base)
{
	if (inApplet() != false)
	{
		switch(getFileSystemSecurity())
		{
		case ACC_NONE:
			throw new JMAppletSecurityException("file.read", fn);
		default:
		case ACC_ALL:
			return;
		case ACC_HOST:
			if (base != null)
			{
				String proto = base.getProtocol();
				
				if (proto.equals("file") != false)
					return;
				else
					throw new JMAppletSecurityException("file.read", fn);
			}
			else
				throw new JMAppletSecurityException("file.read", fn);
		}
	}
}

public void checkRead(String fn, Object context)
{
	checkRead(fn, (URL)context);
}

public void checkWrite(String fn)
{
	if (inApplet() != false)
	{
		checkWrite(fn, (URL)(getSecurityContext()));
	}
}

public void checkWrite(String fn, URL base)
{
	if (inApplet() != false)
	{
		switch(getFileSystemSecurity())
		{
		case ACC_NONE:
			throw new JMAppletSecurityException("file.write", fn);
		default:
		case ACC_ALL:
			return;
		case ACC_HOST:
			if (base != null)
			{
				String proto = base.getProtocol();
				
				if (proto.equals("file"))
					return;
				else
					throw new JMAppletSecurityException("file.write", fn);
			}
			else
				throw new JMAppletSecurityException("file.write", fn);
		}
	}
}

public void checkRead(FileDescriptor fd)
{
	if ((inApplet() != false) && (inClass("java.net.SocketInputStream") == false))
		throw new JMAppletSecurityException("fd.read");

	if (fd.valid() == true)
		return;
	else
		throw new JMAppletSecurityException("fd.read");
}

public void checkWrite(FileDescriptor fd)
{
	if ((inApplet() != false) && (inClass("java.net.SocketOutputStream") == false))
		throw new JMAppletSecurityException("fd.write");

	if (fd.valid() == true)
		return;
	else
		throw new JMAppletSecurityException("fd.write");
}

public void checkDelete(String fn)
{
	if (inApplet() != false)
		throw new JMAppletSecurityException("file.delete", fn);
}

public void checkListen(int port)
{
	if (inApplet() == true)
		throw new JMAppletSecurityException("socket.listen", String.valueOf(port));
}

public void checkAccept(String host, int port)
{
	if (inApplet() == true)
		throw new JMAppletSecurityException("socket.accept", host + ":" + String.valueOf(port));
}

/**
  *	These two parameters say to where we are attempting to connect;
  *	the origin is taken from the applet's class loader.
  */
public void checkConnect(String dst, int port)
{
	// JDK 1.0's InetAddress did not ask for its host lookup (port -1) while a check was resolving
	// host names; JDK 17's does.
	if (inCheck && port == -1)
		return;

	JMAppletClassLoader loader = (JMAppletClassLoader)currentClassLoader();
	
	if (loader == null)
		return;
	
	int depth = classDepth("sun.net.www.http.HttpClient");
	
	if (depth > 1)
		return;

	checkConnect( loader.base,  dst);		
}

public void checkConnect(URL context, String dst)
{
	String proto = context.getProtocol();
	
	if (proto.equals("file") != false)
		return;
		
	String src = context.getHost();
	checkConnect(src, dst);
}

/*
	This version of "checkConnect" takes an "Object" as the 
	third parameter and casts it to a URL before passing it
	on to "checkConnect".
*/
	
public void checkConnect(String dst, int port, Object ctx)
{
	checkConnect(dst, port);

	if (ctx != null)
	{
		URL context = (URL)ctx;
		checkConnect(context, dst);
	}
}

public void checkConnect(String src, String dst)
{
	checkConnect(src, dst, Boolean.getBoolean("trustProxy"));
}

public void checkConnect(String src, String dst, boolean trustProxy)
{
	if (src == null)
		return;

	switch(getNetworkSecurity())
	{
	case ACC_NONE:
		throw new JMAppletSecurityException("socket.connect", src + "->" + dst);
	default:
		throw new JMAppletSecurityException("connect", src + "->" + dst);
	case ACC_ALL:
		return;
	case ACC_HOST:
		try
		{
			inCheck = true;

			if (src.equals(dst) == false)
			{
				try
				{
					InetAddress dstIA = InetAddress.getByName(dst);
					InetAddress srcIA = InetAddress.getByName(src);
					
					if (srcIA.equals(dstIA) != false)
						return;
					else
						throw new JMAppletSecurityException("Couldn't connect to " + dst + " with origin from " + src);
				}
				catch (UnknownHostException uhe)
				{
					throw new JMAppletSecurityException("Couldn't resolve IP for host " + dst + " or for " + src + ".");
				}
			}
			else
			{
				try
				{
					InetAddress.getByName(dst);

					return;
				}
				catch (UnknownHostException uhe)
				{
					if (trustProxy != false)
						return;
					else
						throw new JMAppletSecurityException("Could not resolve IP for host " + dst + ". See the trustProxy property.");
				}
			}
		}
		finally
		{
			inCheck = false;
		}
	}
}

public boolean checkTopLevelWindow(Object window)
{
	if (inClassLoader() == true)
	{
		return false;
	}
	else
		return true;
}

private void checkForPackageStuff(String prefix, String packag)
{
	StringTokenizer st = new StringTokenizer(packag, ".");
	String stem = null;

	while (st.hasMoreTokens() == true)
	{
		String current = st.nextToken();
		
		if (stem == null)
			stem = current;
		else
			stem = stem + "." + current;
			
		if (Boolean.getBoolean(prefix + stem) == true)
			throw new SecurityException(packag);
	}
}

public void checkPackageAccess(String packag)
{
	if (getAccessRestrict() != false)
	{
		if (inClassLoader() == true)
			checkForPackageStuff("package.restrict.access.", packag);
	}
}

public void checkPackageDefinition(String packag)
{
	if (getDefineRestrict() != false)
	{
		if (inClassLoader() == true)
			checkForPackageStuff("package.restrict.definition.", packag);
	}
}

public void checkSetFactory()
{
	throw new SecurityException();
}

// Proxy, firewall and FTP proxy settings, kept
// in the system properties

JMProxyInfo getProxyProps(String prefix)
{
	JMProxyInfo newInfo = new JMProxyInfo();
	
	newInfo.itsSet = Boolean.getBoolean(prefix + "Set");
	newInfo.itsName = System.getProperty(prefix + "Host", "");
	String portStr = System.getProperty(prefix + "Port", "80");
	newInfo.itsPort = Integer.parseInt(portStr.trim());	

	return newInfo;
}

void setProxyProps(String prefix, JMProxyInfo info)
{
	Hashtable props = System.getProperties();
	
	props.put(prefix + "Set", new Boolean(info.itsSet).toString());
	props.put(prefix + "Host", info.itsName);
	props.put(prefix + "Port", new Integer(info.itsPort).toString());
}

JMProxyInfo getProxyInfo()
{
	return getProxyProps("proxy");
}

void setProxyInfo(JMProxyInfo info)
{
	setProxyProps("proxy", info);
}

JMProxyInfo getFirewallInfo()
{
	return getProxyProps("firewall");
}

void setFirewallInfo(JMProxyInfo info)
{
	setProxyProps("firewall", info);
}

JMProxyInfo getFTPInfo()
{
	return getProxyProps("ftpProxy");
}

void setFTPInfo(JMProxyInfo info)
{
	setProxyProps("ftpProxy", info);
}

synchronized int getNetworkSecurity()
{
	return itsNetMode;
}

synchronized int getFileSystemSecurity()
{
	return itsFSMode;
}

synchronized void setNetworkSecurity(int mode)
{
	System.getProperties().put(kNetworkSecurityString, ACC_STRINGS[mode]);

	this.itsNetMode = mode;
}

synchronized void setFileSystemSecurity(int mode)
{
	System.getProperties().put(kFilesystemSecurityString, ACC_STRINGS[mode]);
	
	this.itsFSMode = mode;
}

synchronized void setAccessRestrict(boolean restrict)
{
	System.getProperties().put(kRestrictAccessString, new Boolean(restrict).toString());

	this.itsRestrictAccess = restrict;
}

synchronized void setDefineRestrict(boolean restrict)
{
	System.getProperties().put(kRestrictDefsString, new Boolean(restrict).toString());

	this.itsRestrictDefine = restrict;
}

synchronized boolean getAccessRestrict()
{
	return this.itsRestrictAccess;
}

synchronized boolean getDefineRestrict()
{
	return this.itsRestrictDefine;
}
}
