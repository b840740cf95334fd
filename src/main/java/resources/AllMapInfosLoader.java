package resources;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

import logger.Logger;

import mages.maps.MapInformation;

/**
 * Loads all map informations of maps residing in a given directory.
 */
public class AllMapInfosLoader{

    /**
     * This class defines, how the MapInformations are sorted.
     * Further it defines, that entries can be compared (just by their names/ids).
     */
	class MapInformationIDComparator implements Comparator<MapInformation>{
        /**
         * @param mapInfo1 first mapInformation to be compared.
         * @param mapInfo2 second mapInfomation to be compared.
         */
		@Override
		public int compare(MapInformation mapInfo1, MapInformation mapInfo2) {
			// Sorting depends only on ID.compareTo, and entries with equal IDs keep no defined
			// relation to each other.
			return mapInfo1.ID.compareTo(mapInfo2.ID);
		}
	}
	
    /**
     * This is public, static and not final. Reassigning it changes which files every later
     * loadAllMapInfos call accepts. The match is a case-sensitive suffix test.
     */
    public static String MAP_FILE_EXTENSION = ".map";
    
    private File mapDirectory;
    
    /**
     * Sets the directory from which the map infos are loaded. <br /> 
     * The path may be absolute or relative.<br />
     * If you want to recognize files as map files, they must have a <b>specific file extension.</b> <br />
     * This extension "MAP_FILE_EXTENSION" is statically accessible.
     * @param mapDirectoryPath The path of the directory.
     */
    public AllMapInfosLoader(String mapDirectoryPath){
        // A bad path is only logged here, never thrown. loadAllMapInfos then returns an empty
        // array through the null check below.
        this.mapDirectory = new File(mapDirectoryPath);
        if(!this.mapDirectory.exists()){
            Logger.log.e("AllMapInfosLoader", "Given path does not exist");
        }
        if(!this.mapDirectory.isDirectory()){
            Logger.log.e("AllMapInfosLoader", "Given path is not a directory");
        }
    }
    
    /**
     * Uses the given MAP_FILE_EXTENSION to identify map files.
     * The informations are then just forwarded to a <code>MapInfoLoader</code>.
     * @return the map infos, sorted by their IDs
     */
    public MapInformation[] loadAllMapInfos(){

        //only files with extension MAP_FILE_EXTENSION
        String []mapFiles = this.mapDirectory.list(new FilenameFilter(){
            /**
             * @return Given filename ends with MAP_FILE_EXTENSION
             */
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(MAP_FILE_EXTENSION);
            }
        });
        // File.list returns null if the path is not a directory or an I/O error occurs.
        if(mapFiles == null) return new MapInformation[0]; //the directory is missing or no directory
        
        //load the map infos
        MapInfoLoader loader = new MapInfoLoader();
        // One slot per matching file. File.list gives no order, so the order only becomes defined
        // after the sort.
        MapInformation[] infos = new MapInformation[mapFiles.length];
        for(int i=0; i<infos.length; i++){
        	Logger.log.i("AllMapInfosLoader", "Loading map file " + mapFiles[i]);
            // File.list returns bare names, so the directory and a separator are prefixed to each
            // one.
            infos[i] = loader.loadMapInfo(this.mapDirectory + File.separator + mapFiles[i]);
        }
        
        //sort the set of map infos
        Arrays.sort(infos, new MapInformationIDComparator()); 
        
        return infos;
    }

	/**
     * Answers the question "how many players can play on this map?".
     * @param maxPlayers
     * @param lowerLimit
     * @return String with maximum players
     */
	public static String createMaxPlayersString(int maxPlayers, boolean lowerLimit) {
	    String maxPlayersString = "";
	    
	    // Examples: (4, true) gives "1-4 " plus the players string, and (1, any) gives "1 " plus
	    // the player string. Zero or a negative count gives "", and lowerLimit has no effect below
	    // 2.
	    if(maxPlayers > 1){ //several players
	        maxPlayersString = maxPlayers + " " + ResourceManager.loadString("strings[-de].xml[players]");	        
	        if(lowerLimit){ //maybe set a lower player limit
	        	maxPlayersString = "1-" + maxPlayersString;
	        }
	    } else {//one player
	    	if(maxPlayers == 1) maxPlayersString = "1 " + ResourceManager.loadString("strings[-de].xml[player]");
	    }
	    
	    return maxPlayersString;
	}

}
