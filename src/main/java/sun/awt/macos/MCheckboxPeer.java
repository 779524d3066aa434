/*
 * Draws a checkbox as a square, or as a circle when it belongs to a CheckboxGroup, with its label
 * beside it, and toggles it on a completed click. The mouse handlers keep the same press and
 * pointer-inside flags as a push button and redraw through immediateUpdate. update clears only the
 * box strip, and paint clears the whole area. A release inside calls action with the inverted
 * state. action stores the state in the target, posts an action event with a Boolean argument and
 * tells the group's previously selected member's peer to clear.
 */
package sun.awt.macos;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.peer.CheckboxPeer;

public class MCheckboxPeer extends MCanvasPeer implements CheckboxPeer {
	Checkbox 	itsCheckboxTarget;
    boolean 	mouseDown	 = false;
    boolean 	mouseIn		 = false;

	MCheckboxPeer(Checkbox target) {
		super(target);
		itsCheckboxTarget =  target;
		setFastUpdating();
	}
    
    public void setState(boolean inState) {
    	// inState is not used: update reads the state from the target, so the target must already
    	// hold the new value.
    	immediateUpdate();
	}
    
    public void setCheckboxGroup(CheckboxGroup g) {
    	immediateRepaint();
	}
    
    public void setLabel(String newVal) {
        // The target already holds newVal, so there is nothing to compare it with.
        immediateRepaint();
	}
	
	protected void initialize() {
		super.initialize();
	}
	

	public Dimension minimumSize() {
		String lbl = ((Checkbox) target).getLabel();
		if (lbl != null) {
			FontMetrics fm = getFontMetrics(target.getFont());
	    	// The box column is 20 pixels plus a 10-pixel gap plus the label width. The height is
	    	// at least 15, e.g. a 40-pixel label and 14-pixel font give 70 by 22.
	    	return new Dimension(20 + 10 + fm.stringWidth(lbl), 
	    			Math.max(fm.getHeight()+8, 15));
		}
	    // With no label, only the box itself is sized.
	    return new Dimension(20, 15);
	}

    void action(boolean newState) {
    	Checkbox cb = (Checkbox) target;
    	// The old selection is read before setState because setting a grouped checkbox makes it
    	// the group's current one.
    	Checkbox old = (cb.getCheckboxGroup() == null) ? null : cb.getCheckboxGroup().getCurrent();
        
        // The target's state is set before the event is posted, so handlers see the new value.
        // JDK 17's components don't reach their peers, so this one and the group's member that cb
        // replaced are told here.
        cb.setState(newState);
        setState(cb.getState());
        componentPostEvent(new MEvent(cb, Event.ACTION_EVENT, new Boolean(cb.getState())));
        
    	// Nothing is cleared when there was no previous selection, when it is this checkbox
    	// itself, or when it has no peer.
    	if (old != null && old != cb && MToolkit.getPeer(old) != null)
    		((CheckboxPeer) MToolkit.getPeer(old)).setState(false);
    }

    /**
     * Unlike paint, clears only the 20 pixel wide strip of the box, so fast updates on press and
     * release leave the label area alone.
     */
    public void update(java.awt.Graphics g) {
		Dimension dim= itsCheckboxTarget.size();
		// A 12-pixel box at x = 4, vertically centred, e.g. a height of 20 gives y = 4.
		Rectangle r = new Rectangle(4, dim.height/2 - 6, 12, 12);
       	// 0 means a standalone square box and 1 means a grouped circle.
       	int	type= (itsCheckboxTarget.getCheckboxGroup() == null) ? 0 : 1;

    	g.clearRect(0, 0, 20, dim.height);	
		if (hasDisabledParent())
			g.setColor(Color.gray);

		if (type == 0)
			g.drawRect(r.x, r.y, r.width, r.height);
		else
			g.drawOval(r.x, r.y, r.width, r.height);

		if (itsCheckboxTarget.getState()) {
			if (type != 0) {
				// The selected dot is inset 3 pixels, e.g. a box from x = 4 to 16 gets a 7-pixel
				// dot from x = 7.
				Rectangle whiteRect = new Rectangle(r.x + 3, r.y + 3, 
												r.width - 5, r.height - 5);
				g.fillOval(whiteRect.x, whiteRect.y, 
												whiteRect.width, whiteRect.height);
            } else {
   				// A standalone checkbox shows its selected state as a cross drawn corner to
   				// corner.
   				g.drawLine(r.x, r.y, r.x + r.width, r.y + r.height);
   				g.drawLine(r.x, r.y + r.height, r.x + r.width, r.y);
   			}
   		}

        if (mouseDown && mouseIn) {
			// While pressed inside, a second outline one pixel inside the first thickens the
			// border.
			Rectangle outterRect = new Rectangle(r.x + 1, r.y + 1, 
												r.width - 2, r.height - 2);
			if (type != 0) {
				g.drawOval(outterRect.x, outterRect.y, 
												outterRect.width, outterRect.height);
            } else {
				g.drawRect(outterRect.x, outterRect.y, 
   												outterRect.width, outterRect.height);
            }
       }
		String label= itsCheckboxTarget.getLabel();
		if (label != null) {
			FontMetrics f = g.getFontMetrics();
			// The label starts 4 pixels right of the box (x = 20) with its baseline centred on the
			// box.
			g.drawString(label, r.x + r.width + 4, 
										r.y + (r.height/2 + f.getAscent()/2));
		}
	}

