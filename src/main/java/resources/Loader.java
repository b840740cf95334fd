package resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logger.Logger;

/**
 * Loads varius resources (pictures etc) and decodes them by using the given parameters.
 * 
 * @param <T> Type of the resource that shall be loaded.
 */
public abstract class Loader<T> {
    
    /**
     * Keys are built by createKey, for example "x.png" with tags [a, b] gives "x.png-a-b". One
     * resource may be stored under several keys.
     */
    protected final Map<String, T> buffer;
    protected boolean defaultBuffering;
    
    /**
     * Sets the buffer variable and the default value for buffering to activated.
     */
    protected Loader(){
        this.buffer = new HashMap<String, T>();
        this.defaultBuffering = true;
    }

    protected void clearBuffer(){
        this.buffer.clear();
    }
    
    /**
     * clears the buffered ressources with a specific id
     * @param id descripting the wanted resource.
     */
    protected void clearBuffer(String id){
    	// Every key that starts with id is removed, including keys of other ids that begin with
    	// this one. Each pass removes at most one key and then restarts the scan, since removing
    	// while iterating keySet would fail. The loop ends after a full scan finds no match.
    	String foundKey = "_"; //non-empty, so the loop starts
    	
    	//check buffer for all keys
    	while(foundKey != ""){
    		foundKey = "";
	    	for(String key : this.buffer.keySet()){
	    		//Does the key start with the "id" of the resource?
	    		if(key.startsWith(id)){
	    			foundKey = key;
	    			break; //remove this one, then search again
	    		}else{
	    			//A key which doesn't start with "id"
	    			foundKey = "";
	    		}
	    	}
			
	    	//remove that entry
	    	this.buffer.remove(foundKey);
    	}
    }
    
    /**
     * Loads the first matching resource found in the list of given paths.
     * Uses default setting for buffering.
     * Uses the system wide deffined tag list.
     * @param id                  Path of the resource that will be loaded.
     * @return the buffered resource
     */
    public T loadId(String id) {
        return this.loadId(id, ResourceManager.getGlobalTagsValue(), this.defaultBuffering);
    }
    
    /**
     * Loads the first matching resource found in the list of given paths.
     * Uses the system wide deffined tag list.
     * @param id                  Path of the resource that will be loaded.
     * @param buffering           If it is set to false, the returned one will be loaded, NOT returned by buffer.
     *                                    The setting is also applied to all buffered items that where retreaved because of subfolderstructure.
     * @return the buffered resource
     */
    public T loadId(String id, boolean buffering) {
        return this.loadId(id, ResourceManager.getGlobalTagsValue(), buffering);
    }
    
    /**
     * Loads and buffers the first matching resource found in the list of given paths.
     * @param id       Path of the resource that will be loaded.
     * @param tags     Tags used to select the path alternatives.
     * @param buffering    If it is set to false, the returned one will be loaded, NOT returned by buffer. <br /> 
     *                     The setting is also applied to all buffered items that where retreaved because of subfolderstructure.
     * @return         The buffered resource
     */
    public T loadId(String id, Collection<String> tags, boolean buffering) {
        T loadedResource = null; //Holds the output.
        
        /* Test if primarily asked exact combination is existent in the buffer */
        final String primKey = createKey(id, tags);
        // An exact id+tags hit returns before any path is built.
        final T bufferedVal = this.getBuffered(primKey);
        if(bufferedVal != null) return bufferedVal; //cut!

        //Determine path
        Collection<String> usedTags = new ArrayList<String>(tags);
        // The tags are copied because createPath rewrites its collection to the tags the chosen
        // path used, and the caller's collection must stay unchanged.
        String resourcePath = this.createPath(id, usedTags);
        Collection<String> additionalKeys = new LinkedList<String>(); //Holds the additional keys buffering should also be done on anyway.

        /* Check alternatives in buffer, if possible */
        if(!usesTagParameter()){
            // Only loaders whose result does not depend on the tags may reuse an entry stored
            // under the tags a path used. On a hit it is also stored under the requested key.
            final String secKey = createKey(id, usedTags);
            loadedResource = this.getBuffered(secKey);
            if(loadedResource != null){
                this.buffer(id, loadedResource, tags, buffering); //Buffer under the given key as well.
                return loadedResource;
            }
            
            //Put it in an additional key.
            additionalKeys.add(createKey(id, usedTags));
        }

        //If not existent in buffer, query every single alternative of path variables
        int alternations = 0;
        // Alternatives are tried in order, and alternations counts the ones that failed.
        // createPath skips that many before building the next path and returns null when none are
        // left.
        while (loadedResource == null) {
        Logger.log.d("ResourceLoader", "path("+alternations+"):  " + resourcePath);
            loadedResource = this.handleResource(id, tags, resourcePath, buffering);
            if (loadedResource != null) break;
            
            alternations++;
            
            //Get new path.
            usedTags.clear();
            // The previous createPath call narrowed usedTags, so it is reset to the full requested
            // tags before each attempt.
            usedTags.addAll(tags);
            resourcePath = createPath(id, usedTags, alternations);
            
            //Fill new data in key list.
            additionalKeys.add(createKey(id, usedTags));
            
            //Check if there are new alternatives.
            if(resourcePath == null) break; //Retuns null, if there are no new alternatives left.
        }
        
        //Was anything loaded?
        if (loadedResource == null) {
        	Logger.log.e("ResourceLoader", "resource "+id+" not found with specified tags or no tag");
            // A missing resource throws NullPointerException instead of returning null, so callers
            // that want to handle absence must catch it.
            throw new NullPointerException("resource not found with specified tags or no tag");
        }
        
        //Log the result:
        Logger.log.i("ResourceLoader", "Load " + resourcePath + " as "+ loadedResource.getClass().getName());
        
        //Put loaded resource to additional keys, if some where given.
        if(!this.usesTagParameter()){
            for(String key : additionalKeys){
                this.buffer(key, loadedResource, buffering);
            }
        }

        //Save created Object in buffer under the specific key.
        this.buffer(id, loadedResource, tags, buffering);

        return loadedResource;
    }

