/*
 * Turns the JSON parameter object of an incoming synchronization message back into the matching
 * Sync_* command. canUnparseCommand checks a domain against the static domain list, then
 * unparseCommand switches on the domain to one private builder per domain. Each builder reads
 * fixed keys from the object and passes them to the command's constructor. Key spellings differ
 * per domain (for example "id", "objId", "objID", "ID") and must match what each command writes in
 * its paramToJson. Gson's JsonObject.get returns null for an absent key, so a missing required key
 * makes the following getAs call throw a NullPointerException.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.manaenvironment.ManaCell;
import mages.manaenvironment.ManaLevel;
import mages.util.Command;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.ObjectType;

public class SyncCommandFactory extends CommandFactory{

	/**
	 * Shared by all instances and filled once in the static block. Each entry needs a matching
	 * case in unparseCommand; an entry without one would pass canUnparseCommand but fall through
	 * to the default case and produce null.
	 */
	private static List<CommandDomain> domains = new LinkedList<CommandDomain>();
	/*
	 * Only the domains listed here can be unparsed by this factory, so every new sync command
	 * must also be added here.
	 */
	static{
		domains.add(CommandDomain.SYNC_MAGE);
		domains.add(CommandDomain.SYNC_PROJECTILE);
		domains.add(CommandDomain.SYNC_ENVIROMENT_OBJECT);
		domains.add(CommandDomain.SYNC_INTERACTIVE_ENVIROMENT_OBJECT);
		domains.add(CommandDomain.SYNC_WALL);
		domains.add(CommandDomain.SYNC_BUBBLE);
		domains.add(CommandDomain.SYNC_MANA_CELL);
		domains.add(CommandDomain.SYNC_MANA_ISLAND);
		domains.add(CommandDomain.SYNC_MANA_ENVIRONMENT);
		domains.add(CommandDomain.SYNC_TOTEM);
		domains.add(CommandDomain.SYNC_SLOW_AREA);
	}
	@Override
	public boolean canUnparseCommand(CommandDomain domain) {
		// A linear scan of the eleven-entry list; a null domain simply yields false.
		return domains.contains(domain);
	}

	@Override
	public Command unparseCommand(CommandDomain domain, JsonObject json)
			throws CommandUnparseException {
		// Each of the eleven listed domains has its own case here, so the default is reached only
		// when a caller skips canUnparseCommand.
		switch(domain){
		case SYNC_PROJECTILE:
			return this.createCreateProjectileCommand(json);
		case SYNC_WALL:
			return this.createCreateWallCommand(json);
		case SYNC_MAGE:
			return createMageCommand(json);
		case SYNC_ENVIROMENT_OBJECT:
			return createEnviromentObjectCommand(json);
		case SYNC_INTERACTIVE_ENVIROMENT_OBJECT:
			return createInteractiveEnviromentObjectCommand(json);
		case SYNC_BUBBLE:
			return createBubbleCommand(json);
		case SYNC_MANA_ENVIRONMENT:
			return createManaEnvironment(json);
		case SYNC_MANA_CELL:
			return createManaCellCommand(json);
		case SYNC_MANA_ISLAND:
			return createManaIslandCommand(json);
		case SYNC_TOTEM:
			return createTotem(json);
		case SYNC_SLOW_AREA:
			return createSlowArea(json);
		// Logs an error and returns null instead of throwing, so callers must handle a null
		// command.
		default:
			Logger.log.e("CreateCommandFactory", "Trying to handle command "+domain+" which can not be handled.");
			return null;
		}
	}

	private Command createSlowArea(JsonObject json) {
		String objId = json.get("id").getAsString();
		String playerId = json.get("player").getAsString();
		Vector position = JsonUtility.jsonToVector(json.get("position"));
		float radius = json.get("radius").getAsFloat();
		float slowFactor= json.get("slowFactor").getAsFloat();
		// An empty "ignoreObjectIds" array gives a zero-length String array; a non-string element
		// makes getAsString throw.
		JsonArray ignoreArray = json.get("ignoreObjectIds").getAsJsonArray();
		String[] ignoreObjectIds = new String[ignoreArray.size()];
		for(int i = 0; i < ignoreObjectIds.length; i++){
			ignoreObjectIds[i] = ignoreArray.get(i).getAsString();
		}
		return new Sync_SlowAreaCommand(objId, playerId, position, radius, slowFactor, ignoreObjectIds);
	}
	private Sync_TotemCommand createTotem(JsonObject json) {
		String objID = json.get("objID").getAsString();
		String playerID = json.get("playerID").getAsString();
		// "objType" stays a raw string here, while walls and projectiles convert their type
		// through ObjectType.valueOf.
		String objType = json.get("objType").getAsString();
		Vector pos = JsonUtility.jsonToVector(json.get("pos"));
		Vector velocity = JsonUtility.jsonToVector(json.get("velocity"));
		float energy = json.get("energy").getAsFloat();
		float radius =json.get("radius").getAsFloat();
		
		return new Sync_TotemCommand(objID, playerID, objType, pos, velocity, energy, radius);
	}
	private Command createManaEnvironment(JsonObject json) {
		// These keys come from Sync_ManaEnvironment's own constants, so reading and writing share
		// one set of names.
		int startX = json.get(Sync_ManaEnvironment.PARAM_START_X).getAsInt();
		int startY = json.get(Sync_ManaEnvironment.PARAM_START_Y).getAsInt();
		int cellSize = json.get(Sync_ManaEnvironment.PARAM_CELL_SIZE).getAsInt();
		int width = json.get(Sync_ManaEnvironment.PARAM_WIDTH).getAsInt();
		int height = json.get(Sync_ManaEnvironment.PARAM_HEIGHT).getAsInt();
		JsonArray jManaLevelArray = json.get(Sync_ManaEnvironment.PARAM_MANA_LEVEL_ARRAY).getAsJsonArray();
		ManaLevel[] levels = new ManaLevel[jManaLevelArray.size()];
		for(int i = 0; i < levels.length; i++){
			levels[i] = new ManaLevel(jManaLevelArray.get(i).getAsJsonObject());
		}
		// The values are read in the order x, y, cellSize, width, height, but the constructor
		// takes startX, startY, width, height, cellSize.
		return new Sync_ManaEnvironment(startX, startY, width, height, cellSize, levels);
	}
	private Command createManaIslandCommand(JsonObject json) {
		String objID = json.get("id").getAsString();
		int size = json.get("size").getAsInt();
		Vector pos = JsonUtility.jsonToVector(json.get("pos"));
		float mana = json.get("mana").getAsFloat();
		String graphicID = json.get("graphicId").getAsString();
		return new Sync_ManaIslandCommand(objID, size, pos, mana, graphicID);
	}
	private Command createManaCellCommand(JsonObject json) {
		List<ManaCell> cells = new ArrayList<ManaCell>();
		// "CELLS" holds one three-element array per cell, in the order x, y, value: [3, 5, 0.8]
		// becomes ManaCell(3, 5, 0.8f).
		JsonArray cellsArray = json.get("CELLS").getAsJsonArray();
		Iterator<JsonElement> cellsIter = cellsArray.iterator();
		while(cellsIter.hasNext()){
			// The cast throws a ClassCastException if an element is not itself a JSON array, and
			// an empty "CELLS" array produces an empty cell list.
			JsonArray cellArray = (JsonArray) cellsIter.next();
			int cellX = cellArray.get(0).getAsInt();
			int cellY = cellArray.get(1).getAsInt();
			float value = cellArray.get(2).getAsFloat();
			cells.add(new ManaCell(cellX, cellY, value));
		}
		return new Sync_ManaEnvironmentCells(cells);
	}
	private Command createBubbleCommand(JsonObject json) {
		float energy = json.get("energy").getAsFloat();
		float radius = json.get("radius").getAsFloat();
		String objId = json.get("objId").getAsString();
		Vector position = JsonUtility.jsonToVector(json.get("pos"));
		// The keys read here ("energy", "radius", "objId", "pos") match Sync_BubbleCommand's
		// parameter constants.
		return new Sync_BubbleCommand(position, energy, radius, objId);
	}
	private Command createCreateWallCommand(JsonObject json) {
		float energy = json.get("ENERGY").getAsFloat();
		float width = json.get("WIDTH").getAsFloat();
		float height = json.get("HEIGHT").getAsFloat();
		float rotation = json.get("ROTATION").getAsFloat();
		// Enum valueOf throws an IllegalArgumentException when "WALL_TYPE" is not exactly one of
		// ObjectType's constant names.
		ObjectType type = ObjectType.valueOf(json.get("WALL_TYPE")
				.getAsString());
		float x = json.get("VELOCITY_X").getAsFloat();
		float y = json.get("VELOCITY_Y").getAsFloat();
		Vector velocity = new Vector(x, y);
		// x and y are reused for the position only after the velocity Vector has already received
		// their values.
		x = json.get("POS_X").getAsFloat();
		y = json.get("POS_Y").getAsFloat();
		Vector position = new Vector(x, y);
		String obj_id = json.get("ID").getAsString();
		// There is one float per wall segment, copied in order; an empty "segEn" array gives an
		// empty array.
		JsonArray segmentEnergyJson = json.get("segEn").getAsJsonArray();
		float[] segmentEnergy = new float[segmentEnergyJson.size()];
		for (int i = 0; i < segmentEnergyJson.size(); i++) {
			segmentEnergy[i] = segmentEnergyJson.get(i).getAsFloat();
		}
		return new Sync_WallCommand(obj_id, type, position, velocity, energy,
				width, height, rotation,segmentEnergy);
	}

	private Command createEnviromentObjectCommand(JsonObject json) {
		Vector position = JsonUtility.jsonToVector(json.get("pos"));
		String graphicsId = json.get("graphic").getAsString();
		String obj_id = json.get("id").getAsString();
		// "rot" is optional because Sync_EnviromentObjectCommand omits it when the rotation is 0,
		// and the shorter constructor restores 0 in that case.
		if (json.has("rot")){
			float rotation = json.get("rot").getAsFloat();
			return new Sync_EnviromentObjectCommand(obj_id, position,
					graphicsId, rotation);
		}
		return new Sync_EnviromentObjectCommand(obj_id, position,
				graphicsId);
	}

	private Command createInteractiveEnviromentObjectCommand(JsonObject json) {
		Vector position = JsonUtility.jsonToVector(json.get("pos"));
		String graphicsId = json.get("graphic").getAsString();
		String obj_id = json.get("id").getAsString();
		float energy = json.get("energy").getAsFloat();
		JsonArray attributeJsonArray = json.get("attr").getAsJsonArray();
		ManipulationAttribute[] attributes = new ManipulationAttribute[attributeJsonArray.size()];
		for (int i = 0; i < attributeJsonArray.size(); i++) {
			// Each entry must name a ManipulationAttribute constant exactly, or valueOf throws.
			attributes[i] = ManipulationAttribute.valueOf(attributeJsonArray.get(
					i).getAsString());
		}
		Vector velocity = null;
		// If "velocity" is absent, the object gets Vector.NULL() instead of a null reference.
		if(json.has("velocity")){
			velocity = JsonUtility.jsonToVector(json.get("velocity"));
		}else{
			velocity = Vector.NULL();
		}
		// As with plain environment objects, an absent "rot" selects the constructor without a
		// rotation.
		if (json.has("rot")){
			float rotation = json.get("rot").getAsFloat();
			return new Sync_InteractiveEnviromentObjectCommand(obj_id, position,
					graphicsId, energy,attributes,velocity, rotation);
		}
		return new Sync_InteractiveEnviromentObjectCommand(obj_id, position,
				graphicsId, energy,attributes,velocity);
	}

	private Command createCreateProjectileCommand(JsonObject json) {
		float energy = json.get("ENERGY").getAsFloat();
		float radius = json.get("RADIUS").getAsFloat();
		ObjectType type = ObjectType.valueOf(json.get("PROJECTILE_TYPE")
				.getAsString());
		float x = json.get("VELOCITY_X").getAsFloat();
		float y = json.get("VELOCITY_Y").getAsFloat();
		Vector velocity = new Vector(x, y);
		x = json.get("POS_X").getAsFloat();
		y = json.get("POS_Y").getAsFloat();
		Vector position = new Vector(x, y);
		// The projectile's id is read from lowercase "id", while its other keys are uppercase.
		String obj_id = json.get("id").getAsString();
		return new Sync_ProjectileCommand(obj_id, type, position, velocity,
				energy, radius);
	}

	private Command createMageCommand(JsonObject json) {
		Vector position = JsonUtility.jsonToVector(json.get("POSITION"));
		Vector velocity = JsonUtility.jsonToVector(json.get("VELOCITY"));
		float energy = json.get("ENERGY").getAsFloat();
		String mageId = json.get("MAGEID").getAsString();
		String playerId = json.get("PLAYERID").getAsString();
		// "SAVE_ZONE" is read as a float and passed as the last constructor argument.
		float saveZone = json.get("SAVE_ZONE").getAsFloat();
		return new Sync_MageCommand(mageId, playerId, position, velocity,
				energy, saveZone);
	}

}
