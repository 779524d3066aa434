package com.apple.MacOS;

/**
 * Stand-in for the QuickDraw calls of Region: region arithmetic on the QuickDraw stand-in's
 * rectangular regions; drawing goes to its log.
 */
class RegionNatives {
	static void RectRgn(int region, Rect r) { QuickDraw.setRectRgn(region, r.top, r.left, r.bottom, r.right); }
	static void CopyRgn(int srcRgn, int dstRgn) { QuickDraw.copyRgn(srcRgn, dstRgn); }
	static short PtInRgn(int pt, int rgn) { return (short) (QuickDraw.ptInRgn(pt, rgn) ? 1 : 0); }
	static void OffsetRgn(int rgn, short dh, short dv) { QuickDraw.offsetRgn(rgn, dh, dv); }
	static void FrameRgn(int rgn) { QuickDraw.draw("FrameRgn", rgn); }
	static void PaintRgn(int rgn) { QuickDraw.draw("PaintRgn", rgn); }
	static void InvertRgn(int rgn) { QuickDraw.draw("InvertRgn", rgn); }
	static void EraseRgn(int rgn) { QuickDraw.draw("EraseRgn", rgn); }
}
