/*
 * Builds round spell projectiles whose element decides their graphic, multipliers and side
 * effects. The create factory builds plain projectiles for fire and earth and an ArcaneProjectile
 * for arcane; for any other type it logs a warning and returns null. Each projectile starts at the
 * balance start energy and the default radius, and its radius is recomputed whenever its energy is
 * set. Fire projectiles drain mana from the surrounding grid when they die and on every collision,
 * and they mark those collisions for synchronisation.
 */
package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import little.sound.SoundType;

import logger.Logger;

import mages.balancing.BalanceParameters;
import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.sync.Sync_ProjectileCommand;
import mages.graphics.loader.GraphicEntity;
import mages.manaenvironment.ManaDrainAbsoluteFilter;
import mages.manaenvironment.ManaEnvironment;
import mages.manaenvironment.ManaFilter;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.Util;
import mages.util.Vector;
import mages.world.CauseOfDeath;

import resources.ResourceManager;

public class CircleProjectile extends Circle {

	public static float DEFAULT_RADIUS = 15;
	/**
	 * One attribute set for all projectiles, checked the same way for every player.
	 */
	private static ManipulationAttribute[] attributes = new ManipulationAttribute[]{
		ManipulationAttribute.CHANNABLE, ManipulationAttribute.HOLDABLE, ManipulationAttribute.MOVABLE};

	public static CircleProjectile create(ObjectType type, Vector position, Vector velocity){
		CircleProjectile newProjectile = null;
		
		switch(type){
			case FIRE:
			case EARTH:
				newProjectile = new CircleProjectile(type, position, velocity);
				break;
			case ARCANE:
				newProjectile = new ArcaneProjectile(position, velocity);
				break;
			default:
				Logger.log.w("CircleProjectile", "The object type " + type + " is not supported");
		}
		
		return newProjectile;
	}
	
	
	protected CircleProjectile(ObjectType type, Vector position, Vector velocity) {
		// The graphic is passed as null here and set per element in the switch below; an
		// unsupported type is only logged and keeps no graphic.
		super(position, type, null, velocity, BalanceParameters.PROJECTILE_START_ENERGY, DEFAULT_RADIUS);

		switch(type){
			case FIRE:
				this.setDiffuse(0);
				this.setInstability(0);
				this.setFireMultiplicator(1f);
				this.setEarthMultiplicator(0.8f);
				this.setGraphicEntity(ResourceManager.loadGraphicEntity("graphicEntities[]fireProjectile.txt"));
				break;
			case EARTH:
				this.setDiffuse(0f);
				this.setInstability(0.6f);
				this.setFireMultiplicator(1.2f);
				this.setEarthMultiplicator(1f);
				this.setGraphicEntity(new GraphicEntity("graphicEntities[]earthProjectile.txt"));
				break;
			case ARCANE:
				this.setDiffuse(0);
				this.setInstability(0);
				this.setFireMultiplicator(1f);
				this.setEarthMultiplicator(1f);
				this.setGraphicEntity(ResourceManager.loadGraphicEntity("graphicEntities[]arcaneProjectile.ety"));
				break;
			default:
				Logger.log.e("CircleProjectile", "This object type (" + type + ") is not supported for CircleProjectiles.");
		}
	}
	
	/**
	 * Reads the stored energy rather than its argument, so it must run after the energy is saved.
	 * Radius stays at 15 until energy exceeds twice the start energy; an excess of 8 gives 15 +
	 * 8^(2/3) = 19.
	 */
	private float getRadiusFromEnergy(float energy){
		return CircleProjectile.DEFAULT_RADIUS +
				(float)Math.pow(
				Math.max(this.getEnergy() - (BalanceParameters.PROJECTILE_START_ENERGY) * 2, 0),
				2.0/3.0);
	}
	
	@Override
	public void setEnergy(float newEnergy){
		super.setEnergy(newEnergy);
		// The radius is recomputed only after super stores the new energy, because
		// getRadiusFromEnergy reads the stored value.
		this.setRadius(this.getRadiusFromEnergy(newEnergy));
	}
	
	@Override
	protected void draw(SpriteBatch surface) {
		float scalingFactor = 2f*this.getRadius() / this.graphicEntity.getScalingSize();
		this.graphicEntity.draw(surface, this.getPosition().getX(), this.getPosition().getY(), 1, scalingFactor);
	}

	@Override
	public int getLayer() {
		return 1;
	}

	@Override
	public boolean hasManipulationAttribute(ManipulationAttribute attribute, GamePlayer player) {
		return Util.contains(attributes, attribute);
	}
	
	@Override
	public boolean applyDeath(CauseOfDeath cause) {
		// The death sound plays at the projectile's position; arcane and other types play no sound
		// here.
		if(this.getType() == ObjectType.EARTH){
			MagesSoundManager.getInstance().playLocalSound(ResourceManager.loadMusic("sounds[]effects[]rockDeath.mp3"), SoundType.EFFECT, false, this.getPosition());
		}else if(this.getType() == ObjectType.FIRE){
			MagesSoundManager.getInstance().playLocalSound(ResourceManager.loadMusic("sounds[]effects[]fireDeath.mp3"), SoundType.EFFECT, false, this.getPosition());
		}
		
		// A dying fire projectile explodes with half of its remaining energy.
		if(this.type.equals(ObjectType.FIRE)){
			this.fireExplode(this.getEnergy() * 0.5f);
		}
		
		return true;
	}

	@Override
	public WorldCommand getSynchronizeCommand() {
		return new Sync_ProjectileCommand(this.getObjectId(), type, this.getPosition(), this.getVelocity(), this.getEnergy(), this.getRadius());
	}

	@Override
	public float getMinEnergy() {
		return BalanceParameters.PROJECTILE_START_ENERGY;
	}

	@Override
	public CollisionSpecialFeedback collision(SolidObject collisionPartner,
			float percentage, float energyDelta, boolean amIWinner,
			boolean amIHost, long seed) {
		CollisionSpecialFeedback collisionFeedback = super.collision(collisionPartner, percentage, energyDelta, amIWinner, amIHost, seed);
		
		//fire collisions drain mana, so they are synchronized
		if(this.type.equals(ObjectType.FIRE)){
			// The energyDelta from this collision sets the size of the blast, and the sync flag
			// makes the collision's mana drain reach other players.
			this.fireExplode(energyDelta);
			collisionFeedback.setSyncCollision(true);
			return collisionFeedback;
		}
		return collisionFeedback;
	}

	/**
	 * Lets this thing explode in a big blaze of fire, draining a proportional amount of mana.
	 * @param energy Energy lost by this thing.
	 */
	private void fireExplode(float energy) {
		// Mana drained scales linearly and the filter size is capped at 9. Energy 100 drains 60
		// with size 8; energy 200 drains 120, and 200/12 = 16 is capped to 9.
		float drainedMana =  energy/200 * 120;
		int filterSize = Math.min((int)energy / 12, 9);

		ManaEnvironment manaEnv = this.getWorld().getManaEnvironment();
		// The blast is centred on the grid cell that contains the projectile's position.
		int[] gridPosition = manaEnv.calculateGridPosition(this.getPosition().getX(), this.getPosition().getY());
		ManaFilter filter = ManaDrainAbsoluteFilter.createCrazyShitFilter(filterSize, drainedMana);
		manaEnv.drainCell(gridPosition[0], gridPosition[1], Float.MAX_VALUE, filter);
	}
}
