package mages.player;

import com.badlogic.gdx.graphics.Color;

import java.util.LinkedList;
import java.util.List;

import logger.Logger;

import mages.balancing.BalanceParameters;
import mages.cast.Cast;
import mages.commandProcessor.CommandContainer;
import mages.commandProcessor.commands.cast.EndAllCastsCommand;
import mages.graphics.Animation;
import mages.gui.network.KillPlayerCommand;
import mages.network.NetworkCommand;
import mages.network.NetworkPlayer;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.Vector;
import mages.world.Synchronizable;
import mages.world.World;
import mages.world.solid.Mage;

/**
 * This class holds the state a player has concerning a game
 * like his mana, his concentration, his id...
 *
 * */
public class GamePlayer implements Synchronizable {

	public enum PlayerState {
		PLAYING, DEAD
	}

	private static int counter = 0;
	private boolean idFixxed = false;
	private String id;
	private boolean bot = false;
	private boolean fake = false;

	private NetworkPlayer networkPlayer;
	private Mage mage;
	private World world;

	private float maxMana;
	private float currentMana;

	private float maxConcentration;

	private PlayerState currentState;

	/**
	 * The color identifying this player. Defaults to dark gray if no color
	 * is given in the constructor.
	 */
	private Color color = Color.DARK_GRAY;

	private boolean walking = false;

	private List<Cast> activeCasts = new LinkedList<>();

	/**
	 * Creates a new player.
	 * Automatically uses balance parameters stored in {@link BalanceParameters}
	 *
	 * @param np
	 *            - the network player this {@link GamePlayer} represents
	 * @param color
	 *            - the random color, that identifies this player
	 */
	public GamePlayer(NetworkPlayer np, Color color) {
		// Starts with a null id. The id is taken from the network player only when it has a
		// nickname, though getId prefers the network player's id anyway.
		this(BalanceParameters.PLAYER_MAX_MANA, BalanceParameters.PLAYER_MAX_CONCENTRATION, null, color);

		networkPlayer = np;

		if (np != null && np.getNickname() != null) {
			id = networkPlayer.getId();
		}
	}

	public GamePlayer(float mana, float maxConcetration, String id, Color color) {
		this.id = "Player" + counter++;
		this.maxMana = mana;
		this.currentMana = 0;
		this.maxConcentration = maxConcetration;
		this.id = id;
		this.currentState = PlayerState.PLAYING;

		// Keep the default color if none is given
		if (color != null) {
			this.color = color;
		}
	}

	public void setMage(Mage mage) {
		// A mage is accepted only once it belongs to a world, because the assignment is sent
		// through that world. Passing null clears the mage and leaves the world unchanged.
		if (mage != null && mage.getWorld() == null) {
			Logger.log.e("GamePlayer", "Can't set an mage which has no world attached, first add the mage to the world!");
			return;
		}

		this.mage = mage;

		if (mage != null) {
			world = mage.getWorld();
			world.sendCommand(new AssignMageToPlayerCommand(getId(), mage.getObjectId()));
			this.mage.getGraphicEntity().setColor(color);
		}

	}

	/**
	 * Lets the player adjust the cast continuous to its maximum available
	 * concentration
	 */
	public void updateConcentration() {

		float usedConcentration = 0;
		float maxConcentration = getMaxConcentration();
		// Loops over a copy, so finishing a cast does not disturb iteration even if that changes
		// the active list.
		List<Cast> activeCasts = new LinkedList<>(getActiveCasts());

		// First pass finishes invalid casts and sums the cost of the valid ones only.
		for (Cast c : activeCasts) {
			if (!c.isValid()) {
				c.finishCast();
				continue;
			}
			usedConcentration += c.getConcentrationCost();
		}

		// Ends casts in list order, oldest added first, until usage fits. For example, with a max
		// of 10 and costs 4, 5 and 3, usage is 12, so ending the 4 leaves 8 and the loop stops.
		// Casts that cannot be ended are skipped, so usage may still stay above the max.
		for (Cast c : activeCasts) {
			if (usedConcentration <= maxConcentration) {
				break;
			}
			if (!c.isEndable() || !c.isValid()) {
				continue;
			}

			// End current cast
			usedConcentration -= c.getConcentrationCost();
			c.finishCast();
			if (TutorialMode.isTutorialActive() && TutorialMode.getCurrentTutorialState() == TutorialState.CONCENTRATION3) {
				TutorialMode.nextTutorialState();
			}

		}

	}

