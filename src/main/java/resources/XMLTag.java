package resources;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A helper-class for the stringloaders xml parser
 *
 */

public class XMLTag {
	private String name;
	private String content;
	private Map<String, String> attributes;
	
	public XMLTag(String completeTag){
		attributes = new HashMap<String, String>();
		//get the open tag
		Pattern openTagPattern = Pattern.compile("<(.*)>(.*)");
		Matcher openTagMatchern = openTagPattern.matcher(completeTag);//there is always an opening in the given string!
		openTagMatchern.find();
		String openTag = openTagMatchern.group();
		
		//Step 1: Find name
		Pattern namePattern = Pattern.compile("<\\w+");
		Matcher nameMatcher = namePattern.matcher(openTag);
		nameMatcher.find();//there is always a tag name in the given string!
		String name = nameMatcher.group();
		//get the name withouth the '<'
		this.name = name.substring(1);
		
		//Step 2: Find Attributes
		Pattern attributePattern = Pattern.compile("\\w+=\"[^\"]*\"");
		Matcher attributeMatcher = attributePattern.matcher(openTag);
		while(attributeMatcher.find()){
			String match = attributeMatcher.group();
			//the attribute name is everything up to the '='
			String attribute = match.substring(0, match.indexOf("="));
			//the attribute value is everything between the two quotes
			String value = match.substring(match.indexOf("\"")+1, match.lastIndexOf("\""));
			attributes.put(attribute, value);
		}
		
		//Step 3: get the content between the open and the close tag
		content = completeTag.substring(completeTag.indexOf(">")+1, completeTag.lastIndexOf("<"));
	}
	
	public String getName(){
		return name;
	}
	
	public String getAttribute(String attribute){
		// Returns null when the tag has no such attribute.
		return attributes.get(attribute);
	}
	
	public String getContent(){
		return content;
	}
	
}
