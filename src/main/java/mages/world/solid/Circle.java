/*
 * Abstract base for round solid objects: the short constructor attaches a circular physics entity,
 * and the full one also sets velocity, energy and radius. Icons are drawn in an arc around the
 * circle's centre, and any death that is not silent leaves a drawable showing the death animation
 * in the world.
 */
package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.GraphicEntity;
import mages.gui.ug.UGHighlight;
import mages.physics.PhysicEntity;
import mages.physics.collision.PhysicMetaCircle;
import mages.util.Vector;
import mages.world.CauseOfDeath;
import mages.world.MortalDrawable;

public abstract class Circle extends SolidObject{
	private float radius;
	
	public Circle(Vector position, ObjectType type, GraphicEntity graphicEntity, Vector velocity, float energy, float radius){
		this(position, type, graphicEntity);
		this.setVelocity(velocity);
		this.setEnergy(energy);
		this.radius = radius;
	}
	
	/**
	 * The full constructor calls this first, so the physics entity exists before velocity and
	 * energy are set.
	 */
	public Circle(Vector position, ObjectType type, GraphicEntity graphicEntity){
		super(position, type, null, graphicEntity);
		this.setPhysicEntity(new PhysicEntity(0f, new PhysicMetaCircle(this)));
	}
	
	
	public float getRadius(){
		return radius;
	}
	
	public void setRadius(float radius){
		this.somethingChanged();
		this.radius = radius;
	}
	
	@Override
	public String toString(){
		return "Circle(" + this.getPosition().getX() + "," + this.getPosition().getY() + "," + this.radius + ")";
	}

	@Override
	public void drawIcons(SpriteBatch surface, List<GraphicEntity> icons){
		this.drawIcons(surface, icons, 0);
	}
	
	public void drawIcons(SpriteBatch surface, List<GraphicEntity> icons, float degreeOffset){
		final float iconSize = UGHighlight.HOLD_ICON_SIZE;
		// Every icon is scaled by the first icon's scaling size, so the list must not be empty.
		float scalingFactor = iconSize / icons.get(0).getScalingSize();
		//add these as layer 1, so that the icon lies above the thing during infusement
		Vector iconPos = this.getPosition().addN(new Vector(1,1).multiply(this.getRadius()+iconSize));
		iconPos.rotate(degreeOffset, this.getPosition());
		
		float rotateDegree = -40;
		//icons are adjusted "around" the circle
		for(GraphicEntity icon: icons){
			icon.draw(surface, iconPos.getX(), iconPos.getY(), 1.f, scalingFactor);
			// Each following icon sits 40 degrees further round the centre, turning the opposite
			// way to the degreeOffset sign.
			iconPos.rotate(rotateDegree, this.getPosition());
		}
	}
	
	@Override
	public void die(CauseOfDeath cause){
		//silent deaths get no death animation
		if(cause == CauseOfDeath.SILENT){
			super.die(cause);
			return;
		}
		this.graphicEntity.setState(cause.deathAnimation);
		// The drawable spans the diameter and lasts as long as the death animation state.
		MortalDrawable drawable = new MortalDrawable(this.graphicEntity,
				this.getPosition(),
				0,
				radius*2,
				this.graphicEntity.getStateDuration(cause.deathAnimation),
				this.getWorld());
		this.getWorld().addObject(drawable);
		super.die(cause);
	}
}
