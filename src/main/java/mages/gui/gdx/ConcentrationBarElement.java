package mages.gui.gdx;

import com.badlogic.gdx.graphics.Color;

import mages.cast.Cast;
import mages.cast.HoldObjectCast;
import mages.commandProcessor.commands.cast.CastEndCommand;
import mages.gui.ObjectHoverListener;
import mages.gui.widget.ClickListener;
import mages.gui.widget.UiElement;
import mages.gui.widget.elements.UiImage;
import mages.gui.widget.elements.UiSpacer;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.SolidObject;

import resources.ResourceManager;

/**
 * Wrapper for each element of the {@link ConcentrationBar} (an icon for the type of the cast and a bar representing the concentration it costs)
 * 
 *
 */
public class ConcentrationBarElement {
	
	private UiElement elemIcon; //the icon representing the type of cast
	private UiElement elem; //the main UiElement
	private Color mainColor;
	private boolean currentlyHighlighted;
	
	/**
	 * Default constructor.
	 * 
	 * @param color Color of this bar element
	 * @param width Width of whole bar element
	 * @param height Height of this bar element
	 * @param iconId Used to find the correct graphic entity icon
	 */
	public ConcentrationBarElement(Color color, int width, int height, String iconId, final Cast cast, final World world, ObjectHoverListener hoverListener, final GamePlayer gamePlayer) {
		elemIcon = new UiImage(ResourceManager.loadGraphicEntity(iconId));;
		elem = new UiSpacer(width, height-elemIcon.getHeight());
		mainColor = color;
		currentlyHighlighted = false;
		setMainColor(color);
		
		//register on click handler 
		ClickListener cl = new ClickListener() {
	
			@Override
			public boolean onClick(UiElement element, Vector position) {
				//a click ends the cast
				CastEndCommand cmd = new CastEndCommand(gamePlayer.getId(), cast.getID());
				world.sendCommand(cmd);
				return true;
			}		
		};
		elemIcon.addClickListener(cl);
		elem.addClickListener(cl);
			
		//register on hover handler
		if(cast instanceof HoldObjectCast) {
			final HoldObjectCast holdCast = (HoldObjectCast) cast;
			hoverListener.addListener(new ObjectHoverListener.Listener() {		
				@Override
				public void hoverStarted(SolidObject obj) {
					if(holdCast.getHeldObject().getObjectId().equals(obj.getObjectId())) {
						highlight();
					}
				}	
				@Override
				public void hoverEnded(SolidObject obj) {
					unhighlight();
				}
			});
		}
	}
	
	/**
	 * Change color of element to highlight
	 */
	public void highlight() {
		currentlyHighlighted = true;
		elemIcon.setBackgroundColor(Color.WHITE);
		elem.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Change color of element to unhighlight
	 */
	public void unhighlight() {
		currentlyHighlighted = false;
		elemIcon.setBackgroundColor(mainColor);
		elem.setBackgroundColor(mainColor);
	}
	
	/**
	 * @return Main UiElement of this bar element
	 */
	public UiElement getElement() {
		return elem;
	}
	
	/**
	 * @return Icon UiElement of this bar element
	 */
	public UiElement getElementIcon() {
		return elemIcon;
	}
	
	/**
	 * Change height of main element correctly depending on the icon
	 * 
	 * @param height Height of the whole bar element
	 */
	public void setHeight(int height) {
		elem.setHeight(height-this.elemIcon.getHeight());
		
	}

	/**
	 * Change color of main element
	 * 
	 * @param color New main color
	 */
	public void setMainColor(Color color) {
		this.mainColor = color;
		if(!currentlyHighlighted) {
			elemIcon.setBackgroundColor(mainColor);
			elem.setBackgroundColor(mainColor);
		}
	}
	
	
	
}