    /**
     * This method defines the way, a resource is loaded, from a given path.
     * @param path pointing to the resource (if it exists)
     * @param buffering the loaded resource, iff it shall be stored inside the loader for further use.
     * @return the loaded resource or null, if nothing was loaded
     */
    protected abstract T handleResource(String id, Collection<String> tags, String path, boolean buffering);

    /**
     * Stores the value under the given key, if buffering is enabled.
     * @return boolean, if resource is now stored inside the loader.
     */
    protected boolean buffer(String key, T value, boolean buffering) {
        if(buffering){
            this.buffer.put(key, value);
            return true;
        }else{
            return false; //this means: It is NOT buffered.
        }
    }
    
    /**
     * only creates the key and calls the other <code>buffer(...)</code>.
     * @see #buffer(String, T, boolean)
     */
    protected boolean buffer(String id, T value, Collection<String> tags, boolean buffering) {
        return this.buffer(createKey(id, tags), value, buffering);
    }

    /**
     * This returns the first ".word" run anywhere in the string, not the last one. For example,
     * "strings[-de].xml[players]" gives ".xml". If there is none, it returns "".
     */
    protected static String extractFileEnding(String resourcePath) {
        String fileEnding = "";
        
        // Extract file ending
        Pattern fileEndingPattern = Pattern.compile("\\.(\\w)+");  //such as <= .txt
        Matcher fileEndingMatcher = fileEndingPattern.matcher(resourcePath);
        if (fileEndingMatcher.find()) fileEnding = fileEndingMatcher.group();
        
        return fileEnding;
    }

    protected static String createPath(String id, Collection<String> tags){
        return createPath(id, tags, 0);
    }

    /**
     * @param id             The raw requested ID.
     * @param tags           The activated tags.
     * @param alternations   Number of path alternatives already tried.
     * @return null          if no non-tested-path is given with setting defined in <code>tags</code> and those not considered in previous calls of this method
     *                       (for the same <code>id</code>).
     *         Otherwise is returned the corresponding path.
     *         <code>tags</code> holds then the used tags, so one can see which tags were used.
     */
    protected static String createPath(String id, Collection<String> tags, int alternations) {
        String path = ResourceManager.getResourceBasePath();
        if(path == ""){
        	Logger.log.d("ResourceManager", "ResourceManager base path not set ...");
        }
        // This guarantees a trailing separator so the subpath can be appended directly.
        if(!path.endsWith(File.separator)) path += File.separator;
        
        //Git it from the recursive method.
        String subpath = createPathRecursively(tags, id, new AtomicInteger(alternations));
        // A null here means alternations is at least the number of possible paths.
        if(subpath == null) return null; //Happens if all alternatives are not suited.
        path += subpath;
        
        //append the file name
        Pattern fileNamePattern = Pattern.compile("[^\\]]*\\.(\\w)*");  //such as <= turferase[-t1].jpg
        // This matches text without ']' up to a dot and word characters. For "turferase[-t1].jpg"
        // it appends ".jpg".
        Matcher fileNameMatcher = fileNamePattern.matcher(id);
        while(fileNameMatcher.find()) path += fileNameMatcher.group();
        
        //When file is a xml-file, drop the last separator of the path.
        String fileExtension = extractFileEnding(id);
        // With id "strings[-de].xml" and tags [de], the path is base/strings-de/.xml. Dropping the
        // last separator gives base/strings-de.xml.
        if(fileExtension.equals(".xml")) 
            path = path.substring(0, path.lastIndexOf(File.separator)) + path.substring(path.lastIndexOf(File.separator) + 1);
        
        return path;
    }
    
