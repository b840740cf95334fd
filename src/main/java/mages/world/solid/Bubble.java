/*
 * Defines a circular bubble that starts with zero velocity, can only be held, and is drawn on
 * layer 0 scaled to its diameter. Its sync command carries its position, energy, radius and object
 * id.
 */
package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.commandProcessor.commands.sync.Sync_BubbleCommand;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.CauseOfDeath;

import resources.ResourceManager;

public class Bubble extends Circle{
	
	public Bubble(Vector position, float energy, float radius) {
		super(position, ObjectType.DEFAULT,
				ResourceManager.loadGraphicEntity("graphicEntities[]bubble.txt"),
				new Vector(0f, 0f),
				energy,
				radius);
	}
	
	@Override
	public int getLayer() {
		return 0;
	}
	
	@Override
	public boolean hasManipulationAttribute(ManipulationAttribute attribute,
			GamePlayer player) {
		return attribute.equals(ManipulationAttribute.HOLDABLE);
	}
	
	@Override
	public float getMinEnergy() {
		return 0;
	}
	
	@Override
	public boolean applyDeath(CauseOfDeath cause) {
		return false;
	}
	
	@Override
	public NetworkCommand getSynchronizeCommand() {
		return new Sync_BubbleCommand(this.getPosition(), this.getEnergy(), this.getRadius(), this.getObjectId());
	}
	
	@Override
	protected void draw(SpriteBatch surface) {
		// The scale maps the graphic's reference size onto the diameter: a radius of 30 with a
		// scaling size of 60 gives a factor of 1.
		float scalingFactor = 2f*this.getRadius() / this.graphicEntity.getScalingSize();
		this.graphicEntity.draw(surface, this.getPosition().getX(), this.getPosition().getY(), 0, scalingFactor);
	}
}
