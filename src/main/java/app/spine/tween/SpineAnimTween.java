/*
 * Plays a Spine animation on an Entity as a tween, with the animation's time driven by the tween's
 * time. initializeOverride copies the asset's skeleton, swaps the entity's renderers for a
 * FrameBufferRenderer built over a single slot, and centers the skeleton on the entity's bounds.
 * updateOverride then eases tween time into animation time and poses the skeleton on every step.
 * setTarget and setAnimation must be called before starting, and the applied flag keeps setup from
 * running twice until kill or reset clears it. On completion the renderer is disabled and, unless
 * keepRenderer is set, removed.
 */
package app.spine.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import app.render.mesh.SpineMeshBuilder;
import f.g.b.render.FrameBufferRenderer;
import app.tween.accessor.EntityTweenAccessor;
import app.tween.easing.Easings;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.shape.ShapeUtils;

import java.util.Arrays;

/**
 * Spine骨骼动画专用补间动画
 */
public class SpineAnimTween extends BaseTween<SpineAnimTween> {

    /**
     * Length of startValues and endValues; setEndValues rejects longer input.
     */
    public static final int ATTR_COUNT = 5;

    /**
     * 创建补间并标记为立即完成
     */
    public static SpineAnimTween forward(Entity target, SpineAnimationAsset animSource, String animName, String skinName,
            float duration) {
        // Built the same way as backward; only the instant flag differs, so isFinished() reports
        // completion at once and start() applies the state at time zero.
        SpineAnimTween tween = new SpineAnimTween().setTarget(target).setAnimation(animSource, animName, skinName)
                .setDuration(duration);
        tween.setInstant();

        return tween;
    }

    /**
     * 创建补间并清除立即完成标记
     */
    public static SpineAnimTween backward(Entity target, SpineAnimationAsset animSource, String animName, String skinName,
            float duration) {
        SpineAnimTween tween = new SpineAnimTween().setTarget(target).setAnimation(animSource, animName, skinName)
                .setDuration(duration);
        // instant already starts false, so the tween runs for its duration, and isFinished then
        // depends on elapsed time and on a zero duration.
        tween.clearInstant();

        return tween;
    }

    /** 是否立刻完成 */
    private boolean instant = false;

    /** 播放完动画是否保留渲染器 */
    private boolean keepRenderer = false;

    /** 补间动画控制对象 */
    private Skeleton skeleton;

    /** 单独一个动画 */
    private Animation animation;

    /** 补间对象 */
    private Entity target;

    /** 骨骼动画使用的渲染器 */
    private FrameBufferRenderer renderer;

    /**
     * Skeleton source copied by initializeOverride; it is set together with animName and skinName
     * through setAnimation.
     */
    private SpineAnimationAsset animSource;

    private String animName;

    /**
     * Used as a slot name in initializeOverride; that slot feeds both the mesh builder and the
     * region update on each step.
     */
    private String skinName;

    private Slot slot;

    /**
     * Maps normalized tween time to the fraction of the animation played.
     */
    private TweenEquation equation = Easings.DEFAULT;

    private EntityTweenAccessor attributeSetter = new EntityTweenAccessor();

    private final float[] startValues = new float[ATTR_COUNT];

    private final float[] endValues = new float[ATTR_COUNT];

    /**
     * True once initializeOverride has built the skeleton and renderer; kill and reset clear it.
     */
    private boolean applied = false;

    public SpineAnimTween() {
        // Resets base state and applied, so the first initializeOverride() call builds the skeleton
        // and renderer.
        reset();
    }

    /**
     * 定义的tween是否立即完成
     */
    @Override
    public boolean isFinished() {
        // A tween built by forward, or one with a zero duration, counts as finished before any
        // update runs.
        return (super.isFinished() || instant || duration == 0);
    }

    /**
     * 重置补间动画
     */
    @Override
    protected void reset() {
        super.reset();
        // Clearing applied lets the next initializeOverride rebuild the skeleton and renderer when
        // the tween is reused.
        this.applied = false;
    }

    /**
     * 强制设置补间动画瞬间完成
     */
    public SpineAnimTween setInstant() {
        this.instant = true;
        return this;
    }

    /**
     * 返回使用的补间方程式
     */
    public TweenEquation getEquation() {
        return equation;
    }

    /**
     * 获取该补间控制的目标，可能为空
     */
    public Entity getTarget() {
        return target;
    }

    /**
     * Empty hooks called from initializeOverride with endValues[0] and endValues[1]: onSizeSet
     * when instant is set, onPositionSet otherwise.
     */
    public void onPositionSet(float x, float y) {
    }

    public void onSizeSet(float width, float height) {
    }

    /**
     * 获取骨骼
     */
    public Skeleton getSkeleton() {
        return skeleton;
    }

    /**
     * 是否在播放完动画后保留渲染器
     */
    public boolean isKeepRenderer() {
        return keepRenderer;
    }

