/*
 * Updates the concentration of every player the world reports as alive, once per call.
 */
package mages.physics;

import java.util.ArrayList;
import java.util.Collection;

import mages.player.GamePlayer;
import mages.world.World;

public class ConcentrationManagementUnit {

    public void update(World world) {
        // Iterates over a copy, so the loop is unaffected if an update changes which players the
        // world lists as alive.
        Collection<GamePlayer> alivePlayers = new ArrayList<>(world.getAlivePlayers());

        for (GamePlayer p : alivePlayers) {
            p.updateConcentration();
        }


    }

}
