package com.obmebex.gdx.animation;

import app.scene.layout.Node;
import app.scene.layout.SpineActor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.ClippingAttachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

/**
 * Spine 动画的可编辑骨骼
 */
public class EditableSkeleton extends SpineActor {

    /**
     * 骨骼状态是否已经改变
     */
    private transient boolean modified = false;

    /**
     * 骨骼源数据
     */
    private SpineAnimationAsset data;

    public EditableSkeleton(SpineAnimationAsset data) {
        this(data, false);
    }

    /**
     * @param clone 是否使用骨骼的副本
     */
    public EditableSkeleton(SpineAnimationAsset data, boolean clone) {
        // Each actor gets a skeleton of its own, built on the asset's shared skeleton data.
        super(data.getSkeleton());
        this.data = data;
    }

    /**
     * 骨骼状态是否已经改变
     */
    public boolean isModified() {
        return this.modified;
    }

    /**
     * 将动画状态应用到骨骼
     */
    public void applyTo(AnimationTracker animationTracker) {
        // Applies the tracker's state to this skeleton first; the call after it must run on the
        // posed bones.
        animationTracker.apply(this);
        this.updateWorldTransform();
        // Marked modified unconditionally, even if the tracker had no active tracks.
        this.modified = true;
    }

    /**
     * 改变皮肤附件
     *
     * @param skinSlotName   皮肤槽名称
     * @param attachmentName 附件名称
     */
    @Override
    public void setAttachment(String skinSlotName, String attachmentName) {
        super.setAttachment(skinSlotName, attachmentName);
        this.modified = true;
    }

