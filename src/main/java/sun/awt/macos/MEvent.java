package sun.awt.macos;

import java.awt.Component;
import java.awt.Event;

/**
 * Pairs an AWT Event with the component it is posted to.
 */
public class MEvent extends MDispatchable {

    Component itsTarget;
    Event     itsEvent;


    /**
     * Variants taking eventKey make that the Event's target; the others use the component itself.
     */
    public MEvent(Component target,
    		  Object eventKey,
                  long   timeWhen,
                  int    iEvent,
                  int    xNew,
                  int    yNew,
                  int    key,
                  int    modifiers,
                  Object obj) {
        this(target, new Event(eventKey, timeWhen, iEvent, xNew, yNew,  key, modifiers, obj));
    }

    public MEvent(Component target,
              long   timeWhen,
              int    iEvent, 
              int    xNew,
              int    yNew,
              int    key,
              int    modifiers,
              Object obj) {
    	this(target, new Event(target, timeWhen, iEvent, xNew, yNew, key, modifiers, obj));
    }
    
    public MEvent(Component target,
    	          Object    eventKey,
                  long   timeWhen,
                  int    iEvent, 
                  int    xNew,
                  int    yNew,
                  int    key,
                  int    modifiers) {
    	this(target, new Event(eventKey, timeWhen, iEvent, xNew, yNew, key, modifiers));
    }
    	
        public MEvent(Component target,
    	          int    what, 
    		  Object obj) {
        this(target, new Event(target, what, obj));
    }

    public MEvent(Component target,
    	          Object    eventKey,
    	          int    what, 
    		  Object obj) {	
    	this(target, new Event(eventKey, what, obj));
    }
    
    public MEvent(Component target, Event event) {
        itsTarget = target;
        itsEvent  = event;
    }
    /**
     * Does nothing until both component and event are set. Exceptions and errors from the target
     * are swallowed so the posting thread survives.
     */
    public void post() {
        if (itsTarget == null || itsEvent == null)
            return;

        try {
            // JDK 1.0's postEvent handed an event that nobody handled to the target's peer; JDK 17's does not.
            Object peer = MToolkit.getPeer(itsTarget);
            if (!itsTarget.postEvent(itsEvent) && peer instanceof MComponentPeer)
                ((MComponentPeer) peer).handleEvent(itsEvent);
        } catch (Exception e) {
            ; /* EAT - we catch these exceptions because if an event arrives
                     that the component doesn't want we don't care and we don't
                     want the complete UI thread to die. */
        } catch (Throwable t) {
            ; /* EAT - we catch these exceptions because if an event arrives
                     that the component doesn't want we don't care and we don't
                     want the complete UI thread to die. */
        }
    }

    public boolean collapse(MDispatchable action) {
        // Merges only into an MEvent that has no successor.
        if (action.itsNext != null || !(action instanceof MEvent))
            return false;

        MEvent next = (MEvent) action;

        // Requires the same component and the same event target. A queued MEvent with no event yet
        // simply takes this event.
        if (next.itsTarget == itsTarget && (next.itsEvent == null || next.itsEvent.target == itsEvent.target)) {
            if (next.itsEvent == null) {
                // Must be PLEA event, gets replaced by this event.
                next.itsEvent = itsEvent;
                return true;
            }
            // Only events with the same id can merge. A true result means action now stands for
            // this event.
            if (next.itsEvent.id == itsEvent.id) {
                switch (itsEvent.id) {
                // Repeated window events are redundant: the queued one is kept and this one
                // dropped.
                case java.awt.Event.WINDOW_DESTROY :
                case java.awt.Event.WINDOW_EXPOSE :
                case java.awt.Event.WINDOW_ICONIFY :
                case java.awt.Event.WINDOW_DEICONIFY :
                case java.awt.Event.WINDOW_MOVED :
                    return true;
                // For motion and absolute scroll only the newest position matters, so it replaces
                // the queued event.
                case java.awt.Event.MOUSE_MOVE :
                case java.awt.Event.MOUSE_DRAG :
                    // Replace this event.
                    next.itsEvent = itsEvent;
                    return true;
                case java.awt.Event.SCROLL_ABSOLUTE :
                    // Replace this event.
                    next.itsEvent = itsEvent;
                    return true;
                default:
                    break;
                }
            }
        }
        // Different component, target or id, or an id not listed above.
        return false;
    }
}
