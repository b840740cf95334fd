package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.cast.Cast;
import mages.cast.HoldObjectCast;
import mages.commandProcessor.commands.cast.CastEndCommand;
import mages.commandProcessor.commands.cast.ForceCommand;
import mages.commandProcessor.commands.cast.summon.SummonProjectileCommand;
import mages.graphics.shaders.BurstCircleShader;
import mages.graphics.shaders.ShaderLibrary;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.Time;
import mages.util.Vector;
import mages.world.CauseOfDeath;

import resources.ResourceManager;

/**
 * This class represents a FireTotem.
 * It waits until its cooldown time is over, then it summons a FireBall in the
 * direction of the nearest other living player and afterwards applies a force
 * to the FireBall to make it fly towards that player. If there is no possible
 * target, it waits until there is one.
 * All these actions are done through commands of the totem player.
 */
public class FireTotem extends Totem {

	/**
	 * The minimum burst count of the burst shader
	 */
	private static final int MIN_BURST_COUNT = 20;
	/**
	 * The minimum time that a FireTotem will wait before it creates a new FireBall
	 */
	private static final long MIN_COOLDOWN_TIME = 1000;
	
	/**
	 * The states of this totem: waiting for the cooldown, creating a FireBall
	 * and applying the force to the FireBall
	 */
	private enum State { WAITING, CREATE_FIREBALL, FORCE_FIREBALL }
	
	/**
	 * The shader that is used when a new FireBall is created
	 */
	private static BurstCircleShader shader = ShaderLibrary.getInstance().burstCircleShader;
	
	/**
	 * The current cooldown time of the FireTotem
	 */
	protected long cooldownTime = 0;
	/**
	 * The last time at which a FireBall was created 
	 */
	protected long lastActionTime = 0;
	/**
	 * If true, a burst will be drawn
	 */
	protected boolean doBurst = false;
	/**
	 * The current burst count for the shader, the burst ends when the count
	 * exceeds 100
	 */
	protected int burstCount = MIN_BURST_COUNT;
	/**
	 * The current state of the FireTotem 
	 */
	protected State currentState;
	/**
	 * The direction in which the FireBall will be sent
	 */
	protected Vector currentTargetDirection;
	
	/**
	 * Creates a new instance of FireTotem.
	 * @param owningPlayer the player that builds this totem
	 * @param position the vector position of this object
	 * @param velocity the velocity of this object
	 */
	protected FireTotem(GamePlayer owningPlayer, Vector position, Vector velocity)
	{
		// The cooldown below divides by getEnergy(), so the energy has to be set by the super
		// constructor before this call.
		super(owningPlayer, position, ObjectType.FIRE, ResourceManager.loadGraphicEntity("graphicEntities[]fireTotem.ety"), velocity);
		// The totem starts in WAITING and fires its first FireBall only once this cooldown has
		// passed since lastActionTime.
		updateCooldownTime();
		currentState = State.WAITING;
	}
	
	/**
	 * Creates a new instance of FireTotem with a totem player and adds it to
	 * the world of the owning player.
	 * @param objId the id that will be used for this object 
	 * @param owningPlayer the player that builds this totem
	 * @param position the vector position of this object
	 * @param velocity the velocity of this object 
	 * @return an instance of the created fire totem is returned
	 */
	public static FireTotem createFireTotem(String objId, GamePlayer owningPlayer, Vector position, Vector velocity)
	{
		return createFireTotem(objId, owningPlayer, position, velocity, true);
	}
	
	/**
	 * Creates a new instance of FireTotem and adds it to the world of the 
	 * owning player.
	 * @param objId the id that will be used for this object 
	 * @param owningPlayer the player that builds this totem
	 * @param position the vector position of this object
	 * @param velocity the velocity of this object 
	 * @param createGamePlayer indicates if a GamePlayer has to be created for
	 * this totem
	 * @return an instance of the created fire totem is returned
	 */
	public static FireTotem createFireTotem(String objId, GamePlayer owningPlayer, Vector position, Vector velocity, boolean createGamePlayer)
	{
		FireTotem result = new FireTotem(owningPlayer, position, velocity);
		result.setObjectId(objId);
		// The object id is set before the totem is added to the world. The totem is added before
		// its totem player is created.
		owningPlayer.getWorld().addObject(result);

		if (createGamePlayer)
		{
			// When this is false, totemPlayer has to be set in some other way before trigger or
			// applyDeath run, because both use it.
			result.initializeTotemPlayer(objId);
		}
		
		return result;
	}
	
	/**
	 * Advances the state of this FireTotem: waits for the cooldown, creates a
	 * FireBall or applies force to the FireBall
	 */
	@Override
	public void trigger()
	{
		if (currentState.equals(State.WAITING))
		{
			// lastActionTime changes only when a FireBall is actually created, so time spent
			// waiting for a target counts towards the next cooldown.
			if (Time.getTimeInMilli() - lastActionTime > cooldownTime)
			{
				currentState = State.CREATE_FIREBALL;
			}
		}
		else if (currentState.equals(State.CREATE_FIREBALL))
		{
			// Each trigger runs only one step, so the FireBall is forced on a later trigger, after
			// its summon and end commands have been sent.
			createFireball();
		}
		else if (currentState.equals(State.FORCE_FIREBALL))
		{
			forceFireball();
		}
	}
	
	/**
	 * Recalculates the current cooldown time depending on the current energy 
	 */
	protected void updateCooldownTime() 
	{
		// For example, energy 500 gives 1000 + 1000 = 2000 ms. Energy 0 gives a float infinity,
		// which the cast turns into Long.MAX_VALUE, so the totem then never leaves WAITING.
		cooldownTime = (long)(MIN_COOLDOWN_TIME + 500000f / this.getEnergy());
	}
	
