package mages.gui.actions;

import mages.commandProcessor.commands.cast.CastEndCommand;
import mages.commandProcessor.commands.cast.ChannelCommand;
import mages.gui.GUIModel;
import mages.network.NetworkCommand;
import mages.util.IdGenerator;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;

/**
 * This class handles casting a channel cast with the mouse + keyboard event.
 *
 */
public class ChannelAction {

	private static ChannelAction instance;

	private String castID = null;
	private GUIModel guiModel;
	
	protected ChannelAction(GUIModel guiModel) {
		this.guiModel = guiModel;
	}
	
	/**
	 * Creates an instance of the channel action, if no instance exists yet or the existing one
	 * belongs to a different GUI model.
	 * @param guiModel The GUI model the action belongs to.
	 * @return The channel action for the given GUI model.
	 */
	public static ChannelAction getInstance(GUIModel guiModel){
		if (instance == null || instance.guiModel != guiModel) {
			instance = new ChannelAction(guiModel);
		}
		return instance;
	}
	
	/**
	 * @param object The object to check channel availability for.
	 * @return true if the specified object is channelable, false otherwise.
	 */
	public boolean availableOnObject(SolidObject object) {
		return object.hasManipulationAttribute(ManipulationAttribute.CHANNABLE, guiModel.getMe());
	}
	
	/**
	 * @param object The object to channel.
	 * @return true if cast starting went well, false when casting a channel already or the object is not channelable.
	 */
	public boolean start(SolidObject object) {
		if(castID != null) { //already channeling. 
			return false;
		}
		if(!availableOnObject(object)) {
			return false; //Object not channable.
		}
		castID = IdGenerator.generateId("cast");
		
		NetworkCommand cmd = new ChannelCommand(guiModel.getMe().getId(), object.getObjectId(), castID);
		guiModel.getWorld().sendCommand(cmd);
		return true;
	}

	/**
	 * @return true on success, false if there is no cast going.
	 */
	public boolean end() {
		if(castID == null) {
			return false;
		}
		NetworkCommand castEnd = new CastEndCommand(guiModel.getMe().getId(), castID);
		guiModel.getWorld().sendCommand(castEnd);
		castID = null;
		return true;
	}
}
