package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The services of the backend stand-in, by the names the app sends.
 */
public class Services {

    /** A refusal: the app gets a non-zero status with this message. */
    public static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private final JSONObject data;

    Services(JSONObject data) {
        this.data = data;
    }

    /** The data the services answer from, for a test that needs other answers. */
    public JSONObject data() {
        return data;
    }

    public JSONObject call(String name, Map<String, Object> params) throws Refused {
        JSONObject content = new JSONObject();
        switch (name == null ? "" : name) {
            case "tab.tab_list":
                content.put("Tab", data.getJSONObject("Tab"));
                break;
            case "meta.get_option_list":
                content.put("option", data.getJSONObject("option"));
                break;
            case "update.App_version_info":
                content.put("app", data.getJSONObject("app"));
                break;
            default:
                throw new Refused("未知的服务: " + name);
        }
        return content;
    }
}
