/*
 * Peer for multi-line text areas. Its initialize copies the target's text, selection and
 * editability into the native control before the inherited initialization runs. Sizes come from
 * the font: columns times the width of 'W' by rows times the line height. Preferred size equals
 * minimum size.
 */
package sun.awt.macos;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.peer.TextAreaPeer;

public class MTextAreaPeer extends MText implements TextAreaPeer
{
	/*
		MTextAreaPeer():
	*/
	
	MTextAreaPeer(TextArea target)
	{
		super(target);
		setFastUpdating();
	}
	
	/*
		initialize():
	*/
	
	protected void initialize()
	{
		TextComponent target = (TextArea)this.target;
		String s;
		// Null text leaves the native text untouched.
		if ((s = target.getText()) != null)
			setText(s);
		select(target.getSelectionStart(), target.getSelectionEnd());
		setEditable(target.isEditable());
		super.initialize();
	}
	
	/*
		minimumSize():
	*/
	
	public Dimension minimumSize()
	{
		// With a 9-pixel 'W' and 12-pixel lines, this default of 2 rows and 4 columns gives 36 by
		// 24.
		return minimumSize(2, 4);
	}
	
	/*
		preferredSize():
	*/
	
	public Dimension preferredSize(int rows, int cols)
	{
		return minimumSize(rows, cols);
	}
	
	public Dimension getPreferredSize(int rows, int cols)
	{
		return preferredSize(rows, cols);
	}
	
	/*
		minimumSize(int,int):
	*/
	
	public Dimension minimumSize(int rows, int cols)
	{
		FontMetrics metrics = getFontMetrics(target.getFont());
		return new Dimension(cols * metrics.charWidth('W'), rows * metrics.getHeight());
	}
	
	public Dimension getMinimumSize(int rows, int cols)
	{
		return minimumSize(rows, cols);
	}
}