    /**
     * 寻找附件时间轴
     *
     * @param animationName  动画名称
     * @param attachmentName 附件名称
     */
    public Animation.AttachmentTimeline findAttachmentTimeline(String animationName, String attachmentName) {
        // Index lookup by attachment name; -1 means not found and the method returns null without
        // touching any animation.
        int attachmentIndex = this.indexOfSlot(attachmentName);
        if (attachmentIndex != -1) {
            // A missing animation name is not checked here, so the loop below relies on
            // findAnimation returning an animation.
            Animation animation = this.findAnimation(animationName);
            Array<Animation.Timeline> timelines = animation.getTimelines();

            for (int i = 0; i < timelines.size; ++i) {
                Animation.Timeline timeline = timelines.get(i);
                if (timeline instanceof Animation.AttachmentTimeline) {
                    Animation.AttachmentTimeline attachmentTimeline = (Animation.AttachmentTimeline) timeline;
                    // Only the first matching timeline is returned; later timelines with the same
                    // index are ignored.
                    if (attachmentTimeline.getSlotIndex() == attachmentIndex) {
                        return attachmentTimeline;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 寻找指定的通道
     *
     * @param animationName  动画名称
     * @param attachmentName 附件名称
     */
    public Animation.TranslateTimeline findTimeline(String animationName, String attachmentName) {
        // Looks up a bone index, unlike findAttachmentTimeline, and matches it against the
        // timeline's bone index rather than a slot index.
        int attachmentIndex = this.getBones().indexOf(this.findBone(attachmentName), true);
        if (attachmentIndex != -1) {
            Animation animation = this.findAnimation(animationName);
            Array<Animation.Timeline> timelines = animation.getTimelines();

            for (int i = 0; i < timelines.size; ++i) {
                Animation.Timeline timeline = timelines.get(i);
                if (timeline instanceof Animation.TranslateTimeline) {
                    Animation.TranslateTimeline attachmentTimeline = (Animation.TranslateTimeline) timeline;
                    if (attachmentTimeline.getBoneIndex() == attachmentIndex) {
                        return attachmentTimeline;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 寻找动画
     */
    public Animation findAnimation(String name) {
        return this.getData().findAnimation(name);
    }

    /**
     * 获取槽位的附件
     */
    public Attachment getSlotAttachment(String skinSlotName) {
        return this.findSlot(skinSlotName).getAttachment();
    }

    @Override
    public void setToSetupPose() {
        super.setToSetupPose();
        this.modified = true;
    }

    @Override
    public void setBonesToSetupPose() {
        super.setBonesToSetupPose();
        this.modified = true;
    }

    @Override
    public void setSlotsToSetupPose() {
        super.setSlotsToSetupPose();
        this.modified = true;
    }

    /**
     * 将状态标志位复位
     */
    public void clearModified() {
        this.modified = false;
    }

    /**
     * 获取骨骼源数据
     */
    public SpineAnimationAsset getAsset() {
        return data;
    }

    /**
     * 是否有可变形的附件
     */
    public boolean hasDeformableAttachments() {
        // Stops at the first slot whose current attachment is one of the two mesh types; slots
        // with no attachment simply fail both instanceof checks.
        Array<Slot> slots = this.getSlots();
        for (int i = 0; i < slots.size; ++i) {
            Attachment attachment = slots.get(i).getAttachment();
            if (attachment instanceof MeshAttachment) {
                return true;
            }
        }
        return false;
    }

    /**
     * 替换带皮肤的附件
     *
     * @param slotName   皮肤槽名称
     * @param attachment 附件
     */
    public void setSlotAttachment(String slotName, Attachment attachment) {
        this.findSlot(slotName).setAttachment(attachment);
        this.modified = true;
    }

    /**
     * 从源附着复制数据
     *
     * @param src  源附着
     * @param dest 目标附着
     */
    public void copyAttachment(RegionAttachment src, RegionAttachment dest) {
        // Copies five properties field by field; the texture region is not copied here, see
        // copyAttachmentRegion.
        dest.setX(src.getX());
        dest.setScaleX(src.getScaleX());
        dest.setScaleY(src.getScaleY());
        dest.setY(src.getY());
        dest.setRotation(src.getRotation());
        dest.updateOffset();
    }

    /**
     * 从源附着复制区域
     *
     * @param src  源附着
     * @param dest 目标附着
     */
    public void copyAttachmentRegion(RegionAttachment src, BoundingBoxAttachment dest) {
        dest.setVertices(src.getOffset().clone());
        dest.setWorldVerticesLength(8);
    }

    /**
     * 创建区域附着
     *
     * @param name   名称
     * @param region 纹理区域
     * @return 复制的区域
     */
    public RegionAttachment createRegionAttachment(String name, TextureRegion region) {
        // Works on a copy so the caller's region is never flipped in place.
        TextureRegion copy = new TextureRegion(region);
        // The copy is flipped vertically when n() is true, so the attachment always receives the
        // region in the same orientation.
        if (copy.isFlipY()) {
            copy.flip(false, true);
        }
        RegionAttachment attachment = new RegionAttachment(name);
        attachment.setRegion(copy);
        // Both scales are reset to 1 before the size is taken from the region; updateOffset() recomputes
        // derived data and must stay last.
        attachment.setScaleX(1);
        attachment.setScaleY(1);
        attachment.setWidth(copy.getRegionWidth());
        attachment.setHeight(copy.getRegionHeight());
        attachment.updateOffset();
        return attachment;
    }


    /**
     * 创建多边形附着
     *
     * @param name     名称
     * @param boundary 边界
     * @return 多边形
     */
    public BoundingBoxAttachment createBoundingBoxAttachment(String name, Skeleton boundary) {
        BoundingBoxAttachment boundingBox = new BoundingBoxAttachment(name);
        // The box takes the outline of the given skeleton's bounds.
        Vector2 offset = new Vector2(), size = new Vector2();
        boundary.getBounds(offset, size, new FloatArray());
        boundingBox.setVertices(new float[] {offset.x, offset.y, offset.x, offset.y + size.y, offset.x + size.x, offset.y + size.y, offset.x + size.x, offset.y});
        boundingBox.setWorldVerticesLength(8);
        return boundingBox;
    }

    /**
     * 创建裁剪附着
     *
     * @param name     名称
     * @param boundary 边界
     * @return 多边形
     */
    public ClippingAttachment createClippingAttachment(String name, Node boundary) {
        ClippingAttachment clippingAttachment = new ClippingAttachment(name);
        // The clip takes the rectangle of the given node.
        float x = boundary.getX(), y = boundary.getY(), width = boundary.getWidth(), height = boundary.getHeight();
        clippingAttachment.setVertices(new float[] {x, y, x, y + height, x + width, y + height, x + width, y});
        clippingAttachment.setWorldVerticesLength(8);
        return clippingAttachment;
    }

    /**
     * 设置附件的纹理区域
     *
     * @param target 要设置的附件
     * @param region 纹理区域
     */
    public void setAttachmentRegion(Attachment target, TextureRegion region) {
        // Unlike createRegionAttachment, this flips the caller's region itself, so the caller sees
        // the change.
        if (region.isFlipY()) {
            region.flip(false, true);
        }
        if (target instanceof RegionAttachment) {
            RegionAttachment regionAttachment = (RegionAttachment) target;
            regionAttachment.setRegion(region);
        } else if (target instanceof MeshAttachment) {
            MeshAttachment meshAttachment = (MeshAttachment) target;
            meshAttachment.setRegion(region);
            // Mesh types need this call after their region changes, so their data is rebuilt from
            // the new region.
            meshAttachment.updateUVs();

        }
        // bounding box 没有纹理坐标, 所以不需要改变
        this.modified = true;
    }

    /**
     * 播放一个动画
     *
     * @param animationName 动画名称
     * @param time          动画当前时间
     */
    public void playAnimation(String animationName, float time) {
        this.playAnimation(animationName, time, true);
    }

    /**
     * 播放一个动画
     *
     * @param animationName 动画名称
     * @param time          动画当前时间
     * @param loop          是否循环播放
     */
    public void playAnimation(String animationName, float time, boolean loop) {
        Skeleton skeleton = this.getSkeleton();
        Animation animation = this.findAnimation(animationName);
        // -1 as the last time makes the apply cover the whole range up to time; a null event list
        // means events are not collected.
        animation.apply(skeleton, -1.0f, time, loop, null, 1, Animation.MixPose.current, Animation.MixDirection.in);
        // Pose bones after applying the animation so world transforms reflect the new frame.
        skeleton.updateWorldTransform();
        this.modified = true;
    }

    @Override
    public void setSkin(Skin skin) {
        super.setSkin(skin);
        this.modified = true;
    }

    /**
     * 获取骨骼本身
     */
    public Skeleton getSkeleton() {
        // The actor is itself the skeleton, so the returned object is this instance, not a copy.
        return this;
    }
}