	/**
	 * Uses the BurstCircleShader to draw a burst around the totem after
	 * a FireBall was created
	 */
	@Override
	public void draw(SpriteBatch surface)
	{
		if (doBurst)
		{
			// makes the shader burst
			float burstPercentage = (float) (burstCount / 100.0);
			burstCount++;
			shader.setData(this.getPosition(),  getRadius() * 2, burstPercentage, 1f, 0f, 0f);
			
			// ends the burst and resets the burstCount
			if (burstCount > 100)
			{
				burstCount = MIN_BURST_COUNT;
				doBurst = false;
			}
		}
		else
		{
			// The shader is static and shared by every FireTotem, so a zero radius is set on each
			// draw that is not bursting.
			shader.setData(new Vector(0,0), 0,0,0,0,0);
		}
		
		super.draw(surface);
	}
	
	/**
	 * Summons a FireBall next to the totem in the direction of the nearest
	 * target and ends the summoning cast.
	 */
	private void createFireball()
	{
		Mage target = getNextTarget();
		
		if (target == null)
		{
			// With no target the state stays CREATE_FIREBALL, and the search is repeated on every
			// trigger until a target appears.
			return;
		}
		
		doBurst = true;
		lastActionTime = Time.getTimeInMilli();
		
		currentTargetDirection = Vector.substractN(target.getPosition(), getPosition());
		currentTargetDirection = Vector.normalVector(currentTargetDirection);
		
		// The spawn point lies on the target direction, at the totem radius plus two default
		// projectile radii from the totem centre.
		Vector position = currentTargetDirection.multiplyN(getRadius() + 2 * CircleProjectile.DEFAULT_RADIUS);
		position = position.add(getPosition());
		
		String castId = IdGenerator.generateId("cast");
		// The summon and end commands share castId so that the end command closes this summon.
		// They are sent in this order.
		SummonProjectileCommand summonCmd = new SummonProjectileCommand(totemPlayer.getId(), position, ObjectType.FIRE, castId, false);
		CastEndCommand endCmd = new CastEndCommand(totemPlayer.getId(), castId);
		totemPlayer.getWorld().sendCommand(summonCmd);
		totemPlayer.getWorld().sendCommand(endCmd);
		
		currentState = State.FORCE_FIREBALL;
	}
	
	/**
	 * Searches the latest HoldObjectCast of the totem player and, if its
	 * held object is not moving, sends a ForceCommand to make it fly towards
	 * the chosen target
	 */
	private void forceFireball() 
	{
		SolidObject fireball = null;
		// Searching backwards finds the most recently added HoldObjectCast.
		for (int i = totemPlayer.getActiveCasts().size() - 1; i >= 0; i--)
		{
			Cast c = totemPlayer.getActiveCasts().get(i);
			if (c instanceof HoldObjectCast)
			{
				fireball = ((HoldObjectCast) c).getHeldObject();
				break;
			}
		}
		
		// Only a resting fireball is pushed. In every case the state returns to WAITING, so each
		// FireBall gets a single attempt.
		if (fireball != null && fireball.getVelocity().hasLengthZero())
		{
			// currentTargetDirection has length 1, so the force has length 10.
			ForceCommand cmd = new ForceCommand(IdGenerator.generateId("cast"), totemPlayer.getId(), fireball.getObjectId(), currentTargetDirection.multiplyN(10));
			totemPlayer.getWorld().sendCommand(cmd);
			
			currentState = State.WAITING;
			return;
		}
		
		currentState = State.WAITING;
	}
	
	/**
	 * Computes the nearest living player that is neither the totem player,
	 * the owning player nor a fake player
	 * @return the mage of the chosen target, or null if there is none
	 */
	private Mage getNextTarget() 
	{
		GamePlayer target = null;
		// Squared distances avoid a square root and still order the players correctly. On a tie,
		// the player found first is kept.
		float squaredTargetDistance = Float.MAX_VALUE;
		for (GamePlayer player : owningPlayer.getWorld().getAlivePlayers())
		{
			if (!player.equals(totemPlayer) && !player.equals(owningPlayer) && !player.isFake())
			{
				float squaredDistance = player.getMage().getPosition().substractN(this.getPosition()).lengthSquare();
				if (squaredDistance < squaredTargetDistance)
				{
					target = player;
					squaredTargetDistance = squaredDistance;
				}
			}
		}
		
		return target != null ? target.getMage() : null;
	}
	
	/**
	 * Updates the energy of this totem but also updates its cooldown and increases
	 * the concentration of the TotemPlayer
	 */
	@Override
	public void setEnergy(float newEnergy) 
	{
		super.setEnergy(newEnergy);
		updateCooldownTime();
		// totemPlayer may not be set yet, as when createFireTotem is called with createGamePlayer
		// false.
		if (totemPlayer != null)
		{
			// Every call adds the full new energy to the current maximum, so two calls with 50
			// raise it by 100.
			totemPlayer.setMaxConcentration(totemPlayer.getMaxAvailableConcentration() + newEnergy);
		}
	}
	
	/**
	 * Removes the FireTotem from the triggerable objects of the world and
	 * then kills the TotemPlayer
	 * @param cause the cause of the death of the object to kill
	 * @return always true
	 */
	@Override
	public boolean applyDeath(CauseOfDeath cause) 
	{
		// This stops the totem from being triggered again. totemPlayer must be set here, since it
		// is used without a null check.
		totemPlayer.getWorld().removeTriggerableObject(this);
		totemPlayer.getWorld().killPlayer(totemPlayer);
		
		return true;
	}
}
