/*
 * Hosts one applet inside an AWT frame and acts as both its stub and its applet context. The
 * constructor reads the page's applet attributes to pick a code base, size and title, then
 * registers the viewer with its JMAWTContext and with the static list of viewers. Lifecycle
 * requests are queued on the context as JMViewerEvent objects, or, when closing, applied at once
 * through setState. setState switches on the (current, requested) state pair and runs the load,
 * init, start, stop, destroy or dispose step. A failed step tears the viewer down and detaches it
 * from the context; class loaders are cached statically per code base, images and audio buffers
 * per viewer and URL.
 */
package apple.jam;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import sun.awt.image.URLImageSource;
import sun.awt.macos.MComponentPeer;

public class JMAppletViewer extends Frame
	implements AppletStub, AppletContext, JMConstants
{
	/**
	 * When set, getClassLoader turns on the dumpClasses flag of each loader it creates.
	 */
	static boolean theirForceCodeSaving;

	static public String theVersion = "1.0.2";

	// Native viewer reference; reset by disavowViewer() and checked
	// before every call to showDocument0/showStatus0.
	int 	itsJMAppletViewerRef;

	// The AWT context (peers and event queue) hosting this applet.
	JMAWTContext itsContext;
	/**
	 * Every clip handed out by getAudioClip, kept so that stopAudioClips can stop them all when
	 * the applet is disposed.
	 */
	Vector itsActiveClips;

	void
	disavowViewer(){itsJMAppletViewerRef=0;}

	/**
	 * Per-viewer caches keyed by URL; doAppletDispose replaces both with empty tables, so a
	 * reloaded applet fetches its media again.
	 */
	Hashtable        audioHash = new Hashtable();
	Hashtable imgHash = new Hashtable();

	// every live viewer
	static Vector appletViewers = new Vector();

	/**
	 * Each prefix here becomes a property "package.restrict.access." plus the prefix, set to
	 * "true", in the static block; restrictDefine below does the same with
	 * "package.restrict.definition.".
	 */
	static String restrictAccess[] = {
	    "sun.tools",
	    "com.apple",
	    "netscape"
	};

	static String restrictDefine[] = {
	    "java",
	    "sun",
	    "com.apple",
	    "netscape"
	};

	static {
	  // The current system properties serve as defaults, so getProperty below still sees values
	  // already set, while each put overrides its key.
	  Properties newProperties = new Properties(System.getProperties());
		      newProperties.put("acl.read", "+");
		      newProperties.put("acl.read.default", "");
		      newProperties.put("acl.write", "+");      
		      newProperties.put("acl.write.default", "");
		      newProperties.put("browser", "com.apple.JMAppletViewer");
		      newProperties.put("browser.version", "1.0apple");
		      newProperties.put("browser.vendor", "Apple Computer Inc.");
		      // theVersion is declared above this block, so it is already assigned here and the
		      // agent string becomes "JDK/1.0.2".
		      newProperties.put("http.agent", "JDK/"+theVersion);
		      
		            // These two keys are filled in only when absent, so a value already present in
		            // the system properties is kept.
		            if (newProperties.getProperty("jam.security.restrictAccess") == null) {
		                newProperties.put("jam.security.restrictAccess", "true");
		            }
		            if (newProperties.getProperty("jam.security.restrictDefinition") == null) {
		                 newProperties.put("jam.security.restrictDefinition", "true");
		            }
		            newProperties.put("java.version.applet", "true");
		            newProperties.put("java.vendor.applet", "true");
		            newProperties.put("java.vendor.url.applet", "true");
		            newProperties.put("java.class.version.applet", "true");
		            newProperties.put("os.name.applet", "true");
		            newProperties.put("os.version.applet", "true");
		            newProperties.put("os.arch.applet", "true");
		            newProperties.put("file.separator.applet", "true");
		            newProperties.put("path.separator.applet", "true");
		            newProperties.put("line.separator.applet", "true");
		            newProperties.put("browser.applet", "true");

			 int i=0;
		      for (i=0; i < restrictAccess.length; i++) {
			  newProperties.put("package.restrict.access." +
					    restrictAccess[i], "true");
		      }
	
		      for (i=0; i < restrictDefine.length; i++) {
			  newProperties.put("package.restrict.definition." + 
					    restrictDefine[i], "true");
		      }
		System.setProperties(newProperties);
		// JDK 17 sets its file name map, a factory that the sandbox refuses, on first use.
		java.net.URLConnection.getFileNameMap();
	    	System.setSecurityManager(new JMAppletSecurity());
		
		// The field declaration has no initializer, so the table is created here; getClassLoader
		// and flushClassLoader depend on it being non-null.
		theirClassLoaders                    = new Hashtable();
	}

//---------------------------------------------------
	Applet                itsApplet;
	JMAppletClassLoader   itsLoader;
	/**
	 * Starts at 100x100; width and height attributes and appletResize overwrite it, and the same
	 * object is passed as the argument of APPLET_RESIZE events.
	 */
	Dimension             itsAppletSize     = new Dimension(100, 100);
	URL                   itsDocumentURL;
	URL                   itsBaseURL;
	Hashtable             itsAttributes;
	/**
	 * Message of the last exception caught while loading or during a transition; it is printed
	 * only when debugStates is on.
	 */
	String       	itsExceptionString;

	static boolean     debugStates=false;

	/**
	 * True only while doAppletInit adds the applet to the frame, so that appletResize calls made
	 * then are dropped.
	 */
	boolean ignoreResize=false;
	/**
	 * Set when the code base came from the zipbase attribute; getClassLoader then tries a zip
	 * loader and clears this flag if that fails.
	 */
	boolean itsGotZipFile = false;

	int itsState;
	/**
	 * Error code of the transition that failed; itsState is eAppletErrored whenever this has been
	 * set.
	 */
	int itsErrorState;

	/**
	 * Lets the Disposed to Loading step flush the cached loader on every load after the first, so
	 * a reload reads the classes again.
	 */
	boolean itsEverBeenLoaded = false;

	public JMAppletViewer(int appletRef, JMAWTContext inContext, JMAppletLocator theLocator, int index) throws IOException
	{
	    // A context holds at most one viewer; a second construction fails before any field is set.
	    if(inContext.getAppletViewer()!=null)
		throw new IllegalArgumentException("Only one JMAppletViewer per JMAWTContext");
	    itsJMAppletViewerRef=appletRef;
	    itsContext=inContext;

	    itsActiveClips=new Vector();

	    // Reads the attributes, code base, size and title; nothing is loaded until a Loading
	    // transition runs.
	    setupFrame(theLocator, index);

	    // put the viewer on the everybody list
	    appletViewers.addElement(this);
	    
	    itsContext.postMaxPriority(9);
	    itsContext.setAppletViewer(this);

	}

	/**
	 * The connect check runs before the cache lookup, so a refused host throws even for a URL
	 * already cached. Each URL's ULAWAudioBuffer is created once and shared, and each call wraps
	 * it in a new ULAWAudioClip.
	 */
	synchronized AudioClip getAudioClipFromCache(URL url) {
	    SecurityManager security = System.getSecurityManager();
	    if (security != null) 
		security.checkConnect(url.getHost(), url.getPort());
	    ULAWAudioBuffer buf = (ULAWAudioBuffer)audioHash.get(url);
	    if (buf == null) {
		buf = new ULAWAudioBuffer(url);
		audioHash.put(url, buf);
	    }
	    return new ULAWAudioClip(buf);
	}

	public AudioClip getAudioClip(URL url){
	    AudioClip clip = getAudioClipFromCache(url);
	    itsActiveClips.addElement(clip);
	    return clip;
	}

	/**
	 * Any exception while creating the image is swallowed: nothing is cached and null is returned,
	 * so the next call for that URL tries again.
	 */
	synchronized Image getImageFromHash(URL url) {
	    SecurityManager security = System.getSecurityManager();
	    if (security != null)
		security.checkConnect(url.getHost(), url.getPort());

	    Image img = (Image)imgHash.get(url);
	    if (img == null) {
		try {
		imgHash.put(url, img = Toolkit.getDefaultToolkit().createImage(new URLImageSource(url)));
	    } catch (Exception e) {
	    }
	    }
	    return img;
	}

	    public Image getImage(URL url) {
	      return getImageFromHash(url);
	    }

	/**
	 * Matches the name attribute without regard to case, plus an equal document base; this viewer
	 * is itself a candidate. A viewer whose host check throws SecurityException is skipped and the
	 * search goes on; the first one that passes is returned, otherwise null.
	 */
	public Applet getApplet(String name) {
	    JMAppletSecurity security = (JMAppletSecurity)System.getSecurityManager();
	    name = name.toLowerCase();
	    Enumeration e = appletViewers.elements();
	    while (e.hasMoreElements()) {
		JMAppletViewer viewer = (JMAppletViewer)e.nextElement();
		String param = viewer.getParameter("name");
		if (param != null) {
		    param = param.toLowerCase();
		}
		if (name.equals(param)
		    && viewer.getDocumentBase().equals(getDocumentBase())) {
		    try {
			if (security != null) {
			    security.checkConnect(getCodeBase().getHost(), 
						  viewer.getCodeBase().getHost());
			}
			return viewer.getApplet();
		    } catch (SecurityException sExc) {
		    }
		}
	    }
	    return null;
	}

	/**
	 * Uses the same document-base and host filter as getApplet(String), without the name; an entry
	 * is null for a viewer that holds no applet at the time.
	 */
	public Enumeration getApplets() {
	    JMAppletSecurity security = (JMAppletSecurity)System.getSecurityManager();
	    Vector viewers = new Vector();
	    Enumeration e = appletViewers.elements();
	    while (e.hasMoreElements()) {
		JMAppletViewer viewer = (JMAppletViewer)e.nextElement();
		if (viewer.getDocumentBase().equals(getDocumentBase())) {
		    try {
			if (security != null) {
			    security.checkConnect(getCodeBase().getHost(), 
						  viewer.getCodeBase().getHost());
			}
			viewers.addElement(viewer.getApplet());
		    } catch (SecurityException sExc) {
		    }
		}
	    }
	    return viewers.elements();
	}

	// streams the applet keeps in its context (JDK 1.4); a null stream removes the key
	Hashtable itsStreams = new Hashtable();

	/**
	 * Hashtable throws NullPointerException on a null key.
	 */
	public void setStream(String key, InputStream stream) throws IOException {
	    if (stream == null)
		itsStreams.remove(key);
	    else
		itsStreams.put(key, stream);
	}

	public InputStream getStream(String key) {
	    return (InputStream)itsStreams.get(key);
	}

	public Iterator getStreamKeys() {
	    return itsStreams.keySet().iterator();
	}

	private native void showDocument0(int ref, String url, boolean replace);

	public void showDocument(URL url) {
		if(itsJMAppletViewerRef!=0)
	    showDocument0(itsJMAppletViewerRef,url.toString(),false);
	}

	public void showDocument(URL url, String target) {
	    // replace stays true for every target except "_self", "_parent" and "_top"; a null target
	    // throws NullPointerException.
	    boolean replace=true;
	    // use the replace flag for targets of "_self", "_parent" and "_top"
	    if (target.equals("_self") || target.equals("_parent")
		|| target.equals("_top")) {
		replace = false;
	    }
	    	if(itsJMAppletViewerRef!=0)
	    showDocument0(itsJMAppletViewerRef,url.toString(), replace);
	}

	private native void showStatus0(int ref, String str);

	public void showStatus(String str) {
		if(itsJMAppletViewerRef!=0)
	    showStatus0(itsJMAppletViewerRef,str);
	}

	/**
	 * The code base is taken, in order, from the codebase attribute, the zipbase attribute, the
	 * document's directory, and finally the document URL itself. Malformed values fall through
	 * silently to the next choice.
	 */
	private void setupFrame(JMAppletLocator theLocator,int index){
	    itsState = eAppletDisposed;
	    itsErrorState = eAppletError_None;

	    itsDocumentURL = theLocator.getURL();
	    itsAttributes = theLocator.getAppletAttrs(index);
	    if (itsBaseURL == null) {
		String codebaseStr = getParameter("codebase");
		if (codebaseStr != null) {
		    if (!codebaseStr.endsWith("/"))
			codebaseStr = codebaseStr + '/'; 
		    try {
			itsBaseURL = new URL(itsDocumentURL, codebaseStr);
		    } catch (MalformedURLException e) {}
		}
	    }
	    if (itsBaseURL == null) {
		String zipStr = getParameter("zipbase");
		if (zipStr != null) {
		    // Only a zipbase that does not end in "/" is used.
		    if (!zipStr.endsWith("/")) {
			try {
			    itsBaseURL = new URL(itsDocumentURL, zipStr);
			    itsGotZipFile = true;
			} catch (MalformedURLException e) {}
		    }
		}
	    }
	    if (itsBaseURL == null) {
		// For file "/a/b/page.html" the last slash is at 4, so the base is "/a/b/"; "/page.html"
		// (slash at 0) and "/a/" (slash last) both fall back to the document URL.
		String file = itsDocumentURL.getFile();
		int slashIndex = file.lastIndexOf('/');
		if (slashIndex > 0 && slashIndex < file.length() - 1) {
		    try {
			itsBaseURL = new URL(itsDocumentURL, file.substring(0, slashIndex+1));
		    } catch (MalformedURLException e) {
		    }
		}
	    }
	    if (itsBaseURL == null) {
		itsBaseURL = itsDocumentURL;
	    }
	    setupAppletPart();
	}

	// returns 0 on success, otherwise an error code
	private int doLoadCode(){
	    itsState = eAppletLoading;
	    try {
		itsLoader = getClassLoader(getCodeBase());
		// Thread.interrupted clears the interrupt flag while reporting it, so an interrupt seen
		// here becomes the ThreadDeath error code.
		if (Thread.interrupted()){ return eAppletError_ThreadDeath; }
	    } catch (IOException e) {
		itsExceptionString = e.getMessage();
		return eAppletError_ExceptionOccured;
	    }

	    String codeStr = getParameter("code");
	    if (codeStr == null) {
		return eAppletError_NoCode;
	    }

	    // "applets/Foo.class" loses its 6-character suffix and becomes "applets.Foo"; a name with
	    // neither suffix is passed to loadClass unchanged.
	    if (codeStr.endsWith(".class")) {
		codeStr = codeStr.substring(0, codeStr.length() - 6); 
		codeStr = codeStr.replace('/', '.');
	    }
	    else
		if (codeStr.endsWith(".java")) {
		    codeStr = codeStr.substring(0, codeStr.length() - 5);
		    codeStr = codeStr.replace('/', '.');
		}
	    try {
		// newInstance needs an accessible no-argument constructor; each catch below maps one kind
		// of failure to its own error code.
		itsApplet = (Applet) itsLoader.loadClass(codeStr).newInstance();

		if (Thread.interrupted()) { return eAppletError_ThreadDeath; }

	    } catch (ClassNotFoundException e) {   
		return eAppletError_CodeNotFound;
	    } catch (InstantiationException e) {
		return eAppletError_NoConstruct;
	    } catch (IllegalAccessException e) {
		return eAppletError_NoCreate;
	    } catch (java.lang.Exception e) {
		itsExceptionString = e.getMessage();
		return eAppletError_ExceptionOccured;
	    } catch (ThreadDeath e) {
		return eAppletError_ThreadDeath;
	    } catch (java.lang.Error e) {
		itsExceptionString = e.getMessage();
		return eAppletError_ExceptionOccured;
	    }

	    showStatus("Applet Loaded");
	    return 0;
	}

	void setupAppletPart(){
	    String widthString = getParameter("width");
	    // An unparsable value leaves the previous size in place; a zero is replaced by 100 below,
	    // and a negative value is kept.
	    if (widthString != null) {
		try {
		    itsAppletSize.width = Integer.valueOf(widthString).intValue();
		} catch (Exception e) {
		}
	    }
	    String heightString = getParameter("height");
	    if (heightString != null) {
		try {
		    itsAppletSize.height = Integer.valueOf(heightString).intValue();
		} catch (Exception e) {
		}
	    }

	    if (itsAppletSize.width == 0)  itsAppletSize.width =  100;
	    if (itsAppletSize.height == 0) itsAppletSize.height = 100;

	    // Without a name attribute the title is the code attribute up to its last dot: "Foo.class"
	    // gives "Foo", "pkg.Foo" gives "pkg"; with neither attribute the title is null.
	    String title = getParameter("name");
	    if (title == null) {
		title = getParameter("code");
		if (title != null) {
		    int index = title.lastIndexOf('.');
		    if (index != -1) {
			title = title.substring(0, index);
		    }
		}
	    }
	    setTitle(title);
	    validate();
	}

	private int doAppletInit() {
	    setLayout(new BorderLayout());
	    itsApplet.setStub(this);
	    // The applet stays hidden until doAppletStart shows it.
	    itsApplet.hide();

	    ignoreResize=true;
	    add("Center", itsApplet); 
	    ignoreResize=false;

	    itsApplet.resize(itsAppletSize);
	    pack();
	    // The frame is packed and shown before init runs, so the applet is already in a visible
	    // frame during init.
	    show();
	    itsApplet.requestFocus();
	    itsApplet.init();
	      
	    return 0;
	}

	private int doAppletStart() {
	    if (itsApplet != null) {
		itsApplet.resize(itsAppletSize);
		itsApplet.show();
		validate();
		itsApplet.start();
		validate();
	    }
	    return 0;
	}

	private int doAppletStop() {
	    if (itsApplet != null) {
		// Hidden before stop so that it is no longer drawn while stopping.
		itsApplet.hide();
		itsApplet.stop();
	    }
	    return 0;
	}

	private int doAppletDestroy() {
	    hide();
	    if (itsApplet != null) {
		itsApplet.destroy();
	    }
	    itsContext.flushAWT();
	    return 0;
	}

	private void stopAudioClips(){
	    Enumeration e = itsActiveClips.elements();
		while(e.hasMoreElements())
		((AudioClip)e.nextElement()).stop();
	}

	private int doAppletDispose() {
	    if (itsApplet != null) {
		remove(itsApplet);
		itsApplet = null;
		// Locks the context while walking its frame peers, so itsContext must still be non-null
		// here; setState's failure path calls this before it clears the context.
		synchronized(itsContext){	      
		    Enumeration e = itsContext.getAllFramePeers();
		    while (e.hasMoreElements()) {
			MComponentPeer cp = (MComponentPeer)e.nextElement();
			if (cp != null) {
				Component targ=cp.target;
			    // This frame is skipped, because its own WINDOW_DESTROY handling calls
			    // appletClose.
			    if (targ != this){
				targ.postEvent(new Event(cp.target, Event.WINDOW_DESTROY, null));
			      }
			}
		    }
		}
	    }
	      stopAudioClips();
	      imgHash = new Hashtable();
	      audioHash = new Hashtable();
	    return 0;
	}


	//Packed into a two byte integer to be used in a switch()
	static final int TRANSITION(int current, int newState) { 
	    // For example, current 2 and new 3 give 2<<8|3 = 515; each state value must stay below 256
	    // for every pair to get a distinct key.
	    return (current<<8 | newState); 
	}


	public static final String stateName(int state){
	  switch(state){
	    case eAppletDisposed:return "eAppletDisposed";
	    case eAppletLoading:return "eAppletLoading";
	    case eAppletInit:return "eAppletInit";
	    case eAppletStopped:return "eAppletStopped";
	    case eAppletStarted:return "eAppletStarted";
	    case eAppletDestroy:return "eAppletDestroy";
	    case eAppletErrored:return "eAppletErrored";
	  }
	    return "No State";
	}

	/**
	 * Applies one lifecycle transition at once on the calling thread. A step that fails or throws
	 * sets an error code; any nonzero code marks the viewer errored and runs a full teardown,
	 * which removes the viewer from the list, detaches it from its context and disposes the frame.
	 */
	public void setState(int state) {
	    // Asking for the current state is a no-op, so queued duplicates are harmless; so is any
	    // transition once the context is cleared (after an error or a close).
	    if(itsState == state || itsContext == null) return;
		if(debugStates)System.out.println("Transition from "+stateName(itsState)+" to "+stateName(state));
		    int error = 0;
		    
		try{    
	    // case labels spell out TRANSITION(from, to)
	    switch (TRANSITION(itsState, state)) {
	    case (eAppletDisposed<<8 | eAppletLoading) :
		// A cached loader for this code base is flushed before a reload, so the classes are read
		// again.
		if (itsEverBeenLoaded) {
		    flushClassLoader(getCodeBase());
		}
		itsEverBeenLoaded = true;
		error = doLoadCode();
		break;
	    // These pairs do no work, so only the new state is recorded; for example, going from
	    // Disposed to Started records Started without loading any code.
	    case (eAppletDisposed<<8 | eAppletInit) :
		break;
	    case (eAppletDisposed<<8 | eAppletStopped) :
		break;
	    case (eAppletDisposed<<8 | eAppletStarted) :
		break;
	    case (eAppletDisposed<<8 | eAppletDestroy) :
		break;
	    case (eAppletLoading<<8 | eAppletDisposed) :
		error = doAppletDispose();
		break;
	    case (eAppletLoading<<8 | eAppletInit) :
		error = doAppletInit();
		break;
	    case (eAppletLoading<<8 | eAppletStopped) :
		hide();
		if (itsApplet != null) {						   
		    itsApplet.destroy();
		}
		itsContext.flushAWT();
		error = 0;
		itsState = eAppletDestroy;
		break;
	    case (eAppletLoading<<8 | eAppletStarted) :
		hide();	
		if (itsApplet != null) {						   
		    itsApplet.destroy();
		}
		itsContext.flushAWT();
		error = 0;
		itsState = eAppletDestroy;
		break;
	    case (eAppletLoading<<8 | eAppletDestroy) :
		hide();
		if (itsApplet != null) {						   
		    itsApplet.destroy();
		}
		itsContext.flushAWT();
		error = 0;
		itsState = eAppletDestroy;
		break;
	    // The applet is destroyed first and only then disposed, which removes it from the frame.
	    case (eAppletInit<<8 | eAppletDisposed) :
		hide();
		if (itsApplet != null) {
		    itsApplet.destroy();
		}
		itsContext.flushAWT();
		error = 0;
		if(error==0)error = doAppletDispose();
		break;
	    case (eAppletInit<<8 | eAppletStopped) :
		break;
	    case (eAppletInit<<8 | eAppletStarted) :
		error = doAppletStart();
		break;
	    case (eAppletInit<<8 | eAppletDestroy) :
		hide();
		if (itsApplet != null) {						   
		    itsApplet.destroy();
		}
		itsContext.flushAWT();
		error = 0;
		break;
	    case (eAppletStopped<<8 | eAppletDisposed) :
		hide();
		if (itsApplet != null) {
		    itsApplet.destroy();
		}
		itsContext.flushAWT();
		error = 0;
		if(error==0)error = doAppletDispose();
		break;
	    case (eAppletStopped<<8 | eAppletStarted) :
		error = doAppletStart();
		break;
	    case (eAppletStopped<<8 | eAppletDestroy) :
		hide();
		if (itsApplet != null) {
		    itsApplet.destroy();
		}
		itsContext.flushAWT();
		error = 0;
		break;
	    case (eAppletStarted<<8 | eAppletDisposed) :
		// A started applet is hidden and stopped but not destroyed before disposal.
		if (itsApplet != null) {
		    itsApplet.hide();
		    itsApplet.stop();
		}
		error = doAppletDispose();
		break;
	    case (eAppletStarted<<8 | eAppletStopped) :
		error = doAppletStop();
		break;
	    case (eAppletDestroy<<8 | eAppletDisposed) :
		error = doAppletDispose();
		break;
	    case (eAppletDestroy<<8 | eAppletInit) :
		error = doAppletInit();
		break;
	    case (eAppletErrored<<8 | eAppletDisposed) :
		error = doAppletDispose();
		break;
	    // Any pair not listed, such as Started to Init or Destroy to Stopped, counts as an error
	    // and therefore closes the viewer.
	    default :
		error = eAppletError_RuntimeStateException;
		break;
	    }
		}catch(java.lang.Exception e){
		itsExceptionString = e.getMessage();
		error = eAppletError_ExceptionOccured;
		} catch (ThreadDeath e) {
		    error = eAppletError_ThreadDeath;
		}catch (java.lang.Error e) {
		itsExceptionString = e.getMessage();
		error = eAppletError_ExceptionOccured;
		
		    }
	    if (error == 0) {
		itsState = state;				
	    } else {
		if(debugStates) System.out.println("Transition from "+itsState+" to "+state+" caused error "+error+
		(itsExceptionString==null?"<no error string>":itsExceptionString));
		// The failure teardown follows the same order as a normal close: stop, destroy, dispose,
		// then detach.
		itsState = eAppletErrored;
		itsErrorState = error;
		showStatus("Applet Error: Closing");

		if(itsApplet!=null){
		    itsApplet.hide();
		    // Each applet call has its own catch, so an applet that throws cannot cut the teardown
		    // short.
		    try { itsApplet.stop(); } catch (Throwable t) {}
		}

		hide();
		if (itsApplet != null) {						   
		    try { itsApplet.destroy(); } catch (Throwable t) {}
		}
		itsContext.flushAWT();

		// Runs while itsContext is still set, because doAppletDispose locks it.
		doAppletDispose();
		
		appletViewers.removeElement(this);
		itsContext.flushAWT();
		itsContext.setAppletViewer(null);
		// From now on setState returns at once, and appletClose and the queued requests do nothing
		// for this viewer.
		itsContext = null;

		dispose();
	    }
	    
	    if(debugStates) System.out.println("state now "+stateName(itsState));
	}
	
	public Applet getApplet(){
	    return itsApplet;
	}


	public boolean handleEvent(Event evt){
	    switch(evt.id){
	    case Event.WINDOW_DESTROY:
		// Closes synchronously before disposing the frame, so the applet is stopped and destroyed
		// while the frame still exists.
		appletClose();
		dispose();
		return true;		
	    case APPLET_RESIZE: // resize request posted by appletResize()
		// preferredSize returns the size just stored by appletResize.
		resize(preferredSize());
		validate();
		return true;
	    default:
		return super.handleEvent(evt);
	    }
	    
	}

	/**
	 * Keyed by code base URL and shared by every viewer, so viewers with equal code bases reuse
	 * one loader.
	 */
	static private Hashtable  theirClassLoaders;

	static synchronized public void flushClassLoader(URL base) {
	    theirClassLoaders.remove(base);
	}

	static synchronized public void flushClassLoaders() {
	    theirClassLoaders = new Hashtable();
	}

	synchronized JMAppletClassLoader getClassLoader(URL base) throws IOException {
	    JMAppletClassLoader cl = (JMAppletClassLoader)theirClassLoaders.get(base);
	    if (cl == null) {
// Only a zipbase code base tries the zip loader; if that constructor throws, the code base is
// recomputed from the document's directory, as in setupFrame.
if(itsGotZipFile){
		    try{
		    cl= new JMAppletZipClassLoader(base);
		    }catch(Exception sze){cl=null;}catch(java.lang.Error le){cl=null;}
		    if(cl==null){
			// no usable zip: fall back to the document's directory
			itsGotZipFile=false;
			itsBaseURL=null;
				if (itsBaseURL == null) {
				    String file = itsDocumentURL.getFile();
				    int slashIndex = file.lastIndexOf('/');
				    if (slashIndex > 0 && slashIndex < file.length() - 1) {
					try {
					    itsBaseURL = new URL(itsDocumentURL, file.substring(0, slashIndex+1));
				} catch (MalformedURLException e) {
				    itsBaseURL = null;
				}
			}
			}
			if (itsBaseURL == null) {
			    itsBaseURL = itsDocumentURL;
			}
			// The loader is then created and cached under the new code base, which getCodeBase now
			// returns as well.
			base=itsBaseURL;
		    }
		}
		if(cl==null)
			cl= new JMAppletClassLoader(base);
	      
if(theirForceCodeSaving)cl.dumpClasses=true;

	      theirClassLoaders.put(base, cl);
	    }

	    return cl;
	}

	public Dimension minimumSize() { 
	    // Returns a new Dimension each time, so changes made by a caller do not reach
	    // itsAppletSize.
	    return new Dimension(itsAppletSize.width, itsAppletSize.height);
	}

	public Dimension preferredSize() {
	    return minimumSize();
	}

	public boolean isActive() {
	    if (itsState != eAppletStarted) return false;
	    return true;
	}
	
	public URL getDocumentBase() {
	    return itsDocumentURL;
	}

	public URL getCodeBase() {
	    return itsBaseURL;
	}

	public String getParameter(String name) {
	    // The name is lower-cased before the lookup, so attribute keys must be stored in lower
	    // case to be found.
	    return (String)itsAttributes.get(name.toLowerCase());
	}

	      public AppletContext getAppletContext() {
	      return this;
	    }

	/**
	 * Records the size and defers the frame resize to handleEvent through event APPLET_RESIZE.
	 */
	public void appletResize(int width, int height){
  // While doAppletInit adds the applet, the request is dropped entirely, so neither the size nor
  // the event is kept.
  if (ignoreResize)return;
	    itsAppletSize.width=width;
	    itsAppletSize.height=height;
	    postEvent(new Event(this, APPLET_RESIZE, itsAppletSize));
	}


	private void deferSetState(int newState){
	    // Does nothing once the context is cleared, because there is no queue to post to.
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, newState));

	}
	public void appletReload() {
	    // Starting from Started and applied in order, each queued state forms a pair the switch
	    // handles: Started to Stopped, Stopped to Destroy, Destroy to Disposed, Disposed to
	    // Loading, Loading to Init, Init to Started.
	    showStatus("Applet Reloading");
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletStopped));
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletDestroy));
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletDisposed));
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletLoading));
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletInit));
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletStarted));

	}
	public void appletRestart(){
	    // Without dispose and load, the same applet instance is kept; the Destroy to Init pair
	    // runs doAppletInit, which adds it to the frame again and calls init.
	    showStatus("Applet Restarted");

	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletStopped));
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletDestroy));

	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletInit));
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletStarted));
	}
	public void appletStart(){
	    showStatus("Applet Started");
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletStarted));
	}
	public void appletStop(){
	showStatus("Applet Stopped");
	    if(itsContext != null)itsContext.queueEvent(new JMViewerEvent(this, eAppletStopped));
	}
	public void appletClose(){
	    // Unlike the other requests, this runs the transitions directly instead of queueing them.
	    // From Started it goes Started to Stopped, Stopped to Destroy, Destroy to Disposed; from
	    // Init, the Stopped step is a pair with no work.
	    if(itsContext != null){
		showStatus("Applet Closing");


		setState(eAppletStopped);
		setState(eAppletDestroy);
		setState(eAppletDisposed);
		if(itsContext == null) return; // a failed transition has closed the viewer
		appletViewers.removeElement(this);
		itsContext.flushAWT();
		itsContext.setAppletViewer(null);
		itsContext = null;
	    }
	}

	/**
	 * Detaches without running stop, destroy or dispose; a second call throws NullPointerException
	 * because itsContext is already null.
	 */
	void contextDispose(){
	    	itsContext.setAppletViewer(null);
		itsContext = null;
      }
}
