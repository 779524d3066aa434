/*
 * Draws a push button with a label on a canvas peer and turns a completed click into an action
 * event. The mouse handlers track two flags: mouseDown (a press is in progress) and mouseIn (the
 * pointer is over the button). They repaint at once whenever the look must change. paint fills the
 * rounded rectangle and draws the label in white while both flags are set, and otherwise draws an
 * outline. A release fires action only when the press began on the button and the pointer is still
 * inside. When the target is disabled, each handler passes the event to the superclass instead.
 */
package sun.awt.macos;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.peer.ButtonPeer;

class MButtonPeer extends MCanvasPeer implements ButtonPeer {
	Button 		itsButtonTarget;
	boolean 	mouseDown	 = false;
	boolean 	mouseIn		 = false;
	String 		cachedLabel;

	MButtonPeer(Button target) {
		super(target);
		itsButtonTarget =  target;
		cachedLabel= itsButtonTarget.getLabel();
		setFastUpdating();
	}
	
	protected void initialize() {
		super.initialize();
		mouseDown = false;
		mouseIn = false;
	}
	
	/**
	 * The label is read again from the target on each paint, so setLabel only has to trigger a
	 * repaint.
	 */
	public void paint(Graphics g) {
		cachedLabel= itsButtonTarget.getLabel();
		if (cachedLabel == null)
			return;

		Dimension dim = itsButtonTarget.size();

		FontMetrics f = g.getFontMetrics();
		if (hasDisabledParent())
			g.setColor(Color.gray);

		// Centres the baseline vertically, e.g. height 20 and ascent 12 give y = 10 + 6 = 16.
		int y = dim.height/2 + f.getAscent()/2;
		int width = f.stringWidth(cachedLabel);

		// Pressed look: filled shape with a white label. It appears only while the pointer is
		// still inside, so dragging out shows the button as released.
		if (mouseDown && mouseIn)  {
			g.fillRoundRect(0, 0, dim.width, dim.height, 10, 10);			
			g.setColor(Color.white);
		} else {
			g.clearRect(0, 0, dim.width , dim.height);
			g.drawRoundRect(0, 0, dim.width-1, dim.height-1, 10, 10);
		}
		// Centres the label horizontally, e.g. width 60 and label width 30 give x = 30 - 15 = 15.
		g.drawString(cachedLabel, dim.width/2 - width/2, y);
	}

	public void setLabel(String newLabel) {
		// Repaints only when the new label differs from the one last painted, or when none was
		// painted yet.
		if (cachedLabel == null || !cachedLabel.equals(newLabel)) {
			immediateRepaint();
		}
	}
	
    /**
     * Unlike the other handlers, this one also passes the enter event to the superclass when the
     * button is enabled.
     */
    protected void handleMouseEnter(int x, int y, int modifiers) {
        if (itsButtonTarget.isEnabled()) {
            mouseIn = true;
            if (mouseDown)
            	immediateRepaint();
        }
		super.handleMouseEnter(x, y, modifiers);
    }

     protected void handleMouseDrag(int x, int y, int modifiers) {
        if (itsButtonTarget.isEnabled()) {
            if (!mouseDown) {
                mouseDown = true;
                immediateRepaint();
            }
            return;
        }
		super.handleMouseDrag(x, y, modifiers);
    }
	
    protected void handleMouseExit(int x, int y, int modifiers) {
        if (itsButtonTarget.isEnabled()) {
            mouseIn = false;
            if (mouseDown) {
            	immediateRepaint();
                // Leaving drops the press, so coming back in does not show the pressed look until
                // a new drag or press.
                mouseDown = false;
            }
            return;
        }
		super.handleMouseExit(x, y, modifiers);
    }

    protected void handleMouseDown(int x, int y, int modifiers) {
        if (itsButtonTarget.isEnabled()) {
            mouseDown = true;
            immediateRepaint();
            return;
        }
		super.handleMouseDown(x, y, modifiers);
    }

    protected void handleMouseUp(int x, int y, int modifiers) {
        if (itsButtonTarget.isEnabled()) {
            // The flag is saved before it is reset so the repaint shows the released look while
            // the click can still fire.
            boolean fire = mouseDown;
            mouseDown = false;
			immediateRepaint();
            if (fire && mouseIn) {
                action();
            }
            return;
        }
		super.handleMouseUp(x, y, modifiers);
    }

	
	public Dimension minimumSize() {
		FontMetrics fm = getFontMetrics(itsButtonTarget.getFont());
		// Label width plus 9 by font height plus 10, e.g. a 40-pixel label and 14-pixel font give
		// 49 by 24.
		return new Dimension(fm.stringWidth(itsButtonTarget.getLabel()) + 9,
								 fm.getHeight() + 10);
	}
	
	public void action() {
		// The event's argument is the button's current label.
		componentPostEvent(new MEvent(target, Event.ACTION_EVENT,
						    itsButtonTarget.getLabel()));
	}
}
