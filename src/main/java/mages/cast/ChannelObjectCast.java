package mages.cast;

import little.sound.SoundType;

import mages.commandProcessor.commands.cast.ChannelCommand;
import mages.graphics.Animation;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.world.solid.SolidObject;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

import resources.ResourceManager;

/**
 * The Cast that is executed, when a channel command happens. It is triggered repeatedly 
 * as long as the {@link GamePlayer} has enough mana, and increases the {@link SolidObject}'s energy
 *
 */

public class ChannelObjectCast extends Cast implements Triggerable {

	private GamePlayer player;
	private SolidObject object;
	private float manaCost;
	private float increaseRate;
	private float concentrationCostMultiplier = 0.2f;

	public ChannelObjectCast(String id, GamePlayer player, SolidObject object, float increaseRate, float manaCost) {
		super(id, player);

		this.player = player;
		this.object = object;
		this.increaseRate = increaseRate;
		this.manaCost = manaCost;
	}

	@Override
	protected void startCast() {
		player.getWorld().addTriggerableObject(this);
		
		MagesSoundManager.getInstance().playCastSound(
				ResourceManager.loadMusic("sounds[]effects[]channel.mp3"), 
				SoundType.EFFECT,
				true,
				this,
				object);
		if (object.getGraphicEntity() != null)
			object.getGraphicEntity().addState(Animation.CHANNEL);
	}

	@Override
	protected void endCast() {
		player.getWorld().removeTriggerableObject(this);

		if (object.getGraphicEntity() != null)
		object.getGraphicEntity().removeState(Animation.CHANNEL);
		
		//apply the sync
		if (object != null)
			object.forceSynchronization();
	}

	@Override
	public TriggerPriority getTriggerPriority() {
		return TriggerPriority.OFTEN;
	}
	
	public void trigger() {
		if (changePlayer())
			increaseObject();
		else {
			finishCast();
		}
	}

	/**
	 * Decreases the mana of the player, if enough mana is available.
	 * 
	 * @return true, if neeeded mana is available and the player can stil channel
	 */
	private boolean changePlayer() {

		if (player.getCurrentMana() >= manaCost) {
			player.setCurrentMana(player.getCurrentMana() - manaCost);
			return true;
		}
		return false;
	}

	/**
	 * increases the energy (and by that the radius) of the {@link SolidObject} that the cast is based on.
	 * Also, sets the velocity correctly to prevent the creation of free energy.
	 */
	private void increaseObject() {
		CastRangeModifier modifier = CastRangeModifier.calculateModifiers(
				object.getPosition(), player.getMage().getPosition(), player);
		
		float actualIncreaseRate = increaseRate / modifier.getTimeFactor();

		float powerBefore = object.getPower();
		object.setEnergy(object.getEnergy() + actualIncreaseRate);
		float powerAfter = object.getPower();
		
		float intendedPowerIncrease = actualIncreaseRate * object.getStationaryPowerFactor();
		float actualPowerIncrease = powerAfter - powerBefore;
		float difference = actualPowerIncrease - intendedPowerIncrease;
		
		if (difference > 0.01 && object.getVelocity().length() > 0.0001) {
			
			float decreaseObjectSpeed = difference / object.getEnergy();
			float currentVelocity = object.getVelocity().length();
			
			float newVelocity = Math.max(currentVelocity - decreaseObjectSpeed, 0);
			
			object.setVelocity(
					object.getVelocity().divide(currentVelocity).multiply(newVelocity));
		}
	}

	@Override
	public float getConcentrationCost() {
		return getConcentrationCost(player, object, concentrationCostMultiplier);
	}

	/**
	 * returns the command that the cast was made (i.e. a channel command)
	 */
	@Override
	protected NetworkCommand getCreateCommand() {
		return new ChannelCommand(player.getId(), object.getPosition(), getID());
	}

	/**
	 * people may try to increase things as long as the object is there
	 */
	@Override
	public boolean isValid() {
		return object.isAlive();
	}
	
	public SolidObject getObject() {
		return object;
	}
}
