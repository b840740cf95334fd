/*
 * Draws a vertical bar where each active cast of the GUI model's player takes a slice sized by its
 * concentration cost against the player's maximum concentration. Each render re-reads the active
 * casts and creates an icon and a bar element for any cast ID not yet in activeCasts. It recolours
 * and resizes the slices it already has, sets a spacer to the height left over, and drops elements
 * whose casts have ended, all before the widget itself draws. createCBElement picks an icon from
 * the cast's class and its held or channelled object's type and element, and highlights a hold
 * cast whose object is currently hovered.
 */
package mages.gui.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import mages.cast.BubbleBlockCast;
import mages.cast.Cast;
import mages.cast.ChannelObjectCast;
import mages.cast.GoToCast;
import mages.cast.HoldObjectCast;
import mages.gui.GUIModel;
import mages.gui.ObjectHoverListener;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiSpacer;
import mages.gui.widget.layouts.VerticalLayout;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.Bubble;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;
import mages.world.solid.SolidObject;
import mages.world.solid.Totem;
import mages.world.solid.Wall;

/**
 * Bar that displays the current concentration spend by active {@link Cast}s of a player.
 *
 */
public class ConcentrationBar extends UiWidget {

	private GamePlayer player; 
	private List<Cast> casts;
	/**
	 * Rebuilt from the current casts on every render and used to find entries in activeCasts whose
	 * casts have ended.
	 */
	private Set<String> castIds; //id's of the current casts 
	private Set<String> activeCastIds;
	private VerticalLayout layout;
	/**
	 * Read once in the constructor and used as the divisor for every slice height; it is a float,
	 * so the cost ratio is not truncated before scaling.
	 */
	private float maxConcentration;
	private ObjectType castElement;
	private String castType;
	private String iconId;
	private World world;
	private Color color;
	private ObjectHoverListener hoverListener;
	private GamePlayer gamePlayer;
	private UiElement spacer;
	
	/**
	 * Keyed by cast ID, so each cast gets its element only once and keeps it across renders until
	 * the cast disappears.
	 */
	private Map<String, ConcentrationBarElement> activeCasts;
	
	//Overall Colors for Main Castbar Elements
	protected final Color ELEMENT_COLOR_1 = new Color(0.6f, 0.4f, 0.4f, 1.0f);
	protected final Color ELEMENT_COLOR_2 = new Color(0.4f, 0.2f, 0.2f, 1.0f);

	/**
	 * Default constructor.
	 * 
	 * @param position {@link ScreenPosition} of the widget
	 * @param guiModel {@link GUIModel} containing this widget
	 */
	public ConcentrationBar(ScreenPosition position, GUIModel guiModel, int height, int width, ObjectHoverListener hoverListener, GamePlayer gamePlayer) {
		super(position, guiModel);
		
		player = guiModel.getMe();
		
		layout = new VerticalLayout();
		setCenterElement(layout);
		maxConcentration = player.getMaxConcentration();
		layout.setBackgroundColor(new Color(0.5f,0.5f,0.9f,0.1f));
		setHeight(height);
		setWidth(width);
		world = guiModel.getWorld();
		this.hoverListener = hoverListener;
		this.gamePlayer = gamePlayer;
		casts = player.getActiveCasts();
		castIds = new TreeSet<String>();
		activeCastIds = new TreeSet<String>();
		activeCasts = new HashMap<String, ConcentrationBarElement>();
		for (Cast castPlayer : casts) {
			castIds.add(castPlayer.getID());
		}
		// The spacer is added before any cast elements, so it fills the part of the bar not taken
		// by cast slices.
		spacer = new UiSpacer(getInnerWidth(), getInnerHeight());
		layout.addElement(spacer);
	}
	
	
	@Override
	protected void render(SpriteBatch surface, Vector worldPos) {
			casts = null;
			casts = player.getActiveCasts();
		
			int spacerHeight = getInnerHeight();
		
			
			// Walks the casts from last to first, so new elements are appended to the layout in
			// reverse list order; colours alternate by index parity, with even indices getting
			// ELEMENT_COLOR_1 and odd ones ELEMENT_COLOR_2.
			for (int i = casts.size() - 1 ; i >= 0 ; i--) {
				switch (i%2) {
				case 0: color = ELEMENT_COLOR_1;
					break;
				case 1: color = ELEMENT_COLOR_2;
					break;
				}
				
				//iterates through the active casts and creates the GraphicalUI elements for new ones
				if (!activeCasts.keySet().contains(casts.get(i).getID())) {
					ConcentrationBarElement element = createCBElement(i, color);
					activeCasts.put(casts.get(i).getID(), element);

					spacer.setHeight(spacer.getHeight() - element.getElement().getHeight()
							- element.getElementIcon().getHeight());

					layout.addElement(element.getElementIcon());
					layout.addElement(element.getElement());
					
					// A newly created cast subtracts its bar height and its icon height, while an
					// existing cast below subtracts only its recomputed slice height.
					spacerHeight -= element.getElement().getHeight() + element.getElementIcon().getHeight();
				} else {
					ConcentrationBarElement element = activeCasts.get(casts.get(i).getID()); 
					element.setMainColor(color);
					// Example: cost 25, max concentration 100 and inner height 200 give a slice of
					// 25 / 100 * 200 = 50 pixels.
					int height = (int) (casts.get(i).getConcentrationCost() / this.maxConcentration * getInnerHeight());
					element.setHeight(height);
					
					spacerHeight -= height;
				}
			}
			// This overrides the incremental spacer change above, leaving the spacer at the inner
			// height minus what this pass subtracted, e.g. 200 - 50 - 30 = 120 for two existing
			// slices.
			spacer.setHeight(spacerHeight);
		
			castIds.clear();
			activeCastIds.clear();
		
			//remove the elements of casts that are no longer active
			for (Cast castPlayer : casts) {
				castIds.add(castPlayer.getID());
			}
			// Removing through the iterator lets stale IDs be dropped while walking the key set;
			// both the bar and its icon are taken out of the layout.
			Iterator<String> iterator = activeCasts.keySet().iterator();
			while (iterator.hasNext()) {
				String id = iterator.next();
				if (!castIds.contains(id)) {
					layout.removeElement(activeCasts.get(id).getElement());
					layout.removeElement(activeCasts.get(id).getElementIcon());
					
					iterator.remove();
				} 
			}
		
		// Drawing after the layout update makes added, resized and removed slices appear in the
		// same frame.
		super.render(surface, worldPos);
	}
	
	
	
	
	
