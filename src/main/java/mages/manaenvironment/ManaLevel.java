package mages.manaenvironment;

import com.badlogic.gdx.graphics.Color;
import com.google.gson.JsonObject;

import mages.util.JsonUtility;

/**
 * A Class representing information about mana in a specific region. See ManaEnvironment for more info. On this level you can define color, the minimum mana of the level as well as manaDrain. <br> 
 * manaDrain indicates how much mana can be drained from a cell of this level.
 */
public class ManaLevel
{
	public static String PARAM_MIN_MANA = "minMana";
	public static String PARAM_MANA_DRAIN = "manaDrain";
	public static String PARAM_COLOR = "color";


    public final float minMana;
    public final float manaDrain;
    public final Color color;

    public ManaLevel(float minMana, float manaDrain, Color color)
    {
        this.minMana   = minMana;
        this.manaDrain = manaDrain;
        this.color     = color;
    }
    
    public ManaLevel( JsonObject json )
    {
    	this.minMana   = json.get( PARAM_MIN_MANA   ).getAsFloat();
    	this.manaDrain = json.get( PARAM_MANA_DRAIN ).getAsFloat();
    	this.color     = JsonUtility.jsonToColor( json.get( PARAM_COLOR ) );
    }

    @Override
    public String toString()
    {
        return new StringBuilder( "ManaLevel(" ).append( "min:"   ).append( minMana   )
                                                .append( ";"      ).append( "drain:" ).append( manaDrain )
                                                .append( ";"      ).append( "color:" ).append( color     )
                                                .append( ")").toString();
    }
    
    public JsonObject toJson( JsonObject json ){
    	json.addProperty( PARAM_MIN_MANA  , minMana   );
    	json.addProperty( PARAM_MANA_DRAIN, manaDrain );
    	json.add( PARAM_COLOR, JsonUtility.colorToJson( this.color ) );
    	
    	return json;
    	
    	
    }

}
