/*
 * Loads a map file into a new World. It reads the whole file as text and replaces every
 * placeholder token with a generated ID. It then parses the text as JSON and builds the mana
 * environment from its levels and areas. Next, each environment entry is applied as a world
 * command, and the spawn positions are added. The ID counter is static and is reset at the start
 * of each load. Command blocking is set on the world before building starts, and it is lifted only
 * when a mana section is present.
 */
package mages.world;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Matcher;

import logger.Logger;

import mages.commandProcessor.WorldCommand;
import mages.manaenvironment.ManaEnvironment;
import mages.manaenvironment.ManaFilter;
import mages.manaenvironment.ManaFilterFactory;
import mages.manaenvironment.ManaLevel;
import mages.network.Lobby;
import mages.network.NetworkCommand;
import mages.util.JsonUtility;
import mages.util.Vector;

import resources.Loader;

public class MapLoader extends Loader<World> {
	/**
	 * Each occurrence of this token in the file text gets its own generated ID before parsing, so
	 * the first becomes "X-0", the second "X-1", and so on.
	 */
	private static final String ID_PLACEHOLDER = "$ID";
	private static final String ENVIRONMENT_ATTR = "environment";
	private static final String SPAWN_POS_ATTR = "spawns";
	
	private static final String MANA_ENVIRONMENT_ATTR = "mana";
	private static final String MANA_LEVELS_ATTR = "manaLevels";
	private static final String MANA_LEVEL_MIN_ATTR = "min";
	private static final String MANA_LEVEL_DRAIN_ATTR = "drain";
	private static final String MANA_LEVEL_COLOR_ATTR = "color";
	private static final String MANA_ENV_STARTX_ATTR = "startX";
	private static final String MANA_ENV_STARTY_ATTR = "startY";
	private static final String MANA_ENV_WIDTH_ATTR = "width";
	private static final String MANA_ENV_HEIGHT_ATTR = "height";
	private static final String MANA_ENV_CELLSIZE_ATTR = "cellSize";
	private static final String MANA_ENV_INITMANA_ATTR = "initMana";
	private static final String MANA_ENV_AREAS_ATTR = "areas";
	private static final String MANA_AREA_TYPE_ATTR = "type";
	private static final String MANA_AREA_TYPE_EUCL_CIRCLE = "EUCL_CIRCLE";
	private static final String MANA_AREA_TYPE_UNIFORM_RECT = "UNI_RECT";
	private static final String MANA_AREA_SIZE_ATTR = "size";
	private static final String MANA_AREA_WIDTH_ATTR = "width";
	private static final String MANA_AREA_HEIGHT_ATTR = "height";
	private static final String MANA_AREA_CENTER_ATTR = "center";
	private static final String MANA_AREA_MANA_ATTR = "mana";
	
	/**
	 * Handed to each new World before the mana environment is built.
	 */
	private boolean blockCommandsWhileLoading = true;
	
	private Lobby.ExtendedLobby el;
	
	public MapLoader(Lobby.ExtendedLobby el) {
		this.el = el;
	}
	
	public void setExtendedLobby(Lobby.ExtendedLobby el) {
		this.el = el;
	}
	
