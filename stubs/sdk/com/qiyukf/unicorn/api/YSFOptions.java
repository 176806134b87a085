// Stand-in for the Qiyu customer-service SDK, a whole chat service that no registry serves:
// the SDK's options, handed to Unicorn.init.
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