	public void paint(Graphics g) {
		Dimension dim= itsCheckboxTarget.size();
		Rectangle r = new Rectangle(4, dim.height/2 - 6, 12, 12);
       	int	type= (itsCheckboxTarget.getCheckboxGroup() == null) ? 0 : 1;

    	// Unlike update, this clears the full component width before drawing.
    	g.clearRect(0, 0, dim.width, dim.height);	
		if (hasDisabledParent())
			g.setColor(Color.gray);

		if (type == 0)
			g.drawRect(r.x, r.y, r.width, r.height);
		else
			g.drawOval(r.x, r.y, r.width, r.height);

		if (itsCheckboxTarget.getState()) {
			if (type != 0) {
				Rectangle whiteRect = new Rectangle(r.x + 3, r.y + 3, 
												r.width - 5, r.height - 5);
				g.fillOval(whiteRect.x, whiteRect.y, 
												whiteRect.width, whiteRect.height);
            } else {
   				g.drawLine(r.x, r.y, r.x + r.width, r.y + r.height);
   				g.drawLine(r.x, r.y + r.height, r.x + r.width, r.y);
   			}
   		}

        if (mouseDown && mouseIn) {
			Rectangle outterRect = new Rectangle(r.x + 1, r.y + 1, 
												r.width - 2, r.height - 2);
			if (type != 0) {
				g.drawOval(outterRect.x, outterRect.y, 
												outterRect.width, outterRect.height);
            } else {
				g.drawRect(outterRect.x, outterRect.y, 
   												outterRect.width, outterRect.height);
            }
       }
		String label= itsCheckboxTarget.getLabel();
		if (label != null) {
			FontMetrics f = g.getFontMetrics();
			g.drawString(label, r.x + r.width + 4, 
										r.y + (r.height/2 + f.getAscent()/2));
		}
	}

    protected void handleMouseDrag(int x, int y, int modifiers) {
        if (itsCheckboxTarget.isEnabled()) {
            if (!mouseDown) {
                mouseDown = true;
				immediateUpdate();
            }
            return;
        }
        super.handleMouseDrag (x, y, modifiers);
    }

    protected void handleMouseEnter(int x, int y, int modifiers) {
        if (itsCheckboxTarget.isEnabled()) {
            mouseIn = true;
            if (mouseDown) {
				immediateUpdate();
            }
        }
        super.handleMouseEnter (x, y, modifiers);
    }

    protected void handleMouseExit(int x, int y, int modifiers) {
        if (itsCheckboxTarget.isEnabled()) {
            mouseIn = false;
            if (mouseDown) {
				immediateUpdate();
				// The flag is cleared after the redraw, whose mouseIn is already false, so the
				// thickened border is not drawn either way.
				mouseDown = false;
            }
            return;
        }
        super.handleMouseExit (x, y, modifiers);
    }

    protected void handleMouseDown(int x, int y, int modifiers) {
        if (itsCheckboxTarget.isEnabled()) {
            mouseDown = true;
			immediateUpdate();
            return;
        }
        super.handleMouseDown (x, y, modifiers);
    }

    protected void handleMouseUp(int x, int y, int modifiers) {
        if (itsCheckboxTarget.isEnabled()) {
            // The press is saved before the reset so a release without a matching press does
            // nothing.
            boolean fire = mouseDown;
            mouseDown = false;
			immediateUpdate();
            if (fire && mouseIn) {
		        // A click toggles the state, and action fires even for a grouped checkbox that is
		        // already selected.
		        action(!itsCheckboxTarget.getState());
            }
            return;
        }
        super.handleMouseUp (x, y, modifiers);
    }
}
