package resources;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mages.graphics.ParticleDrawer;
import mages.graphics.loader.GraphicEntity;
import mages.graphics.loader.GraphicEntityLoader;
import mages.graphics.loader.TextureLoader;
import mages.physics.PhysicEntity;
import mages.physics.PhysicEntityLoader;
import mages.sound.MusicLoader;
import mages.sound.SoundLoader;

/**
 * The ResourceManager can be used to load different types of resources (String, byte[], Textures, GraphicEntities, PhysicEntities, Sounds, Music)
 * by specifying their resourceIDs.
 * 
 * Every Loader comes with an option to buffer resources that have been loaded via the ResourceManager. All Loaders have their own Buffer.
 * The Buffer can be used by setting the optional buffer-parameter in the load methods.
 * The buffer can be erased with the method "clearBuffer()" to get a "clean" buffer at a specific moment in the program.
 */
public class ResourceManager {
	
	/**
	 * The base path of the resources.
	 */
	private static String resBasePath = "";
	
	/**
	 * Maps domains to global tags.
	 */
	private static Map<String, String> globalTags = new HashMap<String, String>();
	
	/**
	 * Loads the String content of files; xml files are parsed depending on the resourceID
	 */
	private static final StringLoader stringLoader = new StringLoader();
	/**
	 * Loads the bytes of a file
	 */
	private static final BinaryLoader binaryLoader = new BinaryLoader();
	/**
	 * Loads a Texture
	 */
	private static final TextureLoader textureLoader = new TextureLoader();
	/**
	 * Loads a GraphicEntity
	 */
	private static final GraphicEntityLoader graphicEntityLoader = new GraphicEntityLoader();
	/**
	 * Loads a Sound
	 */
	private static final SoundLoader soundLoader = new SoundLoader();
	/**
	 * Loads a Music
	 */
	private static final MusicLoader musicLoader = new MusicLoader();
	/**
	 * Loads a PhysicEntity
	 */
	private static final PhysicEntityLoader physicEntityLoader = new PhysicEntityLoader();
	
	/**
	 * The loaders whose buffers are cleared and which are disposed.
	 */
	private static final Loader<?>[] loaders = new Loader<?>[] {stringLoader, binaryLoader, textureLoader, 
		graphicEntityLoader, soundLoader, musicLoader, physicEntityLoader};
	
	/**
	 * Loads a String resolving the resourceID.
	 * @param resourceId The resourceID referring to the desired String value
	 * @return The String that the resourceID refers to.
	 */
	public static String loadString(String resourceId){
		return stringLoader.loadId(resourceId);
	}
	
	/**
	 * Loads a String resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired String value
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The String that the resourceID refers to.
	 */
	public static String loadString(String resourceId, boolean buffer){
		return stringLoader.loadId(resourceId, buffer);
	}
	
	/**
	 * Loads a String resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired String value
	 * @param tags The tags that should be used, if they are specified in the resourceID
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The String that the resourceID refers to.
	 */
	public static String loadString(String resourceId, Collection<String> tags, boolean buffer){
		return stringLoader.loadId(resourceId, tags, buffer);
	}
	
	/**
	 * Loads a byte[] resolving the resourceID.
	 * @param resourceId The resourceID referring to the desired byte[] value
	 * @return The byte[] that the resourceID refers to.
	 */
	public static byte[] loadBinary(String resourceId){
		return binaryLoader.loadId(resourceId);
	}
	
	/**
	 * Loads a byte[] resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired byte[] value
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The byte[] that the resourceID refers to.
	 */
	public static byte[] loadBinary(String resourceId, boolean buffer){
		return binaryLoader.loadId(resourceId, buffer);
	}
	
	/**
	 * Loads a byte[] resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired byte[] value
	 * @param tags The tags that should be used, if they are specified in the resourceID
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The byte[] that the resourceID refers to.
	 */
	public static byte[] loadBinary(String resourceId, Collection<String> tags, boolean buffer){
		return binaryLoader.loadId(resourceId, tags, buffer);
	}
	
