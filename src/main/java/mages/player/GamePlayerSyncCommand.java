package mages.player;

import com.badlogic.gdx.graphics.Color;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.commands.sync.SynchronizeCommand;
import mages.network.NetworkPlayer;
import mages.util.JsonUtility;
import mages.world.World;

public class GamePlayerSyncCommand extends SynchronizeCommand {

	// parameters
	final static String MAX_MANA_PARAM = "maxMana";
	final static String CURRENT_MANA_PARAM = "curMana";
	final static String MAX_CONCENTRATION_PARAM = "maxConc";
	final static String PLAYER_ID_PARAM = "id";
	final static String PLAYER_STATE_PARAM = "state";
	final static String COLOR = "color";
	final static String IS_BOT = "bot";
	final static String IS_FAKE = "fake";

	// values
	private float maxMana;
	private float currentMana;
	private float maxConcentration;
	private GamePlayer.PlayerState state;
	private String playerId;
	private Color color;
	private boolean bot;
	private boolean fake;

	/**
	 * 
	 * @param playerId
	 *            the globally unique id of the player
	 * @param maxMana
	 *            the maximum mana the player can own
	 * @param currentMana
	 *            the current mana the player owns
	 * @param maxConcentration
	 *            the maximum concentration the player can have
	 * @param state
	 *            the PlayerState the player is currently in
	 */
	public GamePlayerSyncCommand(String playerId, float maxMana, float currentMana, float maxConcentration,
			GamePlayer.PlayerState state, Color color, boolean bot, boolean fake) {
		super(CommandDomain.SYNC_GAME_PLAYER);
		this.maxMana = maxMana;
		this.currentMana = currentMana;
		this.maxConcentration = maxConcentration;
		this.playerId = playerId;
		this.state = state;
		this.color = color;
		this.bot = bot;
		this.fake = fake;
	}

	@Override
	public void createIt(World w) {
		GamePlayer player = new GamePlayer(maxMana, maxConcentration, playerId, color);
		w.addPlayer(player);
	}

	@Override
	public boolean alreadyExists(World w) {
		// there must not be a player with the same id!
		if (w.getPlayer(playerId) != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(MAX_MANA_PARAM, maxMana);
		paramObj.addProperty(MAX_CONCENTRATION_PARAM, maxConcentration);
		paramObj.addProperty(PLAYER_ID_PARAM, playerId);
		paramObj.addProperty(CURRENT_MANA_PARAM, currentMana);
		paramObj.addProperty(PLAYER_STATE_PARAM, state.toString());
		paramObj.add(COLOR, JsonUtility.colorToJson(color));
		paramObj.addProperty(IS_BOT, bot);
		paramObj.addProperty(IS_FAKE, fake);
		return paramObj;
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		// write every given parameter in player; ID may not get changed!
		GamePlayer pl = w.getPlayer(playerId);
		pl.setCurrentState(state);
		pl.setCurrentMana(currentMana);
		pl.setBot(bot);
		pl.setFake(fake);
		NetworkPlayer networkPlayer = w.getLobby().getPlayerForId(playerId);
		if (networkPlayer != null) {
			pl.setAssociatedNetworkPlayer(networkPlayer);
		}
		if (wasCreated) {
			return;
		} else {
			pl.setMaxMana(maxMana);
			pl.setMaxConcentration(maxConcentration);
			pl.setColor(color);
		}

	}

}
