/*
 * Radial action menu driven by left press, drag and release. On press it finds the world object
 * under the cursor and keeps the inner and outer items that accept it. It lays those items out
 * around the press point and picks an enabled inner default-cast item as the center choice.
 * Dragging maps cursor angle and distance to an item, sends hovered events when the item changes,
 * and sends stopped after the cursor rests. Release clicks the current item, and a right press
 * cancels it and closes the menu.
 */
package mages.gui.mouseMenu;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;
import java.util.List;

import little.sound.SoundType;

import mages.gui.GUIModel;
import mages.gui.gdx.states.MouseListener;
import mages.gui.ug.UGElement;
import mages.sound.MagesSoundManager;
import mages.util.Vector;
import mages.util.WorldUtilities;
import mages.world.World;
import mages.world.WorldObject;

import resources.ResourceManager;

/**
 * Menu, um Aktionen auszuführen. 
 * 
 *
 */
public class MouseMenu extends UGElement implements MouseListener{

	//Bewegung unterhalb dieser Grenze gilt als Stillstand
	private static final float MOVE_THRESHOLD = 2.0f;
	
	private static final int SUBLAYER = 5;
	
	//Innerer Ring
	public static final float INNER_RING_INNER_RADIUS = 68.f;
	
	//Äußerer Ring
	public static final float OUTER_RING_INNER_RADIUS = 113.f;
	/**
	 * Squared radii are compared with squared lengths, so no square roots are needed.
	 */
	private static final float OUTER_RING_INNER_RADIUS_SQUARE = OUTER_RING_INNER_RADIUS*OUTER_RING_INNER_RADIUS;

	//zum Drehen des MouseMenus
	private static final float ROTATION_OFFSET = 0.0f;
	
	private static final float CENTER_RADIUS = 10.f;
	private static final float CENTER_RADIUS_SQUARE = CENTER_RADIUS*CENTER_RADIUS;
	
	/**
	 * Number of slow drag events on one item before stopped() fires. Fast moves in between do not
	 * reset the count.
	 */
	private static final int STOP_TIME = 10;
	
	private LinkedList<MouseMenuItem> innerItems = new LinkedList<>();
	private LinkedList<MouseMenuItem> outerItems = new LinkedList<>();
	/**
	 * Refilled on each left press. List order sets each item's angle in the ring.
	 */
	private LinkedList<MouseMenuItem> activeInner = new LinkedList<>();
	private LinkedList<MouseMenuItem> activeOuter = new LinkedList<>();
	
	private World world;
	private boolean active;
	private Vector circleCenter; //bildschirkoordinaten
	private Vector lastMousePosition; //bildschirkoordinaten
	
	/**
	 * The item under the cursor, or null. Right after a press it is the default item.
	 */
	private MouseMenuItem currentMenuItem;
	
	private GUIModel guiModel;
	
	private MouseMenuItem defaultItem;
	
	private int stopCounter = 0;
	
	public MouseMenu(World w, GUIModel guiModel) {
		super(null, new Vector(0.0f, 0.0f), 0, 1, SUBLAYER);
		world = w;
		this.guiModel = guiModel;
	}
	
	public void addInnerMenuItem(MouseMenuItem i) {
		innerItems.add(i);
	}
	
	public void addOuterMenuItem(MouseMenuItem i) {
		outerItems.add(i);
	}

	@Override
	public boolean touchDown(int x, int y, int button) {
		// Closes the menu and cancels the current item unless that item is disabled. Returns true
		// only when an item was cancelled.
		if(button == Buttons.RIGHT ) {
			deactivate();
			if(currentMenuItem == null || currentMenuItem.isDisabled())
				return false;
			currentMenuItem.cancel();
			currentMenuItem = null;
			return true;
		}
		
		if(button != Buttons.LEFT) {
			return false;
		}
		
		active = true;
		// Both start at the press point, so the first drag measures movement from there.
		circleCenter = guiModel.fixDisplayCoordinates(new Vector(x, y));
		lastMousePosition = guiModel.fixDisplayCoordinates(new Vector(x, y));
		
		// Object lookup and item layout use the world position from setWorldCoordinates, while
		// circleCenter is in display coordinates.
		Vector position = new Vector(pos);
		WorldObject o = WorldUtilities.getObjectOnPosition(position, world, WorldUtilities.FILTER_DEFAULT);
		
		activeInner.clear();
		activeOuter.clear();
		
		for(MouseMenuItem i: innerItems) {
			if(i.availableOnObject(o, position))
				activeInner.add(i);
		}
		for(MouseMenuItem i: outerItems) {
			if(i.availableOnObject(o, position))
				activeOuter.add(i);
		}
		initializeMenuItems(activeInner, position, true);
		initializeMenuItems(activeOuter, position, false);
		
		// Only the first enabled default-cast inner item becomes the center choice. It is
		// highlighted at once.
		defaultItem = null;
		for(MouseMenuItem i : activeInner) {
			if(i.isDefaultCast() && !i.isDisabled()) {
				defaultItem = new DefaultMouseMenuItem(i);
				defaultItem.highlight(true);
				break;
			}
		}
		
		currentMenuItem = defaultItem;
		

		return false;
	}
	