	/**
	 * Loads a Texture resolving the resourceID.
	 * @param resourceId The resourceID referring to the desired Texture value
	 * @return The Texture that the resourceID refers to.
	 */
	public static Texture loadTexture(String resourceId){
		return textureLoader.loadId(resourceId);
	}
	
	/**
	 * Loads a Texture resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired Texture value
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The Texture that the resourceID refers to.
	 */
	public static Texture loadTexture(String resourceId, boolean buffer){
		return textureLoader.loadId(resourceId, buffer);
	}
	
	/**
	 * Loads a Texture resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired Texture value
	 * @param tags The tags that should be used, if they are specified in the resourceID
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The Texture that the resourceID refers to.
	 */
	public static Texture loadTexture(String resourceId, Collection<String> tags, boolean buffer){
		return textureLoader.loadId(resourceId, tags, buffer);
	}
	
	/**
	 * Loads a PhysicEntity resolving the resourceID.
	 * @param resourceId The resourceID referring to the desired PhysicEntity value
	 * @return The PhysicEntity that the resourceID refers to.
	 */
	public static PhysicEntity loadPhysicEntity(String resourceId){
		return physicEntityLoader.loadId(resourceId);
	}
	
	/**
	 * Loads a PhysicEntity resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired PhysicEntity value
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The PhysicEntity that the resourceID refers to.
	 */
	public static PhysicEntity loadPhysicEntity(String resourceId, boolean buffer){
		return physicEntityLoader.loadId(resourceId, buffer);
	}
	
	/**
	 * Loads a PhysicEntity resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired PhysicEntity value
	 * @param tags The tags that should be used, if they are specified in the resourceID
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The PhysicEntity that the resourceID refers to.
	 */
	public static PhysicEntity loadPhysicEntity(String resourceId, Collection<String> tags, boolean buffer){
		return physicEntityLoader.loadId(resourceId, tags, buffer);
	}
	
	/**
	 * Loads a GraphicEntity resolving the resourceID.
	 * @param resourceId The resourceID referring to the desired GraphicEntity value
	 * @return The GraphicEntity that the resourceID refers to.
	 */
	public static GraphicEntity loadGraphicEntity(String resourceId){
		return graphicEntityLoader.loadId(resourceId);
	}
	
	/**
	 * Loads a GraphicEntity resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired GraphicEntity value
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The GraphicEntity that the resourceID refers to.
	 */
	public static GraphicEntity loadGraphicEntity(String resourceId, boolean buffer){
		return graphicEntityLoader.loadId(resourceId, buffer);
	}
	
	/**
	 * Loads a GraphicEntity resolving the resourceID. If desired, the resource is cached.
	 * @param resourceId The resourceID referring to the desired GraphicEntity value
	 * @param tags The tags that should be used, if they are specified in the resourceID
	 * @param buffer If the loaded value should be cached by the Loader
	 * @return The GraphicEntity that the resourceID refers to.
	 */
	public static GraphicEntity loadGraphicEntity(String resourceId, Collection<String> tags, boolean buffer){
		return graphicEntityLoader.loadId(resourceId, tags, buffer);
	}
	
	
	/**
	 * Loads a Sound resolving the resourceID.
	 * @param resourceId The resourceID referring to the desired Sound value
	 * @return The Sound that the resourceID refers to.
	 */
	public static Sound loadSound(String resourceId){
		// Sound has only this one-argument form, so a Sound cannot be asked to buffer or to use
		// tags through the ResourceManager.
		return soundLoader.loadId(resourceId);
	}
	
	/**
	 * Loads a Music resolving the resourceID.
	 * @param resourceId The resourceID referring to the desired Music value
	 * @return The Music that the resourceID refers to.
	 */
	public static Music loadMusic(String resourceId){
		// Music has only this one-argument form, so Music cannot be asked to buffer or to use tags
		// through the ResourceManager.
		return musicLoader.loadId(resourceId);
	}
	