	public Mage getMage() {
		return mage;
	}

	public boolean addCast(Cast newCast) {
		activeCasts.add(newCast);

		// Adjust cast to available concentration
		updateConcentration();

		// Net: Sync player's casts
		forceSynchronization();
		// True only if the new cast is still active after the concentration adjustment.
		return activeCasts.contains(newCast);
	}

	public Cast getCast(String castId) {
		for (Cast cast : getActiveCasts()) {
			if (cast.getID().equals(castId)) {
				return cast;
			}
		}
		return null;
	}

	public void removeCast(Cast removeCast) {
		activeCasts.remove(removeCast);
	}

	public List<Cast> getActiveCasts() {
		// Returns the live list, so callers' changes affect this player directly.
		return activeCasts;
	}

	public float getCurrentMana() {
		return currentMana;
	}

	public void setCurrentMana(float mana) {
		// Capped at the maximum but not bounded below. A world must be set before this is called.
		currentMana = Math.min(mana, maxMana);
		world.objectChanged(this);
	}

	public float getMaxMana() {
		return maxMana;
	}

	public void setMaxMana(float mana) {
		this.maxMana = mana;
		world.objectChanged(this);
	}

	/**
	 * Gives the maximum concentration a new cast can demand
	 *
	 */
	public float getMaxAvailableConcentration() {
		float blockingConcentration = 0;

		for (Cast cast : getActiveCasts()) {
			if (cast.getConcentrationType() == Cast.ConcentrationType.BLOCKER) {
				blockingConcentration += cast.getConcentrationCost();
			}
		}
		// Only BLOCKER casts reduce what a new cast may demand. The result can be negative when
		// blockers exceed the maximum.
		return maxConcentration - blockingConcentration;
	}

	public float getMaxConcentration() {
		return maxConcentration;
	}

	public void setMaxConcentration(float maxConcentration) {
		this.maxConcentration = maxConcentration;
	}

	/**
	 * Sets the id of the player if it wasn't used before. After the id was
	 * used once to retrieve the identifier of the player, it can't be
	 * changed anymore.
	 *
	 * @param id
	 *            the new id of the player
	 */
	public void setId(String id) {
		if (!idFixxed) {
			this.id = id;
		} else {
			Logger.log.e("GamePlayer", "tried to set id for player which already used the id ... id was not set");
		}
	}

	public String getId() {
		// Every call here locks the id against later setId calls, including indirect ones from
		// toString, equals, setMage and synchronization. An attached network player's id always
		// wins over the stored field.
		idFixxed = true;
		if (networkPlayer != null) {
			return networkPlayer.getId();
		}
		return id;
	}

	public void setWorld(World world) {
		World oldworld = this.world;
		this.world = world;

		// Registers with the new world only on an actual change. The previous world is not
		// notified.
		if (oldworld != world) {
			// Add to world
			if (world != null) {
				world.addPlayer(this);
			}
		}
	}

	public World getWorld() {
		return world;
	}

	@Override
	public String toString() {
		return getId();
	}

	/**
	 * Calculates the distance of the player's mage to the given position.
	 *
	 * @param position
	 *            - the {@link Vector} to calculate to distance to.
	 * @return a float value representing the distance of the players position
	 *         to the provided point, or 0 if the player has no mage
	 */
	public float calculateDistanceTo(Vector position) {

		if (mage == null) {
			return 0;
		}

		return Vector.substractN(mage.getPosition(), position).length();
	}

