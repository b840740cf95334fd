package mages.cast;

import mages.balancing.BalanceParameters;
import mages.commandProcessor.commands.cast.BubbleBlockCommand;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.world.World;
import mages.world.gametimer.GameTimer;

public class BubbleBlockCast extends Cast {

	private float blockValue;
	private float elapsedTime;
	private GameTimer.GameTimeDeltaTimer deltaTimer;

	public BubbleBlockCast(String id, GamePlayer castingPlayer, World w) {
		super(id, castingPlayer);
		setConcentrationType(ConcentrationType.BLOCKER);
		setEndable(false);
		this.blockValue = BalanceParameters.BUBBLE_BLOCK_START_VALUE;
		
		this.deltaTimer = w.getTimer().getDeltaTimer();
	}

	@Override
	public float getConcentrationCost() {
		
		elapsedTime += deltaTimer.getDeltaSek();
		
		// the bubble block can absorb only so much
		float value = calculateCurrentValue(blockValue, elapsedTime);
		
		return value;
	}
	
	@Override
	public boolean isValid() {
		
		if (getConcentrationCost() > 7)
			return true;
		
		return false;
	}

	@Override
	protected void startCast() {
		//no sound needed here
	}

	@Override
	protected void endCast() {
		getPlayer().removeCast(this);
	}

	@Override
	protected NetworkCommand getCreateCommand() {
		return new BubbleBlockCommand(getPlayer().getId(), getID());
	}

	public void addNewBlock() {

		//account for the time elapsed since the last update
		elapsedTime += deltaTimer.getDeltaSek();
		
		blockValue = calculateCurrentValue(blockValue, elapsedTime);
		
		//make it more powerful
		blockValue += BalanceParameters.BUBBLE_BLOCK_START_VALUE;
		
		//and reset the time
		elapsedTime = 0;
	}
	
	/**
	 * Calculates the current bubble block value so that is is equal to the current bubble block.
	 * 
	 * The block value is sinking from a start value and the change rate is exponentially increasing.
	 * This formula calculates this.
	 * 
	 * @param blockValue The current bubble block value
	 * @param elapsedTimeSec The time elapsed since the last bubble block penalty
	 * @return The new, diminished block value
	 */
	public static float calculateCurrentValue(float blockValue, float elapsedTimeSec) {
		return blockValue - 
				BalanceParameters.BUBBLE_BLOCK_DECREASE_START_VALUE * 
				(float)Math.pow(BalanceParameters.BUBBLE_BLOCK_DECREASE_VALUE_CHANGE_BASE, elapsedTimeSec);
	}
}