	/**
	 * Adds a new global tag.
	 * Puts the mapping to the globalTags Map of the ResourceManager.
	 * @param domainName The domain the tag will be used for.
	 * @param tagName The tag that will be used for the domain named 'domainName'
	 */
	public static void putGlobalTag(String domainName, String tagName){
		// Each domain holds one tag. Putting a second tag for the same domain replaces the first.
		globalTags.put(domainName, tagName);
	}
	
	/**
	 * Returns all the values of the global tags mapping.
	 * The keys are the domains and are not returned. To change the global tags, use the putGlobalTag() method.
	 * @return All the values of the global tags mapping.
	 */
	public static Collection<String> getGlobalTagsValue(){
		// HashMap.values() is a live view. Later putGlobalTag or clearGlobalTags calls show up in
		// it, and a tag used by two domains appears twice.
		return globalTags.values();
	}
	
	/**
	 * Removes all mappings from the globalTags map.
	 */
	public static void clearGlobalTags(){
		globalTags.clear();
	}
	
	/**
	 * Returns the globalTags mapping of the ResourceManager.
	 * @return The globalTags mapping of the ResourceManager.
	 */
	public static Map<String, String> getGlobalTagsMap(){
		// This is the internal map itself, not a copy. Any change made through it alters the
		// global tags directly.
		return globalTags;
	}
	
	/**
	 * Sets the resourceBasePath and clears the buffers of the loaders.
	 * @param basePath The new resourceBasePath
	 */
	public static void setResourceBasePath(String basePath){
		resBasePath = basePath;
		// Every loader buffer is emptied on a base path change. This keeps resources loaded under
		// the old path from being returned from a buffer afterwards.
		clearBuffer();
	}
	
	/**
	 * Sets the ParticleDrawer of the graphic entity loader.
	 * @param drawer The ParticleDrawer to use
	 */
	public static void setParticleDrawer(ParticleDrawer drawer){
		// Only the graphic entity loader receives the drawer.
		graphicEntityLoader.setParticleDrawer(drawer);
	}
	
	/**
	 * Returns the currently used resourceBasePath.
	 * @return The currently used resourceBasePath.
	 */
	public static String getResourceBasePath(){
		// This is the empty string until setResourceBasePath has been called.
		return resBasePath;
	}
	
	/**
	 * Clears the buffer of every Loader
	 */
	public static void clearBuffer(){
		// Only loaders listed in the loaders array are reached here and in dispose. A loader field
		// left out of that array keeps its buffer across clearBuffer and is never disposed.
		for(Loader<?> loader : loaders){
			loader.clearBuffer();
		}
	}
	
	/**
	 * Cleans the buffer of every Loader that has a buffered resource for the resourceID.
	 * @param resourceId The resourceID which should not longer be buffered
	 */
	public static void clearBuffer(String resourceId){
		for(Loader<?> loader : loaders){
			// The id is removed from every loader's buffer, not only from the loader for its
			// resource type.
			loader.clearBuffer(resourceId);
		}
	}
	
	/**
	 * Disposes all gdx-powered resources. Tests if the loader is instance of the gdx manager and then disposes it.
	 */
	public static void dispose(){
		for(Loader<?> loader : loaders){
			// Loaders that are not GdxLoaders are skipped. This method leaves the buffers and the
			// global tags as they are.
			if(loader instanceof GdxLoader){
				GdxLoader<?> gLoader = (GdxLoader<?>)loader;
				gLoader.dispose();
			}
		}
	}
	
	/**
	 * Sets the basePath to "./res".
	 */
	public static void main(String... args){
		// The base path is relative to the working directory. It gives "./res" where the separator
		// is '/' and ".\res" where it is '\'.
		setResourceBasePath("."+File.separator+"res");
	}
}
