/*
 * Builds a new list on each call holding the 85 names emoji_1 through emoji_85, in ascending
 * order.
 */
package com.sky.photoframe;

import java.util.ArrayList;

public class EmojiNames {

    public static ArrayList<String> buildEmojiNames() {

        ArrayList<String> emojis = new ArrayList<String>();

        for (int i = 1; i <= 85; ++i) {
            emojis.add("emoji_" + i);
        }

        return emojis;
    }
}// end class
