/*
 * Groups physic elements into one compound element whose area is the union of its members. The
 * member array can come from a list, an array or a single element, or be empty.
 */
package little.collision.elements;

import java.util.List;

import mages.util.Vector;

public class PhysicContainer implements PhysicElement {
	
	private PhysicElement[] elements;
	
	public PhysicContainer(List<PhysicElement> elementList) {
		setPhysicElements(elementList);
	}
	
	public PhysicContainer(PhysicElement[] elements) {
		this.elements = elements;
	}
	
	public PhysicContainer(PhysicElement element) {
		this(new PhysicElement[]{element});
	}
	
	public PhysicContainer() {
		this.elements = new PhysicElement[0];
	}
	
	public PhysicElement[] getElements(){
		return elements;
	}
	
	public void setPhysicElements(List<PhysicElement> elementList){
		elements = new PhysicElement[elementList.size()];
		elementList.toArray(elements);
	}
	
	public void setPhysicElements(PhysicElement[] elements){
		this.elements = elements;
	}
	
	@Override
	public boolean containsPoint(Vector point) {
		// Stops at the first member that contains the point, and an empty array yields false.
		for (PhysicElement element : elements) {
			if (element.containsPoint(point)) return true;
		}
		return false;
	}

}