	@Override
	public NetworkCommand getSynchronizeCommand() {
		GamePlayerSyncCommand createPlayer = new GamePlayerSyncCommand(getId(), maxMana, currentMana, maxConcentration, getCurrentState(), color, bot, fake);

		// Bundles the mage assignment, so receivers also relink the player to its mage.
		if (mage != null) {
			AssignMageToPlayerCommand assignMage = new AssignMageToPlayerCommand(getId(), mage.getObjectId());
			return new CommandContainer(createPlayer, assignMage);
		}

		return createPlayer;
	}

	@Override
	public void forceSynchronization() {
		World world = getWorld();
		// Without a world, nothing is sent and the object is not marked synchronized.
		if (world != null) {
			NetworkCommand syncCmd = getSynchronizeCommand();
			world.sendCommand(syncCmd);
			world.objectSynchronized(this);
		}
	}

	/**
	 * Check if this player represents the user of this instance of this game.
	 *
	 * @return true, if this is a player in this instance's game
	 */
	public boolean isMe() {

		if (networkPlayer != null) {
			return networkPlayer.isMe();
		}

		return false;
	}

	public boolean isBot() {
		return bot;
	}

	public void setBot(boolean bot) {
		this.bot = bot;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * Check if this player has cast with the given castId in his activeCasts
	 */
	public boolean hasCast(String castId) {
		for (Cast cast : getActiveCasts()) {
			if (cast.getID().equals(castId)) {
				return true;
			}
		}
		return false;
	}

	public void setWalking(boolean walk) {
		walking = walk;
		// Requires a mage to be set.
		if (walk) {
			mage.getGraphicEntity().addState(Animation.WALK);
		} else {
			mage.getGraphicEntity().removeState(Animation.WALK);
		}
	}

	public boolean isWalking() {
		return walking;
	}

	public NetworkPlayer getAssociatedNetworkPlayer() {
		return networkPlayer;
	}

	public void setAssociatedNetworkPlayer(NetworkPlayer networkPlayer) {
		this.networkPlayer = networkPlayer;
	}

	/**
	 * Returns the nickname associated with the {@link NetworkPlayer} which
	 * belongs to this {@link GamePlayer}. If no {@link NetworkPlayer} is
	 * associated, bots get a generated name and otherwise "Unknown Name" is
	 * returned.
	 *
	 */
	public String getNickname() {

		if (getAssociatedNetworkPlayer() != null) {
			return getAssociatedNetworkPlayer().getNickname();
		}
		if (TutorialMode.isTutorialActive() && isBot()) {
			return "Wise, old teacher";
		}
		if (isBot()) {
			return "AI " + getId();
		}
		return "Unknown Name";
	}

	/**
	 * Checks if this player is equal to the given other player. This is the
	 * case, if the ids of the two players are equal
	 *
	 * @param other
	 *            the other player to compare with
	 *
	 * @return true, if both players represent the same player
	 *         (have the same id)
	 */
	public boolean equals(GamePlayer other) {
		if (other == null) {
			return false;
		}

		return other.getId().equals(this.getId());
	}

	public boolean isFake() {
		return fake;
	}

	public void setFake(boolean isFake) {
		fake = isFake;
	}

	public PlayerState getCurrentState() {
		return currentState;
	}

	public void setCurrentState(PlayerState state) {
		// Setting the current state again does nothing and sends nothing.
		if (currentState.equals(state)) {
			return;
		}
		this.currentState = state;

		// On death the player is removed from the world first, then the kill and the end of all
		// casts are broadcast. A full sync follows for every state change. A world must be set.
		if (currentState.equals(PlayerState.DEAD)) {
			// Remove player from world
			world.killPlayer(this);
			// Notify the network
			world.sendCommand(new KillPlayerCommand(getId()));
			// End all active casts of the player
			world.sendCommand(new EndAllCastsCommand(this.getId()));
		}

		world.sendCommand(getSynchronizeCommand());
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof GamePlayer)) {
			return false;
		}
		GamePlayer otherPlayer = (GamePlayer) other;
		// Players are equal by id, and comparing them also locks both ids.
		return getId().equals(otherPlayer.getId());
	}

}
