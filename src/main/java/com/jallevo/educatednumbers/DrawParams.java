package com.jallevo.educatednumbers;

/** Size in pixels and colour of the icon drawn behind each number of the panel. */
public class DrawParams {
    public int size;
    public int color;
}
