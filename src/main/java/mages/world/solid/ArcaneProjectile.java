package mages.world.solid;

import mages.balancing.BalanceParameters;
import mages.util.Vector;

public class ArcaneProjectile extends CircleProjectile{
	
	protected ArcaneProjectile(Vector position, Vector velocity) {
		super(ObjectType.ARCANE, position, velocity);
	}

	@Override
	public CollisionSpecialFeedback collision(SolidObject collisionPartner, float percentage, float energyDelta, boolean amIWinner, boolean amIHost, long seed) {
		//if this projectile won, do just the default energy loss
		if(amIWinner) return new CollisionSpecialFeedback(false, false);
		
		//colliding with anything except another ArcaneProjectile reflects this projectile
		if(!(collisionPartner instanceof ArcaneProjectile)){			
			Vector velocity = this.getVelocity();
			Vector mirrorAxis = this.getPosition().substractN(collisionPartner.getPosition()).normalize(); 
					//mirrorAxis is normal of the mirror plane
			Vector projectionOnMirror = mirrorAxis.multiplyN(Vector.dotProduct(velocity, mirrorAxis));
			Vector newVelocity = this.getVelocity().substractN(projectionOnMirror.multiply(2)); //mirrored
			this.setVelocity(newVelocity);
			
			this.setEnergy(this.getEnergy() - BalanceParameters.ARCANE_PROJECTILE_ENERGY_ABSOLUTE_CHANGE_ON_COLLISION);
			
			return new CollisionSpecialFeedback(false, true);
		}
		
		//collision with another ArcaneProjectile
		return new CollisionSpecialFeedback(true, true);
	}
	
	@Override
	public float getMinEnergy() {
		return BalanceParameters.ARCANE_PROJECTILE_MIN_ENERGY;
	}
}
