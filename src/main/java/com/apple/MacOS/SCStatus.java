/*
 * Holds a channel's status values: start, end and current times, busy, disposed and paused flags,
 * attributes and CPU load, read through package-only getters. scUnused has no getter.
 */
package com.apple.MacOS;

public class SCStatus extends StructObject {	
	int scStartTime;
	int scEndTime;
	int scCurrentTime;
	boolean scChannelBusy;
	boolean scChannelDisposed;		
	boolean scChannelPaused;		
	boolean scUnused;		
	int scChannelAttributes;		
	int scCPULoad;		

	final int getStartTime() { return scStartTime; }
	final int getEndTime() { return scEndTime; }
	final int getCurrentTime() { return scCurrentTime; }
	final boolean getChannelBusy() { return scChannelBusy; }
	final boolean getChannelDisposed() { return scChannelDisposed; }
	final boolean getChannelPaused() { return scChannelPaused; }
	final int getChannelAttributes() { return scChannelAttributes; }
	final int getCPULoad() { return scCPULoad; }
}
