package com.valnetix.qiyukefu;

/**
 * One entry of the user-info array sent to customer service; Gson writes it as
 * {"key": …, "value": …}.
 */
public class YSFUser {
    private final String key;
    private final String value;

    public YSFUser(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