    /**
     * @param alternations          Needed for counting, how many alternations have 'already' been returned.
     * @return null                 If there is no more untestet alternative subpath.
     */
    private static String createPathRecursively(Collection<String> tags, String subid, AtomicInteger alternations){
        // The shared counter makes alternatives come out depth-first, with tags in collection
        // order and the untagged directory last. With one group [-t1] and tags [t1], alternation 0
        // gives "turferase-t1/", 1 gives "turferase/", and 2 gives null.
        String path = new String("");
        
        //Search for named path with abstract syntax
        Pattern pathPartPattern = Pattern.compile("(.*?)(\\[(\\-(.*?))?\\])+");
        // This matches the leading name plus one or more bracket groups. For example,
        // "turferase[-t1].jpg" matches "turferase[-t1]" and leaves ".jpg" for the next level.
        Matcher pathPartMatcher = pathPartPattern.matcher(subid);
        if (!pathPartMatcher.find()) {
            //Return nothing (nothing to add to path), if no alternations are left to skip.
            if(alternations.get() == 0) return "";
            else return null;
        }

        // Extract path part
        final String pathMatch = pathPartMatcher.group();
        path += pathMatch.substring(0, pathMatch.indexOf("["));
        subid = subid.substring(pathMatch.length()); //cut
        
        //Query which tags are possible here and check if that tag exists.
        for(String tag : tags){
            //test every tag
            if (pathMatch.contains("[-" + tag + "]")) {
                //Get subpath according to the given subsubid.
                Collection<String> sub_used_tags = new LinkedList<String>(tags); //Type defined here for readability.
                // The counter is shared with this call. A tagged choice that dead-ends below
                // lowers it, so it counts as one skipped alternative.
                String subpath = createPathRecursively(sub_used_tags, subid, alternations);
                if(subpath != null){
                    //Places where a next check is needed start with "-" in the current path.
                    path += "-" + tag + File.separator + subpath;
                    
                    //Put all tags that where used by more precisely specificated subfolderstructure to the path in the tags.
                    sub_used_tags.add(tag);
                    // The caller's tags are overwritten only on success, and this is how loadId
                    // learns the tags the path used.
                    tags.clear();
                    tags.addAll(sub_used_tags);
                    return path;
                }else{
                    //It wasn't right, so this tag doesn't count, but iterate next time.
                    alternations.getAndDecrement();
                }
            }
        }
        
        //Query next directory where no concrete tag is needed.
        Collection<String> sub_used_tags = new LinkedList<String>(tags);
        // The untagged directory is tried only after every tag choice at this level has failed or
        // been skipped. Unlike the tagged branch, a failure here does not lower the counter.
        String subpath = createPathRecursively(sub_used_tags, subid, alternations); //Iterate further, due to another abstract concept in the name is found.
        if(subpath != null){
            path += File.separator + subpath; //This is a place without tag
            tags.clear();
            tags.addAll(sub_used_tags);
            return path;    
        }else{
            return null; //Everything thereafter lead in a dead end.
        }
    }
    
    /**
     * @param id Original requested id.
     * @param tags List of tags (might be empty), which are used.
     * @return Key made of the id followed by the tags, each prefixed with "-".
     */
    protected static String createKey(String id, Collection<String> tags){
        // Tag order is part of the key, so the same tags in a different order give a different
        // key. Empty tags give the id unchanged.
        String key = id;
        for(String t : tags){
            key += "-" + t;
        }
        return key;
    }
    
    /**
     * Extracts the keywords for the resource-folder structure.
     * @param id Original requested id.
     * @return the tags named in the id.
     */
    protected static Set<String> extractPossibleTags(String id){
        // For example, "a[-t1]/b[-t2].png" gives {t1, t2}. Repeated tags collapse and the order is
        // not kept.
        Set<String> tags = new HashSet<String>();
        
        //Search for named path with abstract syntax
        Pattern tagPattern = Pattern.compile("\\[-(.*?)\\]");
        Matcher tagMatcher = tagPattern.matcher(id);
        while(tagMatcher.find()){
            String tag = tagMatcher.group(1);
            tags.add(tag);
        }
        
        return tags;
    }
    
    /**
     * Retrieves a variable from the buffer objekt.
     * Catches exeptions.
     * 
     * @param id that points to the resource.
     * @return the buffered resource, or null if there is no suitable buffered resource
     */
    protected T getBuffered(String id){
        final T bufferedVal = this.buffer.get(id);
        
        if(bufferedVal != null){
            try {
                // Any exception from prepareBufferedForReturn is logged and treated as a miss, so
                // loadId loads the resource again.
                return this.prepareBufferedForReturn(bufferedVal, id);
            } catch (Exception e) {
            	//if there is some kind of problem
            	Logger.log.e("Loader - prepareBufferedThrowError", e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
        
        return null; //resulting in return of new loaded data
    }

    protected abstract boolean usesTagParameter();

    protected abstract T prepareBufferedForReturn(T buffered, String resourceId);

}
