/*
 * Holds shared integer defaults named for an arc's width, size, value, maximum, start and sweep
 * angles and animation time.
 */
package com.obbelix.chengzi.util;

public class Constant {
    public static final int DEFAULT_ARC_WIDTH = 15;

    public static final int DEFAULT_SIZE = 150;

    public static final int DEFAULT_VALUE = 50;

    public static final int DEFAULT_MAX_VALUE = 100;

    public static final int DEFAULT_START_ANGLE = 270;

    public static final int DEFAULT_SWEEP_ANGLE = 360;

    public static final int DEFAULT_ANIM_TIME = 1000;
}
