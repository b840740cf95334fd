package mages.graphics.loader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mages.graphics.Animation;
import mages.graphics.DrawableElement;
import mages.graphics.GraphicsFromFileInitializer;
import mages.graphics.GraphicsInitializer;
import mages.graphics.shaders.CustomShader;
import mages.graphics.shaders.ShaderLibrary;
import mages.gui.gdx.GdxUtils;

public class GraphicEntity implements AdditionalParameterProvider {
	
	private List<Animation> states = new ArrayList<Animation>();
	private HashMap<Animation, Integer> stateDuration = new HashMap<Animation, Integer>();
	
	private List<DrawableElement> elements = new ArrayList<DrawableElement>();
	
	private float scalingSize = 1f;
	
	private CustomShader shader = ShaderLibrary.getInstance().defaultShader;
	
	private Map<String, Float> additionalProperties = new HashMap<String, Float>();
	
	private Color teamColor = null;
	
	private Map<String, Color> colorFilterMap = new HashMap<String, Color>();
	
	private boolean firstDraw = true;
	private boolean initialized = false;
	
	private GraphicsInitializer initializer;
	
	/**
	 * Used for Set/Put/GetAdditionalProperties functions
	 */
	public static final String SCALING_SIZE = "scale";
	public static final String MOVEMENT_DIRECTION_ANGLE = "mvmtDirAngl";
	public static final String MOVEMENT_SQUARED_SPEED = "mvmtSqrSpd";
	public static final String ENERGY = "energy";
	public static final String COMPONENT_COUNT = "compCount";
	public static final String IS_INNER_CIRCLE = "isInnerCircle";
	public static final String OBJECT_WIDTH="objWidth";
	public static final String OBJECT_HEIGHT="objHeight";
	public static final String TILE_WIDTH = "tileWidth";
	public static final String TILE_HEIGHT = "tileHeight";
	public static final String OVERRIDE_SCALE_X = "scaleX";
	public static final String OVERRIDE_SCALE_Y = "scaleY";
	
	/**
	 * Constructor for empty graphic.
	 */
	public GraphicEntity(){
		// Empty and single-element graphics have no initializer, so they count as initialized at
		// once and the initializer is never called.
		this.initialized = true;
	}
	
	/**
	 * Constructor for single element based graphic.
	 */
	public GraphicEntity(DrawableElement element){
		this();
		this.elements.add(element);
	}
	
	/**
	 * Creates GraphicInitializer based on supplied graphicId
	 * @param graphicId
	 */
	public GraphicEntity(String graphicId){
		this.initializer = new GraphicsFromFileInitializer(graphicId);
	}
	
	/**
	 * Creates GraphicInitializer based on supplied initializer.
	 * @param initializer
	 */
	public GraphicEntity(GraphicsInitializer initializer){
		this.initializer = initializer;
	}

	/**
	 * Initializes graphic
	 */
	private void initializeGraphics() {
		// Loading is put off until a call arrives on a thread with a GL context. Until then the
		// elements list stays as built, and draw renders whatever it holds.
		if(!initialized && GdxUtils.hasThreadGlContext()){
			//Initializer passes all initialized data to this instance
			this.initializer.initializeGraphic(this);
			this.initialized = true;
		}
		
		// The provider is wired only once, after initialization. Elements added or swapped in
		// after the first such draw never get this entity as their provider.
		if(this.firstDraw && this.initialized){
			for (DrawableElement e: this.elements)
				e.setAdditionalParameterProvider(this);
			
			this.firstDraw = false;
			return;
		}
	}

	public void draw(SpriteBatch surface, float originX, float originY, float rotation, float scalingFactor){
		initializeGraphics();
		
		// 	Activate shader
		surface.setShader(shader.getShaderProgram());
		shader.setUniforms();
		
		//Set standard parameter
		putAdditionalProperty(SCALING_SIZE, getScalingSize());
		
		//Render
		for (DrawableElement e: elements)
			e.draw(surface, originX, originY, rotation, scalingFactor, this.states);
	}

	public void setShader(CustomShader shader){
		this.shader = shader;
	}
	
	public List<DrawableElement> getDrawableElements() {
		return elements;
	}

	public void setDrawableElements(List<DrawableElement> elements) {
		this.elements = elements;
	}
	
	public float getScalingSize() {
		// The initializer may set the scaling, so reading it triggers lazy initialization first.
		this.initializeGraphics();
		return scalingSize;
	}