	@Override
	protected World handleResource(String id, Collection<String> tags, String path, boolean buffer) {
		// Start time for the load-duration log written just before returning.
		long oldTime = (new Date()).getTime();
		// Restarts numbering so every load begins its IDs at X-0.
		resetGenerateId();
		
		File worldFile = new File(path);
		JsonParser parser = new JsonParser();
		if(!worldFile.exists()) {
			Logger.log.i("MapLoader", "file " + path + " doesn't exist");
			return null;
		}
		JsonObject json = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(worldFile));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}
		String mapContent = "";
		String line = "";
		// The first pass appends the empty initial value, and later passes append each line read.
		// Lines are joined without line breaks, and the loop stops when readLine returns null.
		do {
			mapContent += line;
			try {
				line = reader.readLine();
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		} while(!(line == null || line == ""));
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//replace all IDs
		while(mapContent.contains(ID_PLACEHOLDER)) {
			// quoteReplacement turns "$ID" into "\$ID", which replaceFirst reads as a regex for
			// the literal token instead of an end-of-input anchor followed by "ID".
			mapContent = mapContent.replaceFirst(Matcher.quoteReplacement(ID_PLACEHOLDER), generateId());
		}
		
		try {
			// The top-level JSON value is cast to an object, so the map root must be a JSON
			// object.
			json = (JsonObject) parser.parse(mapContent);
		} catch (JsonIOException e) {
			e.printStackTrace();
			return null;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
		
		World w = new World(el.getLobby());
		w.setBlockCommands(blockCommandsWhileLoading);
		
		//Load mana environment
		if(json.has(MANA_ENVIRONMENT_ATTR)) {		
			//Init ManaEnvironment
			JsonObject jManaEnv = json.get(MANA_ENVIRONMENT_ATTR).getAsJsonObject();
			//get ManaLevels
			JsonArray jManaLevels = jManaEnv.get(MANA_LEVELS_ATTR).getAsJsonArray();
			// Levels are kept in the order they appear in the file.
			ManaLevel[] manaLevels = new ManaLevel[jManaLevels.size()];
			for(int i = 0; i < manaLevels.length; i++) {
				JsonObject jManaLevel = jManaLevels.get(i).getAsJsonObject();
				float minMana = jManaLevel.get(MANA_LEVEL_MIN_ATTR).getAsFloat();
				// A minimum of -1 in the file marks a level with no lower bound and is stored as
				// -Float.MAX_VALUE.
				if(minMana == -1F) {
					minMana = -Float.MAX_VALUE;
				}
				manaLevels[i] = new ManaLevel(minMana, jManaLevel.get(MANA_LEVEL_DRAIN_ATTR).getAsFloat(), JsonUtility.jsonToColor(jManaLevel.get(MANA_LEVEL_COLOR_ATTR)));
			}
			int startX = jManaEnv.get(MANA_ENV_STARTX_ATTR).getAsInt();
			int startY = jManaEnv.get(MANA_ENV_STARTY_ATTR).getAsInt();
			int width = jManaEnv.get(MANA_ENV_WIDTH_ATTR).getAsInt();
			int height = jManaEnv.get(MANA_ENV_HEIGHT_ATTR).getAsInt();
			int cellSize = jManaEnv.get(MANA_ENV_CELLSIZE_ATTR).getAsInt();
			float initMana = jManaEnv.get(MANA_ENV_INITMANA_ATTR).getAsFloat();
			ManaEnvironment env = w.getManaEnvironment();
			// The grid bounds, cell size and level table are set first. Then every cell gets
			// initMana, and the areas below add mana on top of that base.
			env.init(startX, startY, width, height, cellSize, manaLevels, w);
			env.initAllCellsWithMana(initMana);
			
			if(jManaEnv.has(MANA_ENV_AREAS_ATTR)) {
				JsonArray jManaAreas = jManaEnv.get(MANA_ENV_AREAS_ATTR).getAsJsonArray();
				for(int i = 0; i < jManaAreas.size(); i++) {
					JsonObject jManaArea = jManaAreas.get(i).getAsJsonObject();
					ManaFilter areaFilter = null;
					
					//get properties
					
					switch(jManaArea.get(MANA_AREA_TYPE_ATTR).getAsString()) {
					case MANA_AREA_TYPE_EUCL_CIRCLE:
						// EUCL_CIRCLE reads one size value, while UNI_RECT reads width and height
						// and uses a weight of 1.
						areaFilter = ManaFilterFactory.euclideanFilterMatrix(jManaArea.get(MANA_AREA_SIZE_ATTR).getAsInt());
						break;
					case MANA_AREA_TYPE_UNIFORM_RECT:
						areaFilter = ManaFilterFactory.uniformRectFilterMatrix(jManaArea.get(MANA_AREA_WIDTH_ATTR).getAsInt(), jManaArea.get(MANA_AREA_HEIGHT_ATTR).getAsInt(), 1F);
						break;
					default:
						Logger.log.w("MapLoader", "A mana area type is used that is not supported");
						break;
					}
					
					//skip unsupported area types
					if(areaFilter == null) {
						continue;
					}
					
					Vector center = JsonUtility.jsonToVector(jManaArea.get(MANA_AREA_CENTER_ATTR).getAsJsonArray());
					// The area centre in map coordinates is converted to grid indices [x, y] for
					// addMana.
					int[] centerGrids = env.calculateGridPosition(center);
					areaFilter.addMana(env, centerGrids[0], centerGrids[1], jManaArea.get(MANA_AREA_MANA_ATTR).getAsFloat());
				}
			}
			
			w.setManaEnvironment(env);
			// Blocking is lifted only here, so a map without a mana section leaves the world
			// blocked when blockCommandsWhileLoading is true.
			w.setBlockCommands(false);
		}
		else {
			Logger.log.w("MapLoader", "Your level does not have any ManaEnvironment defined. This is no longer supported. Please update your map file.");
		}
		
		//Create environment objects
		JsonArray envObjs = json.get(ENVIRONMENT_ATTR).getAsJsonArray();
		for(JsonElement obj : envObjs) {
			// Each entry is parsed into a network command, and only WorldCommand instances are
			// applied to the world; other commands are ignored.
			NetworkCommand cmd = el.parseJsonToCommand((JsonObject) obj, null);
			if(cmd instanceof WorldCommand) {
				((WorldCommand)cmd).applyCommand(w);
			}
		}
		
		//Spawn positions
		JsonArray spawnPositions = json.get(SPAWN_POS_ATTR).getAsJsonArray();
		// Each spawn entry is converted to a Vector and registered in file order.
		for(JsonElement spawn : spawnPositions) {
			Vector v = JsonUtility.jsonToVector(spawn);
			w.addSpawnPosition(v);
		}
		
		Logger.log.i("MapLoader", "time required to load map: " + (new Date().getTime() - oldTime));
		return w;
	}
	
	/**
	 * Static, so the counter is shared by every MapLoader instance.
	 */
	private static int idCounter = 0;
	
	private void resetGenerateId() {
		idCounter = 0;
	}
	
	private String generateId() {
		// Post-increment returns the current number and then advances it, giving "X-0" and then
		// "X-1".
		return "X-" + idCounter++;
	}

	@Override
	protected boolean usesTagParameter() {
		// The tags argument of handleResource is not used.
		return false;
	}

	@Override
	protected World prepareBufferedForReturn(World buffered,
			String resourceId) {
		// Returns null for any buffered world.
		return null;
	}
	
	/**
	 * Sets whether or not commands should be blocked while the world is loading.
	 * Defaults to true (commands should not be executed while the world is loading).
	 * @param blockCommandsWhileLoading If executing a command should be blocked while the world is loading
	 */
	public void setBlockCommandsWhileLoading(boolean blockCommandsWhileLoading) {
		// Takes effect when the next World is created by handleResource.
		this.blockCommandsWhileLoading = blockCommandsWhileLoading;
	}
}