	/**
	 * i must index the casts list that render has just read, since the cast is looked up from that
	 * field.
	 */
	private ConcentrationBarElement createCBElement(int i, Color color) {
		Cast cast = casts.get(i);
		int elementHeight = (int) (cast.getConcentrationCost() / maxConcentration * getInnerHeight());
		
		//check the types of the casts
		if (cast instanceof HoldObjectCast) {
			HoldObjectCast hold = (HoldObjectCast) cast;
			// castElement and castType are kept in fields and read by the icon switch below; a
			// held Bubble sets castType to "bubble", whose icon does not depend on the element.
			this.castElement = hold.getHeldObject().getType();
			
			if (hold.getHeldObject() instanceof CircleProjectile) {
				castType = "projectile";
			} else if (hold.getHeldObject() instanceof Wall) {
				castType = "wall";
			} else if (hold.getHeldObject() instanceof Totem) {
				castType = "totem";
			} else if (hold.getHeldObject() instanceof Bubble) {
				castType = "bubble";
			}
			
		} else if (cast instanceof ChannelObjectCast) {
			ChannelObjectCast channel = (ChannelObjectCast) cast;
			this.castElement = channel.getObject().getType();
			
			if (channel.getObject() instanceof CircleProjectile) {
				castType = "projectile";
			} else if (channel.getObject() instanceof Wall) {
				castType = "wall";
			} else if (channel.getObject() instanceof Totem) {
				castType = "totem";
			}
		} else if (cast instanceof GoToCast) {
			castType = "goto";
		} else if (cast instanceof BubbleBlockCast) {
			castType = "bubbleBlock";
		}
		
		
		// Example: a channelled EARTH Wall gives "wall" then EARTH, which picks
		// earthWallIconEntity; an ARCANE wall falls to the default icon.
		switch (castType) {
		case "projectile":
			switch (castElement) {
			case FIRE : 
				iconId = "graphicsUI[]fireProjectileIconEntity.ety";
				break;
			case EARTH : 
				iconId = "graphicsUI[]earthProjectileIconEntity.ety";
				break;
			case ARCANE :
				iconId = "graphicsUI[]arcaneProjectileIconEntity.ety";
				break;
			default: 
				iconId = "graphicsUI[]defaultCastIconEntity.ety";
				break;
			}
			break;
		case "totem": 
			switch (castElement) {
			case FIRE : 
				iconId = "graphicsUI[]fireTotemIconEntity.ety";
				break;
			case EARTH : 
				iconId = "graphicsUI[]earthTotemIconEntity.ety";
				break;
			default: 
				iconId = "graphicsUI[]defaultCastIconEntity.ety";
				break;
			}
			break;
		case "wall": 
			switch (castElement) {
			case FIRE : 
				iconId = "graphicsUI[]fireWallIconEntity.ety";
				break;
			case EARTH : 
				iconId = "graphicsUI[]earthWallIconEntity.ety";
				break;
			default: 
				iconId = "graphicsUI[]defaultCastIconEntity.ety";
				break;
			}
			break;
		case "goto": 			iconId = "graphicsUI[]goToIconEntity.ety";
			break;
		case "bubble": 			iconId = "graphicsUI[]bubbleCastIconEntity.ety";
			break;
		case "bubbleBlock":		iconId = "graphicsUI[]bubbleBlockCastIconEntity.ety";
			break;
		default: iconId = "graphicsUI[]defaultCastIconEntity.ety";
			break;
		}
		
		//create next element
		ConcentrationBarElement element = new ConcentrationBarElement(color, getInnerWidth(), elementHeight, iconId, cast, world, hoverListener, gamePlayer);
		
		//check for hover 
		if(cast instanceof HoldObjectCast) {
			HoldObjectCast holdCast = (HoldObjectCast) cast;
			SolidObject currentlyHoveredObject = hoverListener.getHoveredObject();
			// The hover check runs only when the element is created, comparing object IDs with
			// equals.
			if(currentlyHoveredObject != null && holdCast.getHeldObject().getObjectId().equals(currentlyHoveredObject.getObjectId()))
				element.highlight();
		}
				
		return element;
	}
}
