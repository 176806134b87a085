// Stand-in for the Qiyu customer-service SDK, a whole chat service that no registry serves:
// the user whose details go to the service; data is a JSON array of {key, value} entries.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
