/*
 * Reads a map file as UTF-8 JSON and builds a MapInformation from its top-level fields, using a
 * default for each field that is absent. If the file is missing, unreadable, fails to read, or
 * does not parse to a JSON object, the problem is logged and MapInformation.errorMapInfo() is
 * returned. Through the Loader hooks, each resource path is passed to loadMapInfo, tags are
 * ignored, and a buffered value is returned as is.
 */
package resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;

import logger.Logger;

import mages.maps.MapInformation;

/**
 * Loads Map Information from mapfiles.
 */
public class MapInfoLoader extends Loader<MapInformation>{
	
	/**
	 * Top-level JSON keys read by loadMapInfo; the "id" key is used as a literal instead.
	 */
	private static final String MAP_NAME_ATTR = "name";
	private static final String MAP_PREVIEW_ATTR = "previewImage";
	private static final String AUTHOR_ATTR = "author";
	private static final String MAX_PLAYERS_ATTR = "maxPlayers";
	private static final String DESCRIPTION_ATTR = "description";
	
	
	public MapInfoLoader(){
		super();
	}
	
	/**
	 * Loads the MapInformation of a Map given by its map-file-path.
	 * @param path The path of the mapfile containing the mapinformation
	 * @return The desired MapInformation
	 */
	public MapInformation loadMapInfo(String path){
		File mapFile = new File(path);
		// Existence is checked before readability so the log names the actual cause.
		if(!mapFile.exists()){
			Logger.log.e("MapInfoLoader", "Mapfile "+path+" does not exist.");
			return MapInformation.errorMapInfo();
		}
		if(!mapFile.canRead()){
			Logger.log.e("MapInfoLoader", "Mapfile "+path+" can not be read.");
			return MapInformation.errorMapInfo();
		}
		
		String mapJsonContent = "";
		try {
			mapJsonContent = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			//error while reading map file
			Logger.log.e("MapInfoLoader", "An error occured while reading "+path+": "+e.getMessage());
			return MapInformation.errorMapInfo();
		}
		
		JsonParser parser = new JsonParser();
        JsonObject json = null;
        try{
        	// A top-level array or primitive fails this cast, and the ClassCastException is
        	// handled like a syntax error.
        	json = (JsonObject)parser.parse(mapJsonContent);
        }catch(JsonSyntaxException | ClassCastException e){
        	Logger.log.e("MapInfoLoader", "An error occured while parsing "+path+": "+e.getMessage());
        	return MapInformation.errorMapInfo();
        }
        
        //set default values
        String id = "UNKNOWN_ID";
        String name = "The Unknown Land";
        String author = "Miss Unknown";
        String previewImageId = "-1";
        // -1 marks that the file gave no player limit.
        int maxPlayers = -1;
        String description = "I'm sorry, I found no description :-(";
        
        //get data from the mapfile
        if(json.has("id"))
        	id = json.get("id").getAsString();
        if(json.has(MAP_NAME_ATTR))
        	name = json.get(MAP_NAME_ATTR).getAsString();
        if(json.has(AUTHOR_ATTR))
        	author = json.get(AUTHOR_ATTR).getAsString();
        if(json.has(MAX_PLAYERS_ATTR))
        	maxPlayers = json.get(MAX_PLAYERS_ATTR).getAsInt();
        if(json.has(MAP_PREVIEW_ATTR))
        	previewImageId = json.get(MAP_PREVIEW_ATTR).getAsString();
        if(json.has(DESCRIPTION_ATTR))
        	description = json.get(DESCRIPTION_ATTR).getAsString();
        
        // The constructor's argument order (preview before maxPlayers before author) differs from
        // the order the keys are read.
        return new MapInformation(id, name, previewImageId, maxPlayers, author, description);
	
	}

	@Override
	protected boolean usesTagParameter() {
		// Tags are not used, since map info depends only on the file path.
		return false;
	}

	@Override
	protected MapInformation handleResource(String id, Collection<String> tags, String path, boolean buffer) {
		return loadMapInfo(path);
	}

	@Override
	protected MapInformation prepareBufferedForReturn(MapInformation buffered, String resourceId) {
		// The buffered object itself is returned, so callers share one instance.
		return buffered;
	}

}
