import com.apple.MacOS.MemoryUtils;
import com.apple.MacOS.Rect;
import com.apple.MacOS.Str255;
import com.apple.MacOS.StringPtr;
import com.apple.MacOS.SystemPointer;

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
	}
}
