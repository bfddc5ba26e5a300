package com.sangcomz.fishbun.adapter.image.impl;

/**
 * Stand-in for FishBun's Glide image adapter, which loads the thumbnails of its own album
 * screens. The stand-in picker hands over to the system's picker, which shows its own, so nothing
 * is loaded.
 */
public class GlideAdapter {
}
