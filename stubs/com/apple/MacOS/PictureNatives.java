package com.apple.MacOS;

/**
 * Stand-in for the QuickDraw calls of Picture: pictures are 'PICT' resources of the Resource
 * Manager stand-in (ResourceFileNatives); drawing goes to the QuickDraw stand-in's log.
 */
class PictureNatives {
	static final int kPICT = 0x50494354;	// 'PICT'

	static int GetPicture(short resourceID) { return ResourceFileNatives.GetResource(kPICT, resourceID); }
	static void DrawPicture(int picHandle, Rect bRect) { QuickDraw.draw("DrawPicture", bRect); }
	static void DetachResource(int handle) { ResourceFileNatives.DetachResource(handle); }
}
