package com.obmebex.lms.zhstory.horseriver;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.StoryScenesSupport;
import com.obmebex.lms.zhstory.horseriver.scene5.HorseriverScene5World;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The horse and river story: each complete scene opens by its name as the navigator opens it (TV build, placeholder
 * assets, frames stepped by hand) and its steps run as the remote drives them.
 */
public class HorseriverScenesTest {

    @BeforeClass
    public static void setUp() throws Exception {
        StoryScenesSupport.setUp();
    }

    @AfterClass
    public static void tearDown() {
        StoryScenesSupport.tearDown();
    }

    @Test
    public void scenesRunTheirStepsAsTheRemoteDrivesThem() {
        StoryScenesSupport.runsToEnd("horseriver.scene3");
        // these stop at a step only a touch answers (see README)
        StoryScenesSupport.reaches("horseriver.scene1", 1);
        StoryScenesSupport.reaches("horseriver.scene2", 3);
        StoryScenesSupport.reaches("horseriver.scene4", 1);
        StoryScenesSupport.reaches("horseriver.scene5", 1);
        StoryScenesSupport.reaches("horseriver.scene6", 1);
    }

    @Test
    public void scene5GoesOnOnceBothBagsAreOnTheirHouses() {
        HorseriverScene5World world = (HorseriverScene5World) StoryScenesSupport.reaches("horseriver.scene5", 1);
        drop(world.flowerBagEntity, world.houseAEntity);
        drop(world.riceBagEntity, world.houseBEntity);
        StoryScenesSupport.runToEnd(world, 2400);
        assertTrue(world.isNextJumping());
    }

    /** Drags the bag onto the house and lets go there. */
    private static void drop(BaseStoryEntity bag, BaseStoryEntity house) {
        bag.setPosition(house.getX(), house.getY());
        bag.onCubicStart(0, 0, 0, 0, 100, 100);
    }
}
