/*
 * Callback pair that receives the same six float values at the start and the end of a cubic.
 */
package com.obmebex.lms.zhstory.framework.entity;

public interface CurveListener {
    void onCubicStart (float pc, float si, float cu, float v, float ir, float incc);
    void onCubicEnd (float pc, float si, float cu, float v, float ir, float incc);
}
