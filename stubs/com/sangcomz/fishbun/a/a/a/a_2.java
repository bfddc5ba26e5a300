package com.sangcomz.fishbun.a.a.a;

/**
 * Stand-in for FishBun's image adapter, which loads the thumbnails of its own album screens. The
 * stand-in picker hands over to the system's picker, which shows its own, so nothing is loaded.
 */
public class a_2 {
}
