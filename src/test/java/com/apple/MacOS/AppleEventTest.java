/*
 * Sends Apple events to this same process and checks both what the installed handler sees and what
 * the sender gets back. Echo registers itself for one class and ID when constructed, records the
 * event's attributes, puts the direct object's text in upper case into the reply and throws on
 * "crash". The second test sends four events that each fail a different way and compares their
 * codes, taken through AEDescTest.error.
 */
package com.apple.MacOS;

import static org.junit.Assert.*;

import org.junit.Test;

public class AppleEventTest implements ae {
	static final int kClass = OSUtils.makeOSType("test"), kEcho = OSUtils.makeOSType("echo");
	/**
	 * Addressed to the running process, so send reaches the handlers installed in this JVM.
	 */
	static final AETarget self = new AETarget(OSUtils.thisProcess);

	static class Echo extends AEEventHandlerUPP {
		int eventClass, eventID, returnID, source, target;

		Echo(int eventClass, int eventID) {
			// Constructing an Echo is all it takes to install it for this class and ID.
			Install(eventClass, eventID);
		}

		protected void handleEvent(AppleEvent event, AppleEvent reply) {
			eventClass = event.getEventClass();
			eventID = event.getEventID();
			returnID = event.getReturnID();
			source = event.getSource().getShortValue();
			target = event.getTarget().getDescriptorType();
			String text = event.getKeyDesc().toString();
			if (text.equals("crash"))
				throw new IllegalStateException();
			// The test later expects the sender's event still to read "ping", so this change must
			// not reach the caller's event.
			event.putKeyDesc(new AEDesc("changed"));
			reply.putKeyDesc(new AEDesc(text.toUpperCase()));
		}
	}

	@Test
	public void eventReachesItsHandlerAndTheReplyComesBack() {
		Echo echo = new Echo(kClass, kEcho);
		AppleEvent event = new AppleEvent(kClass, kEcho, self);
		event.putKeyDesc(new AEDesc("ping"));
		assertEquals(kClass, event.getEventClass());
		assertEquals(kEcho, event.getEventID());
		// send answers the reply, expected to carry the 'ansr' ID and the event's own return ID.
		AppleEvent reply = event.send();

		assertEquals("PING", reply.getKeyDesc().toString());
		assertEquals(OSUtils.makeOSType("ansr"), reply.getEventID());
		assertEquals(event.getReturnID(), reply.getReturnID());
		assertEquals(kClass, echo.eventClass);
		assertEquals(kEcho, echo.eventID);
		assertEquals(event.getReturnID(), echo.returnID);
		// A handler called within the sending process sees kAEDirectCall as the event's source.
		assertEquals(AppleEvent.kAEDirectCall, echo.source);
		assertEquals(typeProcessSerialNumber, echo.target);
		assertEquals("ping", event.getKeyDesc().toString());
		// Each event made without an explicit return ID gets a different one; the five-argument
		// constructor takes the return and transaction IDs as given.
		assertNotEquals(event.getReturnID(), new AppleEvent(kClass, kEcho, self).getReturnID());
		event = new AppleEvent(kClass, kEcho, self, 77, 555);
		assertEquals(77, event.getReturnID());
		assertEquals(555, event.getTransactionID());
	}

	@Test
	public void missingHandlerOrParameterAndFailingHandlerGiveTheirErrors() {
		new Echo(kClass, kEcho);
		int[] errors = new int[4];
		// In order: an ID with no handler, an event with no direct object, a handler that throws,
		// and a target process that is not this one, expected to give -1708, -1701, -1708 and
		// -600.
		AppleEvent[] events = { new AppleEvent(kClass, OSUtils.makeOSType("none"), self), new AppleEvent(kClass, kEcho, self),
			new AppleEvent(kClass, kEcho, self), new AppleEvent(kClass, kEcho, new AETarget(new ProcessSerialNumber(77))) };
		events[2].putKeyDesc(new AEDesc("crash"));
		for (int i = 0; i < events.length; i++)
			errors[i] = AEDescTest.error(events[i]::send);
		assertArrayEquals(new int[] { -1708, -1701, -1708, -600 }, errors);
	}
}