    /**
     * 清除瞬间完成标记
     */
    public SpineAnimTween clearInstant() {
        this.instant = false;
        return this;
    }

    /**
     * 设置在播放完动画后是否保留渲染器
     */
    public SpineAnimTween setKeepRenderer(boolean keepRenderer) {
        this.keepRenderer = keepRenderer;
        return this;
    }

    /**
     * 设置补间动画持续时间
     */
    public SpineAnimTween setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 首次初始化动画数据
     */
    @Override
    protected void initializeOverride() {
        // Guard so repeated calls do not clone the skeleton again or add a second renderer; kill()
        // and reset() clear the flag.
        if (this.applied) {
            return;
        }

        // 复制骨骼
        this.skeleton = new Skeleton(this.animSource.getSkeleton());
        this.skeleton.setFlipY(true);

        // An unknown name gives null, and the setup-pose apply below then fails.
        this.animation = this.skeleton.getData().findAnimation(this.animName);

        this.slot = this.skeleton.findSlot(this.skinName);

        // 初始重置
        this.animation.apply(this.skeleton, 0, 0, true, null, 1, Animation.MixPose.setup, Animation.MixDirection.in);

        // The entity's earlier renderers and resources are released first, so the new frame-buffer
        // renderer is the only one this method leaves attached.
        this.target.releaseRenderers();
        this.target.releaseResources();

        // 创建渲染器
        this.renderer = new FrameBufferRenderer(new SpineMeshBuilder(this.slot));
        this.target.addRenderer(this.renderer);

        // 原骨骼坐标系在目标正中间
        Rectangle spineEntityBounds = new Rectangle();
        // Clips the target's bounds to the world, e.g. bounds (-10,0,40,20) in a 100x100 world
        // give (0,0,30,20) and a center of (15,10); with no overlap the output stays zeroed and
        // the skeleton sits at (0,0).
        Intersector.intersectRectangles(this.target.getShapeBounds(),
                new Rectangle(0, 0, this.target.getScene().getWorldWidth(), this.target.getScene().getWorldHeight()),
                spineEntityBounds);
        this.skeleton.setPosition(ShapeUtils.getCenterX(spineEntityBounds), ShapeUtils.getCenterY(spineEntityBounds));

        // 通知结束值中的前两项
        if (this.endValues.length >= 2) {
            if (this.instant) {
                this.onSizeSet(this.endValues[0], this.endValues[1]);
            } else {
                this.onPositionSet(this.endValues[0], this.endValues[1]);
            }
        }

        // 修正纹理绘制
        if (this.slot.getAttachment() instanceof com.esotericsoftware.spine.attachments.RegionAttachment) {
            // 修正骨骼绘制比例
            com.esotericsoftware.spine.attachments.RegionAttachment region =
                    (com.esotericsoftware.spine.attachments.RegionAttachment) this.slot.getAttachment();

            // 原图尺寸
            Polygon polygon = new Polygon(region.getOffset());
            Rectangle sourceImageBounds = polygon.getBoundingRectangle(); // 顶点不是从(0,0)开始

            // 修正纹理范围
            this.slot.getBone().getData().setScaleX(this.target.getTexture().getWidth() / sourceImageBounds.getWidth());
            this.slot.getBone().getData().setScaleY(this.target.getTexture().getHeight() / sourceImageBounds.getHeight());
            // Both the bone data and the live bone get texture size over offset bounds, e.g. a
            // 256-wide texture over 128-wide bounds gives a scale of 2, so a reset to the setup
            // pose keeps the same scale.
            this.slot.getBone().setScaleX(this.target.getTexture().getWidth() / sourceImageBounds.getWidth());
            this.slot.getBone().setScaleY(this.target.getTexture().getHeight() / sourceImageBounds.getHeight());

        }

        this.applied = true;
    }

    /**
     * 手动停止补间
     */
    @Override
    public void kill() {
        super.kill();
        // After kill, a restart rebuilds the skeleton and adds a fresh renderer.
        this.applied = false;
    }

    /**
     * 应用结束值
     */
    @Override
    protected void forceEndValues() {
        // Without a target there is nothing to write, so the end values are skipped.
        if (target == null) {
            return;
        }
        applyValues(endValues);
    }

    /**
     * 应用初始值
     */
    @Override
    protected void forceStartValues() {
        if (target == null) {
            return;
        }
        applyValues(startValues);
    }

    /**
     * 补间结束，未要求保留时移除渲染器
     */
    @Override
    protected void callCallback(int type) {
        super.callCallback(type);
        if (type != TweenCallback.COMPLETE) {
            return;
        }
        if (!keepRenderer) {
            // renderer is set only by initializeOverride(), so this step expects it to have run.
            target.removeRenderer(this.renderer);
        }
        // This runs even when keepRenderer is true, so a kept renderer stays attached but
        // disabled.
        this.renderer.setEnabled(false);
    }

