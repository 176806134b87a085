// Stand-in for the Qiyu customer-service SDK, a whole chat service that no registry serves:
// the product card that a consultation may carry.
package com.qiyukf.unicorn.api;

public class ProductDetail {
}
