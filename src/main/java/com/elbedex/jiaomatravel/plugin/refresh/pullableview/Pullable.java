package com.elbedex.jiaomatravel.plugin.refresh.pullableview;

/**
 * This interface defines whether some View can trigger pulling operation.
 */

public interface Pullable {
    /**
     * @return true if view can trigger pull down operation, false otherwise.
     */
    boolean canPullDown();

    /**
     * @return true if view can trigger pull up operation, false otherwise.
     */
    boolean canPullUp();
}
