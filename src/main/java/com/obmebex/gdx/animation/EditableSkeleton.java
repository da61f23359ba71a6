package com.obmebex.gdx.animation;

import app.scene.layout.Node;
import app.scene.layout.SpineActor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.a_2;
import com.esotericsoftware.spine.k_2;
import com.esotericsoftware.spine.s;
import com.esotericsoftware.spine.t;
import com.esotericsoftware.spine.attachments.b;
import com.esotericsoftware.spine.attachments.e_2;
import com.esotericsoftware.spine.attachments.f_2;
import com.esotericsoftware.spine.attachments.g_2;
import com.esotericsoftware.spine.attachments.h_2;
import com.esotericsoftware.spine.attachments.i_2;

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
        // The shared skeleton from the asset is used unless clone is true, so edits without
        // cloning show up in every actor built on the same asset.
        super(clone ? data.getSkeleton().clone() : data.getSkeleton());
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
        animationTracker.a(this);
        this.s();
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
    public void b(String skinSlotName, String attachmentName) {
        super.b(skinSlotName, attachmentName);
        this.modified = true;
    }

    /**
     * 寻找附件时间轴
     *
     * @param animationName  动画名称
     * @param attachmentName 附件名称
     */
    public a_2.b findAttachmentTimeline(String animationName, String attachmentName) {
        // Index lookup by attachment name; -1 means not found and the method returns null without
        // touching any animation.
        int attachmentIndex = this.f(attachmentName);
        if (attachmentIndex != -1) {
            // A missing animation name is not checked here, so the loop below relies on
            // findAnimation returning an animation.
            a_2 animation = this.findAnimation(animationName);
            Array<a_2.l_2> timelines = animation.c();

            for (int i = 0; i < timelines.size; ++i) {
                a_2.l_2 timeline = timelines.get(i);
                if (timeline instanceof a_2.b) {
                    a_2.b attachmentTimeline = (a_2.b) timeline;
                    // Only the first matching timeline is returned; later timelines with the same
                    // index are ignored.
                    if (attachmentTimeline.d() == attachmentIndex) {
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
    public a_2.m findTimeline(String animationName, String attachmentName) {
        // Uses a different index lookup than findAttachmentTimeline, and matches against the
        // timeline's c() value rather than d().
        int attachmentIndex = this.c(attachmentName);
        if (attachmentIndex != -1) {
            a_2 animation = this.findAnimation(animationName);
            Array<a_2.l_2> timelines = animation.c();

            for (int i = 0; i < timelines.size; ++i) {
                a_2.l_2 timeline = timelines.get(i);
                if (timeline instanceof a_2.m) {
                    a_2.m attachmentTimeline = (a_2.m) timeline;
                    if (attachmentTimeline.c() == attachmentIndex) {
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
    public a_2 findAnimation(String name) {
        return this.d().a(name);
    }

    /**
     * 获取槽位的附件
     */
    public b getSlotAttachment(String skinSlotName) {
        return this.e(skinSlotName).d();
    }

    @Override
    public void o() {
        super.o();
        this.modified = true;
    }

    @Override
    public void p() {
        super.p();
        this.modified = true;
    }

    @Override
    public void q() {
        super.q();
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
    public SpineAnimationAsset getData() {
        return data;
    }

    /**
     * 是否有可变形的附件
     */
    public boolean hasDeformableAttachments() {
        // Stops at the first slot whose current attachment is one of the two mesh types; slots
        // with no attachment simply fail both instanceof checks.
        Array<t> slots = this.m();
        for (int i = 0; i < slots.size; ++i) {
            b attachment = slots.get(i).d();
            if (attachment instanceof f_2 || attachment instanceof i_2) {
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
    public void setSlotAttachment(String slotName, b attachment) {
        this.e(slotName).a(attachment);
        this.modified = true;
    }

    /**
     * 从源附着复制数据
     *
     * @param src  源附着
     * @param dest 目标附着
     */
    public void copyAttachment(g_2 src, g_2 dest) {
        // Copies five properties field by field; the texture region is not copied here, see
        // copyAttachmentRegion.
        dest.b(src.h());
        dest.c(src.i());
        dest.d(src.j());
        dest.f(src.m());
        dest.g(src.n());
    }

    /**
     * 从源附着复制区域
     *
     * @param src  源附着
     * @param dest 目标附着
     */
    public void copyAttachmentRegion(g_2 src, h_2 dest) {
        dest.a(src.h());
    }

    /**
     * 创建区域附着
     *
     * @param name   名称
     * @param region 纹理区域
     * @return 复制的区域
     */
    public g_2 createRegionAttachment(String name, TextureRegion region) {
        // Works on a copy so the caller's region is never flipped in place.
        TextureRegion copy = new TextureRegion(region);
        // The copy is flipped vertically when n() is true, so the attachment always receives the
        // region in the same orientation.
        if (copy.n()) {
            copy.flip(false, true);
        }
        g_2 attachment = new g_2(name);
        attachment.a(copy);
        // Both values are reset to 1 before the size is taken from the region; o() then recomputes
        // derived data and must stay last.
        attachment.c(1);
        attachment.d(1);
        attachment.e(copy.b());
        attachment.a(copy.a());
        attachment.o();
        return attachment;
    }


    /**
     * 创建多边形附着
     *
     * @param name     名称
     * @param boundary 边界
     * @return 多边形
     */
    public h_2 createBoundingBoxAttachment(String name, k_2 boundary) {
        h_2 boundingBox = new h_2(name);
        boundingBox.a(boundary);
        return boundingBox;
    }

    /**
     * 创建裁剪附着
     *
     * @param name     名称
     * @param boundary 边界
     * @return 多边形
     */
    public e_2 createClippingAttachment(String name, Node boundary) {
        e_2 clippingAttachment = new e_2(name);
        clippingAttachment.a(boundary);
        return clippingAttachment;
    }

    /**
     * 设置附件的纹理区域
     *
     * @param target 要设置的附件
     * @param region 纹理区域
     */
    public void setAttachmentRegion(b target, TextureRegion region) {
        // Unlike createRegionAttachment, this flips the caller's region itself, so the caller sees
        // the change.
        if (region.n()) {
            region.flip(false, true);
        }
        if (target instanceof g_2) {
            g_2 regionAttachment = (g_2) target;
            regionAttachment.a(region);
        } else if (target instanceof f_2) {
            f_2 meshAttachment = (f_2) target;
            meshAttachment.a(region);
            // Mesh types need this call after their region changes, so their data is rebuilt from
            // the new region.
            meshAttachment.n();

        } else if (target instanceof i_2) {
            i_2 weightedMeshAttachment = (i_2) target;
            weightedMeshAttachment.a(region);
            weightedMeshAttachment.o();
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
        k_2 skeleton = this.getSkeleton();
        a_2 animation = this.findAnimation(animationName);
        // -1 as the last time makes the apply cover the whole range up to time; a null event list
        // means events are not collected.
        animation.a(skeleton, -1.0f, time, loop, null);
        // Pose bones after applying the animation so world transforms reflect the new frame.
        skeleton.s();
        this.modified = true;
    }

    @Override
    public void a(s event) {
        super.a(event);
        this.modified = true;
    }

    /**
     * 获取骨骼本身
     */
    public k_2 getSkeleton() {
        // The actor is itself the skeleton, so the returned object is this instance, not a copy.
        return this;
    }
}
