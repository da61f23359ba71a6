package com.obmebex.gdx.entity.comparator;

import app.scene.layout.Align;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

import java.util.Comparator;

/**
 * Orders entities by the value h(origin) returns for each entity's aligned position.
 */
public class VectorComparator implements Comparator<Entity>{

   private Vector2 origin;
   private int xKey;
   private int yKey;

   public VectorComparator(Vector2 origin, int xKey, int yKey){
       this.origin = origin;
       this.xKey = xKey;
       this.yKey = yKey;
   }

   public VectorComparator(Vector2 origin, int key){
       // Splits a combined alignment value into horizontal and vertical keys.
       this(origin, Align.horizontalPart(key), Align.verticalPart(key));
   }

   public VectorComparator(Vector2 origin){
       // Default alignment key 17, matching DirectionComparator.
       this(origin, 17);
   }

   @Override
   public int compare(Entity entity1, Entity entity2) {
       // Distances are compared as floats, so fractional differences are kept.
       float distance1 = entity1.getAlignedPositionXY(xKey, yKey).dst(origin);
       float distance2 = entity2.getAlignedPositionXY(xKey, yKey).dst(origin);
       return Float.compare(distance1, distance2);
   }

}