	public void setScalingSize(float scalingSize) {
		this.scalingSize = scalingSize;
	}
	
	public CustomShader getShader(){
		return this.shader;
	}
	
	/**
	 * Returns whether this entity has been initializated already or not.
	 * @return true if and only if this entity has already been initializated
	 */
	public boolean isInitialized(){
		return initialized;
	}
	
	/**
	 * Sets this entity's team color to color. All DrawableElements that have a certain flag set will render in this color if it is set.
	 */
	public void setColor(Color color){
		this.teamColor = color;
	}

	public void resetAdditionalProperties(){
		this.additionalProperties = new HashMap<String, Float>();
	}
	
	public void putAdditionalProperty(String identifier, Float value){
		this.additionalProperties.put(identifier, value);
	}
	
	@Override
	public Float getAdditionalProperty(String identifier){
		return this.additionalProperties.get(identifier);
	}

	@Override
	public boolean hasAdditionalProperty(String identifier){
		return this.additionalProperties.containsKey(identifier);
	}
	
	public Color getTeamColor(){
		return teamColor;
	}
	
	@Override
	public Color getColor(boolean teamColorable){
		//Result is white, as long as filters/team colors do not modify this
		Color color = new Color(1,1,1,1);
		
		//Apply filters
		for(Color c: this.colorFilterMap.values()){
			color.r*=c.r;
			color.g*=c.g;
			color.b*=c.b;
			color.a*=c.a;
		}
		
		//Apply team color if allowed
		if(this.teamColor != null && teamColorable){
			color.r*=this.teamColor.r;
			color.g*=this.teamColor.g;
			color.b*=this.teamColor.b;
			color.a*=this.teamColor.a;
		}
		
		//Force range softcap
		color.r=Math.min(color.r, 1);
		color.g=Math.min(color.g, 1);
		color.b=Math.min(color.b, 1);
		color.a=Math.min(color.a, 1);
		
		return color;
	}
	
	/**
	 * Returns the filter previously stored under id, or null.
	 */
	public Color setColorFilter(String id, Color color){
		return this.colorFilterMap.put(id, color);
	}
	
	public Color getColorFilter(String id){
		return this.colorFilterMap.get(id);
	}
	
	public Color removeColorFilter(String id){
		return this.colorFilterMap.remove(id);
	}
	
	public void setState(Animation state){
		// Replaces every active state with this one.
		this.states.clear();
		this.states.add(state);
	}
	
	public void addState(Animation state){
		// Keeps states free of duplicates.
		if(!states.contains(state))
			states.add(state);
	}
	
	public boolean hasState(Animation state){
		return states.contains(state);
	}
	
	public void addStateDuration(Animation state, int duration){
		this.stateDuration.put(state, duration);
	}
	
	public int getStateDuration(Animation state){
		// A state with no recorded duration reports 0.
		if(this.stateDuration.containsKey(state))
			return this.stateDuration.get(state);
		else return 0;
	}
	
	public boolean removeState(Animation state){
		return states.remove(state);
	}
	
	public void clearStates(){
		states.clear();
	}


	/**
	 * Copies shader, scaling, state durations, drawable elements and the loaded color filter to target.
	 * @param target entity receiving the data
	 * @param createSisters whether the drawable elements are copied as sisters instead of being shared
	 */
	public void passDataTo(GraphicEntity target, boolean createSisters) {
		target.setShader(getShader());
		// Reading the scaling may initialize this source entity first.
		target.setScalingSize(getScalingSize());
		
		for(Animation a: stateDuration.keySet())
			target.addStateDuration(a, stateDuration.get(a));
		
		// Sisters are appended to the target's existing elements. Without sisters, the target
		// shares this very list, so later edits through either entity affect both.
		if(createSisters){
			for(DrawableElement e: getDrawableElements()){
				DrawableElement copiedElement = e.createSisterWithStates();
				target.getDrawableElements().add(copiedElement);	
			}
		}
		else
			target.setDrawableElements(getDrawableElements());
		
		// Of the colour filters, only the loaded colour is copied. Team colour, active states and
		// additional properties are not passed on.
		Color loadedColor = this.getColorFilter(GraphicEntityLoader.LOADED_COLOR_ID);
		if(loadedColor != null)
			target.setColorFilter(GraphicEntityLoader.LOADED_COLOR_ID, loadedColor);
	}
}
