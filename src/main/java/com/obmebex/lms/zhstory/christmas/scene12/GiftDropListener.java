/*
 * Drop handler that GiftPlaceCallback installs on the parked box. Any release of the drag,
 * wherever it lands, plays the tap sound, stops the box's bounce and shake, resumes the box
 * animation, and sets a GiftAnimListener for when that animation ends.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

class GiftDropListener implements DragCallback
{
    final GiftPlaceCallback place;

    GiftDropListener (GiftPlaceCallback place)
    {
        super();
        this.place = place;
    }

    @Override
    public void onDragFinish (DragAndDropEntityContainer anContainer,float x,float y,float offsetX,float offsetY,float speedX,float speedY)
    {

        place.task.world.playVoiceWithVolume("tap", 1f);

        // GiftPlaceCallback calls startBounce before installing this listener, so dropTween is
        // already set here.
        place.task.world.dropTween.kill();
        if (place.task.world.sceneTimeline != null)
        {
            place.task.world.sceneTimeline.kill();
        }
        place.next.getAnimation().play();
        place.next.getAnimation().setCompleteListener(new GiftAnimListener(this));
    }

    @Override
    public void onDragMove(DragAndDropEntityContainer anContainer,float x,float y,float offsetX,float offsetY,float speedX,float speedY)
    {
    }
}
