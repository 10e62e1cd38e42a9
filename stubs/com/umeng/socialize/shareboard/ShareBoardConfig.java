// Stand-in (stubs/) for UMeng share: how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public boolean cancelButtonVisible = true;
    public boolean indicatorVisible = true;

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }
}