    @Override
    public SpineAnimTween start() {
        super.start();
        // Applies the start state at once when there is no delay and the tween finishes
        // immediately.
        if (this.delay == 0 && (this.duration == 0 || instant)) {
            update(0.0F);
        }
        return this;
    }

    /**
     * 目标事件，立刻执行内容
     */
    @Override
    public SpineAnimTween start(TweenManager manager) {
        // Setup runs before registering with the manager, so the skeleton and renderer exist
        // before the first update; the applied flag turns any later initializeOverride call into a
        // no-op.
        initializeOverride();
        return super.start(manager);
    }

    /**
     * 设置补间动画控制的对象
     */
    public SpineAnimTween setTarget(Entity target) {
        this.target = target;
        return this;
    }

    @Override
    public boolean containsTarget(Object target) {
        // Matches by reference only, so equal but distinct entities do not match.
        return (this.target == target);
    }

    private void applyValues(float[] values) {
        // The slices are index 0, indices 1 to 2 and indices 3 to 4, each sent with its own type
        // code.
        attributeSetter.setValues(target, 100, Arrays.copyOfRange(values, 0, 1));
        attributeSetter.setValues(target, 202, Arrays.copyOfRange(values, 1, 3));
        attributeSetter.setValues(target, 302, Arrays.copyOfRange(values, 3, 5));
        attributeSetter.setValues(target, 400, Arrays.copyOfRange(values, 5, 6));
    }

    public SpineAnimTween setAnimation(SpineAnimationAsset animSource, String animName, String skinName) {
        this.animSource = animSource;
        this.animName = animName;
        this.skinName = skinName;
        return this;
    }

    public SpineAnimTween setEndValues(float... _values) {
        // Fewer values overwrite only the leading slots, e.g. setEndValues(5, 6) changes indices 0
        // and 1 and leaves 2 to 4 as they were.
        if (_values.length > ATTR_COUNT) {
            throw new AppRuntimeException("too many attributes");
        }
        System.arraycopy(_values, 0, this.endValues, 0, _values.length);
        return this;

    }

    /**
     * 动态设置补间动画方程式
     */
    public SpineAnimTween setEquation(TweenEquation equation) {
        this.equation = equation;
        return this;
    }

    @Override
    public boolean containsTarget(Object arg0, int arg1) {
        // The attribute code is ignored; only reference identity with the target counts.
        return (target == arg0);
    }

    @Override
    protected void updateOverride(int prevStep, int currStep, boolean isIterationStep, float delta) {
        // Non-zero durations pose the skeleton by time: tween time, taken as duration minus
        // current time on reversed steps, is divided by duration, eased and scaled by the
        // animation length, e.g. duration 2, time 0.5, a linear equation and a 4-second animation
        // give animation time 1.
        if (target == null) {
            return;
        }

        // 持续时间为零时直接应用起止值
        if (duration < 1e-11F && delta > -1e-11F) {
            // With a duration under 1e-11 the tween snaps: a delta above -1e-11 takes this branch
            // and a more negative one the next; in each, a reversed step swaps which array is
            // applied.
            applyValues(isReverse(prevStep) ? endValues : startValues);

        } else if (duration < 1e-11F && delta < 1e-11F) {
            applyValues(isReverse(prevStep) ? startValues : endValues);

        } else { // 正常值，即为时间
            // 时间换算
            float tmpCurrentTime = (isReverse(prevStep) ? duration - getCurrentTime() : getCurrentTime());

            // 获取当前动画时间
            float animTime = this.equation.compute(tmpCurrentTime / duration) * this.animation.getDuration();

            // 计算骨骼帧
            this.animation.apply(this.skeleton, animTime, animTime, false, null, 1, Animation.MixPose.current, Animation.MixDirection.in);

            // 更新skeleton
            this.skeleton.updateWorldTransform();

            // 更新渲染区域
            Attachment attachment = this.slot.getAttachment();

            // Mesh attachments need nothing here; region attachments take the entity's current
            // texture region on every step.
            if (attachment instanceof MeshAttachment) {

                // mesh骨骼
                // the mesh builder computes the world vertices when the renderer asks for them

            } else if (attachment instanceof com.esotericsoftware.spine.attachments.RegionAttachment) {

                // 纹理骨骼
                com.esotericsoftware.spine.attachments.RegionAttachment regionAttachment =
                        ((com.esotericsoftware.spine.attachments.RegionAttachment) attachment);

                TextureRegion srcImage = this.target.getTextureRegion();

                // 纹理区域被Y翻转时先翻转回来
                if (srcImage.isFlipY()) {
                    srcImage.flip(false, true);
                }

                regionAttachment.setRegion(srcImage);
                // Recomputes the attachment's vertex offsets so they match the region just set.
                regionAttachment.updateOffset();

            }
        }

    }

}
