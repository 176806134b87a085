/*
 * Wraps the Unicorn customer-service SDK in static helpers. consultService builds a ConsultSource
 * and opens the chat screen under a fixed group name. setUnicornUserInfo attaches an id plus a
 * JSON array of profile fields, built by userInfoData, and only logs the result. The remaining
 * helpers pass straight through to the SDK for unread-count listeners, cache clearing and logout.
 */
package com.valnetix.qiyukefu;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UnicornManager {

    /**
     * title is passed through unchanged as the source title; the group name always comes from
     * staffName().
     */
    public static void consultService(Context context, String url, String title, ProductDetail productDetail) {
        // The group name never depends on the arguments, so every caller lands in the same group.
        String groupName = staffName();
        // The third constructor argument, the custom note, is always null here.
        ConsultSource source = new ConsultSource(url, title, null);

        // Set after construction because the constructor takes no product; show() passes null, so
        // no product card is attached in that path.
        source.productDetail = productDetail;
          /*
            ConsultSource(String url, String sourceTitle, String custom)
            url：咨询发生页的URL。
            sourceTitle：咨询发生页的title。
            custom：开发者为客服准备的备注信息。
           */

        Unicorn.openServiceActivity(context, groupName, source);
    }

    /**
     * 设置用户信息
     */
    public static void setUnicornUserInfo(String id) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = id;

        // Every call sends the same fixed name, phone and avatar; only userId varies with the
        // argument.
        userInfo.data = userInfoData("土豪", "13000000000", "https://image.baidu.com/search/detail?ct=503316480&z=undefined&tn=baiduimagedetail&ipn=d&word=%E5%B0%8F%E8%83%96%E5%AD%90&step_word=&ie=utf-8&in=&cl=2&lm=-1&st=undefined&hd=undefined&latest=undefined&copyright=undefined&cs=3394748698,2769031702&os=1877144727,467485923&simid=1179522017,414756352&pn=44&rn=1&di=51040&ln=1761&fr=&fmq=1595926733584_R&fm=&ic=undefined&s=undefined&se=&sme=&tab=0&width=undefined&height=undefined&face=undefined&is=0,0&istype=0&ist=&jit=&bdtype=0&spn=0&pi=0&gsm=0&hs=2&objurl=http%3A%2F%2Fww1.sinaimg.cn%2Flarge%2F61e388f3jw1dfu4f6nhhqj.jpg&rpstart=0&rpnum=0&adpicid=0&force=undefined");
        // The outcome is only written to the log; failure codes and exceptions never reach the
        // caller or the JavaScript side.
        Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.i("11111111--333333333", "成功了");
            }

            @Override
            public void onFailed(int code) {
                Log.i("2222222--333333333", "" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.i("3333333--333333333", exception.toString());
            }
        });
    }



    /**
     * 将用户信息字段转换成 JSON 数组字符串
     */
    private static String userInfoData(String realName, String phone, String avatar) {
        // Order of adds fixes the order of entries in the resulting JSON array: real_name,
        // mobile_phone, avatar.
        List<YSFUser> list = new ArrayList<>();

        list.add(new YSFUser("real_name", realName));
        list.add(new YSFUser("mobile_phone", phone));
        list.add(new YSFUser("avatar", avatar));

        Log.i("00000000000--333333333", new Gson().toJson(list));
        // Serializes the list a second time; the logged string and the returned string come from
        // separate but identical Gson calls.
        return new Gson().toJson(list);
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener) {
        Unicorn.addUnreadCountChangeListener(listener, true);
    }

    public static void clearCache() {
        Unicorn.clearCache();
    }
    public static void logout() {
        Unicorn.logout();
    }

    private static String staffName() {
        return "七鱼客服";
    }
}
