/*
 * Empty class with no fields or methods; it carries no state.
 */
package com.obmebex.lms.zhstory.framework.tween;

public class Marker {
}
