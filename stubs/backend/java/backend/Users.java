package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user services of the backend stand-in: accounts kept in memory (seeded from the data
 * file), sign-in with a password or a third-party id, and SMS codes for registering or resetting
 * a password. The code of an SMS is written to this server's log, standing in for an SMS gateway.
 */
class Users {

    private final JSONArray users;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Set<String> validated = new HashSet<String>();
    private final SecureRandom random = new SecureRandom();
    /** The SMS messages "sent", newest last. */
    final List<String> smsLog = new ArrayList<String>();

    Users(JSONArray users) {
        this.users = users;
    }

    void call(String name, Map<String, Object> params, JSONObject content) throws Services.Refused {
        String phone = Services.text(params, "phone");
        String purpose = phone + "/" + Services.text(params, "type");
        switch (name == null ? "" : name) {
            case "user.user_login": {
                JSONObject user = find("username", Services.text(params, "username"));
                if (user == null) {
                    user = find("phone", Services.text(params, "username"));
                }
                if (user == null || !user.getString("password").equals(Services.text(params, "password"))) {
                    throw new Services.Refused("用户名或密码错误");
                }
                content.put("user_login", answer(user));
                break;
            }
            case "user.user_login_other": {
                String type = Services.text(params, "type");
                JSONObject user = find(type + "_uid", Services.text(params, "uid"));
                if (user == null) {
                    user = newUser(type + "_" + Services.text(params, "uid"), "", "");
                    user.put(type + "_uid", Services.text(params, "uid"));
                }
                user.put(type + "_name", Services.text(params, "username"));
                user.put("username", Services.text(params, "username"));
                user.put("head_url", Services.text(params, "imagePath"));
                content.put("user_login", answer(user));
                break;
            }
            case "user.fetch_mobile_code": {
                boolean known = find("phone", phone) != null;
                if (purpose.endsWith("/register") && known) {
                    throw new Services.Refused("该手机号已注册");
                }
                if (purpose.endsWith("/forget_password") && !known) {
                    throw new Services.Refused("该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(purpose, code);
                validated.remove(purpose);
                smsLog.add("SMS to " + phone + ": " + code);
                System.out.println(smsLog.get(smsLog.size() - 1));
                break;
            }
            case "user.validate_mobile_code":
                if (!Services.text(params, "code").equals(codes.get(purpose))) {
                    throw new Services.Refused("验证码不正确");
                }
                validated.add(purpose);
                break;
            case "user.user_register":
                if (!validated.remove(phone + "/register")) {
                    throw new Services.Refused("请先验证手机号");
                }
                if (find("phone", phone) != null) {
                    throw new Services.Refused("该手机号已注册");
                }
                newUser(Services.text(params, "username"), phone, Services.text(params, "password"));
                break;
            case "user.user_forget_password": {
                JSONObject user = find("phone", phone);
                if (user == null || !validated.remove(phone + "/forget_password")) {
                    throw new Services.Refused("请先验证手机号");
                }
                user.put("password", Services.text(params, "password"));
                break;
            }
            case "user.reset_password": {
                JSONObject user = find("username", Services.text(params, "username"));
                if (user == null || !user.getString("password").equals(Services.text(params, "old_password"))) {
                    throw new Services.Refused("原密码错误");
                }
                user.put("password", Services.text(params, "new_password"));
                break;
            }
            default:
                throw new Services.Refused("未知的服务: " + name);
        }
    }

    private JSONObject find(String key, String value) {
        for (Object item : users) {
            JSONObject user = (JSONObject) item;
            if (!value.isEmpty() && value.equals(user.getString(key))) {
                return user;
            }
        }
        return null;
    }

    private JSONObject newUser(String username, String phone, String password) {
        JSONObject user = new JSONObject();
        user.put("user_id", String.valueOf(users.size() + 1));
        user.put("username", username);
        user.put("phone", phone);
        user.put("password", password);
        user.put("role_id", "1");
        user.put("head_url", "");
        users.add(user);
        return user;
    }

    /** The user as the app receives it: everything but the password and the third-party ids. */
    private static JSONObject answer(JSONObject user) {
        JSONObject answer = new JSONObject();
        for (String key : new String[]{"user_id", "username", "role_id", "qq_name", "weibo_name", "wechat_name", "phone", "head_url"}) {
            answer.put(key, user.getString(key) == null ? "" : user.getString(key));
        }
        return answer;
    }
}
