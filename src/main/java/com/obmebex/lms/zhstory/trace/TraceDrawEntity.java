/*
 * Draws strokes made of points. addPoint grows the current path, and archivePath moves it into a
 * history list and starts a new one. The entity tag picks what draw shows: normal and flying draw
 * every path, redraw replays archived paths point by point over time, and any other tag draws no
 * path. Paths go through a ShapeRenderer, or through the SmoothCircle shader when mesh mode is on.
 */
package com.obmebex.lms.zhstory.trace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameWorld;

import java.util.ArrayList;
import java.util.List;

public class TraceDrawEntity extends Entity {

	public static final float DURATION_REDRAW = 2;
	public static final int DEFAULT_LINE_WIDTH = 60;
	public static final float DURATION_TICK_MAX = 0.06f;
	
	/**
	 * Status values are stored in the entity tag. draw() reads them through getIntTag().
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_REDRAW = 1;
	public static final int STATUS_FLYING = 2;
	public static final int STATUS_HISTORY = 3;

	public TracePath currentPath;
	public List<TracePath> previousPaths;
	private float mLineWidth = DEFAULT_LINE_WIDTH;
	private Color mColor = Color.valueOf("442518");
	private GameWorld mWorld;
	
	public float redrawStartTime;
	public float redrawEndTime;
	public float redrawTickDuration;
	
	public ShaderProgram shader;
	public boolean mIsMeshEnabled = false;
	
	public TraceDrawEntity(GameWorld world) {
		previousPaths = new ArrayList<TracePath>();
		mWorld = world;
		
		if(currentPath != null) currentPath.clear();
		currentPath = new TracePath(mLineWidth);
		
		for (int i = 0; i < previousPaths.size(); ++i) {
			previousPaths.get(i).clear();
		}
		previousPaths.clear();
		
		ShaderProgram.pedantic = false;
		// Each entity compiles its own shader; createShader throws GdxRuntimeException if
		// compilation fails, and dispose releases it.
		shader = SmoothCircle.createShader();
	}
	
	/**
	 * 重置当前线条
	 */
	public void resetCurrentPath() {
		currentPath.clear();
		currentPath = new TracePath(mLineWidth);
	}
	
	/**
	 * 开始飞行状态
	 */
	public void startFlying() {
		setTag(STATUS_FLYING);
	}

	/**
	 * 添加一个点
	 */
	public void addPoint(float x, float y) {
		currentPath.addPoint(new Vector2(x, y));
	}
	
	/**
	 * 设置线宽
	 */
	public void setLineWidth(float width) {
		mLineWidth = width;
		// Width changes also apply to archived paths, so every stroke takes the new width.
		currentPath.setWidth(mLineWidth);
		for (int i = 0; i < previousPaths.size(); ++i) {
			previousPaths.get(i).setWidth(mLineWidth);
		}
	}
	
	/**
	 * 设置颜色
	 */
	public void addComponent(Color color) {
		mColor = color;
	};
	
	@Override
	public void onUpdated(float delta) {
	}
	
	/**
	 * 销毁
	 */
	@Override
	public void dispose() {
		currentPath.clear();
		for (int i = 0; i < previousPaths.size(); ++i) {
			previousPaths.get(i).clear();
		}
		previousPaths.clear();
		shader.dispose();
	}
	
	public void setMeshEnabled(boolean isEnabled) {
		mIsMeshEnabled = isEnabled;
	}
	
	/**
	 * 存档当前路径
	 */
	public void archivePath() {
		// The current path goes into the history as is; the new path takes the current line width.
		previousPaths.add(currentPath);
		currentPath = new TracePath(mLineWidth);
	}
	
	public float getLineWidth() {
		return mLineWidth;
	}
	
	public boolean isMeshEnabled() {
		return mIsMeshEnabled;
	}
	
