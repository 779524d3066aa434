package com.apple.MacOS;

/**
 * Stand-in for QuickDraw GX's shapes: a plain renderer that keeps each shape's type, geometry
 * (16.16 fixed values: a point x, y; a line's two end points; a rectangle's left, top, right,
 * bottom; a text's position), text, color bytes (space, profile, components), fill, view ports
 * and how often it was drawn.
 */
class gxShapeNatives {
	static class Shape {
		int type;
		int[] geometry;
		byte[] text;
		byte[] color = { 0, 0, 0, gxColor.gxRGBSpace, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };	// black
		int fill;
		int[] viewPorts = {};
		int draws;
	}

	static synchronized int GXNewShape(int type) {
		if (type < gxShape.gxEmptyType || type > gxShape.gxPictureType)
			return gxReferenceNatives.post(gxReferenceNatives.parameter_out_of_range);
		int[] geometry = new int[(type == gxShape.gxPointType || type == gxShape.gxTextType) ? 2
			: (type == gxShape.gxLineType || type == gxShape.gxRectangleType) ? 4 : 0];
		return add(type, geometry, (type == gxShape.gxTextType) ? new byte[0] : null);
	}

	static synchronized int GXNewRectangle(gxRectangle rect) {
		if (rect == null)
			return gxReferenceNatives.post(gxReferenceNatives.parameter_is_nil);
		return add(gxShape.gxRectangleType, new int[] { rect.left, rect.top, rect.right, rect.bottom }, null);
	}

	static synchronized int GXNewLine(int[] vector) {
		if (vector == null)
			return gxReferenceNatives.post(gxReferenceNatives.parameter_is_nil);
		return add(gxShape.gxLineType, (int[]) vector.clone(), null);
	}

	static synchronized int GXNewText(int size, byte[] theString, gxPoint pt) {
		if (theString == null || pt == null)
			return gxReferenceNatives.post(gxReferenceNatives.parameter_is_nil);
		byte[] text = new byte[size];
		System.arraycopy(theString, 0, text, 0, size);
		return add(gxShape.gxTextType, new int[] { pt.x, pt.y }, text);
	}

	static int add(int type, int[] geometry, byte[] text) {
		Shape s = new Shape();
		s.type = type;
		s.geometry = geometry;
		s.text = text;
		// a new shape's fill: none when empty, an open frame for point and line, a closed one
		// for a rectangle, solid for the others
		s.fill = (type == gxShape.gxEmptyType) ? gxShape.gxNoFill : (type <= gxShape.gxCurveType) ? gxShape.gxOpenFrameFill
			: (type <= gxShape.gxPathType) ? gxShape.gxClosedFrameFill : gxShape.gxSolidFill;
		return gxReferenceNatives.add(s);
	}

	static synchronized void GXDisposeShape(int shape) {
		if (gxReferenceNatives.get(shape, Shape.class) != null)
			gxReferenceNatives.theirObjects.remove(Integer.valueOf(shape));
	}

	static synchronized void GXSetShapeViewPorts(int shape, int count, int[] list) {
		Shape s = (Shape) gxReferenceNatives.get(shape, Shape.class);
		if (s == null)
			return;
		for (int i = 0; i < count; i++)
			if (gxReferenceNatives.get(list[i], gxViewPortNatives.ViewPort.class) == null)
				return;
		s.viewPorts = new int[count];
		System.arraycopy(list, 0, s.viewPorts, 0, count);
	}

	static synchronized void GXSetShapeColor(int shape, byte[] shapeColor) {
		Shape s = (Shape) gxReferenceNatives.get(shape, Shape.class);
		if (s != null)
			s.color = (byte[]) shapeColor.clone();
	}

	static synchronized void GXSetShapeFill(int shape, int shapeFill) {
		Shape s = (Shape) gxReferenceNatives.get(shape, Shape.class);
		if (s != null && (shapeFill < gxShape.gxNoFill || shapeFill > gxShape.gxInverseWindingFill))
			gxReferenceNatives.post(gxReferenceNatives.parameter_out_of_range);
		else if (s != null)
			s.fill = shapeFill;
	}

	static synchronized void GXDrawShape(int shape) {
		Shape s = (Shape) gxReferenceNatives.get(shape, Shape.class);
		if (s != null)
			s.draws++;
	}
}
