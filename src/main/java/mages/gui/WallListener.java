package mages.gui;

import java.util.ArrayList;
import java.util.List;

import logger.Logger;

import mages.commandProcessor.commands.cast.summon.SummonWallCommand;
import mages.graphics.loader.GraphicEntity;
import mages.gui.gdx.states.MouseListener;
import mages.gui.ug.UGElement;
import mages.gui.ug.UGLayer;
import mages.util.Vector;
import mages.world.solid.SolidObject;
import mages.world.solid.Wall;

import resources.ResourceManager;

/**
 * The WallListener listens to mouse events and creates the UGLayer display for the currently constructed wall.
 *
 */
public class WallListener implements MouseListener {
	
	/**
	 *  The scaling factor for the wall segments.
	 */
	private static final float SEGMENT_SCALING_FACTOR = 0.4f;
	
	boolean activated;
	Vector mouseWorldCoordinates;
	Vector mouseStartWorldCoordinates;
	GUIModel guiModel;
	SolidObject selectedObject;
	UGLayer ugLayer;
	List<UGElement> wallSegments;
	String graphicId;
	
	/**
	 * Default constructor.
	 * @param guiModel The GUI model of the underlying game.
	 * @param ugLayer The UGLayer to add the created UGElements to.
	 */
	public WallListener(GUIModel guiModel, UGLayer ugLayer) {
		this.guiModel = guiModel;
		this.ugLayer = ugLayer;
		this.mouseWorldCoordinates = Vector.NULL();
		this.mouseStartWorldCoordinates = Vector.NULL();
		wallSegments = new ArrayList<UGElement>();
		this.activated = false;
		
	}
	
	/**
	 * This function activates the wall listener
	 * @param startWorldCoordinates Starting coordinates of the wall drawing
	 */
	public void activate(Vector startWorldCoordinates) {
		activated = true;
		mouseStartWorldCoordinates = startWorldCoordinates;
		wallSegments.clear();
		
		switch(guiModel.getCurrentObjectType()) {
		case FIRE:
			graphicId = "graphics[]wall[]firewall_segmented[]firewallSegmentUI.txt";
			break;
		case EARTH:
			graphicId = "graphics[]wall[]stonewall_segmented[]stonewallSegmentUI.txt";
			break;
		case ARCANE:
			graphicId = "graphics[]wall[]arcane_segmented[]arcanewallSegment.txt";
			break;
		default:
			Logger.log.w("WallListener", "Current object type not supported.");
			break;
		}
	}
	
	/**
	 * Deactivates the wall listener.
	 */
	public void deactivate() {
		activated = false;
		for(UGElement elem : wallSegments) {
			ugLayer.removeElement(elem);
		}
		wallSegments.clear();
	}

	
	@Override
	public void setWorldCoordinates(float worldX, float worldY) {
		mouseWorldCoordinates.set(worldX, worldY);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int button) {
		if(!activated)
			return false;
		
		deactivate();
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY) {
		if(!activated)
			return false;
		
		//Find out where the mouse is right now and make a length vector from it.
		Vector lengthVector = mouseWorldCoordinates.substractN(mouseStartWorldCoordinates);
		lengthVector = SummonWallCommand.makeLengthVector(lengthVector);
		float length = lengthVector.length();
		float rotation = lengthVector.getRotationDegree();
		
		Vector centerPosition = new Vector(mouseStartWorldCoordinates);
		centerPosition.add(lengthVector.multiplyN(0.5f));
		
		List<Vector> wallPositions = Wall.calcWallSegmentPositions(length, centerPosition, rotation, false);
		
		//Check how many wall segments are needed to draw a wall of this size.
		while(wallPositions.size() > wallSegments.size()) {
			GraphicEntity graphic = ResourceManager.loadGraphicEntity(graphicId);
			UGElement newElement = new UGElement(graphic, Vector.NULL(), 0.0f, SEGMENT_SCALING_FACTOR);
			wallSegments.add(newElement);
			ugLayer.addElement(newElement);
		}
		
		//Check if this wall is smaller than the last one, if so, remove ugElements
		while(wallPositions.size() < wallSegments.size()) {
			ugLayer.removeElement(wallSegments.remove(wallSegments.size()-1));
		}
		
		//Move all wall segments to their position.
		for(int i = 0; i < wallPositions.size(); i++) {
			UGElement segment = wallSegments.get(i);
			segment.setPosition(wallPositions.get(i));
		}
		
		
		return false;
	}
	
	

}
