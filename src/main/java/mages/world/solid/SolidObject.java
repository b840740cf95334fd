package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import little.collision.Collidable;
import little.collision.elements.PhysicElement;

import logger.Logger;

import mages.commandProcessor.commands.object.Obj_CollisionCommand;
import mages.graphics.loader.GraphicEntity;
import mages.network.NetworkCommand;
import mages.physics.PhysicEntity;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.Random;
import mages.util.Vector;
import mages.world.CauseOfDeath;
import mages.world.MortalDrawable;
import mages.world.WorldObject;

/**
 * An object which has a position and a direction
 *
 */
public abstract class SolidObject extends WorldObject implements Collidable {
	public static final float MAX_SPEED = 5;
	/** properties */
	protected PhysicEntity physicEntity;
	protected GraphicEntity graphicEntity;
	protected ObjectType type;
	/** amount of movement */
	private Vector velocity;
	private float energy;
	private float diffuse;
	private float instability;
	/*
	 * The world's stationaryPowerFactor is used to tune how much degree a spell
	 * is already effective, if a mage is standing still. Therefore this amount
	 * is always added to the mage's velocity.
	 * 
	 * IMPORTANT: should always be > 0
	 */
	private float stationaryPowerFactor;
	/** manipulation opponent of fire */
	private float fireMultiplicator;
	private float earthMultiplicator;
	private float arcaneMultiplicator;

	/**
	 * Create a solid object
	 * 
	 * @param position
	 *            the central position of the object
	 * @param type
	 *            the type of the object
	 * @param physicEntity
	 *            the physic representation
	 * @param graphicEntity
	 *            visual representation
	 */
	public SolidObject(Vector position, ObjectType type, PhysicEntity physicEntity, GraphicEntity graphicEntity) {
		super(position);
		this.type = type;
		this.physicEntity = physicEntity;
		this.graphicEntity = graphicEntity;
		velocity = Vector.NULL();
		energy = 0;
		diffuse = 0;
		instability = 0;
		// All factors start at 1, which is neutral for drains, and the stationary factor stays
		// above 0.
		stationaryPowerFactor = 1;
		fireMultiplicator = 1;
		earthMultiplicator = 1;
		setArcaneMultiplicator(1);
		if (stationaryPowerFactor <= 0) {
			Logger.log.e("SolidObject", "StationaryPowerFactor must not be > 0");
		}
	}

	public abstract boolean hasManipulationAttribute(ManipulationAttribute attribute, GamePlayer player);

	/**
	 * @return the element of the mage
	 */
	public ObjectType getType() {
		return type;
	}

	public float getDiffuse() {
		return diffuse;
	}

	public void setDiffuse(float diffuse) {
		this.diffuse = diffuse;
	}

	/**
	 * @param victim
	 *            opponent which energy is transfered to my team
	 * @return the multiplicator, I am using to drain this victim
	 */
	public float getMultiplicator(SolidObject victim) {
		// The victim's type selects which of my multiplicators applies. Types without their own
		// multiplicator drain at 1.
		switch (victim.getType()) {
		case FIRE:
			return getFireMultiplicator();
		case EARTH:
			return getEarthMultiplicator();
		case ARCANE:
			return getArcaneMultiplicator();
		default:
			return 1;
		}
	}

	public float getInstability() {
		return instability;
	}

	public void setInstability(float instability) {
		this.instability = instability;
	}

