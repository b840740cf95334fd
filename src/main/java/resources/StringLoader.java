package resources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logger.Logger;

/**
 * The StringLoader can be used to read all miscellaneous configuration or data files like XML, JSON, TXT, GLSL etc. and its content will be loaded as a String.
 * The String value can differ depending on the type of the file.
 * If no parser is defined for a specific type, the complete String content of the file is loaded and returned as a String.
 * Currently, an XML-based parser is supported:
 * Every xml-resource id has the following structure: [file].xml[name of the string tag]
 * For Example: dir/file.xml[circle]
 * 
 */
class StringLoader extends Loader<String>{

	@Override
	protected boolean usesTagParameter() {
		return false;
	}

	@Override
	protected String handleResource(String id, Collection<String> tags, String path, boolean buffer) {
		
		String ending = extractFileEnding(path);
		
		// The file ending alone selects the parser. ".xml" goes to the XML parser, and any other
		// ending returns the whole file content.
		switch(ending){
		case ".xml": return loadXMLContent(id, tags, path, buffer);
		}
		return loadFileContent(path);
	}
	
	/**
	 * Loads XML from a file. The part of the id inside the last brackets is used
	 * as the name of the requested string tag. Every string tag found is buffered.
	 * @param id The xml resourceId consisting of the file and the name of the string tag
	 * @param tags The tags passed on to the buffer
	 * @param path The path to the xml file
	 * @param buffer If the string tags should be buffered
	 * @return The content of the requested string tag, an empty String if it was not found, null if the file could not be read
	 */
	private String loadXMLContent(String id, Collection<String> tags, String path, boolean buffer){
		try{
			//get requested attribute after '['
			String requestedAttribute = id.substring(id.lastIndexOf("[")+ 1, id.lastIndexOf("]"));
			//get id without last '['
			id = id.substring(0, id.lastIndexOf("["));
			File file = new File(path);
			if(!file.exists() || !file.isFile()) {
				// A missing path or a directory gives null, whereas a tag that is not found gives
				// "".
				return null;
			}
			String readString = getFileAsString(file);
			
			return parseXMLTags(readString, requestedAttribute, id, tags, buffer);
		}catch(IOException e){
			return null;
		}
	}

	private String parseXMLTags(String content, String requestedAttribute, String id, Collection<String> tags, boolean buffer){
		
		// The \1 backreference requires the closing tag to carry the same name as the opening one.
		// DOTALL lets the content span lines. Self-closing tags never match.
		Pattern xmlPattern= Pattern.compile( "<(\\w+)(.*?)>(.*?)</\\1>", Pattern.DOTALL );
		Matcher xmlMatcher = xmlPattern.matcher(content);
		String result = "";
		while(xmlMatcher.find()){
			String match = xmlMatcher.group();
			XMLTag xmlTag = new XMLTag(match);
			String handled = handleXMLtag(xmlTag, requestedAttribute, id, tags, buffer);
			result = handled != null ? handled : result;//remember if the requested attribute has been handled
			//handle the xml children
			String childResult = parseXMLTags(xmlTag.getContent(), requestedAttribute, id, tags, buffer);
			// A later match overrides an earlier one, and a hit among the children overrides the
			// parent's own. When a name occurs twice, the last occurrence in document order wins.
			result = !childResult.isEmpty() ? childResult : result;//remember if the requested attribute has been found among the children
		}
		return result;//if the requested String was not found, an empty String is returned
		
	}
	
	private String handleXMLtag(XMLTag xmlTag, String requestedAttribute, String id, Collection<String> tags, boolean buffer){
		switch(xmlTag.getName()){
		case "string": {
			String value = xmlTag.getContent();
			// Every string tag in the file is passed to buffer under "id[name]", not just the
			// requested one. A single read can therefore fill the buffer for all strings of the
			// file.
			buffer(id+"["+xmlTag.getAttribute("name")+"]", value, tags, buffer);
			if(requestedAttribute.equals(xmlTag.getAttribute("name"))){
				return value;
			}
		}
		}
		return null;//if the requested String was not found, null is returned
	}
	
	
	/**
	 * Returns a String containing the file content
	 * @param path The path to the file that should be loaded
	 * @return The content of the file as a String
	 */
	private String loadFileContent(String path){
		try{
			File file = new File(path);
			if(!file.exists() || !file.isFile()){
				return null;
			}
			return getFileAsString(file);
		}catch(IOException e){
			return null;
		}
	}
	
	/**
	 * Returns the content of the file as a String.
	 * @param f The file to get the content from
	 * @return The content of the file as a String
	 * @throws IOException
	 */
	private String getFileAsString(File f) throws IOException{
		BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(f));
		Scanner scanner = new Scanner(fileInputStream, "UTF-8");
		scanner.useDelimiter("\\A");//the input start as delimiter reads the whole file at once
		if(!scanner.hasNext()){Logger.log.e("StringLoader", "NEEEEIN");}
		// An empty file yields "".
		String readString = scanner.hasNext() ? scanner.next() : "";
		fileInputStream.close();
		scanner.close();
		return readString;
	}

	@Override
	protected String prepareBufferedForReturn(String buffered, String resourceId) {
		return buffered;
	}

}
