// Stand-in for HappyBubble (com.xujiaji:happy-bubble), which no registry serves: where the bubble goes.
package com.xujiaji.happybubble;

/** How a BubbleDialog picks its side: UP_AND_DOWN puts it below the anchor, or above where there is no room. */
public enum Auto {
    UP_AND_DOWN
}