	/**
	 * @return the movement vector of the object
	 */
	@Override
	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		somethingChanged();
		this.velocity = velocity;
	}

	/**
	 * @return the energy of the object
	 */
	public float getEnergy() {
		return energy;
	}

	@Override
	public void setPosition(Vector position) {
		this.setPosition(position, false);
	}

	public void setPosition(Vector position, boolean forceCommand) {
		somethingChanged();
		this.position = position;
	}

	/**
	 * Sets the energy to a new value.
	 * 
	 * @param energy
	 *            new energy of the object
	 */
	public void setEnergy(float energy) {
		this.energy = energy;
		somethingChanged();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getObjectId() + "]";
	}

	/**
	 * @return the physicEntity
	 */
	public PhysicEntity getPhysicEntity() {
		return physicEntity;
	}

	/**
	 * @param physicEntity
	 *            the physicEntity to set
	 */
	public void setPhysicEntity(PhysicEntity physicEntity) {
		this.physicEntity = physicEntity;
	}

	/**
	 * @return the least value in the energy field attribute possible
	 */
	public abstract float getMinEnergy();

	public float getPower() {
		// Power is energy times (stationaryPowerFactor + speed), so a still object keeps some
		// power. For example, energy 10, factor 1 and speed 3 give 40, and the same object at rest
		// gives 10. A factor above 0 keeps a resting object's power from being zero.
		return getEnergy() * (getStationaryPowerFactor() + getVelocity().length());
	}

	public float getStationaryPowerFactor() {
		return stationaryPowerFactor;
	}

	/**
	 * Sets the factor, how much degree the spells of the mage will be effective
	 * even if it is not moving.
	 * 
	 * @param factor
	 *            the amount of power that is added to the mage's power even if
	 *            it is standing still
	 */
	public void setStationaryPowerFactor(float factor) {
		this.stationaryPowerFactor = factor;
	}

	/**
	 * The method containsPoint checks whether point is within the solid.
	 */
	@Override
	public boolean containsPoint(Vector point) {
		// The point is shifted into the object's local frame, because physicEntity tests against
		// positions relative to the object's centre.
		return physicEntity.containsPoint(point.substractN(getPosition()));
	}

	public float getFireMultiplicator() {
		return fireMultiplicator;
	}

	public void setFireMultiplicator(float fireMultiplicator) {
		this.fireMultiplicator = fireMultiplicator;
	}

	public float getEarthMultiplicator() {
		return earthMultiplicator;
	}

	public float getArcaneMultiplicator() {
		return arcaneMultiplicator;
	}

	public void setArcaneMultiplicator(float arcaneMultiplicator) {
		this.arcaneMultiplicator = arcaneMultiplicator;
	}

	/**
	 * @return the graphicEntity
	 */
	public GraphicEntity getGraphicEntity() {
		return graphicEntity;
	}

	public void setEarthMultiplicator(float earthMultiplicator) {
		this.earthMultiplicator = earthMultiplicator;
	}

	@Override
	protected void beforeDraw() {
		Float rotation = null;
		if (graphicEntity == null) {
			return;
		}
		// Properties are reset before they are put again for this draw.
		graphicEntity.resetAdditionalProperties();
		// This compares squared length, so 0.0001 means a speed below 0.01. Below that the
		// direction is put as null instead of an angle taken from a near-zero vector.
		if (!(velocity.lengthSquare() < 0.0001)) {
			rotation = getVelocity().getRotationDegree();
		}
		graphicEntity.putAdditionalProperty("mvmtDirAngl", rotation);
		Float speed = getVelocity().lengthSquare();
		graphicEntity.putAdditionalProperty("mvmtSqrSpd", speed);
		graphicEntity.putAdditionalProperty("energy", getEnergy());
	}

	/**
	 * @param graphicEntity
	 *            the graphicEntity to set
	 */
	public void setGraphicEntity(GraphicEntity graphicEntity) {
		this.graphicEntity = graphicEntity;
	}

	/**
	 * Returns the objects which should be highlighted when this object is
	 * selected (and additionally would get a highlighting marker). This method
	 * should return all objects in this objects centre that need to be yellow
	 * when this objects is selected, e.g. for Minions in a Mage's double
	 * circle.
	 */
	public List<? extends SolidObject> getHighlightedObjects() {
		ArrayList<SolidObject> l = new ArrayList<SolidObject>();
		// By default only the object itself is highlighted. Subclasses return more objects.
		l.add(this);
		return l;
	}

	/**
	 * onCollision is the method which will be called to handle a synchronized
	 * collision. On each client the onCollision method is executed.
	 * 
	 * @param collisionPartner
	 *            the collision partner
	 * @param percentage
	 *            the percentage of collision caused by collisionPartner
	 * @param energyDelta
	 *            energy lost by energy-sucking collision
	 * @param amIWinner
	 *            true if this element has won, false otherwise
	 * @return an {@link CollisionSpecialFeedback} to receive special action
	 */
	// NOTE: modify collision (NOT onCollision) instead.
	// TODO: check uses of this method. Maybe there should be called collision
	// directly in some cases.
	public final CollisionSpecialFeedback onCollision(SolidObject collisionPartner, float percentage, float energyDelta,
			boolean amIWinner) {
		// One seed is drawn here, used for the local collision and sent in the command, so every
		// client that replays this collision gets the same random outcome.
		boolean amIHost = getWorld().getLobby().getMe().isHost();
		long seed = Random.randomSeed();
		CollisionSpecialFeedback collisionFeedback = collision(collisionPartner, percentage, energyDelta, amIWinner,
				amIHost, seed);
		// The collision is broadcast only when the feedback asks for it. Otherwise it stays local
		// to this client.
		if (collisionFeedback.syncCollision()) {
			NetworkCommand cmd = new Obj_CollisionCommand(getObjectId(), collisionPartner.getObjectId(), percentage,
					energyDelta, amIWinner, seed);
			getWorld().sendCommand(cmd);
		}
		return collisionFeedback;
	}

	/**
	 * called when this object collided with collisionPartner
	 * 
	 * @param percentage
	 *            how much the collisionPartner is "inside" the object
	 * @param amIWinner
	 *            is this object the collision winner?
	 * @param amIHost
	 * @param seed
	 * @return an {@link CollisionSpecialFeedback} to receive special action
	 */
	public CollisionSpecialFeedback collision(SolidObject collisionPartner, float percentage, float energyDelta,
			boolean amIWinner, boolean amIHost, long seed) {
		// The default feedback depends only on amIWinner. Subclasses override this method to react
		// to collisions.
		return new CollisionSpecialFeedback(!amIWinner, false);
	}

	@Override
	public void die(CauseOfDeath cause) {
		// Sounds are stopped before the silent branch returns, so every kind of death ends them.
		MagesSoundManager.getInstance().stopSounds(this);
		// A silent death skips the death animation and leaves no drawable behind.
		if (cause == CauseOfDeath.SILENT) {
			super.die(cause);
			return;
		}
		// Without a graphic entity the object still dies, but no death animation is shown.
		if (graphicEntity != null) {
			graphicEntity.setState(cause.deathAnimation);
			// The leftover drawable keeps the current position and physic size and lasts as long
			// as the death animation state.
			MortalDrawable drawable = new MortalDrawable(graphicEntity, getPosition(), 0, physicEntity.getPhysicSize(),
					graphicEntity.getStateDuration(cause.deathAnimation), getWorld());
			getWorld().addObject(drawable);
		}
		super.die(cause);
	}

	public void drawIcons(SpriteBatch surface, List<GraphicEntity> icons) {
		float iconSize = 1 * physicEntity.getPhysicSize();
		// Scaling comes from the first icon alone, so the list must not be empty, or get(0)
		// throws.
		float scalingFactor = iconSize / icons.get(0).getScalingSize();
		// Icons start diagonally up-right by size + iconSize on each axis and step right by 2 *
		// iconSize. For example, physic size 2 starts at position + (4, 4), with the next icon 4
		// further along x.
		Vector iconPos = getPosition().addN(new Vector(1, 1).multiply(physicEntity.getPhysicSize() + iconSize));
		Vector iconDiffVector = new Vector(1, 0).multiply(iconSize * 2);

		for (GraphicEntity icon : icons) {
			icon.draw(surface, iconPos.getX(), iconPos.getY(), 1, scalingFactor);
			iconPos.add(iconDiffVector);
		}
	}

	@Override
	public PhysicElement getPhysicElement() {
		return getPhysicEntity().getElement();
	}

	@Override
	public boolean isCollisionActive() {
		// Dead objects take no part in collisions.
		return isAlive();
	}
}
