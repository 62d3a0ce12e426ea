// Stand-in for the app's business server (not the real one): the account calls (login, SMS codes, register, devices, password, token check).
package com.example.xixin.stubserver;

import com.example.xixin.stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Account area (gaps/inv-B.md §8, checkToken from inv-A.md §8a). Every reply is computed from the
 * form and {@link State}; sign, timestamp, v, openid, appKey, format, nonce and appType are ignored.
 */
final class AccountOps {

    static final String WRONG_LOGIN = "账号或密码错误";

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private AccountOps() {
    }

    static void register(StubServer s) {
        final State st = s.state;

        // Password login. An authorized device gets a token; a new one waits for an SMS or assist check.
        s.gateway("com.shuige.user.login", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = StubServer.required(form, "mobile", "请输入手机号");
                String password = StubServer.required(form, "password", "请输入密码");
                String imei = StubServer.required(form, "equipmentImei", "缺少设备标识(equipmentImei)");
                String code = form.get("equipmentCode");
                String type = form.get("equipmentType");
                State.User u = st.user(mobile);
                if (u == null || !password.equals(u.password)) {
                    throw new Refused(WRONG_LOGIN);
                }
                if (st.device(mobile, imei) != null) {
                    st.authorize(mobile, imei, code, type);
                    return new Reply("登录成功", loginData(st, u, true, st.issueToken(mobile, imei)));
                }
                State.Grant g = new State.Grant();
                g.mobile = mobile;
                g.imei = imei;
                g.equipmentCode = code;
                g.equipmentType = type;
                st.pendingGrants.put(isBlank(code) ? imei : code, g);
                return new Reply("新设备登录，请先验证", loginData(st, u, false, null));
            }
        });

        // Sends a new SMS code (to any valid phone: registering needs one too).
        s.gateway("com.shuige.message.getCaptcha", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = validMobile(form);
                st.sendSmsCode(mobile);
                return new Reply("验证码已发送", null);
            }
        });

        s.gateway("com.shuige.admin.existMobile", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = StubServer.required(form, "mobile", "请输入手机号");
                return st.users.containsKey(mobile);
            }
        });

        // Checks the code without using it up: register / msgLoginForApp send it again.
        s.gateway("com.shuige.message.checkCaptcha", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = StubServer.required(form, "mobile", "请输入手机号");
                String captcha = StubServer.required(form, "captcha", "请输入验证码");
                st.checkSmsCode(mobile, captcha);
                return new Reply("验证通过", null);
            }
        });

        // SMS login (also the new-device check): uses the code, authorizes the device, gives a token.
        s.gateway("com.shuige.user.msgLoginForApp", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = StubServer.firstOf(form, "mobile", "loginName");
                if (mobile == null) {
                    throw new Refused("请输入手机号");
                }
                String captcha = StubServer.required(form, "captcha", "请输入验证码");
                String imei = StubServer.required(form, "equipmentImei", "缺少设备标识(equipmentImei)");
                State.User u = st.user(mobile);
                if (u == null) {
                    throw new Refused("该手机号未注册");
                }
                st.consumeSmsCode(mobile, captcha);
                st.authorize(mobile, imei, form.get("equipmentCode"), form.get("equipmentType"));
                return new Reply("登录成功", loginData(st, u, true, st.issueToken(mobile, imei)));
            }
        });

        // Creates the account and authorizes the device it registers from (no token: the app logs in next).
        s.gateway("com.shuige.user.register", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = validMobile(form);
                String captcha = StubServer.required(form, "captcha", "请输入验证码");
                String password = StubServer.required(form, "password", "请输入密码");
                String imei = StubServer.required(form, "equipmentImei", "缺少设备标识(equipmentImei)");
                if (password.length() < 6 || password.length() > 16) {
                    throw new Refused("密码长度应为6-16位");
                }
                if (st.users.containsKey(mobile)) {
                    throw new Refused("该手机号已注册");
                }
                st.consumeSmsCode(mobile, captcha);
                State.User u = new State.User();
                u.mobile = mobile;
                u.password = password;
                u.userName = mobile;
                String userType = form.get("userType");
                u.userType = isBlank(userType) ? "1" : userType;
                st.users.put(mobile, u);
                st.authorize(mobile, imei, form.get("equipmentCode"), form.get("equipmentType"));
                return new Reply("注册成功", null);
            }
        });

        // A code an enterprise admin enters to vouch for the device waiting behind clientCode.
        s.gateway("com.shuige.user.getAuthorizationcodeNew", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String clientCode = form.get("clientCode");
                State.Grant g = isBlank(clientCode) ? null : st.pendingGrants.get(clientCode);
                if (g == null) {
                    // The app may have no push client id yet: fall back to the latest waiting device.
                    for (State.Grant each : st.pendingGrants.values()) {
                        g = each;
                    }
                }
                if (g == null) {
                    throw new Refused("没有等待验证的设备，请先登录");
                }
                for (Iterator<State.Grant> it = st.assists.values().iterator(); it.hasNext(); ) {
                    if (it.next() == g) {
                        it.remove();
                    }
                }
                // Seven digits; AssistVerifyActivity highlights the code in its text.
                String verifyCode;
                do {
                    verifyCode = st.digits(7);
                } while (st.assists.containsKey(verifyCode));
                st.assists.put(verifyCode, g);
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("verifyCode", verifyCode);
                return data;
            }
        });

        s.gateway("com.shuige.user.listEquipmentImei", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = StubServer.required(form, "mobile", "缺少手机号(mobile)");
                if (st.user(mobile) == null) {
                    throw new Refused("该手机号未注册");
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (State.Device d : st.devicesOf(mobile)) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("loginName", mobile);
                    m.put("equipmentImei", d.equipmentImei);
                    m.put("equipmentType", d.equipmentType);
                    m.put("grantTime", d.grantTime);
                    list.add(m);
                }
                return list;
            }
        });

        s.gateway("com.shuige.user.cancelEquipmentAuthorization", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = StubServer.required(form, "loginName", "缺少账号(loginName)");
                String imei = StubServer.required(form, "equipmentImei", "缺少设备标识(equipmentImei)");
                if (st.user(mobile) == null) {
                    throw new Refused("该手机号未注册");
                }
                if (!st.deauthorize(mobile, imei)) {
                    throw new Refused("该设备未授权");
                }
                return new Reply("已取消授权", null);
            }
        });

        // The app's senders disagree on the names: oldPass/oldPassword, newPass/password.
        s.gateway("com.shuige.user.modifyPass", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                State.User u = st.signedIn(form.get("token"));
                String oldPass = StubServer.firstOf(form, "oldPass", "oldPassword");
                String newPass = StubServer.firstOf(form, "newPass", "password");
                if (oldPass == null) {
                    throw new Refused("请输入原密码");
                }
                if (newPass == null) {
                    throw new Refused("请输入新密码");
                }
                if (!oldPass.equals(u.password)) {
                    throw new Refused("原密码错误");
                }
                if (newPass.length() < 6 || newPass.length() > 16) {
                    throw new Refused("新密码长度应为6-16位");
                }
                u.password = newPass;
                return new Reply("修改成功", null);
            }
        });

        // Forgotten password: the SMS code sent to the phone sets a new one.
        s.gateway("com.shuige.user.resetPassword", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String mobile = validMobile(form);
                String captcha = StubServer.required(form, "captcha", "请输入验证码");
                String password = StubServer.required(form, "password", "请输入新密码");
                State.User u = st.user(mobile);
                if (u == null) {
                    throw new Refused("该手机号未注册");
                }
                if (password.length() < 6 || password.length() > 16) {
                    throw new Refused("新密码长度应为6-16位");
                }
                st.consumeSmsCode(mobile, captcha);
                u.password = password;
                return new Reply("密码已重置，请使用新密码登录", null);
            }
        });

        s.gateway("com.shuige.user.checkToken", new StubServer.Op() {
            @Override
            public Object handle(Map<String, String> form) throws Refused {
                String token = form.get("token");
                State.User u = st.signedIn(token);
                return loginData(st, u, true, token);
            }
        });
    }

    /** LoginBean.DataBean. */
    static Map<String, Object> loginData(State st, State.User u, boolean hasGrant, String token) {
        State.Enterprise ent = st.defaultEnt(u);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("hasGrant", hasGrant);
        data.put("hasEnt", ent != null);
        data.put("token", token);
        data.put("userType", u.userType);
        data.put("userName", u.userName);
        data.put("userId", u.userId);
        data.put("realName", u.realName);
        data.put("faceVerifyFlag", u.faceVerifyFlag);
        data.put("entId", ent == null ? "-1" : ent.entId);
        data.put("entName", ent == null ? null : ent.entName);
        data.put("signatureNo", ent == null ? null : ent.signatureNo);
        data.put("entFlag", ent == null ? "0" : "1");
        data.put("entList", entList(st, u.mobile));
        return data;
    }

    /** The person's enterprises as {entId, entName} items, in seed order. */
    static List<Map<String, Object>> entList(State st, String mobile) {
        List<Map<String, Object>> entList = new ArrayList<Map<String, Object>>();
        for (State.Enterprise e : st.entsOf(mobile)) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("entId", e.entId);
            item.put("entName", e.entName);
            entList.add(item);
        }
        return entList;
    }

    private static String validMobile(Map<String, String> form) throws Refused {
        String mobile = StubServer.required(form, "mobile", "请输入手机号");
        if (!MOBILE.matcher(mobile).matches()) {
            throw new Refused("手机号格式不正确");
        }
        return mobile;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
