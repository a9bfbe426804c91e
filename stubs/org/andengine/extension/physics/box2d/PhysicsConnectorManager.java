// Stand-in for AndEngine's Box2D extension PhysicsConnectorManager: the registered connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	/** The first connector registered for the shape, or null. */
	public PhysicsConnector findPhysicsConnectorByShape(final RectangularShape pShape) {
		for (final PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
