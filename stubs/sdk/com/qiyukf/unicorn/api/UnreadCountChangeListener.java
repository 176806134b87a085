// Stand-in for the Qiyu customer-service SDK, a whole chat service that no registry serves:
// told when the number of unread service messages changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