	/**
	 * 开始重绘， 返回重绘的时间
	 */
	public float startRedraw() {
		
		int tickCount = 0;
		for (int i = 0; i < previousPaths.size(); ++i) {
			for (int j = 0; j < previousPaths.get(i).getPointCount(); ++j) {
				tickCount++;
			}
		}
		
		// Spreads the archived points over DURATION_REDRAW. 100 points give 2 / 100 = 0.02 per
		// point. 20 points give 0.1, which is capped to 0.06, so that replay ends after 1.2 even
		// though 2 is returned. With no points the float division gives infinity, which the cap
		// also turns into 0.06.
		redrawTickDuration = DURATION_REDRAW / (float) tickCount;
		if(redrawTickDuration  > DURATION_TICK_MAX) redrawTickDuration = DURATION_TICK_MAX;
		
		setTag(STATUS_REDRAW);
		redrawStartTime = getScene().getElapsed();
		redrawEndTime = redrawStartTime + DURATION_REDRAW;
		
		return DURATION_REDRAW;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
	}
	
	@Override
	public void draw(Batch batch) {
		// A libGDX Batch and ShapeRenderer must not be active together, so the batch is ended here
		// and begun again after the shapes.
		batch.end();

		Color color = mColor;
		
		if (mIsMeshEnabled) {
			// Source-alpha blending lets the shader's soft alpha edge show; depth writes are off
			// for these draws.
			Gdx.gl.glDepthMask(false);
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

			shader.begin();
			shader.setUniformf("u_color", color);
			shader.setUniformMatrix("u_projTrans", getScene().getWorldCamera().combined);
		}
		
		ShapeRenderer shape = mWorld.beginShapes(batch, ShapeRenderer.ShapeType.Filled);
		shape.setColor(color);
		
		// Flying draws the same as normal. The current path is drawn last, over the history.
		if (getIntTag() == STATUS_NORMAL || getIntTag() == STATUS_FLYING) {
			for (int i = 0; i < previousPaths.size(); ++i) {
				drawPath(previousPaths.get(i), shape, shader, mIsMeshEnabled);
			}
			drawPath(currentPath, shape, shader, mIsMeshEnabled);
		} else if (getIntTag() == STATUS_REDRAW) {
			// Points shown so far. With archived paths of 30 and 50 points and tickCount 45, the
			// first path is drawn whole (30 + 0 < 45). The second then draws its first 45 - 30 =
			// 15 points, and the loop stops. The current path is not drawn during a replay.
			int tickCount = (int)((getScene().getElapsed() - redrawStartTime) / redrawTickDuration);
			int currentCount = 0;
			for (int i = 0; i < previousPaths.size(); ++i) {
				if (previousPaths.get(i).getPointCount() + currentCount < tickCount) {
					drawPath(previousPaths.get(i), shape, shader, mIsMeshEnabled);
					currentCount += previousPaths.get(i).getPointCount();
				} else {
					if(currentCount < tickCount)
						drawPathRange(previousPaths.get(i), shape, shader, mIsMeshEnabled, 0, tickCount - currentCount);
					currentCount = tickCount;
					break;
				}
			}
		}
		
		shape.end();
			
		if (mIsMeshEnabled) {
			shader.bind();
		}
		
		batch.begin();
	}
	
	private void drawPath(TracePath path, ShapeRenderer shape, ShaderProgram shader, boolean isEnabled) {
		// Scale and origin are reset from the entity on every draw, so paths follow the entity's
		// current position and scale.
		path.setScale(getScale());
		path.setOffset(0, 0);
		path.setOrigin(getX(), getY());
		path.draw(shape, shader, isEnabled);
	}

	private void drawPathRange(TracePath path, ShapeRenderer shape, ShaderProgram shader, boolean isEnabled, int from, int to) {
		path.setScale(getScale());
		path.setOffset(0, 0);
		path.setOrigin(getX(), getY());
		path.drawRange(shape, shader, isEnabled, from, to);
	}

}
