package mages.graphics;

public enum Animation
{

   IDLE,
   /**walk Animation*/
   WALK,
   /**cast Animation*/
   CAST,
   /**create spell Animation*/
   CREATE,
   /**channel Spell Animation*/
   CHANNEL,
   /**the forming of a solid or the textures on the a Solid*/
   PICKED,
   /** defines a state that does not have an Animation*/
   NOSTATE,
   /**dying*/
   DIE,
   /**burning*/
   BURN,
   /**crushed*/
   CRUSHED,
   /**drowning*/
   DROWN;
}