	private void initializeMenuItems(List<MouseMenuItem> items, Vector centerPos, boolean innerCircle) {
		// With an empty list the division yields infinity, but the loop never runs. With four
		// items the angles are 0, 90, 180 and 270.
		float deltaRotation = 360.0f  / items.size();
		float rot = 0;
		for(MouseMenuItem item : items) {
			item.setDrawPosition(rot, centerPos, items.size());
			item.setInnerCircle(innerCircle);
			rot += deltaRotation;
		}
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	
	/**
	 * Adding half a step, 180/n, centers each sector on its item's layout angle. Example: with 4
	 * inner items and the cursor at 100 degrees, rot becomes 145, and floor(145*4/360) is 1, which
	 * picks the item laid out at 90.
	 */
	public MouseMenuItem getCurrentMenuItem(Vector position) {
		Vector dir = position.substractN(circleCenter);
		float rot = dir.getRotationDegree();
		// The outer ring is chosen only beyond OUTER_RING_INNER_RADIUS and only when it has items.
		// Otherwise the inner ring applies at any distance.
		if(activeOuter.size() > 0 && dir.lengthSquare() > OUTER_RING_INNER_RADIUS_SQUARE) {
			rot += 180.f/activeOuter.size() + ROTATION_OFFSET;
			rot %= 360;
			int i = (int) Math.floor(rot*activeOuter.size()/360.f);
			// Java's % keeps the sign, so a negative angle gives a negative index. Example: -100
			// becomes -55, floor gives -1, and (-1+4)%4 is 3, the item at 270.
			return activeOuter.get((i + activeOuter.size()) % activeOuter.size());
		} else if(activeInner.size() > 0) {
			// Inside CENTER_RADIUS the result is the default item, which may be null.
			if(dir.lengthSquare() < CENTER_RADIUS_SQUARE)
				return defaultItem;
			
			rot += 180.f/activeInner.size() + ROTATION_OFFSET;
			rot %= 360;
			int i = (int) Math.floor(rot*activeInner.size()/360.f);
			return activeInner.get((i + activeInner.size()) % activeInner.size());
		}
		return null;
	}

	@Override
	public boolean touchUp(int x, int y, int button) {
		if(button == Buttons.LEFT && active) {
			if(currentMenuItem != null) {
				if(!currentMenuItem.isDisabled()) {
					currentMenuItem.clicked();					
				} else {
					// A disabled item is not clicked; the disproval sound plays instead.
					MagesSoundManager.getInstance().playSound(ResourceManager.loadMusic("sounds[]effects[]disproval.mp3"), SoundType.EFFECT, false);
				}
			}
			deactivate();
		}
		// Runs for any button release, even when the menu is inactive, so a closed menu still
		// unhovers its last item here.
		if(currentMenuItem != null) {
			if(!currentMenuItem.isDisabled())
				currentMenuItem.hovered(false);
			currentMenuItem = null;
		}
		return false;
	}
	
	@Override
	public void draw(SpriteBatch surface) {
		if(active) {
			drawMenuRing(activeInner, INNER_RING_INNER_RADIUS, surface);
			drawMenuRing(activeOuter, OUTER_RING_INNER_RADIUS, surface);
				
		}
	}
	private void drawMenuRing(List<MouseMenuItem> items, float innerRadius, SpriteBatch surface) {
		for(MouseMenuItem item : items) {
			item.draw(surface, items.size());
		}
	}

	@Override
	public void setWorldCoordinates(float x, float y) {
		pos.setX(x);
		pos.setY(y);
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y) {
		// Runs before the active check, so the item gets the world position even while the menu is
		// closed.
		if(currentMenuItem != null)
			currentMenuItem.updatePosition(new Vector(pos));
		if(!active)
			return false;
		
		Vector currentMousePosition = guiModel.fixDisplayCoordinates(new Vector(x, y));
		// MOVE_THRESHOLD is compared with the squared distance, so moves under about 1.41 units
		// count as resting.
		float moveDist = Vector.distanceSquare(currentMousePosition, lastMousePosition); 
		lastMousePosition = currentMousePosition;
		
		MouseMenuItem temp = currentMenuItem;
		currentMenuItem = getCurrentMenuItem(guiModel.fixDisplayCoordinates(new Vector(x, y)));

		if(currentMenuItem == null) {
			if(temp == null)
				return false;
			else {
				if(!temp.isDisabled())
					temp.hovered(false);
				currentMenuItem = null;
			}
		} else if(!currentMenuItem.equals(temp)) {
			stopCounter = 0;
			if(temp != null && !temp.isDisabled())
				temp.hovered(false);
			if(!currentMenuItem.isDisabled()) {
				// If hover closes the menu, currentMenuItem stays set. The following release then
				// only sends hovered(false) and does not click.
				boolean deactivate = currentMenuItem.hovered(true);
				if(deactivate)
					deactivate();
			}			
		} 
		
		if(moveDist < MOVE_THRESHOLD) {
			if(currentMenuItem != null) {
				stopCounter ++;
				// Example: the tenth slow event on the same item fires stopped once. The counter
				// then restarts, so stopped fires again after ten more.
				if(stopCounter == STOP_TIME) {
					if(!currentMenuItem.isDisabled()) {
						boolean deactivate = currentMenuItem.stopped();
						if(deactivate)
							deactivate();
					}
					stopCounter = 0;
				}
			}

		}
		
		return false;
	}
	
	private void resetMenuItems(List<MouseMenuItem> menuItem) {
		for(MouseMenuItem item : menuItem) {
			item.resetStatus();
		}
	}
	
	/**
	 * resetStatus restarts each item's open animation. Clearing active stops drawing, and drags
	 * and left releases are then ignored.
	 */
	private void deactivate() {
		resetMenuItems(activeInner);
		resetMenuItems(activeOuter);
		active = false;
	}

	/**
	 * Display coordinates of the last left press, or null before any press.
	 */
	public Vector getClickLocation() {
		return circleCenter;
	}
}
