// Stand-in for AndEngine's Rectangle: a plain rectangle; nothing is drawn, so its colour is not kept.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class Rectangle extends RectangularShape {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The vertex buffer object manager is ignored here; AndEngine's Rectangle builds its
		// vertex buffer with it.
		super(pX, pY, pWidth, pHeight);
	}

	public void setColor(final Color pColor) {
	}
}
