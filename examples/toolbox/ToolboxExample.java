import com.apple.MacOS.AEDesc;
import com.apple.MacOS.AEEventHandlerUPP;
import com.apple.MacOS.AETarget;
import com.apple.MacOS.AppleEvent;
import com.apple.MacOS.MemoryUtils;
import com.apple.MacOS.OSUtils;
import com.apple.MacOS.Rect;
import com.apple.MacOS.ResourceFile;
import com.apple.MacOS.ResourceHandle;
import com.apple.MacOS.Str255;
import com.apple.MacOS.StringPtr;
import com.apple.MacOS.SystemPointer;

import java.io.File;

/**
 * Uses the Toolbox classes from a Java program; run it as the README says.
 */
public class ToolboxExample {
	public static void main(String[] args) throws Exception {
		// Memory: a Pascal string and a Rect record kept in a Toolbox block and read back.
		SystemPointer block = new SystemPointer(256 + 8, true);
		block.setBytes(0, new Str255("Hello from Toolbox memory").getBytes(), 0, 256);
		MemoryUtils.setRectAt(block, 256, new Rect(10, 20, 110, 220));
		byte[] pstring = new byte[256];
		block.getBytes(0, pstring, 0, 256);
		Rect bounds = MemoryUtils.RectAt(block, 256);
		System.out.println("string: " + new StringPtr(pstring));
		System.out.println("rect: top " + bounds.getTop() + " left " + bounds.getLeft() + " bottom " + bounds.getBottom()
			+ " right " + bounds.getRight() + " (" + bounds.Width() + " x " + bounds.Height() + ")");
		block.Dispose();

		// Apple events: an event sent to this process reaches the handler installed for its class and id.
		new EchoHandler();
		AppleEvent event = new AppleEvent(EchoHandler.kClass, EchoHandler.kID, new AETarget(OSUtils.thisProcess));
		event.putKeyDesc(new AEDesc("ping"));
		System.out.println("reply: " + event.send().getKeyDesc());

		// Resources: a resource stored in a resource file, which is closed, opened again and read back by name.
		File file = File.createTempFile("example", ".rsrc");
		file.deleteOnExit();
		ResourceFile resources = new ResourceFile(file, false);
		byte[] text = "Hello from a resource".getBytes();
		ResourceHandle note = resources.addResource(OSUtils.makeOSType("TEXT"), "note");
		note.setSize(text.length);
		note.setBytes(0, text, 0, text.length);
		resources.close();
		resources = new ResourceFile(file, true);
		note = resources.getResource(OSUtils.makeOSType("TEXT"), "note");
		text = new byte[note.getSize()];
		note.getBytes(0, text, 0, text.length);
		System.out.println("resource 'TEXT' " + note.getID() + " \"note\": " + new String(text));
		resources.close();
	}

	/** Answers an event with its direct object in capitals. */
	static class EchoHandler extends AEEventHandlerUPP {
		static final int kClass = OSUtils.makeOSType("exmp"), kID = OSUtils.makeOSType("echo");

		EchoHandler() {
			Install(kClass, kID);
		}

		protected void handleEvent(AppleEvent event, AppleEvent reply) {
			reply.putKeyDesc(new AEDesc(event.getKeyDesc().toString().toUpperCase()));
		}
	}
}
