/*
 * An abstract mage-like world object that belongs to a player and is driven by its own fake
 * player: initializeTotemPlayer creates that player, registers it with the owner's world and links
 * it to this totem. Subclasses supply trigger, which is scheduled every 30 frames. Its radius
 * grows with any energy above the start value. Synchronization sends the totem's state, bundled
 * with the fake player's state once that player exists.
 */
package mages.world.solid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.balancing.BalanceParameters;
import mages.commandProcessor.CommandContainer;
import mages.commandProcessor.commands.sync.Sync_TotemCommand;
import mages.graphics.loader.GraphicEntity;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.Util;
import mages.util.Vector;
import mages.world.CauseOfDeath;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

public abstract class Totem extends Mage implements Triggerable {

	private static final float START_RADIUS = 60;

	// the allowed manipulation attributes for TOTEM
	private static ManipulationAttribute[] attributes = { ManipulationAttribute.CHANNABLE,
			ManipulationAttribute.NOT_SLOWABLE, ManipulationAttribute.HOLDABLE, ManipulationAttribute.MOVABLE };

	protected GamePlayer owningPlayer;
	protected GamePlayer totemPlayer;

	protected Totem(GamePlayer owningPlayer, Vector position, ObjectType type, GraphicEntity graphicEntity,
			Vector velocity) {
		super(position, type, graphicEntity, velocity, BalanceParameters.TOTEM_START_ENERGY, START_RADIUS);
		this.owningPlayer = owningPlayer;
		this.setStationaryPowerFactor(BalanceParameters.TOTEM_SPF);
		setSaveZone(START_RADIUS);
	}

	protected void initializeTotemPlayer(String objId) {
		String totemPlayerID = IdGenerator.generateId("player", false);
		// Infinite first argument and dark gray color for the fake player; setFake marks it as not
		// a real participant.
		totemPlayer = new GamePlayer(Float.POSITIVE_INFINITY, 50, totemPlayerID, Color.DARK_GRAY);
		totemPlayer.setBot(false);
		totemPlayer.setFake(true);
		// Must come before setPlayerId, because that override looks the player up in the world by
		// id and reassigns totemPlayer from the result.
		owningPlayer.getWorld().addPlayer(totemPlayer);
		setPlayerId(totemPlayer.getId());

		// for adding to player's controlled gameObjects
		totemPlayer.setMage(this);
	}

	@Override
	public abstract void trigger();

	@Override
	public TriggerPriority getTriggerPriority() {
		return TriggerPriority.EVERY_30FRAMES;
	}

	/**
	 * Reads getEnergy rather than the argument, so setEnergy calls it after the superclass setter.
	 * Example: energy 8 above the start gives 8^(2/3) = 4, so radius 64; energy at or below the
	 * start keeps 60.
	 */
	private float getRadiusFromEnergy(float energy) {
		return START_RADIUS + (float) (Math.pow(Math.max(getEnergy() - BalanceParameters.TOTEM_START_ENERGY, 0), 2.0 / 3.0));
	}

	@Override
	public void setEnergy(float newEnergy) {
		super.setEnergy(newEnergy);
		setRadius(getRadiusFromEnergy(newEnergy));
	}

	@Override
	public int getLayer() {
		return 0;
	}

	@Override
	public void setObjectId(String objectId) {
		super.setObjectId(objectId);
	}

	@Override
	public boolean hasManipulationAttribute(ManipulationAttribute attribute, GamePlayer player) {
		// Any other player, including the totem's own fake player, gets false for every attribute.
		if (player != owningPlayer) {
			return false;
		}
		return Util.contains(attributes, attribute);
	}

	@Override
	public float getMinEnergy() {
		return 5;
	}

	@Override
	public boolean applyDeath(CauseOfDeath cause) {
		return true;
	}

	@Override
	public NetworkCommand getSynchronizeCommand() {
		// The fake player's sync is sent alongside the totem's so receivers also learn of that
		// player.
		if (totemPlayer != null) {
			CommandContainer cont = new CommandContainer();
			cont.addCommand(new Sync_TotemCommand(getObjectId(), owningPlayer.getId(), getType().toString(),
					getPosition(), getVelocity(), getEnergy(), getRadius()));
			cont.addCommand(totemPlayer.getSynchronizeCommand());
			return cont;
		}
		return new Sync_TotemCommand(getObjectId(), owningPlayer.getId(), getType().toString(), getPosition(),
				getVelocity(), getEnergy(), getRadius());
	}

	@Override
	protected void draw(SpriteBatch surface) {
		// Makes the drawn width equal the diameter, e.g. radius 60 with scaling size 120 gives
		// factor 1.
		float scalingFactor = 2f * getRadius() / graphicEntity.getScalingSize();
		graphicEntity.draw(surface, this.getPosition().getX(), this.getPosition().getY(), 1, scalingFactor);
	}

	@Override
	public void setPlayerId(String id) {
		super.setPlayerId(id);
		// While owningPlayer is still unset there is no world to look the id up in, so totemPlayer
		// is left unchanged.
		if (owningPlayer != null) {
			totemPlayer = owningPlayer.getWorld().getPlayer(id);
		}
	}

	public GamePlayer getOwningPlayer() {
		return owningPlayer;
	}
}
