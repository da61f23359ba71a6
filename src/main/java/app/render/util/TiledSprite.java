/*
 * Fills the sprite's own bounds with its texture region, choosing per axis whether to repeat the
 * region at native size, stretch it across the bound, or draw it once at native size. draw
 * branches on the pair of modes set by setMode. Its tiling loops start from the offsets that
 * scroll accumulates.
 */
package app.render.util;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;

public class TiledSprite extends Sprite {

    public final static int MODE_TILE = 0;
    public final static int MODE_STRETCH = 1;
    public final static int MODE_FIXED = 2;
    
    /**
     * The offsets stay within one region size, positive or negative, because scroll reduces them
     * with %.
     */
    private float offsetX;
    private float offsetY;
    private int horizontalMode = MODE_TILE;
    private int verticalMode = MODE_TILE;
    
    public TiledSprite(TextureRegion region) {
        super(region);
    }
    
    /**
     * Tiles start one tile before the origin when there is a positive offset, so there is no gap
     * at the leading edge; loops end when reaching x plus width or y plus height.
     */
    @Override
    public void draw(Batch batch) {
        
        float x = getX();
        float y = getY();
        float width = getWidth();
        float height = getHeight();
        float regWidth = getRegionWidth();
        float regHeight = getRegionHeight();
        
        if (horizontalMode == MODE_TILE && verticalMode == MODE_TILE) {
            // With x 0, width 100, region width 32 and offsetX 10, columns start at -22, 10, 42
            // and 74. The last one runs past x + width, since tiles are drawn at full size.
            for(float px = x + offsetX + ((offsetX > 0 ) ? -regWidth : 0); px < x + width; px += regWidth) {
                for(float py = y + offsetY + ((offsetY > 0 ) ? -regHeight : 0); py < y + height; py += regHeight) {
                    // Passing this draws the sprite as a plain TextureRegion at an explicit size,
                    // so the sprite's rotation, scale and color do not apply.
                    batch.draw(this, px, py, regWidth, regHeight);
                }
            }
        } else if (horizontalMode == MODE_TILE && verticalMode == MODE_STRETCH) {
            for(float px = x + offsetX + ((offsetX > 0 ) ? -regWidth : 0); px < x + width; px += regWidth) {
                batch.draw(this, px, y, regWidth, height);
            }
        } else if (horizontalMode == MODE_STRETCH && verticalMode == MODE_TILE) {
            for(float py = y + offsetY + ((offsetY > 0 ) ? -regHeight : 0); py < y + height; py += regHeight) {
                batch.draw(this, x, py, width, regHeight);
            }
        } else if (horizontalMode == MODE_STRETCH && verticalMode == MODE_STRETCH) {
            batch.draw(this, x, y, width, height);
        } else if (horizontalMode == MODE_FIXED && verticalMode == MODE_TILE) {
            for(float py = y + offsetY + ((offsetY > 0 ) ? -regHeight : 0); py < y + height; py += regHeight) {
                batch.draw(this, x, py, regWidth, regHeight);
            }
        } else if (horizontalMode == MODE_TILE && verticalMode == MODE_FIXED) {
            for(float px = x + offsetX + ((offsetX > 0 ) ? -regWidth : 0); px < x + width; px += regWidth) {
                batch.draw(this, px, y, regWidth, regHeight);
            }
        } else if (horizontalMode == MODE_FIXED && verticalMode == MODE_STRETCH) {
            batch.draw(this, x, y, regWidth, height);
        } else if (horizontalMode == MODE_STRETCH && verticalMode == MODE_FIXED) {
            batch.draw(this, x, y, width, regHeight);
        } else if (horizontalMode == MODE_FIXED && verticalMode == MODE_FIXED) {
            batch.draw(this, x, y, regWidth, regHeight);
        }
        
    }
    
    /**
     * 设定图像平铺模式
     * 
     */
    public void setMode(int horizontalMode, int verticalMode) {
        // Values other than the three MODE constants match no branch in draw, so nothing is drawn.
        this.horizontalMode = horizontalMode;
        this.verticalMode = verticalMode;
    }
    
    /**
     * 累加纹理偏移
     * 
     */
    @Override
    public void scroll(float x, float y) {
        // Java's % keeps the sign of the left operand. With region width 32, an offset of 30 plus
        // 5 becomes 3, and -40 becomes -8. Only these offsets change, not the region's texture
        // coordinates.
        this.offsetX = (this.offsetX + x) % getRegionWidth();
        this.offsetY = (this.offsetY + y) % getRegionHeight();
    }

}
