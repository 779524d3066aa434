package sun.awt.macos;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.TextField;
import java.awt.peer.TextFieldPeer;

public class MTextFieldPeer extends MText implements TextFieldPeer
{
	static final int kHorizMargin = 8, kVertiMargin = 6;
	
	/*
		MTextFieldPeer():
	*/
	
	public MTextFieldPeer(TextField target)
	{
		super(target);
		setFastUpdating();
	}
	
	/*
		initialize():
	*/
	
	protected void initialize()
	{
		TextField target = (TextField)this.target;
		
		// Text comes first so the echo character and selection apply to it.
		setText(target.getText());
		if (target.echoCharIsSet())
			setEchoCharacter(target.getEchoChar());
		select(target.getSelectionStart(), target.getSelectionEnd());
		setEditable(target.isEditable());
		super.initialize();
	}
	
	/*
		minimumSize():
	*/
	
	public Dimension minimumSize()
	{
		FontMetrics metrics = getFontMetrics(target.getFont());
		// Fits the current text; with width 60 and height 12 the size is 68 by 18.
		return new Dimension(kHorizMargin + metrics.stringWidth(((TextField)target).getText()),
									kVertiMargin + metrics.getHeight());
	}
	
	/*
		preferredSize(int):
	*/
	
	public Dimension preferredSize(int cols)
	{
		return minimumSize(cols);
	}
	
	public Dimension getPreferredSize(int cols)
	{
		return preferredSize(cols);
	}
	
	/*
		minimumSize(int):
	*/
	
	public Dimension minimumSize(int cols)
	{
		FontMetrics metrics = getFontMetrics(target.getFont());
		// With 'W' 7 wide, 10 columns and height 12: 78 by 18.
		return new Dimension(kHorizMargin + metrics.charWidth('W') * cols, kVertiMargin +
									metrics.getHeight());
	}
	
	public Dimension getMinimumSize(int cols)
	{
		return minimumSize(cols);
	}
	
	/*
		action():
	*/
	
	public void action()
	{
		// Posted carrying the field's text as the event argument: JDK 1.0's TextField.getText read it
		// from this peer, JDK 17's keeps a copy that the peer never updates.
		componentPostEvent(new MEvent(target, Event.ACTION_EVENT, getText()));
	}
}
