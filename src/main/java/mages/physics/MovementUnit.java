package mages.physics;

import java.util.Collection;

import mages.util.Vector;
import mages.world.solid.SolidObject;

public class MovementUnit {
	
	/**
	 * Moves every object that has a velocity by its velocity scaled with deltaTime.
	 */
	public void moveAll(Collection<SolidObject> objects, float deltaTime) {
		for (SolidObject object : objects) {
			
			if (object.getVelocity().isNull())
				continue;
			
			Vector velocity = object.getVelocity().multiplyN(deltaTime);
			
			object.setPosition(object.getPosition().addN(velocity));
		}
	}

}
