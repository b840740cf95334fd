package mages.player;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.gui.WorldViewTriggerable;
import mages.world.World;
import mages.world.solid.Mage;

public class AssignMageToPlayerCommand extends WorldCommand {
	final static String PLAYER_ID_PARAM = "playerId";
	final static String MAGE_ID_PARAM = "mageId";

	private String playerId;
	private String mageId;

	/**
	 * Creates a command to assign the mage with the given mageId to the player
	 * with the given playerId. If the playerId does not exist in the associated
	 * world, nothing will happen during {@link #applyCommand(World)}.
	 *
	 * @param playerId
	 *            the id of the player, whose current mage shall be set to the
	 *            mage with the given mageId
	 * @param mageId
	 *            the id of the Mage, which shall be set as the current mage of
	 *            the given player
	 */
	public AssignMageToPlayerCommand(String playerId, String mageId) {
		super(CommandDomain.ASSIGN_MAGE_TO_PLAYER);
		this.playerId = playerId;
		this.mageId = mageId;
	}

	@Override
	public void applyCommand(World world) {
		Mage mage = (Mage) world.getObjectForId(mageId);
		GamePlayer player = world.getPlayer(playerId);

		if (player == null) {
			Logger.log.e("AssignMageToPlayer", "player is null");
			return;
		}

		Mage oldMage = player.getMage();

		if (oldMage == mage) {
			return;
		}

		player.setMage(mage);

		if (mage != null) {
			mage.setPlayerId(player.getId());
		}

		// If this is a player in this instance's game, center the camera on his mage
		if (player.isMe() && mage != null) {
			WorldViewTriggerable.getInstance().setCameraToPosition(mage.getPosition());
		}
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(PLAYER_ID_PARAM, playerId);
		paramObj.addProperty(MAGE_ID_PARAM, mageId);
		return paramObj;
	}

}
